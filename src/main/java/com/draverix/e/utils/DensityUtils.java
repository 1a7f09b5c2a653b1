package com.draverix.e.utils;

import android.content.Context;

/**
 * dp/px 换算和屏幕宽度
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入。例：density 3.0 时 10dp 得 30px。
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
