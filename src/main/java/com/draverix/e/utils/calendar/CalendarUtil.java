package com.draverix.e.utils.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 某一公历日期的农历信息：干支年、生肖、农历月日、当天的节日和节气。
 * 另有按自然日计算的日期差、星期文字等静态方法。
 */
public class CalendarUtil {

    private static final String TAG = "CalendarUtil";

    /** 农历月份用字，月份从1开始时取 [month - 1] */
    public static String[] CHINESE_NUMBER = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** 二十四节气，从小寒起；第k个节气的太阳黄经为 (285 + 15k) 度，落在第 k/2 个公历月 */
    public static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};

    /** 公历节日，键为 MMdd */
    private static final Map<String, String> SOLAR_FESTIVALS = new HashMap<>();
    /** 农历节日，键为 MMdd（闰月不过节） */
    private static final Map<String, String> LUNAR_FESTIVALS = new HashMap<>();
    /** 按星期定的节日，键为 月(1-12) + 第几个 + 星期几(Calendar.DAY_OF_WEEK) */
    private static final Map<String, String> WEEK_FESTIVALS = new HashMap<>();

    static {
        SOLAR_FESTIVALS.put("0101", "元旦");
        SOLAR_FESTIVALS.put("0214", "情人节");
        SOLAR_FESTIVALS.put("0308", "妇女节");
        SOLAR_FESTIVALS.put("0312", "植树节");
        SOLAR_FESTIVALS.put("0315", "消费者权益日");
        SOLAR_FESTIVALS.put("0401", "愚人节");
        SOLAR_FESTIVALS.put("0501", "劳动节");
        SOLAR_FESTIVALS.put("0504", "青年节");
        SOLAR_FESTIVALS.put("0601", "儿童节");
        SOLAR_FESTIVALS.put("0701", "建党节");
        SOLAR_FESTIVALS.put("0801", "建军节");
        SOLAR_FESTIVALS.put("0910", "教师节");
        SOLAR_FESTIVALS.put("1001", "国庆节");
        SOLAR_FESTIVALS.put("1224", "平安夜");
        SOLAR_FESTIVALS.put("1225", "圣诞节");

        LUNAR_FESTIVALS.put("0101", "春节");
        LUNAR_FESTIVALS.put("0115", "元宵节");
        LUNAR_FESTIVALS.put("0202", "龙抬头");
        LUNAR_FESTIVALS.put("0505", "端午节");
        LUNAR_FESTIVALS.put("0707", "七夕");
        LUNAR_FESTIVALS.put("0715", "中元节");
        LUNAR_FESTIVALS.put("0815", "中秋节");
        LUNAR_FESTIVALS.put("0909", "重阳节");
        LUNAR_FESTIVALS.put("1208", "腊八");
        LUNAR_FESTIVALS.put("1223", "小年");

        WEEK_FESTIVALS.put("521", "母亲节");
        WEEK_FESTIVALS.put("631", "父亲节");
        WEEK_FESTIVALS.put("1145", "感恩节");
    }

    private final int solarYear;
    private final int solarMonth; // 1-12
    private final int solarDay;
    private final int dayOfWeek;
    private final int dayOfWeekInMonth;
    private final int lunarYear;
    private final int lunarMonth; // 1-12
    private final int lunarDay;
    private final boolean isLeap;

    public CalendarUtil(Calendar calendar) {
        solarYear = calendar.get(Calendar.YEAR);
        solarMonth = calendar.get(Calendar.MONTH) + 1;
        solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dayOfWeekInMonth = (solarDay - 1) / 7 + 1;
        int[] lunar = LunarCalendarUtil.solarToLunar(solarYear, solarMonth, solarDay);
        lunarYear = lunar[0];
        lunarMonth = lunar[1];
        lunarDay = lunar[2];
        isLeap = lunar[3] == 1;
    }

    /**
     * 农历年的干支，如"甲辰"
     */
    public String cyclical() {
        int index = lunarYear - 4;
        return GAN[index % 10] + ZHI[index % 12];
    }

    /**
     * 农历年的生肖，如"龙"
     */
    public String animalsYear() {
        return ANIMALS[(lunarYear - 4) % 12];
    }

    /**
     * 农历月日，如"正月初一"、"闰四月十五"
     */
    public String getDay() {
        return (isLeap ? "闰" : "") + CHINESE_NUMBER[lunarMonth - 1] + "月"
                + LunarCalendarUtil.getChinaDayString(lunarDay);
    }

    /**
     * 带"农历"前缀的月日，如"农历正月初一"
     */
    public String getLunarDateStr() {
        return "农历" + getDay();
    }

    /**
     * 当天的节日（农历节日在前，再公历节日、按星期定的节日），不含节气
     */
    public ArrayList<String> getFestivalOfDay() {
        ArrayList<String> festivals = new ArrayList<>();
        String lunar = getLunarFestival();
        if (lunar != null) {
            festivals.add(lunar);
        }
        String solar = SOLAR_FESTIVALS.get(String.format("%02d%02d", solarMonth, solarDay));
        if (solar != null) {
            festivals.add(solar);
        }
        String week = WEEK_FESTIVALS.get("" + solarMonth + dayOfWeekInMonth + dayOfWeek);
        if (week != null) {
            festivals.add(week);
        }
        return festivals;
    }

    /**
     * 当天的节日加上节气
     */
    public ArrayList<String> getAllFestivalOfDay() {
        ArrayList<String> festivals = getFestivalOfDay();
        String term = getSolarTerm();
        if (term != null) {
            festivals.add(term);
        }
        return festivals;
    }

    public boolean isTodayFestival() {
        return !getAllFestivalOfDay().isEmpty();
    }

    /**
     * 月历格子下方显示的文字，格式为"类型,文字"：
     * 3 农历节日，1 公历节日，2 节气，4 农历月首（显示月份），0 普通农历日
     */
    public String toResult() {
        String lunar = getLunarFestival();
        if (lunar != null) {
            return "3," + lunar;
        }
        ArrayList<String> festivals = getFestivalOfDay();
        if (!festivals.isEmpty()) {
            return "1," + festivals.get(0);
        }
        String term = getSolarTerm();
        if (term != null) {
            return "2," + term;
        }
        if (lunarDay == 1) {
            return "4," + (isLeap ? "闰" : "") + CHINESE_NUMBER[lunarMonth - 1] + "月";
        }
        return "0," + LunarCalendarUtil.getChinaDayString(lunarDay);
    }

    private String getLunarFestival() {
        if (isLeap) {
            return null;
        }
        // 除夕是腊月的最后一天，腊月可能只有29天
        if (lunarMonth == 12 && lunarDay == LunarCalendarUtil.daysInMonth(lunarYear, 12, false)) {
            return "除夕";
        }
        return LUNAR_FESTIVALS.get(String.format("%02d%02d", lunarMonth, lunarDay));
    }

    private String getSolarTerm() {
        for (int k = (solarMonth - 1) * 2; k < solarMonth * 2; k++) {
            if (solarTermDay(solarYear, k) == solarDay) {
                return SOLAR_TERMS[k];
            }
        }
        return null;
    }

    /**
     * 第k个节气（0为小寒）在北京时间的公历日。
     * 用太阳视黄经的简化算法（误差约百分之一度）求黄经到达 285 + 15k 度的时刻。
     */
    public static int solarTermDay(int year, int k) {
        double target = (285 + 15 * k) % 360;
        // 初值：当年1月6日起每个节气约15.2天
        double jd = julianDay(year, 1, 6) + k * 15.2184;
        for (int i = 0; i < 6; i++) {
            double diff = target - sunLongitude(jd);
            diff -= 360 * Math.floor((diff + 180) / 360);
            jd += diff * 365.2422 / 360;
        }
        // 换算到北京时间（UTC+8）的日期
        long days = (long) Math.floor(jd - 2440587.5 + 8.0 / 24);
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(days * 86400000L);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static double julianDay(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 86400000.0 + 2440587.5;
    }

    /** 太阳视黄经（度） */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return lambda - 360 * Math.floor(lambda / 360);
    }

    /**
     * 两个日期相差的自然日数（忽略时分秒），date2 晚于 date1 为正，早于为负
     */
    public static int daysBetween(Date date1, Date date2) {
        return (int) (dayIndex(date2) - dayIndex(date1));
    }

    /**
     * 同 daysBetween：正数表示 date2 在 date1 之后，负数表示已过去
     */
    public static int differentDays(Date date1, Date date2) {
        return daysBetween(date1, date2);
    }

    /** 本地时区下的日序号，夏令时不影响结果 */
    private static long dayIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long local = date.getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (long) Math.floor(local / 86400000.0);
    }

    /**
     * 星期的简称，如"周一"
     */
    public static String getWeek(Calendar calendar) {
        return "周" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 星期的全称，如"星期一"
     */
    public static String getWeek2(Calendar calendar) {
        return "星期" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 某天（yyyy-MM-dd）是当年的第几周，周一为一周的第一天；无法解析时返回0
     */
    public static int getWeekOfYear(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTime(d);
            return calendar.get(Calendar.WEEK_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
