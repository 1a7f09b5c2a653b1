package com.draverix.e.utils.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历与公历互换（查表法，覆盖农历1900年正月初一至2100年底）。
 * 月份一律从1开始；闰月用单独的布尔值或标记表示。
 */
public class LunarCalendarUtil {

    /**
     * 每年一项：低4位为闰月月份（0表示无闰月），第4-15位从高到低依次为正月到十二月的大小
     * （1为大月30天，0为小月29天），第16位为闰月大小。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520                                                                                   // 2100
    };

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    /** 农历1900年正月初一即公历1900-01-31 */
    private static final long BASE_DAY = dayNumber(1900, 1, 31);

    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_NUM = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarCalendarUtil() {
    }

    /**
     * 农历某年的闰月月份，没有闰月返回0
     */
    public static int leapMonth(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return 0;
        }
        return LUNAR_INFO[year - MIN_YEAR] & 0xf;
    }

    /**
     * 农历某年某月的天数（29或30），leap为true时返回该年闰月的天数
     */
    public static int daysInMonth(int year, int month, boolean leap) {
        int info = LUNAR_INFO[year - MIN_YEAR];
        if (leap) {
            return (info & 0x10000) != 0 ? 30 : 29;
        }
        return (info & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * 农历某年的总天数
     */
    private static int daysInYear(int year) {
        int sum = 0;
        for (int m = 1; m <= 12; m++) {
            sum += daysInMonth(year, m, false);
        }
        if (leapMonth(year) > 0) {
            sum += daysInMonth(year, 0, true);
        }
        return sum;
    }

    /**
     * 公历转农历
     *
     * @param year  公历年
     * @param month 公历月（1-12）
     * @param day   公历日
     * @return {农历年, 农历月(1-12), 农历日, 是否闰月(1闰月，0否)}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        int offset = (int) (dayNumber(year, month, day) - BASE_DAY);
        int lunarYear = MIN_YEAR;
        int yearDays;
        while (offset >= (yearDays = daysInYear(lunarYear))) {
            offset -= yearDays;
            lunarYear++;
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        while (true) {
            int monthDays = daysInMonth(lunarYear, lunarMonth, isLeap);
            if (offset < monthDays) {
                break;
            }
            offset -= monthDays;
            // 闰月紧跟在同号的正常月之后
            if (!isLeap && lunarMonth == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
    }

    /**
     * 农历转公历
     *
     * @param isLeap 是否为闰月；该年的闰月不是此月时按正常月处理
     * @return {公历年, 公历月(1-12), 公历日}
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        long offset = 0;
        for (int y = MIN_YEAR; y < year; y++) {
            offset += daysInYear(y);
        }
        int leap = leapMonth(year);
        for (int m = 1; m < month; m++) {
            offset += daysInMonth(year, m, false);
            if (m == leap) {
                offset += daysInMonth(year, m, true);
            }
        }
        if (isLeap && leap == month) {
            offset += daysInMonth(year, month, false);
        }
        offset += day - 1;

        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.setTimeInMillis((BASE_DAY + offset) * 86400000L);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 农历日的中文写法：初一…初十、十一…二十、廿一…廿九、三十
     */
    public static String getChinaDayString(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TEN[day / 10] + DAY_NUM[(day - 1) % 10];
    }

    /**
     * 公历日期距1970-01-01的天数（按UTC计，与时区无关）
     */
    private static long dayNumber(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 86400000L;
    }
}
