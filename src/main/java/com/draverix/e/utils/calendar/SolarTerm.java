package com.draverix.e.utils.calendar;

import android.content.Context;

import java.util.Calendar;

/**
 * 一年 24 个节气的日期，从小寒开始（与 CalendarUtil.SOLAR_TERMS 同序）。
 */
public class SolarTerm {

    /**
     * 节气由公式算出，不读资源；context 只为与调用处一致
     */
    public SolarTerm(Context context) {
    }

    /**
     * 第 k 项是 year 年第 k 个节气。月份按 1 起写进 Calendar.MONTH（如小寒 1 月 5 日存为 MONTH=1），
     * 调用方取用时再减一个月。
     */
    public Calendar[] getSolarTermCalendars(int year) {
        Calendar[] calendars = new Calendar[24];
        for (int k = 0; k < 24; k++) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, k / 2 + 1, CalendarUtil.solarTermDay(year, k));
            calendars[k] = calendar;
        }
        return calendars;
    }
}
