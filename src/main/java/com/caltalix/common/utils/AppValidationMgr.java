package com.caltalix.common.utils;

/**
 * 字符串校验：null、空串和只有空白字符都算空
 */
public class AppValidationMgr {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * value 为空时返回 defaultValue，否则原样返回 value
     */
    public static String isEmptyValue(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }
}
