/*
 * Stand-in for CalendarView's SolarTermUtil (com.haibin.calendarview), written for this project:
 * solar-term dates of a year, computed by the app's own utils.calendar.CalendarUtil.
 */
package com.haibin.calendarview;

import com.draverix.e.utils.calendar.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public final class SolarTermUtil {

    private SolarTermUtil() {
    }

    /**
     * 以立春开头的一个节气年：立春…冬至，再接次年一月的小寒、大寒，共24项。
     * 每项为"yyyyMMdd节气名"，年份都写所查的年（页面显示最后两项时自己加一年）。
     */
    public static String[] getSolarTerms(int year) {
        String[] terms = new String[24];
        for (int i = 0; i < 24; i++) {
            int k = (i + 2) % 24;
            int termYear = i < 22 ? year : year + 1;
            terms[i] = String.format("%d%02d%02d", year, k / 2 + 1, CalendarUtil.solarTermDay(termYear, k))
                    + CalendarUtil.SOLAR_TERMS[k];
        }
        return terms;
    }

    /**
     * 某年前后的"节"（每月第一个节气：小寒、立春、惊蛰…大雪）的日期，按时间先后，格式 yyyyMMdd：
     * 上一年的大雪、当年的十二个节、下一年的小寒，共14项。
     * 相邻两项围成一个节令月，第 i 项起的是第 i 个区间（当年立春起的区间是第2个）。
     */
    public static List<String> getSolarTermList(int year) {
        List<String> list = new ArrayList<>();
        list.add(format(year - 1, 22));
        for (int k = 0; k < 24; k += 2) {
            list.add(format(year, k));
        }
        list.add(format(year + 1, 0));
        return list;
    }

    private static String format(int year, int k) {
        return String.format("%d%02d%02d", year, k / 2 + 1, CalendarUtil.solarTermDay(year, k));
    }
}
