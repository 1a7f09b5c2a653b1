package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.event.NotificationEvent;
import com.draverix.e.ui.fragment.MineTab;
import com.draverix.e.utils.DefaultSharePrefManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** 我的 → 设置, and the two switch pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final List<NotificationEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NotificationEvent event) {
        events.add(event);
    }

    @Test
    public void togglesAndReminderHourAreStored() {
        SettingActivity setting = MineTab.open(R.id.title_layout_lock_screen);
        ToggleButton festival = setting.findViewById(R.id.festival_tb);
        assertTrue(festival.isChecked());

        festival.performClick();
        ((ToggleButton) setting.findViewById(R.id.wifi_tb)).performClick();
        assertFalse(MKUtils.decodeBoolean("festival", true));
        assertFalse(DefaultSharePrefManager.getBoolean("holiday_switch", true));
        assertTrue(MKUtils.decodeBoolean("wifi_dialog_switch", false));

        setting.findViewById(R.id.set_time_layout).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08时", ((TextView) setting.findViewById(R.id.set_time_tv)).getText().toString());
        assertEquals("08时", DefaultSharePrefManager.getString("remindTimeSet", ""));

        setting.findViewById(R.id.ignore_layout).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(setting).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pushSwitchIsStored() {
        SettingActivity setting = MineTab.open(R.id.title_layout_lock_screen);
        ToggleButton push = setting.findViewById(R.id.push_tb);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(MKUtils.decodeBoolean("push_gexin", true));
    }

    @Test
    public void chargingProtectionSwitchIsStored() {
        SettingActivity setting = MineTab.open(R.id.title_layout_lock_screen);
        setting.findViewById(R.id.battery_layout).performClick();
        BatteryProtectActivity battery = MineTab.next(setting);

        ToggleButton toggle = battery.findViewById(R.id.lock_battery_tb);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(MKUtils.decodeBoolean("lock_piocc_switch_key", false));
    }

    @Test
    public void notificationSwitchIsStoredAndAnnounced() {
        EventBus.getDefault().register(this);
        try {
            SettingActivity setting = MineTab.open(R.id.title_layout_lock_screen);
            setting.findViewById(R.id.notification_layout).performClick();
            NotificationSettingActivity page = MineTab.next(setting);

            ToggleButton toggle = page.findViewById(R.id.lock_notification_tb);
            assertTrue(toggle.isChecked());
            toggle.performClick();
            assertFalse(MKUtils.decodeBoolean("notification_switch_key", true));
            assertEquals(1, events.size());
            assertFalse(events.get(0).enabled);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
