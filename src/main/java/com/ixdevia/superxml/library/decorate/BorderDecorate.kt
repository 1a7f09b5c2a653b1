/*
 * Reads a border width and color from attributes and passes them to the setBorder extension when a
 * view is decorated.
 */
package com.ixdevia.superxml.library.decorate

import android.content.res.TypedArray
import android.view.View

import com.ixdevia.superxml.library.R
import com.ixdevia.superxml.library.ext.setBorder

class BorderDecorate : IDecorateView() {
    private var borderWidth: Int = 0
    private var borderColor: Int = 0
    override fun initExtraInfo(typedArray: TypedArray): Boolean {
        // The float dimension is truncated, so a width of 0.8px becomes 0 and initExtraInfo
        // reports false.
        borderWidth = typedArray.getDimension(
            R.styleable.decorate_view_layout_border_width,
            0F
        ).toInt()
        borderColor = typedArray.getColor(R.styleable.decorate_view_layout_border_color, 0)
        return borderWidth != 0 && borderColor != 0
    }

    override fun decorate(view: View) {
        view.setBorder(borderWidth, borderColor)
    }
}
