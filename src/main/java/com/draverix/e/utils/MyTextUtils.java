package com.draverix.e.utils;

import android.content.Context;
import android.widget.CheckedTextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * 文本工具类
 */
public class MyTextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 文件大小转成可读的文字，如 1.5MB
     *
     * @param size  字节数
     * @param round true 时保留一位小数，false 时保留两位
     */
    public static String formatFileSize(long size, boolean round) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + units[0];
        }
        return String.format(Locale.US, round ? "%.1f%s" : "%.2f%s", value, units[unit]);
    }

    /**
     * 单选的一项取消选中：左边换成未选中的图标
     */
    public static void setCheckedTextDrawable(Context context, CheckedTextView view, @DrawableRes int resId) {
        view.setChecked(false);
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, resId), null, null, null);
    }

    /**
     * 单选的一项选中：左边换成选中的图标
     */
    public static void setCheckedTextDrawableSelect(Context context, CheckedTextView view, @DrawableRes int resId) {
        view.setChecked(true);
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, resId), null, null, null);
    }
}
