package com.caltalix.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * 在代码里生成圆角形状的背景
 */
public class DrawableUtil {

    /**
     * 实心圆角矩形
     *
     * @param radiusPx 圆角半径 px
     * @param color    填充颜色
     */
    public static Drawable getDrawable(int radiusPx, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 描边样式：透明底、color 色圆角边框，文字同色
     *
     * @param strokePx 边框宽度 px
     * @param radiusPx 圆角半径 px
     */
    public static void setTextStrokeTheme(TextView textView, int strokePx, int radiusPx, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusPx);
        drawable.setStroke(strokePx, color);
        textView.setBackground(drawable);
        textView.setTextColor(color);
    }
}
