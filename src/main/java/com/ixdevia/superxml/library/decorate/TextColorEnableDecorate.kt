/*
 * Builds a text ColorStateList keyed on the enabled state from two color attributes and sets it on
 * TextViews. Other views are left unchanged.
 */
package com.ixdevia.superxml.library.decorate

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.view.View
import android.widget.TextView

import com.ixdevia.superxml.library.R

class TextColorEnableDecorate(var color: ColorStateList? = null) : IDecorateView() {
    override fun initExtraInfo(typedArray: TypedArray): Boolean {
        val colorTrue =
            typedArray.getColor(R.styleable.decorate_view_layout_textColor_enableTrue, 0)
        val colorFalse =
            typedArray.getColor(R.styleable.decorate_view_layout_textColor_enableFalse, 0)
        // Zero is the default for a missing color, so an explicit fully transparent color
        // (0x00000000) is treated as absent too and false is returned.
        if (colorTrue != 0 && colorFalse != 0) {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            // Colors pair with states by index: an enabled view gets colorTrue, and a disabled one
            // gets colorFalse.
            val colors = intArrayOf(colorTrue, colorFalse)
            color = ColorStateList(states, colors)

            return true
        }
        return false
    }

    override fun decorate(view: View) {
        view.takeIf { it is TextView }?.let {
            (it as TextView).setTextColor(color)
        }
    }

}
