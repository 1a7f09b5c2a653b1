package com.ixdevia.superxml.library.ext

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/**
 * The view's background as a GradientDrawable: a shape background is changed in place, a plain
 * colour becomes a shape of that colour.
 */
private fun View.shapeBackground(): GradientDrawable {
    val current = background
    if (current is GradientDrawable) {
        return current.mutate() as GradientDrawable
    }
    return GradientDrawable().apply {
        if (current is ColorDrawable) setColor(current.color)
        background = this
    }
}

/** Stroke of width px in colour around the background, keeping its corners. */
fun View.setBorder(width: Int, color: Int) {
    shapeBackground().setStroke(width, color)
}

/** Rounded corners of radius px: on the background shape, and the view clipped to them. */
fun View.setRadius(radius: Float) {
    shapeBackground().cornerRadius = radius
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/** Rounded corners of radius px on an ImageView's picture; other views are left as they are. */
fun View.setSrcRadius(radius: Float) {
    if (this !is ImageView) return
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
