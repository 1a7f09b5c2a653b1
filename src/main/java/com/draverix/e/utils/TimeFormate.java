/*
 * Static helpers that convert between epoch milliseconds, Date objects and formatted strings, and
 * that build relative labels for chat and list views. Most methods create a fresh SimpleDateFormat
 * on each call, using the default locale and time zone. getListTime instead keeps a Calendar and
 * lazily built formatters in static fields, so those calls share mutable state. Relative day
 * labels rest on daysBetween, which compares local midnights. The day and night helpers find
 * today's 18:00 by formatting the current date into a pattern with a literal time and then parsing
 * it back.
 */
package com.draverix.e.utils;

import android.content.res.Resources;

import com.draverix.e.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormate {

    /**
     * Compares calendar dates only, because the time of day is not parsed. It returns true only
     * when the first date is strictly later. Equal dates, or a parse failure in either string,
     * return false.
     */
    public static boolean judgeTime(String tiem1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        boolean isBigTime = false;
        try {
            Date date1 = format.parse(tiem1);
            Date date2 = format.parse(time2);
            if (date1.getTime() > date2.getTime()) {
                isBigTime = true;
            } else {
                isBigTime = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBigTime;
    }

    public static String getTime(long timesamp, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date(timesamp);
        return formatter.format(date);
    }

    /**
     * Returns -1 on a parse failure. isDay relies on that value to detect failure.
     */
    public static long getTimeLong(String time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        long Time;
        try {
            Time = formatter.parse(time).getTime();
            return Time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static long getNowTimeLong() {
        return System.currentTimeMillis();
    }

    public static String getNowTimeString() {
        return System.currentTimeMillis() + "";
    }

    /**
     *
     * @param cc_time (秒)
     */
    public static String getStrTime_ymd(String cc_time) {
        String dateFormatString = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * 格式化时间戳
     */
    public static String getTimeForDate(Date date, int style) {
        if (date != null) {
            SimpleDateFormat sdfTime = null;
            switch (style) {
                case 0:
                    // yyyy-MM-dd HH:mm:ss
                    sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    break;
                case 1:
                    sdfTime = new SimpleDateFormat("yyyy/MM/dd HH/mm/ss");
                    break;
                case 2:
                    sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    break;
                case 3:
                    sdfTime = new SimpleDateFormat("yyyy-MM-dd");
                    break;
            }
            return sdfTime.format(date);
        }
        return "is null";
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String getTimeForDate(Date date, String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(date);
    }

    /**
     * 对聊天时间进行转换
     * 1.如果为当天,显示今天
     * 2.如果为昨天显示昨天
     * 3.其它的显示yyyy-MM-dd HH:mm:ss
     */
    public static String getChatTime(long timesamp) {
        String result;
        Calendar today = Calendar.getInstance();
        Calendar otherDay = Calendar.getInstance();
        otherDay.setTimeInMillis(timesamp);
        // Counts whole local days from the timestamp to now. 0 is labelled today and 1 yesterday;
        // any other count, including negative values for future times, falls to the full
        // timestamp.
        int temp = daysBetween(otherDay, today);

        switch (temp) {
            case 0:
                result = "今天" + getHM(timesamp);
                break;
            case 1:
                result = "昨天" + getHM(timesamp);
                break;
            default:
                result = getLongTime(timesamp);
                break;
        }
        return result;
    }

    public static String getHM(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static String getLongTime(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static String getYMd(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static String getMouthAndDay(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static String getHMS(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static String getMonth(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static String getYear(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(timesamp);
        return sdf.format(date);
    }

    public static int getWeekOfYear(long timesamp) {

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//以周一为首日
        calendar.setTimeInMillis(timesamp);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//以周一为首日
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    //time毫秒
    public static int distanceDayNum(long time) {
        // Days from now to the given time, rounded up. For example, 36 hours ahead is 1.5, which
        // gives 2; 12 hours in the past is -0.5, which gives 0.
        float distance = (time - System.currentTimeMillis()) * 1.0f;
        distance = distance / 1000 / 60 / 60 / 24;
        return (int) Math.ceil(distance);
    }

    //如果不是同一天则输出月份和日期，否则输出时分秒
    public static String getMouthAndDay_(long timesamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(timesamp);
        // Turns each yyyyMMdd string into an integer, so any difference in calendar date gives a
        // nonzero result.
        int temp = Integer.parseInt(sdf.format(today))
                - Integer.parseInt(sdf.format(otherDay));

        if (temp != 0)
            return getMouthAndDay(timesamp);
        return getHMS(timesamp);
    }

    //时间转毫秒
    public static long StringTolongTime(String time, String formatStr) {
        // Returns 0 on failure, unlike getTimeLong, which returns -1.
        long date = 0;
        SimpleDateFormat simp = new SimpleDateFormat(formatStr);
        try {
            date = simp.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取信息列表的时间格式
     */
    private static Calendar msgCalendar;
    private static SimpleDateFormat dayFormat;
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat yearFormat;

    /**
     * Picks a label by the elapsed time. Under 60 s it shows just now or N seconds; under 60 min
     * it shows N minutes; at 0 to 1 hour it shows N hours; at 2 to 23 hours on the same day it
     * shows today HH:mm. Under 31 days it checks yesterday and the day before, then falls back to
     * the date format; under 12 of those 31-day months it uses the date format; anything older
     * uses the year format. A future timestamp gives a negative diff and lands in the seconds
     * branch. Worked case: a diff of 90000 s is 25 h, which is 1 day, and goes to the yesterday
     * check.
     */
    public static String getListTime(Resources res, long timesamp) {

        long currentTimeMillis = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();

        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(timesamp);

        long diff = (currentTimeMillis - timesamp) / 1000; //till now the offset

        if (diff < 60) {
            if (diff == 0) {
                return res.getString(R.string.justnow);
            } else {
                return diff + res.getString(R.string.sec);
            }
        }

        long temp = diff / 60; //till now the offset in minutes

        if (temp < 60) {
            return temp + res.getString(R.string.min);
        }

        temp /= 60; //till now the offset in hours

        if (temp < 24) {
            if (temp <= 1) {
                return temp + res.getString(R.string.hour);
            }
            // When 2 to 23 hours have passed but the day has changed, control falls through.
            // temp/24 is then 0, so the yesterday check below handles it.
            if (isSameDay(now, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm");
                }
                String today = dayFormat.format(msgCalendar.getTime());
                return res.getString(R.string.today) + " " + today;
            }

        }

        temp /= 24; //till now the offset in day
        if (temp < 31) {
            if (isYesterDay(now, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm");
                }
                String yesTime = dayFormat.format(msgCalendar.getTime());
                StringBuilder retBuf = new StringBuilder(res.getString(R.string.yesterday));
                retBuf.append(" ").append(yesTime);
                return retBuf.toString();
            }
            if (isTheDayBeforeYesterDay(now, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm");
                }
                String beforeYesTime = dayFormat.format(msgCalendar.getTime());
                StringBuilder retBuf = new StringBuilder(res.getString(R.string.the_day_before_yesterday));
                retBuf.append(" ").append(beforeYesTime);
                return retBuf.toString();
            }
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(res.getString(R.string.date_format));
            }
            String monthAndDay = dateFormat.format(msgCalendar.getTime());
            StringBuilder retBuf = new StringBuilder(monthAndDay);
            return retBuf.toString();
        }

        temp /= 31; //till now the offset in month
        if (temp < 12) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(res.getString(R.string.date_format));
            }
            return "" + dateFormat.format(msgCalendar.getTime());
        }

        if (yearFormat == null) {
            yearFormat = new SimpleDateFormat(res.getString(R.string.year_format));
        }
        return "" + yearFormat.format(msgCalendar.getTime());

    }

    /**
     * Compares only day-of-year. This is only reached when less than 24 hours separate the two
     * times, and then a matching day-of-year means the same date.
     */
    private static boolean isSameDay(Calendar now, Calendar msg) {
        return now.get(Calendar.DAY_OF_YEAR) == msg.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isYesterDay(Calendar now, Calendar msg) {
        return daysBetween(msg, now) == 1;
    }

    /**
     * Clones the input so the caller's Calendar keeps its time, then truncates the copy to local
     * midnight.
     */
    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    private static int daysBetween(Calendar from, Calendar to) {
        // Rounds instead of truncating, so a 23- or 25-hour daylight-saving day still counts as
        // one. For example, 82800000 ms / 86400000 is 0.958, which rounds to 1. Negative results
        // mean `to` is earlier.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400000.0);
    }


    private static boolean isTheDayBeforeYesterDay(Calendar now, Calendar msg) {
        return daysBetween(msg, now) == 2;
    }

    /**
     * 判断此时间戳毫秒是否是今天
     *
     * @param timesamp
     */
    public static boolean isToday(long timesamp) {
        // -1 is the failure value from getTimeLong and is treated as not today. Otherwise both
        // year and day-of-year must match.
        if (timesamp == -1) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timesamp);
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    //判断当前时间 是否已过12点
    public static boolean isNoonAfter() {
        // Pattern "H" gives the hour from 0 to 23. The comparison is strict, so any time during
        // hour 12 returns false and 13:00 is the first hour that returns true.
        String hot = TimeFormate.getTime(System.currentTimeMillis(), "H");
        int hot1 = Integer.parseInt(hot);
        if (hot1 > 12) {
            return true;
        } else {
            return false;
        }

    }

    //判断当前时间 是否是白天(18:00之前)
    public static boolean isDay() {
        long currentTimeMillis = System.currentTimeMillis();
        // Digits and colons are not pattern letters, so the output is today's date followed by a
        // literal 18:00:00. Parsing it back gives today's 18:00 in milliseconds. If parsing fails,
        // the method reports daytime.
        String displayTime = getTime(currentTimeMillis, "yyyy-MM-dd 18:00:00");
        long displayTimeLong = TimeFormate.getTimeLong(displayTime, "yyyy-MM-dd HH:mm:ss");
        if (displayTimeLong == -1) {
            return true;
        }
        return !(currentTimeMillis >= displayTimeLong);
    }
    /**
     * 距离下一次日夜切换(18:00 或次日7:00)的毫秒数
     */
    public static long getDayChange() {
        // Targets today's 18:00. Once that time has passed, it adds 13 hours to reach 07:00 the
        // next day. Before 18:00, including early morning, the target stays today's 18:00.
        Calendar calendar_now = Calendar.getInstance();
        String displayTime = getTime(calendar_now.getTimeInMillis(), "yyyy-MM-dd 18:00:00");
        long displayTimeLong = TimeFormate.getTimeLong(displayTime, "yyyy-MM-dd HH:mm:ss");
        Calendar calendar_day = Calendar.getInstance();
        calendar_day.setTimeInMillis(displayTimeLong);
        if (calendar_now.getTimeInMillis() >= calendar_day.getTimeInMillis()) {
            //已过18:00:00 则取次日7:00:00
            calendar_day.add(Calendar.HOUR, 13);
        }
        // Reads the clock a second time, so the result can be a few milliseconds smaller than the
        // gap from calendar_now.
        return calendar_day.getTimeInMillis() - System.currentTimeMillis();
    }
}
