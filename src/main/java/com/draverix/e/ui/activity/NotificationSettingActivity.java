/*
 * Screen for turning the persistent notification on or off. The switch starts from the stored
 * "notification_switch_key" value, true when unset, and each change is written back through
 * MKUtils and posted as a NotificationEvent on the default EventBus for its subscribers.
 */
package com.draverix.e.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.draverix.e.R;
import com.draverix.e.model.event.NotificationEvent;
import com.draverix.e.ui.base.BaseActivity;
import com.caltalix.common.utils.MKUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 常驻通知栏开关设置
 */

public class NotificationSettingActivity extends BaseActivity {

    private ToggleButton mTBNotification;

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("常驻通知栏");
        mTBNotification = findViewById(R.id.lock_notification_tb);
        findViewAttachOnclick(R.id.main_back);
        boolean isShow = MKUtils.decodeBoolean("notification_switch_key", true);
        // The state is set before the listener is attached, so loading the saved value neither
        // writes it back nor posts an event.
        mTBNotification.setChecked(isShow);
        mTBNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before posting, so a subscriber that reads the key while handling the
                // event sees the new value.
                MKUtils.encodeBool("notification_switch_key", isChecked);
                EventBus.getDefault().post(new NotificationEvent(isChecked));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_notification_seting;
    }
}
