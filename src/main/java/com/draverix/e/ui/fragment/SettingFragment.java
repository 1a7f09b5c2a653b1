/*
 * Reminder settings screen that keeps three toggle states and a reminder hour in
 * DefaultSharePrefManager. The toggles use the keys birthday_switch, holiday_switch and
 * solar_terms_switch, and the hour uses remindTimeSet. bindView finds the views, hides the
 * birthday row when no user id is stored, and restores the saved state through checkState before
 * it attaches the toggle listeners. Each toggle listener writes its flag back to storage. The
 * holiday and solar-term listeners then re-run isShowTimeSet and setJPushTags, and both of those
 * read the flags back from storage rather than from the buttons. The time picker in onClick stores
 * the chosen hour and rebuilds the tag set the same way.
 */
package com.draverix.e.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.draverix.e.R;
import com.draverix.e.ui.activity.AboutUsActivity;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.Util;

import java.util.HashSet;
import java.util.Set;

/**
 * @desc 提醒设置
 */
public class SettingFragment extends BaseFragment {

    private static final String TAG = "RemindSetFragment";
    TextView arrowIconFont;
    RelativeLayout updateReminderLayout;
    ImageView mMainBack;
    TextView setTime;
    RelativeLayout setTimeLayout;
    RelativeLayout birthdayReminderLayout;
    private ToggleButton birthdayTb;
    private ToggleButton festivalTb;
    private ToggleButton solarTb;
    /**
     * Value read from storage key "0" in bindView, with "0" as the default, and then used to
     * decide whether the birthday row is visible.
     */
    private String uid;


    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }


    @Override
    protected void bindView() {
        setHeadTitle("提醒设置");

        findViewIcon(R.id.arrow_right1, "iconfont.ttf");
        setTimeLayout = findViewAttachOnclick(R.id.set_time_layout);
        birthdayTb = findView(R.id.birthday_tb);
        festivalTb = findView(R.id.festival_tb);
        solarTb = findView(R.id.solar_tb);

        setTime = findView(R.id.set_time_tv);

        mMainBack = findView(R.id.main_back);
        mMainBack.setVisibility(View.GONE);
        updateReminderLayout = findViewAttachOnclick(R.id.about_us_layout);
        arrowIconFont = findViewAttachOnclickIcon(R.id.arrow, "icons/iconfont.ttf");

        //有用户 id 时才显示生日提醒
        birthdayReminderLayout = findView(R.id.Birthday_reminder_layout);
        // A missing entry yields the default "0". Both "0" and null hide the birthday row.
        uid = DefaultSharePrefManager.getString("0", "0");
        if (uid == null || uid.equals("0")) {
            birthdayReminderLayout.setVisibility(View.GONE);
        } else {
            birthdayReminderLayout.setVisibility(View.VISIBLE);
        }

        // This runs before any listener is attached, so the setChecked calls inside checkState
        // restore the UI without writing back to storage or rebuilding tags.
        checkState();


        birthdayTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DefaultSharePrefManager.putBoolean("birthday_switch", true);

                } else {
                    DefaultSharePrefManager.putBoolean("birthday_switch", false);

                }
            }
        });

        festivalTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DefaultSharePrefManager.putBoolean("holiday_switch", true);
                } else {
                    DefaultSharePrefManager.putBoolean("holiday_switch", false);

                }
                // The flag is stored first because isShowTimeSet and setJPushTags read the
                // switches from storage, not from buttonView.
                isShowTimeSet();
                setJPushTags();
            }
        });

        solarTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DefaultSharePrefManager.putBoolean("solar_terms_switch", true);

                } else {
                    DefaultSharePrefManager.putBoolean("solar_terms_switch", false);
                }

                isShowTimeSet();
                setJPushTags();

            }
        });


    }

    /**
     * Builds a local tag set from the two stored switches and the stored hour, with any ':'
     * replaced by '_'. For example, with holiday on, solar terms off and the default "10时", the
     * set is {"festival10时", "_"}. With both switches on and "08:00" stored, it is
     * {"festival08_00", "solarterm08_00"}. With both off, it stays empty.
     */
    private void setJPushTags() {
        boolean isHolidaySet = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean isTermsSet = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        Set<String> jset = new HashSet<>();
        String remindStr = "remindTimeSet";
        String timeStr = DefaultSharePrefManager.getString(remindStr, "10时");
        timeStr = timeStr.replace(":", "_");
        if (isHolidaySet && isTermsSet) {
            jset.add("festival" + timeStr);
            jset.add("solarterm" + timeStr);
        } else if (isHolidaySet) {
            jset.add("festival" + timeStr);
            jset.add("_");
        } else if (isTermsSet) {
            jset.add("_");
            jset.add("solarterm" + timeStr);
        }
    }

    /**
     * The birthday switch defaults to true and the other two default to false. On a first run,
     * only birthday is shown checked, and the time row stays hidden.
     */
    private void checkState() {

        //读取本地存储的开关状态
        String birthdayStr = "birthday_switch";
        boolean isBirthdaySet = DefaultSharePrefManager.getBoolean(birthdayStr, true);

        String festivalStr = "holiday_switch";
        boolean isHolidaySet = DefaultSharePrefManager.getBoolean(festivalStr, false);
        String term = "solar_terms_switch";
        boolean isTermsSet = DefaultSharePrefManager.getBoolean(term, false);

        //设置开关
        birthdayTb.setChecked(isBirthdaySet);
        festivalTb.setChecked(isHolidaySet);
        solarTb.setChecked(isTermsSet);

        isShowTimeSet();

        String remindStr = "remindTimeSet";
        String timeStr = DefaultSharePrefManager.getString(remindStr, "10时");
        // When no hour has been picked yet, the label shows the default "10时", the same default
        // that setJPushTags uses.
        setTime.setText(timeStr);
    }

    /**
     * The time row is shown when at least one of holiday_switch or solar_terms_switch is stored as
     * true, and hidden when both are false.
     */
    private void isShowTimeSet() {
        boolean isHolidaySet = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean isTermsSet = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        boolean isShowSet = isHolidaySet || isTermsSet;
        if (isShowSet) {
            setTimeLayout.setVisibility(View.VISIBLE);

        } else {
            setTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view id picks the action for this
        // screen.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.about_us_layout:
                Intent intent = new Intent(mContext, AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.set_time_layout:
                // Opens an hour-only picker with the "HH时" format. The selected string is shown,
                // saved under remindTimeSet and then fed into setJPushTags, which reads it back
                // from storage.
                Util.alertTimerPicker(getContext(), TimePickerView.Type.HOUR, "HH时", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        Log.e(TAG, "===date===" + date);
                        setTime.setText(date);
                        DefaultSharePrefManager.putString("remindTimeSet", date);
                        setJPushTags();
                    }
                });
                break;

        }
    }

    /**
     * Supplies the layout resource id that bindView's lookups expect to find views in.
     */
    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_setting_layout;
    }
}
