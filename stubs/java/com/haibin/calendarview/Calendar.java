/*
 * Stand-in for CalendarView's Calendar bean (com.haibin.calendarview), written for this project:
 * one day of the calendar (month from 1), its lunar date, solar term and festivals as
 * LunarCalendar.setupLunarCalendar fills them, and the mark (scheme) the app puts on it.
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;

public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    private boolean isCurrentMonth;
    private boolean isCurrentDay;

    /** 格子里显示的农历文字：初一那天是月名，其余是日名 */
    String lunar;
    String solarTerm;
    String traditionFestival;
    String gregorianFestival;
    String worldFestival;
    String newbornFestival;
    String buddhismFestival;
    String taoismFestival;
    /** 农历日期，年月日分别是农历年、月(1-12)、日 */
    Calendar lunarCalendar;

    /** 没有标记时为空串，格子绘制时可直接量它的宽度 */
    private String scheme = "";
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        isCurrentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    /** 周六、周日 */
    public boolean isWeekend() {
        int week = new GregorianCalendar(year, month - 1, day).get(java.util.Calendar.DAY_OF_WEEK);
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY;
    }

    public String getLunar() {
        return lunar;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }

    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public String getWorldFestival() {
        return worldFestival;
    }

    public String getNewbornFestival() {
        return newbornFestival;
    }

    public String getBuddhismFestival() {
        return buddhismFestival;
    }

    public String getTaoismFestival() {
        return taoismFestival;
    }

    public Calendar getLunarCalendar() {
        return lunarCalendar;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** 当天零点（本地时区） */
    public Date getTime() {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    @Override
    public int compareTo(Calendar calendar) {
        return Integer.compare(year * 10000 + month * 100 + day,
                calendar.year * 10000 + calendar.month * 100 + calendar.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && compareTo((Calendar) o) == 0;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** yyyyMMdd，setSchemeDate 的键 */
    @Override
    public String toString() {
        return String.format("%d%02d%02d", year, month, day);
    }
}
