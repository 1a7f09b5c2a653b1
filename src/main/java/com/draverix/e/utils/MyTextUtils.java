package com.draverix.e.utils;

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
}
