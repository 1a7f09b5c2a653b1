package com.draverix.e.ui.adapter;

/**
 * 月历选中日期的记录（毫秒），节假日列表选中一项时写入
 */
public class CalendarGridViewAdapter {
    public static long selectTime;
}
