/*
 * Schedules and cancels reminder alarms for RemindInfo items through AlarmManager broadcasts to
 * AlarmRemindReceiver, and routes important reminders to the system calendar through
 * SysCalendarUtils. Each alarm is identified by the explicit receiver component, a fixed action
 * and a request code derived from the remind id. The cancel paths must rebuild exactly that
 * identity to match. cancelAlarm also clears per-offset alarms whose codes and times come from the
 * reminder's JSON remind-time list.
 */
package com.draverix.e.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.model.bean.RemindHourBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.receiver.AlarmRemindReceiver;
import com.draverix.e.ui.activity.RemindPagerActivity;
import com.draverix.e.view.calendar.DateUtils;
import com.orhanobut.logger.Logger;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AlarmRemindUtils {

    private final static String TAG = "AlarmRemindUtils";
    private static String jsonString;


    /**
     * 添加或修改一个提醒信息
     */
    public static void addOrUpdateAlarm(RemindInfo info) {

        // A null reminder is ignored rather than scheduled.
        if (info == null){
            return;
        }

        long remindTime = info.getDate();
        Logger.d("AlarmRemindUtils 添加提醒："+info);

        String[] cycle0 = new String[]{"不重复","每年","每月","每周","每天"};
        String[] type0 = new String[]{"备忘日历","纪念日","生日"};

        // 这里需要同步系统日历
        if (info.getImportant()) {
            // Important reminders are handed to the system calendar instead of AlarmManager, and
            // this branch does no past-time check.
            SysCalendarUtils.addCalendarEventRemind(
                    BGApplication.getContext(),info,null);
        } else {
            // 检查时间是否合法
            if (remindTime < System.currentTimeMillis()) {
                // A reminder time already in the past is dropped without scheduling anything.
                return;
            }
            Logger.d("AlarmRemindUtils 添加到广播："+"");
            // 创建意图：指定接收者，8.0 起清单里注册的接收者收不到隐式广播
            Intent alarmIntent = new Intent(BGApplication.getContext(), AlarmRemindReceiver.class);
            // The whole RemindInfo is serialized with fastjson under "data" so the receiver can
            // rebuild it.
            alarmIntent.putExtra("data", JSONObject.toJSONString(info));
            alarmIntent.putExtra(RemindPagerActivity.REMIND_ID, info.getRemindId());
            alarmIntent.setAction("com.draverix.e.TIMER_ACTION");
            // Example: remind id 5 gives code 115. setAlarm, delAlarm and cancelAlarm use the same
            // formula, so with FLAG_UPDATE_CURRENT a second call for the same id updates the
            // existing PendingIntent's extras rather than adding another alarm.
            int requestCode =  info.getRemindId().intValue() * 23;
            PendingIntent pi = PendingIntent.getBroadcast(BGApplication.getContext(), requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //获取闹钟服务
            AlarmManager am = (AlarmManager) BGApplication.getContext().getSystemService(Context.ALARM_SERVICE);
            //对于低电量模式！
            AlarmManagerCompat.setExactAndAllowWhileIdle(am,AlarmManager.RTC_WAKEUP,remindTime,pi);
        }

    }




    /**
     * 设置一个闹钟
     */
    public static void setAlarm(RemindInfo info) {
        Log.i(TAG, "setAlarm: " + info);

        // isRemind rejects null reminders and past dates, so later code can call getDate and
        // getRemindId.
        if (!isRemind(info)) {
            return;
        }

        // 创建意图：指定接收者，8.0 起清单里注册的接收者收不到隐式广播
        Intent alarmIntent = new Intent(BGApplication.getContext(), AlarmRemindReceiver.class);
        // 携带数据
        alarmIntent.putExtra("data", JSONObject.toJSONString(info));
        // Extras play no part in PendingIntent matching, so this alarm shares its slot with
        // addOrUpdateAlarm's alarm for the same id, even without the REMIND_ID extra.
        alarmIntent.setAction("com.draverix.e.TIMER_ACTION");

        long remindTime = info.getDate();
        if (remindTime < System.currentTimeMillis()) {
            return;
        }
        // Same ×23 request code as addOrUpdateAlarm, so one reminder has at most one such alarm.
        int requestCode = info.getRemindId().intValue() * 23;

        Log.w(TAG, info.getContent() + " | 重复闹钟 ："+
                DateUtils.dateToString(remindTime, " yyyy-MM-dd HH:mm:ss"));
        PendingIntent pi = PendingIntent.getBroadcast(BGApplication.getContext(), requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //获取闹钟服务
        AlarmManager am = (AlarmManager) BGApplication.getContext().getSystemService(Context.ALARM_SERVICE);

        //对于低电量模式！
        AlarmManagerCompat.setExactAndAllowWhileIdle(am,AlarmManager.RTC_WAKEUP,remindTime,pi);

    }

    /**
     * 删除这个事件内的所有闹钟
     */
    public static void delAlarm(RemindInfo info){
        Logger.d("AlarmRemindUtils删除闹钟 delAlarm："+info);
        // 创建意图：与设置闹钟时的意图一致（接收者、action），取消才能匹配上
        Intent alarmIntent = new Intent(BGApplication.getContext(), AlarmRemindReceiver.class);

        alarmIntent.setAction("com.draverix.e.TIMER_ACTION");

        // AlarmManager.cancel matches by Intent.filterEquals, meaning action, component and
        // request code, so no extras are needed here. FLAG_CANCEL_CURRENT also cancels the old
        // PendingIntent before the new one is passed in.
        int requestCode = info.getRemindId().intValue() * 23;
        AlarmManager am = (AlarmManager) BGApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        am.cancel(PendingIntent.getBroadcast(BGApplication.getContext(), requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        // The calendar event is removed whether or not the reminder was marked important; both
        // callbacks only log.
        SysCalendarUtils.deleteCalendarEventRemind(
                BGApplication.getContext(), info, new SysCalendarUtils.onCalendarRemindListener() {
                    @Override
                    public void onFailed(Status error_code) {
                        Logger.e("AlarmRemindUtils删除日历闹钟 onFailed："+error_code);

                    }

                    @Override
                    public void onSuccess() {
                        Logger.e("AlarmRemindUtils删除日历闹钟 onSuccess："+"");

                    }
                });
    }



    /**
     * 取消事件提醒
     */
    public static void cancelAlarm(RemindInfo info) {

        Log.d(TAG, "cancelAlarm: 取消闹钟");

        // With no remind times only the ×23 alarm below is cancelled.
        List<RemindHourBean> list = getRemindHourList(info);
        // A null list from getRemindHourList is replaced with an empty list so the loop below
        // simply does not run.
        if (list == null) {
            list = Collections.emptyList();
        }
        // 创建意图：与设置闹钟时的意图一致（接收者、action），取消才能匹配上
        Intent alarmIntent = new Intent(BGApplication.getContext(), AlarmRemindReceiver.class);

        alarmIntent.setAction("com.draverix.e.TIMER_ACTION");

        AlarmManager am = (AlarmManager) BGApplication.getContext().getSystemService(Context.ALARM_SERVICE);

        //取消重复的
        for (int i = 0; i < list.size(); i++) {
            // An entry named 正点提醒 keeps the plain remind id as its code and the unshifted time.
            int requestCode = info.getRemindId().intValue();
            long time = info.getDate();
            // All-day reminders are anchored to 08:00 of their date before any offset is applied.
            if (info.getAllDay()) {
                time = getDayAllTime(time);
            }

            if (!"正点提醒".equals(list.get(i).name)) {
                // Example: remind id 5 with a 30-minute entry gives code 5 + 30×88 = 2645 and a
                // time 1,800,000 ms before the base time.
                requestCode = info.getRemindId().intValue() + list.get(i).minute * 88;
                // 第二次分钟提醒时间
                time = time - list.get(i).minute * 60 * 1000L;
            }
            // A past time skips only this entry; later entries and the ×23 alarm below are still
            // cancelled.
            if (time < System.currentTimeMillis()) {
                continue;
            }

            am.cancel(PendingIntent.getBroadcast(BGApplication.getContext(), requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        }
        // The ×23 alarm set by setAlarm and addOrUpdateAlarm is cancelled after the loop in every
        // case.
        int requestCode = info.getRemindId().intValue() * 23;
        am.cancel(PendingIntent.getBroadcast(BGApplication.getContext(), requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT));

    }

    /**
     * 检查这条信息是否需要添加提醒 需要返回true
     */
    private static boolean isRemind(RemindInfo item) {

        // A reminder whose date is in the past needs no alarm, so it returns false just like a
        // null one.
        if (item == null || item.getDate() < System.currentTimeMillis()) {
            return false;
        }

        return true;
    }

    /**
     * 把事件要提醒的时间转为集合
     */
    private static List<RemindHourBean> getRemindHourList(RemindInfo info) {
        String str = info.getRemindTimes();
        List<RemindHourBean> array;
        // When AppValidationMgr.isNotEmpty reports the string empty, null is returned, and
        // cancelAlarm treats that as an empty list. Otherwise the JSON array is parsed into
        // RemindHourBean objects.
        if (!AppValidationMgr.isNotEmpty(str)) {
            return null;
        } else {
            array = JSONObject.parseArray(str, RemindHourBean.class);
        }
        Log.d(TAG, "getRemindHourList: "+array);
        return array;
    }



    /**
     * 获取距离这个时间的下一次的提醒时间
     */
    private static long getRepeat(String cMode, long time) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        if ("不重复".equals(cMode)) {
            // 不重复就直接添加进去  本身就是不重复的
            return -1;
        } else if (cMode.contains("每年")) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        } else if (cMode.contains("周末")) {
            // 获取当天星期 周日为0
            int mDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            Log.d(TAG, "getRepeat: 周末:"+mDay);
            if (mDay >= 1 && mDay <= 5) {
                // 周一到周五，加上变成周六
                calendar.add(Calendar.DAY_OF_MONTH, 6 - mDay);
            }
        } else if (cMode.contains("工作日")) {
            int mDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            Log.d(TAG, "getRepeat: 工作日:"+mDay);
            if (mDay == 0) {
                // 周日 变成周一
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (mDay == 6) {
                // 周六，变成周一
                calendar.add(Calendar.DAY_OF_MONTH, 2);
            }
        } else if (cMode.contains("月")) {
            // 取两个空格之间的数字作为月份
            String temp = cMode.substring(cMode.indexOf("  "), cMode.lastIndexOf("  ") + 1);
            Log.d(TAG, "getRepeat:月 "+temp);
            calendar.set(Calendar.MONTH, Integer.parseInt(temp.trim()));
        } else if (cMode.contains("周")) {
            // 取两个空格之间的数字作为一年中的第几周
            String temp = cMode.substring(cMode.indexOf("  "), cMode.lastIndexOf("  ") + 1);
            Log.d(TAG, "getRepeat:周 "+temp);
            calendar.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(temp.trim()));
        } else if (cMode.contains("天")) {
            // 每天 ==》 每年的第？天
            String temp = cMode.substring(cMode.indexOf("  "), cMode.lastIndexOf("  ") + 1);
            calendar.set(Calendar.DAY_OF_YEAR, Integer.parseInt(temp.trim()));
            Log.d(TAG, "getRepeat:天 "+temp );
        }

        Log.d(TAG, "getRepeat: "+DateUtils.dateToString(calendar.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss"));
        return calendar.getTimeInMillis();
    }

    /**
     * Moves a timestamp to 08:00:00 on the same calendar day in the default time zone, e.g.
     * 14:25:37 becomes 08:00:00. Milliseconds are not cleared, so they carry over unchanged.
     */
    private static long getDayAllTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

}
