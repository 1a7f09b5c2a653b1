package com.draverix.e.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 查找控件、图标字体和背景
 */
public class ViewUtil {

    /** 同一个字体文件只从 assets 读一次 */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public static View findView(Activity activity, @IdRes int id) {
        return activity.findViewById(id);
    }

    public static View findView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    /**
     * assets 下的图标字体，如 "iconfont.ttf"
     */
    public static Typeface setIconFont(Context context, String path) {
        Typeface typeface = sTypefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            sTypefaces.put(path, typeface);
        }
        return typeface;
    }

    public static void setViewBackground(View view, @DrawableRes int resId) {
        view.setBackgroundResource(resId);
    }
}
