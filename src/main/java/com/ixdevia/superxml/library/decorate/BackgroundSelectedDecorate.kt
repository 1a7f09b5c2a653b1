/*
 * Builds a two-state background keyed on the view's selected flag from two attribute drawables and
 * applies it in decorate.
 */
package com.ixdevia.superxml.library.decorate

import android.content.res.TypedArray
import android.graphics.drawable.StateListDrawable
import android.view.View

import com.ixdevia.superxml.library.R

class BackgroundSelectedDecorate(var drawable: StateListDrawable? = null) : IDecorateView() {
    override fun initExtraInfo(typedArray: TypedArray): Boolean {
        val backgroundTrue =
            typedArray.getDrawable(R.styleable.decorate_view_layout_background_selectedTrue)
        val backgroundFalse =
            typedArray.getDrawable(R.styleable.decorate_view_layout_background_selectedFalse)
        if (backgroundTrue != null && backgroundFalse != null) {
            // StateListDrawable picks the first entry whose state set matches: a selected view
            // shows backgroundTrue, and any other view shows backgroundFalse.
            drawable = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_selected),
                    backgroundTrue
                )
            }.apply {
                addState(
                    intArrayOf(-android.R.attr.state_selected),
                    backgroundFalse
                )
            }
            return true
        }
        // Returning false when either drawable is missing leaves drawable as passed to the
        // constructor.
        return false
    }

    override fun decorate(view: View) {
        view.background = drawable
    }

}
