/*
 * Shows a single toggle whose state is persisted through MKUtils under "lock_piocc_switch_key".
 * The state is read on bind, defaulting to false, and written again on every change.
 */
package com.draverix.e.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.caltalix.common.utils.MKUtils;

public class BatteryProtectActivity extends BaseActivity{

    private static final String TAG = "BatteryProtectActivity";
    private ToggleButton mToggleButton;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_battery_protect;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("充电保护");
        findViewAttachOnclick(R.id.main_back);
        mToggleButton = findViewById(R.id.lock_battery_tb);
        boolean buttonSwitch = MKUtils.decodeBoolean("lock_piocc_switch_key",false);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the value back.
        mToggleButton.setChecked(buttonSwitch);
        Log.d(TAG, " bindViews: "+buttonSwitch);
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is stored at once.
                MKUtils.encodeBool("lock_piocc_switch_key",isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_back:
                finish();
                break;
        }
    }
}
