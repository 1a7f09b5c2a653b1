package com.draverix.e.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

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

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 文字右边放一个图标
     */
    public static void setTextDrawable(Context context, TextView textView, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public static void setTextDrawableNull(Context context, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
