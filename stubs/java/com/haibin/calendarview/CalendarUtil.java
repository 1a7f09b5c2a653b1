/*
 * Stand-in for CalendarView's CalendarUtil (com.haibin.calendarview), written for this project:
 * the date comparisons the app calls (public here).
 */
package com.haibin.calendarview;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * 日期是否在 [min, max] 之内，两端都算
     */
    public static boolean isCalendarInRange(Calendar calendar, int minYear, int minYearMonth, int minYearDay,
                                            int maxYear, int maxYearMonth, int maxYearDay) {
        int date = calendar.getYear() * 10000 + calendar.getMonth() * 100 + calendar.getDay();
        return date >= minYear * 10000 + minYearMonth * 100 + minYearDay
                && date <= maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
    }

    /**
     * 比较两个日期：calendar1 早于 calendar2 为负，同一天为0，晚于为正
     */
    public static int compareTo(Calendar calendar1, Calendar calendar2) {
        return calendar1.compareTo(calendar2);
    }

    /**
     * 两个日期相差的天数 calendar1 - calendar2
     */
    public static int differ(Calendar calendar1, Calendar calendar2) {
        return (int) (dayNumber(calendar1) - dayNumber(calendar2));
    }

    static long dayNumber(Calendar calendar) {
        GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return date.getTimeInMillis() / 86400000L;
    }
}
