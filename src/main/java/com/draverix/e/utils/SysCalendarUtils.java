/*
 * Mirrors app reminders into the Android system calendar through its content providers.
 * addCalendarEventRemind first gets a calendar id from checkAndAddCalendarAccounts, which queries
 * the calendars table and creates a local calendar when it is empty. It then looks for an event in
 * the reminder's one-hour window whose description equals the "remindId|createTime" key, inserts a
 * new event (with an optional repeat rule) when none is found, and attaches an on-time alert
 * reminder. deleteCalendarEventRemind scans events for that same key and deletes matches, so both
 * paths must build the key identically. The static provider URIs are set once at class load and
 * shared by every method, and outcomes reach callers through onCalendarRemindListener.
 */
package com.draverix.e.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.draverix.e.model.bean.RemindInfo;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds only static members and state; callers never need an instance.
 */
public class SysCalendarUtils {

    private static final String TAG = "SysCalendarUtils";
    //日历账户
    private static String CALENDARS_NAME = "当代万年历提醒";
    private static String CALENDARS_ACCOUNT_NAME = "reminder@mail.example";
    private static String CALENDARS_ACCOUNT_TYPE = "accounts.example";
    private static String CALENDARS_DISPLAY_NAME = "draverix";

    /**
     * Calendars table URI. Empty until the static block below runs at class initialisation, which
     * happens before any static method can execute.
     */
    private static String calanderURL = "";

    private static String calanderEventURL = "";

    private static String calanderRemiderURL = "";

    //适配 不同版本
    static {
        // Chooses the provider authority by API level: from API 8 on the calendar provider uses
        // the com.android.calendar authority, while older builds used a shorter one.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO){
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";
        } else{
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
        }
    }

    /*
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * 获取账户成功返回账户id，否则返回-1
     */
    public static int checkAndAddCalendarAccounts(Context context) {
        // Returns an existing calendar id when one is found. Otherwise it inserts a calendar and
        // then queries again rather than using the inserted row id. The second query can still
        // return -1 if the provider shows no rows.
        int oldId = checkCalendarAccounts(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addResult = addCalendarAccount(context);
            if (addResult >= 0) {
                return checkCalendarAccounts(context);
            } else {
                return -1;
            }
        }
    }


    /*
     * 检查是否存在当前账户
     * @param context
     * @return 存在则返回当前账户id，否则返回-1
     */
    private static int checkCalendarAccounts(Context context) {
        // Reads every calendar on the device with no account filter, sorted by access level
        // ascending. Taking the last row picks the calendar with the highest access level, so an
        // owner calendar wins over a read-only one, and the id may belong to a calendar this class
        // did not create.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL +" ASC ");
        try {
            if (cursor == null) {//查询返回空值
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {//存在现有账户，取最后一个账户的id返回
                cursor.moveToLast();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Inserts a local calendar owned by this app's account and returns its row id, or -1 when the
     * insert yields no URI. The calendar provider only accepts inserts into the calendars table
     * from a sync adapter, so the URI carries CALLER_IS_SYNCADAPTER=true together with the account
     * name and type.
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
        // Owner access is the highest level, so this calendar sorts last in checkCalendarAccounts'
        // ascending order, unless another calendar has equal access.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calanderURL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 插入一个日程事件
     */
    private static Uri insertCalendarEvent(Context context, long calendar_id, String title, String description, long begintime, long endtime) {
        // Builds a single, non-repeating event with no reminder rows. It returns the provider's
        // URI for the new event, or null if the insert fails.
        ContentValues cEvent = new ContentValues();
        cEvent.put(CalendarContract.Events.TITLE,title);
        cEvent.put(CalendarContract.Events.DESCRIPTION, description);
        cEvent.put(CalendarContract.Events.CALENDAR_ID, calendar_id);
        cEvent.put(CalendarContract.Events.DTSTART,begintime);
        cEvent.put(CalendarContract.Events.DTEND,endtime);
        // Reminders.HAS_ALARM names the same events column as Events.HAS_ALARM, so this marks the
        // event as one that carries alarms.
        cEvent.put(CalendarContract.Reminders.HAS_ALARM, 1);
        cEvent.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(Uri.parse(calanderEventURL),cEvent);
        return eventUri;
    }

    /**
     * 查询是否存在一个日程事件
     */
    public static String queryCalendarEvent(Context mContext,long calendar_id, String title, String description, long start_time, long end_time) {
        // Searches the Instances table for occurrences overlapping [start_time, end_time] in
        // milliseconds. It returns the EVENT_ID of the first row whose description equals the
        // given key and whose calendar id matches, or an empty string when none matches. Because
        // repeating events expand into one instance per occurrence, a repeating event is found by
        // any occurrence inside the window. The title is only logged, never compared.
        Logger.d( TAG + " queryCalendarEvent description:" + description + " title:" + title);
        /*时间查询*/
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri.Builder eventUriBuilder = Instances.CONTENT_URI.buildUpon();
        // The Instances URI requires the begin time and then the end time as path segments, in
        // that order.
        ContentUris.appendId(eventUriBuilder, start_time);
        ContentUris.appendId(eventUriBuilder, end_time);

        Cursor cursor = contentResolver.query(eventUriBuilder.build(),
                null,
                null,
                null,
                null);
        try {
        if (cursor.moveToFirst()){
            do {
                String calTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                String calDescription = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                long calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));
                long calDTStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                Logger.d( TAG +"queryCalendarEvent:"+ description + "==" + calDescription + "    title:" + calTitle);
                // Only the description key and the calendar decide the match, so a reminder whose
                // text changed still finds its old event.
                if (TextUtils.equals(description,calDescription) && calendar_id == calendarId) {
                    return cursor.getString(cursor.getColumnIndex(Instances.EVENT_ID));
                }
            } while (cursor.moveToNext());
        }
        // The empty string means not found; callers test it with TextUtils.isEmpty.
        return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 添加日历事件  添加提醒
     */
    public static void addCalendarEventRemind(Context context, RemindInfo remindInfo, onCalendarRemindListener remindListener) {
        // Each failure stage reports its own Status and stops, so at most one listener callback
        // fires per call.
        long calId = checkAndAddCalendarAccounts(context);
        if (calId < 0) {
            if (remindListener != null) {
                remindListener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
            }
            return;
        }
        String title = remindInfo.getContent();
        // Builds the key shared with queryCalendarEvent and deleteCalendarEventRemind. For
        // example, remindId 42 and createTime 1700000000000 give "42|1700000000000".
        String description = remindInfo.getRemindId() + "|" + remindInfo.getCreateTime();
        long start = remindInfo.getDate();
        // Every event lasts one hour. For example, a start of 0 gives an end of 3600000.
        long end = start + DateUtils.HOUR_IN_MILLIS;
        Logger.d( TAG + "addCalendarEventRemind description:" + description + " RemindInfo:" + remindInfo);
        //查询该时间段内是否已存在描述相同的日程事件
        String event_id = queryCalendarEvent(context,calId,title,description,start,end);
        Logger.d( TAG + "addCalendarEventRemind description:" + description + " event_id:" + event_id + " RemindInfo:" + remindInfo);
        // When an event with this key already exists, insertion is skipped and only a reminder row
        // is added. Calling this again for the same reminder therefore adds another reminder to
        // that event.
        if (TextUtils.isEmpty(event_id)) {
            //新增 日程事件
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE,title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);


            //添加事件的重复规则
            String rrule = "";
            String repeat = remindInfo.getRepeat();
            // A null or unrecognised repeat value matches none of the branches, so rrule stays
            // empty and the event is created without a repeat rule.
            if (!"不重复".equals(repeat)) {
                if ("每天".
                        //每天，单位是24小时
                        equals(repeat)) {
                    rrule += "FREQ=DAILY;INTERVAL=1";
                } else if ("每周".
                        //每周
                        equals(repeat)) {
                    String week[] = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(remindInfo.getDate());
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one
                    // indexes the array above, so Wednesday (4) gives index 3, which is "WE".
                    int w = calendar.get(Calendar.DAY_OF_WEEK);
                    w--;
                    rrule += "FREQ=WEEKLY;BYDAY=" + week[w];
                } else if ("每月".
                        //每月
                        equals(repeat)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(remindInfo.getDate());
                    int w = calendar.get(Calendar.DAY_OF_MONTH);
                    // Repeats on the start date's day of month. For example, a start on the 15th
                    // gives BYMONTHDAY=15.
                    rrule += "FREQ=MONTHLY;BYMONTHDAY=" + w;
                } else if ("每年".
                        //每年
                        equals(repeat)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(remindInfo.getDate());
                    // Calendar.MONTH is zero-based, so March is 2 and becomes BYMONTH=3.
                    int mouth = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    rrule += String.format("FREQ=YEARLY;BYMONTH=%d;BYMONTHDAY=%d", mouth, day);
                }
            }
            if (!TextUtils.isEmpty(rrule)) {
                event.put(CalendarContract.Events.RRULE, rrule);
            }
            event.put(CalendarContract.Events.DTSTART,start);
            event.put(CalendarContract.Events.DTEND,end);
            event.put(CalendarContract.Reminders.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_LOCATION, "来自当代万年历的提醒");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(Uri.parse(calanderEventURL),event);
            if (eventUri == null) {
                //add event error
                if (remindListener != null) {
                    remindListener.onFailed(onCalendarRemindListener.Status._EVENT_ERROR);
                }
                return;
            }
            // Stores the new row id as a string, the same form queryCalendarEvent returns, so the
            // code after this point handles both cases the same way.
            event_id = ContentUris.parseId(eventUri) + "";
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, event_id);
        // MINUTES 0 fires the alert at the event start. METHOD_ALERT asks for an on-device alert.
        values.put(CalendarContract.Reminders.MINUTES, 0);// 准时提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);
        if (uri == null) {// 添加闹钟提醒失败
            //add remind error
            if (remindListener != null) {
                remindListener.onFailed(onCalendarRemindListener.Status._REMIND_ERROR);
            }
            return;
        }
        // 事件提醒的设定
        if (remindListener != null) {
            remindListener.onSuccess();
        }
    }
    public static void updateCalendarEventRemind(Context context, RemindInfo remindInfo, onCalendarRemindListener remindListener) {
        // Resolves the calendar and looks up the event by the same key and window as
        // addCalendarEventRemind. The found branch changes nothing, and no listener callback fires
        // on that path.
        long calId = checkAndAddCalendarAccounts(context);
        if (calId < 0) {
            if (remindListener != null) {
                remindListener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
            }
            return;
        }
        String title = remindInfo.getContent();
        String description = remindInfo.getRemindId() + "|" + remindInfo.getCreateTime();
        long start = remindInfo.getDate();
        long end = start + DateUtils.HOUR_IN_MILLIS;
        Logger.d( TAG + "addCalendarEventRemind description:" + description + " RemindInfo:" + remindInfo);
        //查询该时间段内是否已存在描述相同的日程事件
        String event_id = queryCalendarEvent(context,calId,title,description,start,end);
        if (!TextUtils.isEmpty(event_id)){
            //存在需要修改的event 事件
        }
    }

    public static void deleteCalendarEventRemind(Context context, RemindInfo remind, onCalendarRemindListener remindListener) {
        //先检测权限
        boolean permission = XXPermissions.isGranted(context, Permission.Group.CALENDAR);
        if (!permission) {
            Logger.i( TAG + "系统日历权限 未授权: ");
            return;
        }
        // Queries every event in every calendar with no selection, so matching relies only on the
        // description key below.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(calanderEventURL), null, null, null, null);
        Logger.i( TAG + "deleteCalendarEventRemind: " +( eventCursor == null));
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，删除描述匹配的事件
                String currentRemindTag = remind.getRemindId() + "|" + remind.getCreateTime();
                // Each matching event is deleted and reported with its own onSuccess call. A
                // reminder that matches several events fires several callbacks, and one with no
                // match fires none.
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String title = eventCursor.getString(
                            eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    String description = eventCursor.getString(
                            eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    long dtStart = eventCursor.getLong(
                            eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));

                    if (!TextUtils.isEmpty(currentRemindTag) && currentRemindTag.equals(description) ) {
                        //说明相等  需要删除这个事件
                        int eventID = eventCursor.getInt(
                                eventCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), eventID);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            //remind error
                            if (remindListener != null) {
                                remindListener.onFailed(onCalendarRemindListener.Status._REMIND_ERROR);
                            }
                            return;
                        }
                        if (remindListener != null) {
                            remindListener.onSuccess();
                        }

                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * 根据年月日时分计算提醒时间的毫秒值
     */
    public static long remindTimeCalculator(int settingYear, int settingMouth, int settingDay, int settingHour, int settingMinute){
        Calendar calendar = Calendar.getInstance();
        // Input months are 1-based while Calendar months are 0-based. For example, settingMouth 1
        // becomes Calendar month 0, January. Seconds and milliseconds are zeroed, so the same
        // inputs always produce the same millis in the default time zone.
        calendar.set(settingYear, settingMouth - 1, settingDay, settingHour, settingMinute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * Callback for the add and delete flows. onFailed's Status names the stage that failed:
     * calendar lookup or creation, event insert, or reminder insert or delete.
     */
    public interface onCalendarRemindListener {

        void onSuccess();

        void onFailed(Status status);

        enum Status {
            _CALENDAR_ERROR,
            _EVENT_ERROR,
            _REMIND_ERROR
        }
    }

}
