/*
 * Reads a corner radius dimension and applies it to a view through the setRadius extension.
 */
package com.ixdevia.superxml.library.decorate

import android.content.res.TypedArray
import android.view.View

import com.ixdevia.superxml.library.R
import com.ixdevia.superxml.library.ext.setRadius

class RadiusDecorate(var radius: Float = 0F) : IDecorateView() {
    override fun initExtraInfo(typedArray: TypedArray): Boolean {
        radius = typedArray.getDimension(R.styleable.decorate_view_layout_radius, 0F)
        // A missing attribute yields the 0F default, so only a positive radius counts as usable.
        return radius > 0
    }

    override fun decorate(view: View) {
        view.setRadius(
            radius
        )
    }
}
