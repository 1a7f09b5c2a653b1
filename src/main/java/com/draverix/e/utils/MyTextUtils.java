package com.draverix.e.utils;

/**
 * 文字工具类
 */
public class MyTextUtils {

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
