package com.draverix.e.view.calendar;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：格式化、解析、月天数与月首星期。使用默认时区和语言。
 */
public final class DateUtils {

    private static final String TAG = "DateUtils";

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateUtils() {
    }

    /**
     * 毫秒时间按格式输出，如 dateToString(t, "yyyy年MM月dd日")
     */
    public static String dateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 毫秒时间按 yyyy-MM-dd HH:mm:ss 输出
     */
    public static String dateToString(long millis) {
        return dateToString(millis, DEFAULT_PATTERN);
    }

    /**
     * 按格式解析为 Calendar，解析失败返回 null。
     * 格式中的 Z 既接受 "+0800"，也接受彩云天气返回的 "+08:00"（去掉时区里的冒号后再解析）。
     */
    public static Calendar stringToCalendar(String text, String pattern) {
        String value = text;
        if (pattern.endsWith("Z") && value != null && value.matches(".*[+-]\\d{2}:\\d{2}$")) {
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
        }
        try {
            Date date = new SimpleDateFormat(pattern).parse(value);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            Log.e(TAG, "stringToCalendar: " + text + " / " + pattern, e);
            return null;
        }
    }

    /**
     * 某月的天数，month 从0开始；-1 表示上一年12月，12 表示下一年1月
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月1日是星期几（Calendar.DAY_OF_WEEK，1为星期日），month 从0开始
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Calendar.DAY_OF_WEEK 对应的文字，如 1 为"星期日"
     */
    public static String getWeekStr(int dayOfWeek) {
        return WEEK[dayOfWeek - 1];
    }

    /**
     * 今天的日期，格式 yyyy-MM-dd
     */
    public static String getNewDateString() {
        return dateToString(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
