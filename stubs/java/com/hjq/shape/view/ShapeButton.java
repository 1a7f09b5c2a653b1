/*
 * Stand-in for ShapeView's ShapeButton (com.hjq.shape), written for this project: a Button whose
 * background is a rounded solid shape; the app only shows and hides it.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ShapeButton extends Button {

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null || !(getBackground() instanceof GradientDrawable)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(0xFFEC5252);
            shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(shape);
            setTextColor(0xFFFFFFFF);
        }
    }
}
