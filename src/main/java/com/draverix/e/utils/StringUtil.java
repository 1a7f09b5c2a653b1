package com.draverix.e.utils;

/**
 * 字符串转换
 */
public class StringUtil {

    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 星期数字转文字：周一为1 … 周日为7，其它值返回空串
     */
    public static String weekToString(int week) {
        if (week < 1 || week > 7) {
            return "";
        }
        return WEEKS[week - 1];
    }
}
