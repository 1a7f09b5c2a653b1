/*
 * Stand-in for CalendarView's LunarCalendar (com.haibin.calendarview), written for this project:
 * fills a Calendar's lunar date, solar term and festivals. The lunar conversion, the solar terms
 * and the traditional / public festivals come from the app's own utils.calendar.LunarCalendarUtil
 * and CalendarUtil; the Buddhist, Taoist and newly established (newborn) festivals are tables here.
 */
package com.haibin.calendarview;

import android.content.Context;

import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LunarCalendar {

    /** 国外传来的节日；CalendarUtil 的其余公历节日算国内公历节日 */
    private static final List<String> WORLD_FESTIVALS = Arrays.asList(
            "情人节", "愚人节", "母亲节", "父亲节", "感恩节", "平安夜", "圣诞节");

    /** 近年新设的纪念日，键为公历 MMdd；另有秋分当天的农民丰收节 */
    private static final Map<String, String> NEWBORN_FESTIVALS = new HashMap<>();
    /** 佛教节日，键为农历 MMdd */
    private static final Map<String, String> BUDDHISM_FESTIVALS = new HashMap<>();
    /** 道教节日，键为农历 MMdd */
    private static final Map<String, String> TAOISM_FESTIVALS = new HashMap<>();

    static {
        NEWBORN_FESTIVALS.put("0415", "国家安全教育日");
        NEWBORN_FESTIVALS.put("0424", "中国航天日");
        NEWBORN_FESTIVALS.put("0903", "抗战胜利纪念日");
        NEWBORN_FESTIVALS.put("0930", "烈士纪念日");
        NEWBORN_FESTIVALS.put("1204", "国家宪法日");
        NEWBORN_FESTIVALS.put("1213", "国家公祭日");

        BUDDHISM_FESTIVALS.put("0101", "弥勒佛圣诞");
        BUDDHISM_FESTIVALS.put("0208", "释迦牟尼佛出家");
        BUDDHISM_FESTIVALS.put("0215", "释迦牟尼佛涅槃");
        BUDDHISM_FESTIVALS.put("0219", "观音菩萨圣诞");
        BUDDHISM_FESTIVALS.put("0404", "文殊菩萨圣诞");
        BUDDHISM_FESTIVALS.put("0408", "浴佛节");
        BUDDHISM_FESTIVALS.put("0619", "观音菩萨成道");
        BUDDHISM_FESTIVALS.put("0730", "地藏菩萨圣诞");
        BUDDHISM_FESTIVALS.put("0919", "观音菩萨出家");
        BUDDHISM_FESTIVALS.put("1117", "阿弥陀佛圣诞");

        TAOISM_FESTIVALS.put("0109", "玉皇大帝圣诞");
        TAOISM_FESTIVALS.put("0115", "天官大帝圣诞");
        TAOISM_FESTIVALS.put("0215", "太上老君圣诞");
        TAOISM_FESTIVALS.put("0303", "真武大帝圣诞");
        TAOISM_FESTIVALS.put("0323", "妈祖圣诞");
        TAOISM_FESTIVALS.put("0715", "地官大帝圣诞");
        TAOISM_FESTIVALS.put("1015", "水官大帝圣诞");
    }

    private LunarCalendar() {
    }

    /**
     * 节日表都写在代码里，不用从资源加载；保留这个入口给调用方
     */
    public static void init(Context context) {
    }

    /**
     * 按公历年月日填好农历日期、格子文字、节气和各类节日
     */
    public static void setupLunarCalendar(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        int[] lunar = LunarCalendarUtil.solarToLunar(year, month, day);
        Calendar lunarCalendar = new Calendar();
        lunarCalendar.setYear(lunar[0]);
        lunarCalendar.setMonth(lunar[1]);
        lunarCalendar.setDay(lunar[2]);
        calendar.lunarCalendar = lunarCalendar;
        calendar.lunar = lunar[2] == 1 ? numToChineseMonth(lunar[1], lunar[3]) : numToLunarDay(lunar[2]);

        calendar.solarTerm = "";
        for (int k = (month - 1) * 2; k < month * 2; k++) {
            if (CalendarUtil.solarTermDay(year, k) == day) {
                calendar.solarTerm = CalendarUtil.SOLAR_TERMS[k];
            }
        }

        // getFestivalOfDay 把农历节日排在最前，toResult 以"3,"开头时说明当天有农历节日
        CalendarUtil util = new CalendarUtil(new java.util.GregorianCalendar(year, month - 1, day));
        ArrayList<String> festivals = util.getFestivalOfDay();
        calendar.traditionFestival = util.toResult().startsWith("3,") ? festivals.remove(0) : "";
        calendar.gregorianFestival = "";
        calendar.worldFestival = "";
        for (String festival : festivals) {
            if (WORLD_FESTIVALS.contains(festival)) {
                calendar.worldFestival = festival;
            } else {
                calendar.gregorianFestival = festival;
            }
        }

        String solarKey = String.format("%02d%02d", month, day);
        calendar.newbornFestival = "秋分".equals(calendar.solarTerm) ? "农民丰收节"
                : value(NEWBORN_FESTIVALS.get(solarKey));
        // 闰月不过节
        String lunarKey = lunar[3] == 1 ? "" : String.format("%02d%02d", lunar[1], lunar[2]);
        calendar.buddhismFestival = value(BUDDHISM_FESTIVALS.get(lunarKey));
        calendar.taoismFestival = value(TAOISM_FESTIVALS.get(lunarKey));
    }

    /**
     * 农历月名，如"正月"、"冬月"；leap 为1时前加"闰"
     */
    public static String numToChineseMonth(int month, int leap) {
        return (leap == 1 ? "闰" : "") + CalendarUtil.CHINESE_NUMBER[month - 1] + "月";
    }

    /**
     * 农历日名：初一…三十
     */
    public static String numToLunarDay(int day) {
        return LunarCalendarUtil.getChinaDayString(day);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
