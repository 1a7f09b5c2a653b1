/*
 * Connects app reminders to the system calendar provider and to AlarmManager. The calendar paths
 * first make sure a calendar exists, through checkAndAddCalendarAccounts, which queries again
 * after addCalendarAccount. They then insert or reuse an event and attach a reminder row to its
 * id, reporting any failed step through onCalendarRemindListener. The alarm paths build a
 * broadcast PendingIntent keyed by a request code, so setAlarm and cancelAlarm must use the same
 * code and action to reach the same alarm. The static block fixes the provider URIs once, and
 * every method shares them.
 */
package com.draverix.e.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.view.calendar.DateUtils;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmUtils {

    /**
     * Values for the calendar row that addCalendarAccount creates; the account name and type are
     * also sent as query parameters on that insert.
     */
    private static String CALENDARS_NAME = "当代万年历提醒";
    private static String CALENDARS_ACCOUNT_NAME = "reminder@mail.example";
    private static String CALENDARS_ACCOUNT_TYPE = "calendar.example";
    private static String CALENDARS_DISPLAY_NAME = "draverix";

    /**
     * The static block below sets these provider URIs once. All queries, inserts and deletes go
     * through them, except the Instances and Events CONTENT_URI calls in queryCalendarEvent,
     * updateEvent and deleteEvent.
     */
    private static String calanderURL;
    private static String calanderEventURL;
    private static String calanderRemiderURL;

    static {
        // From API 8 the com.android.calendar authority is used; older levels fall back to the
        // plain calendar authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";
        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
        }
    }

    private static final String TAG = "AlarmUtils";
    /**
     * 插入日历事件失败（可能用户没有给权限）
     */
    private static final int CALENDARS_EVENT_ERROR = -100;
    /**
     * insertEvent returns this when the event row was stored but the reminder row was not; 200
     * means both inserts succeeded.
     */
    private static final int CALENDARS_REMIND_ERROR = -200;

    /**
     * 检查系统日历账户，如果没有，自动创建一个
     */
    private static int checkAndAddCalendarAccounts(Context context) {
        int oldId = checkCalendarAccounts(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // The id returned by the insert is not used; the calendars are queried again, so
                // the result is whichever calendar now sorts last by access level.
                return checkCalendarAccounts(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否已经添加了日历账户，返回账户id，没有则返回-1
     */
    private static int checkCalendarAccounts(Context context) {
        // Rows are sorted by access level ascending, so the last row is a calendar with the
        // highest access level. Any calendar on the device can be chosen, not only the one this
        // class creates.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, "calendar_access_level ASC ");
        try {
            if (userCursor == null) // 查询返回空值
                return -1;
            int count = userCursor.getCount();
            if (count > 0) { // 存在日历账户，取最后一个账户的id返回
                userCursor.moveToLast();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * 创建增加日历账户
     *
     * @param context 上下文
     * @return 创建日历的id
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // Only a sync adapter may create a calendar row, so the URI carries CALLER_IS_SYNCADAPTER
        // plus the account name and type the new row belongs to.
        Uri calendarUri = Uri.parse(calanderURL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null insert result becomes -1, which checkAndAddCalendarAccounts treats as failure.
        long id = (result == null) ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * 插入一个日历事件
     *
     * @param context     上下文
     * @param calendarsId 日历的id，可通过checkAndAddCalendarAccounts方法获取
     * @param title       事件标题
     * @param description 事件描述
     * @param begintime   事件开始时间
     * @param endtime     事件结束时间
     * @return 插入成功后返回的Uri，可通过ContentUris.parseId(uri)获取事件id
     */
    private static Uri insertCalendarEvent(Context context, long calendarsId, String title, String description,
                                           long begintime, long endtime) {
        // CALENDAR_ID, DTSTART, DTEND and EVENT_TIMEZONE are the fields the provider needs for a
        // single, non-repeating event; HAS_ALARM marks that reminder rows will be attached.
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarsId);
        event.put(CalendarContract.Events.DTSTART, begintime);
        event.put(CalendarContract.Events.DTEND, endtime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Returns null when the provider rejects the insert; addCalendarEventRemind reports that
        // as an event error.
        return context.getContentResolver().insert(Uri.parse(calanderEventURL), event);
    }

    /**
     * Looks for an existing occurrence of the same event so addCalendarEventRemind can reuse it
     * instead of inserting a second one. Returns the event id as a string, or an empty string when
     * nothing matches.
     */
    private static String queryCalendarEvent(Context context, long calendarsId, String title, String description,
                                             long begintime, long endtime) {
        String mEventId = "";
        // The Instances URI takes the begin and end of a time window as two appended path
        // segments, so only occurrences overlapping begintime to endtime are scanned.
        Uri.Builder eventBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(eventBuilder, begintime);
        ContentUris.appendId(eventBuilder, endtime);
        Cursor mEventCursor = context.getContentResolver().query(eventBuilder.build(), null, null, null, null);
        if (mEventCursor.moveToFirst()) {
            do {
                String queryTitle = mEventCursor.getString(mEventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                String queryDescription = mEventCursor.getString(mEventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                long queryCalendarsId = mEventCursor.getLong(mEventCursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));
                long queryBegintime = mEventCursor.getLong(mEventCursor.getColumnIndex(CalendarContract.Events.DTSTART));
                // A match needs the same title, description and calendar id, and the exact start
                // millisecond; TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(title, queryTitle) && TextUtils.equals(description, queryDescription)
                        && calendarsId == queryCalendarsId && queryBegintime == begintime) {
                    mEventId = mEventCursor.getString(mEventCursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
                    break;
                }
            } while (mEventCursor.moveToNext());
        }
        mEventCursor.close();
        return mEventId;
    }

    /**
     * 添加日历提醒事件
     *
     * @param context         上下文
     * @param title            标题
     * @param description      描述
     * @param begintime        开始时间(时间戳格式)
     * @param endtime          结束时间(时间戳格式)
     * @param remindMinutes  提前多少分钟提醒
     * @param calendarListener 结果回调
     */
    public static void addCalendarEventRemind(Context context, String title, String description, long begintime, long endtime, int remindMinutes, onCalendarRemindListener calendarListener) {
        //检查系统日历账户，如果没有，自动创建一个
        long calendarId = checkAndAddCalendarAccounts(context);
        if (calendarId < 0) { //插入系统日历账户失败
            if (calendarListener != null) {
                calendarListener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
            }
            return;
        }

        // A zero-length event is widened to one minute so the instance window and DTEND span a
        // real interval; for example, begin = end = 1,000,000 gives end = 1,060,000.
        if (begintime == endtime)
            endtime += 60 * 1000;

        //查询当前时间点是否已经创建事件
        String mEventId = queryCalendarEvent(context, calendarId, title, description, begintime, endtime);
        // A new event is inserted only when no matching one was found; otherwise the found id is
        // reused.
        if (TextUtils.isEmpty(mEventId)) {
            Uri newEvent = insertCalendarEvent(context, calendarId, title, description, begintime, endtime);
            if (newEvent == null) { //插入事件失败
                if (calendarListener != null) {
                    calendarListener.onFailed(onCalendarRemindListener.Status._EVENT_ERROR);
                }
                return;
            }
            //获取事件id
            mEventId = "" + ContentUris.parseId(newEvent);
        }

        //插入提醒
        ContentValues values = new ContentValues();
        // A reminder row is inserted on every call, even when the event was reused, so repeating
        // the same call adds another reminder to that event.
        values.put(CalendarContract.Reminders.EVENT_ID, mEventId);
        // MINUTES is how long before the event start the alert fires; METHOD_ALERT asks for an
        // on-device alert.
        values.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);
        if (uri == null) { //添加闹钟提醒失败
            if (calendarListener != null) {
                calendarListener.onFailed(onCalendarRemindListener.Status._REMIND_ERROR);
            }
            return;
        }

        if (calendarListener != null) {
            calendarListener.onSuccess();
        }
    }

    /**
     * Removes an event whose title, description and start time all match; an empty title or
     * description never matches. The query has no selection, so every event the provider returns
     * is scanned.
     */
    public static void deleteCalendarEventRemind(Context context, String title, String description, long startTime, onCalendarRemindListener calendarRemindListener) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(calanderEventURL), null, null, null, null);
        try {
            // A null cursor returns without calling the listener at all.
            if (cursor == null) {
                return;
            }
            boolean isExistence = false;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    String descriptionS = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    // 提醒时间
                    long start = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    if (!TextUtils.isEmpty(title) && title.equals(name)
                            && !TextUtils.isEmpty(description) && description.equals(descriptionS)
                            && start == startTime) {
                        isExistence = true;
                        int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri uri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), eventId);
                        int rows = context.getContentResolver().delete(uri, null, null);

                        if (rows == -1) {
                            if (calendarRemindListener != null) {
                                calendarRemindListener.onFailed(onCalendarRemindListener.Status._REMIND_ERROR);
                            }
                            return;
                        }
                        // With a listener, the first successful delete ends the scan; without one,
                        // the loop goes on and deletes every further matching event.
                        if (calendarRemindListener != null) {
                            calendarRemindListener.onSuccess();
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
            // Finding no match is treated as already deleted: a warning is logged and success is
            // reported.
            if (calendarRemindListener != null && !isExistence) {
                Logger.w("闹钟不存在，已被用户手动删除");
                calendarRemindListener.onSuccess();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 日历提醒，计算需要提醒的时间点
     */
    public static long remindTimeCalculator(int year, int month, int day, int hour, int minute) {
        // Month is 1-based here and shifted to Calendar's 0-based field, so month 1 becomes
        // JANUARY. The five-argument set leaves seconds and milliseconds as getInstance captured
        // them from the current time.
        Calendar remindCalendar = Calendar.getInstance(); // 得到日历
        remindCalendar.set(year, month - 1, day, hour, minute);
        return remindCalendar.getTimeInMillis();
    }

    /**
     * 设置闹钟
     *
     * @param remindTime 设置时间戳 ms
     */
    public static void setAlarm(Context context, long remindTime, int mid) {
        try {
            Logger.d("setAlarm 闹钟提醒时间：" + remindTime + "   " + DateUtils.dateToString(remindTime));
            Intent intent = new Intent();
            // PendingIntent matching ignores extras. The action and the request code mid tell
            // alarms apart; the mid extra only carries data to the receiver.
            intent.setAction("com.draverix.e.alarm_add");
            intent.putExtra("mid", mid);

            PendingIntent sender;
            // From API 31 a mutability flag is required, so FLAG_IMMUTABLE is combined with
            // FLAG_UPDATE_CURRENT, which refreshes the extras of an existing matching intent.
            // Earlier levels use FLAG_ONE_SHOT, so the intent can be sent only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                sender = PendingIntent.getBroadcast(context, mid, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                sender = PendingIntent.getBroadcast(context, mid, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The wall-clock target is moved onto the elapsed-realtime clock: a reminder 10
            // minutes ahead gives diff = 600,000 ms and time = uptime + 600,000. An
            // elapsed-realtime trigger does not shift when the wall clock is changed later.
            long diff = remindTime - System.currentTimeMillis();
            long time = diff + SystemClock.elapsedRealtime();
            // time is zero or negative only when the reminder lies further in the past than the
            // device uptime; in that case the alarm for this code is cancelled instead of set.
            if (time <= 0) {
                am.cancel(sender);
            } else {
                //大于等于4.4，精准闹钟
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // setExact is used from API 19 because plain set may be batched and delayed at
                    // those levels.
                    am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, sender);
                } else {
                    // Older levels pass the wall-clock time directly with RTC_WAKEUP.
                    am.set(AlarmManager.RTC_WAKEUP, remindTime, sender);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; the caller gets no signal.
            Logger.e("e", e);
        }
    }

    /**
     * 取消闹钟
     *
     * @param mid 创建闹钟的requestCode值
     */
    public static void cancelAlarm(Context context, int mid) {
        try {
            Intent intent = new Intent();
            intent.putExtra("mid", mid);
            intent.setAction("com.draverix.e.alarm_add");
            // Request code, action and flags match setAlarm. FLAG_CANCEL_CURRENT drops any
            // existing matching PendingIntent before this one is cancelled.
            PendingIntent sender = PendingIntent.getBroadcast(context, mid, intent, PendingIntent.FLAG_CANCEL_CURRENT
                    | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT));

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // This cancels any alarm set with an equal PendingIntent, meaning the same action and
            // request code.
            alarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("cancelAlarm:" + mid, e);
        }
    }

    /**
     * Callback for the calendar methods; onFailed carries the step that failed: calendar account,
     * event insert or reminder insert.
     */
    public interface onCalendarRemindListener {
        void onSuccess();

        void onFailed(Status status);

        public enum Status {
            _CALENDAR_ERROR, _EVENT_ERROR, _REMIND_ERROR, _NOT_EXIST_ERROR
        }
    }

    /**
     * 将提醒插入系统日历
     *
     * @param context 上下文
     */
    public static void addCalendarEventRemind(Context context, RemindInfo remindInfo, onCalendarRemindListener calendarListener) {
        // 检查并新建 系统日历账户
        if (checkAndAddCalendarAccounts(context) < 0) {
            if (calendarListener != null) {
                calendarListener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
            }
            return;
        }
        // 插入 系统日历
        long status = insertEvent(context, remindInfo);

        // -100 and -200 are reported as failures.
        if (status == CALENDARS_EVENT_ERROR && calendarListener != null) {
            calendarListener.onFailed(onCalendarRemindListener.Status._EVENT_ERROR);
            return;
        }
        if (status == CALENDARS_REMIND_ERROR && calendarListener != null) {
            calendarListener.onFailed(onCalendarRemindListener.Status._REMIND_ERROR);
            return;
        }

        if (calendarListener != null) {
            calendarListener.onSuccess();
        }
    }

    /**
     * 系统日历 插入
     * -100 插入系统日历事件失败
     * -200 插入提醒通知失败
     * 200 插入二者都成功
     */
    private static long insertEvent(Context context, RemindInfo info) {
        Logger.d("AlarmUtils添加插入系统日历:" + info);

        // 设置 日期时间
        Calendar calendar = Calendar.getInstance();
        // Setting and reading the Calendar returns the same millisecond value, so start equals
        // info.getDate().
        calendar.setTimeInMillis(info.getDate());
        long start = calendar.getTimeInMillis();

        /** 插入事件 */
        ContentResolver resolver = context.getContentResolver();
        // CALENDAR_ID comes from a fresh checkAndAddCalendarAccounts call, which runs the account
        // lookup again after the caller already did it.
        ContentValues values = new ContentValues();
        /** 事件 设置日历账户id */
        values.put(CalendarContract.Events.CALENDAR_ID, checkAndAddCalendarAccounts(context));
        /** 事件 设置日历时区... */
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        /** 事件 设置事件信息 */
        values.put(CalendarContract.Events.TITLE, info.getContent());
        values.put(CalendarContract.Events.DESCRIPTION, info.getRemark());
        /** 事件 设置事件地点 */
        values.put(CalendarContract.Events.EVENT_LOCATION, "来自当代万年历的提醒");
        /** 事件 设置事件开始、结束 时间(long) */
        values.put(CalendarContract.Events.DTSTART, start);
        // Every inserted event lasts exactly one hour: end = start + 3,600,000 ms.
        values.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000);
        /** 事件 插入系统 是否提醒 */
        values.put(CalendarContract.Events.HAS_ALARM, 1);

        //重复提醒 设置事件
        if (!"不重复".equals(info.getRepeat())) {
            // Each recognised repeat label maps to an RRULE with interval 1: daily, weekly on
            // Monday to Friday, monthly or yearly. The non-repeat label, or any label not listed,
            // leaves the event single.
            if ("每天".equals(info.getRepeat())) {
                values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1");
            } else if ("每周".equals(info.getRepeat())) {
                values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR");
            } else if ("每月".equals(info.getRepeat())) {
                values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;INTERVAL=1");
            } else if ("每年".equals(info.getRepeat())) {
                values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY;INTERVAL=1");
            }
        }

        Uri resultUri = resolver.insert(Uri.parse(calanderEventURL), values);
        // 之前插入失败（可能用户没有给权限）
        if (resultUri == null) {
            return CALENDARS_EVENT_ERROR;
        }
        // 事件插入成功，获取其id
        long eventId = Long.parseLong(resultUri.getLastPathSegment());
        /** 插入系统 默认的通知提醒 */
        ContentValues reminders = new ContentValues();
        // The event id is the last segment of the returned event URI, parsed as a long.
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // Zero minutes makes the alert fire at the event's start time.
        reminders.put(CalendarContract.Reminders.MINUTES, 0);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri remindUri = context.getContentResolver().insert(Uri.parse(calanderRemiderURL), reminders);
        // 之前插入失败
        if (remindUri == null) {
            return CALENDARS_REMIND_ERROR;
        }

        // 200 signals that both the event and the reminder rows were stored.
        return 200L;
    }

    /**
     * Uses the info's remind id as the provider event id and overwrites only that event's title
     * with a fixed string. The logged row count is 0 when no event has that id.
     */
    public static void updateEvent(Context context, RemindInfo info) {
        Logger.d("AlarmUtils系统日历 更新 :" + info);
        // The null check comes after the log line, which just prints null in that case.
        if (info == null)
            return;
        long eventID = info.getRemindId();
        /** 更新插入事件 */
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, "日历修改测试");

        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
        int rows = resolver.update(uri, values, null, null);
        Logger.d("AlarmUtils系统日历 更新 rows:" + rows);
    }

    /**
     * Deletes one event by provider id and logs the affected row count, which is 0 when no such
     * event exists.
     */
    public static void deleteEvent(Context context, long eventID) {
        Logger.d("AlarmUtils系统日历删除 eventID:" + eventID);
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
        int rows = context.getContentResolver().delete(uri, null, null);
        Logger.d("AlarmUtils系统日历删除 rows:" + rows);
    }
}
