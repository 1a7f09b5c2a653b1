package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.RemindAddActivity;
import com.draverix.e.ui.activity.RemindPagerActivity;
import com.draverix.e.ui.activity.RemindTypeActivity;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.FakeCalendarProvider;
import com.draverix.e.view.wheelview.WheelView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** 提醒 tab: add through the FAB, the list, the detail pager and edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class RemindNavFragmentTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private MainActivity main;
    private RemindNavFragment nav;

    private static RemindInfoDao dao() {
        return BGApplication.getInstance().getDaoSession().getRemindInfoDao();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app's main screen and taps the 提醒 tab. */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.home_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("提醒".contentEquals(tabs.getTitleView(i).getText())) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindNavFragment && f.isVisible()) {
                nav = (RemindNavFragment) f;
            }
        }
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static RemindInfo saved(String content, long date) {
        RemindInfo info = new RemindInfo();
        info.setContent(content);
        info.setDate(date);
        info.setType(1);
        info.setParent(1);
        info.setRemark("备忘日历");
        info.setRepeat("不重复");
        dao().insert(info);
        return info;
    }

    private RemindAddActivity openAddFromFab() {
        nav.getView().findViewById(R.id.fab).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(1, add.getIntExtra("remind_index", 0));
        return Robolectric.buildActivity(RemindAddActivity.class, add).setup().get();
    }

    /** Opens the type/repeat picker from a row of the add screen and taps item {@code position}. */
    private static void pick(RemindAddActivity screen, int rowId, int position) {
        screen.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        RemindTypeActivity picker = Robolectric.buildActivity(RemindTypeActivity.class, request.intent).setup().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.rv_types);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void fabAddsReminderWithDateTypeAndRepeatThatTheListShows() throws Exception {
        openTab();
        RemindAddActivity screen = openAddFromFab();
        assertEquals("创建", ((TextView) screen.findViewById(R.id.tv_title_left)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_remind_content)).setText("交房租");
        // 日期弹窗：年份往后拨一年
        screen.findViewById(R.id.title_edit_date).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        WheelView year = popup.getContentView().findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        popup.getContentView().findViewById(R.id.submit).performClick();
        idle();
        pick(screen, R.id.title_edit_type, 1);
        pick(screen, R.id.title_edit_repeat, 1);

        screen.findViewById(R.id.ib_right_save).performClick();
        waitFor(screen::isFinishing);

        RemindInfo info = dao().loadAll().get(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 1);
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        assertEquals("交房租", info.getContent());
        assertEquals(2, info.getType());
        assertEquals("纪念日", info.getRemark());
        assertEquals("每年", info.getRepeat());
        assertEquals(day.getTimeInMillis() / 1000, info.getDate() / 1000);
        assertEquals(info.getDate(), alarms.peekNextScheduledAlarm().triggerAtTime);
        String shown = texts(nav.getView());
        assertTrue(shown, shown.contains("交房租"));
    }

    @Test
    public void importantReminderWithTimeGoesToSystemCalendar() throws Exception {
        FakeCalendarProvider calendar = FakeCalendarProvider.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openTab();
        // MainActivity re-arms the stored reminders 1.5 s after it starts: let that run first, so
        // that only the save below could arm an alarm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        RemindAddActivity screen = openAddFromFab();
        ((EditText) screen.findViewById(R.id.et_remind_content)).setText("体检");
        pick(screen, R.id.title_edit_repeat, 3);
        screen.findViewById(R.id.switch_remind).performClick();
        View timeRow = screen.findViewById(R.id.title_edit_remind_time);
        assertTrue(timeRow.isShown());
        timeRow.performClick();
        TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
        picker.setHour(21);
        picker.setMinute(30);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(texts(timeRow).contains("当天21:30"));

        screen.findViewById(R.id.ib_right_save).performClick();
        waitFor(screen::isFinishing);

        Calendar when = Calendar.getInstance();
        when.set(Calendar.HOUR_OF_DAY, 21);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        String[] week = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
        ContentValues event = calendar.rows("events").get(0);
        assertEquals("体检", event.getAsString("title"));
        assertEquals(when.getTimeInMillis() / 1000, event.getAsLong("dtstart") / 1000);
        assertEquals("FREQ=WEEKLY;BYDAY=" + week[when.get(Calendar.DAY_OF_WEEK) - 1], event.getAsString("rrule"));
        assertEquals(1, calendar.rows("reminders").size());
        assertTrue(dao().loadAll().get(0).getImportant());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void tappingReminderOpensDetailPagerWhoseEditSavesChanges() throws Exception {
        saved("还信用卡", System.currentTimeMillis() + 3 * DAY);
        RemindInfo trip = saved("去杭州", System.currentTimeMillis() + 10 * DAY + 3600_000L);
        openTab();
        RecyclerView list = nav.getView().findViewById(R.id.rv_remind_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_remind_content).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(trip.getRemindId().longValue(), open.getLongExtra(RemindPagerActivity.REMIND_ID, 0));

        ActivityController<RemindPagerActivity> pagerScreen = Robolectric.buildActivity(RemindPagerActivity.class, open).setup();
        RemindPagerActivity pager = pagerScreen.get();
        idle();
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(pager.findViewById(R.id.view_pager)).contains("去杭州还有|10|"));

        pager.findViewById(R.id.ib_right_edit).performClick();
        RemindAddActivity edit = Robolectric.buildActivity(RemindAddActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        assertEquals("编辑", ((TextView) edit.findViewById(R.id.tv_title_left)).getText().toString());
        EditText content = edit.findViewById(R.id.et_remind_content);
        assertEquals("去杭州", content.getText().toString());
        content.setText("去杭州开会");
        edit.findViewById(R.id.ib_right_save).performClick();
        waitFor(edit::isFinishing);

        assertEquals("去杭州开会", dao().load(trip.getRemindId()).getContent());
        Intent armed = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("去杭州开会", JSON.parseObject(armed.getStringExtra("data"), RemindInfo.class).getContent());
        pagerScreen.pause().resume();
        assertTrue(texts(pager.findViewById(R.id.view_pager)).contains("去杭州开会还有"));
    }

    @Test
    public void deleteButtonRemovesReminderAndCancelsItsAlarm() {
        RemindInfo info = saved("取快递", System.currentTimeMillis() + DAY);
        AlarmRemindUtils.addOrUpdateAlarm(info);
        assertFalse(alarms.getScheduledAlarms().isEmpty());
        openTab();
        RecyclerView list = nav.getView().findViewById(R.id.rv_remind_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_remind_right_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        idle();

        assertEquals(0, dao().count());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(texts(nav.getView()).contains("把握时间，享受生活"));
    }
}
