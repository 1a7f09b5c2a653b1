package com.draverix.e.utils;

import com.draverix.e.model.bean.HFestivalBean;
import com.draverix.e.utils.calendar.LunarCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 即将到来的节日：公历节日按固定日期，农历节日经 LunarCalendarUtil 换算成公历
 */
public class FestivalUtils {

    /** 公历节日：{月, 日, 名称} */
    private static final Object[][] GONGLI = {
            {1, 1, "元旦"}, {2, 14, "情人节"}, {3, 8, "妇女节"}, {3, 12, "植树节"}, {4, 1, "愚人节"},
            {5, 1, "劳动节"}, {5, 4, "青年节"}, {6, 1, "儿童节"}, {7, 1, "建党节"}, {8, 1, "建军节"},
            {9, 10, "教师节"}, {10, 1, "国庆节"}, {12, 24, "平安夜"}, {12, 25, "圣诞节"}};
    /** 农历节日：{月, 日, 名称}，日为 0 表示该月最后一天（除夕） */
    private static final Object[][] NONGLI = {
            {1, 1, "春节"}, {1, 15, "元宵节"}, {2, 2, "龙抬头"}, {5, 5, "端午节"}, {7, 7, "七夕节"},
            {7, 15, "中元节"}, {8, 15, "中秋节"}, {9, 9, "重阳节"}, {12, 8, "腊八节"}, {12, 0, "除夕"}};

    /**
     * 从今天起 months 个月内的节日，按日期先后取最近的 count 个
     */
    public static List<HFestivalBean> getFestivals(int months, int count) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, months);

        List<HFestivalBean> list = new ArrayList<>();
        for (int year = start.get(Calendar.YEAR) - 1; year <= end.get(Calendar.YEAR); year++) {
            for (Object[] f : GONGLI) {
                add(list, start, end, year, (int) f[0], (int) f[1], (String) f[2], true);
            }
            for (Object[] f : NONGLI) {
                int day = (int) f[1] == 0 ? LunarCalendarUtil.daysInMonth(year, (int) f[0], false) : (int) f[1];
                int[] solar = LunarCalendarUtil.lunarToSolar(year, (int) f[0], day, false);
                add(list, start, end, solar[0], solar[1], solar[2], (String) f[2], false);
            }
        }
        Collections.sort(list, new Comparator<HFestivalBean>() {
            @Override
            public int compare(HFestivalBean o1, HFestivalBean o2) {
                return Long.compare(o1.time, o2.time);
            }
        });
        return list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
    }

    private static void add(List<HFestivalBean> list, Calendar start, Calendar end,
                            int year, int month, int day, String name, boolean isGongli) {
        Calendar calendar = (Calendar) start.clone();
        calendar.set(year, month - 1, day);
        if (calendar.before(start) || calendar.after(end)) {
            return;
        }
        HFestivalBean bean = new HFestivalBean();
        bean.name = name;
        bean.time = calendar.getTimeInMillis();
        // 周一为1 … 周日为7
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        bean.week = week == 0 ? 7 : week;
        bean.isGongli = isGongli;
        list.add(bean);
    }
}
