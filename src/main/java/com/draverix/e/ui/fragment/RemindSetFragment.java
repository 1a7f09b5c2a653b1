/*
 * Reminder settings screen. Three toggles for birthday, festival and solar-term reminders are
 * loaded from and saved to DefaultSharePrefManager, and an hour picked in a time picker is stored
 * under "remindTimeSet". The festival and solar-term switches decide whether the hour row is
 * shown, and together with the stored hour they feed setJPushTags. Other rows open the feedback
 * and about screens. bindView restores state through checkState first and only then attaches the
 * change listeners.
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
import com.draverix.e.ui.activity.FeedbackActivity;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.Util;

import java.util.HashSet;
import java.util.Set;

public class RemindSetFragment extends BaseFragment {

    private static final String TAG = "RemindSetFragment";
    //生日
    private ToggleButton birthdayTb;
    //节日
    private ToggleButton festivalTb;
    //节气
    private ToggleButton solarTb;
    TextView setTime;
    RelativeLayout setTimeLayout;

    RelativeLayout updateReminderLayout;
    RelativeLayout birthdayReminderLayout;
    ImageView mMainBack;

    private String uid;

    public static MyFragment newInstance() {
        return new MyFragment();
    }


    protected void bindView(){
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
        findViewIcon(R.id.arrow, "icons/iconfont.ttf");
        findViewIcon(R.id.arrow2, "icons/iconfont.ttf");
        findViewAttachOnclick(R.id.feedback_layout);
        birthdayReminderLayout = findView(R.id.Birthday_reminder_layout);

        // The birthday row is shown only when the string stored under key "0" is non-null and
        // differs from "0".
        uid = DefaultSharePrefManager.getString("0", "0");
        if (uid == null || uid.equals("0")) {
            birthdayReminderLayout.setVisibility(View.GONE);
        } else {
            birthdayReminderLayout.setVisibility(View.VISIBLE);
        }
        // checkState runs before the listeners are attached, so restoring the saved states does
        // not write them back or rebuild the tags.
        checkState();

        // Writes the toggle state straight to "birthday_switch". Unlike the other two switches, it
        // does not touch the hour row or the tags.
        birthdayTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DefaultSharePrefManager.putBoolean("birthday_switch", true);
                } else {
                    DefaultSharePrefManager.putBoolean("birthday_switch", false);
                }
            }
        });

        festivalTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DefaultSharePrefManager.putBoolean("holiday_switch", true);
                } else {
                    DefaultSharePrefManager.putBoolean("holiday_switch", false);
                }
                // Both helpers read the switches back from preferences, not from the toggles, so
                // they must run after the value is written.
                isShowTimeSet();
                setJPushTags();
            }
        });

        solarTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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
     * 根据节日、节气开关组装推送标签
     */
    private void setJPushTags() {
        // Example: with only the festival switch on and the default hour "10时", the set becomes
        // {"festival10时", "_"}. With both switches off it stays empty.
        boolean holidayState = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean solarTermsState = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        Set<String> tags = new HashSet<>();
        // Colons in the stored hour become underscores. The default "10时" has none, so it is used
        // unchanged.
        String remindSet = DefaultSharePrefManager.getString("remindTimeSet", "10时").replace(":", "_");

        if (holidayState && solarTermsState) {
            tags.add("festival"+remindSet);
            tags.add("solarterm"+remindSet);
        } else if (holidayState) {
            tags.add("festival"+remindSet);
            tags.add("_");
        } else if (solarTermsState) {
            tags.add("_");
            tags.add("solarterm"+remindSet);
        }
    }


    private void checkState() {
        // Defaults: birthday reminders start on, and festival and solar-term reminders start off.
        birthdayTb.setChecked(DefaultSharePrefManager.getBoolean("birthday_switch", true));
        festivalTb.setChecked(DefaultSharePrefManager.getBoolean("holiday_switch", false));
        solarTb.setChecked(DefaultSharePrefManager.getBoolean("solar_terms_switch", false));
        isShowTimeSet();
        setTime.setText(DefaultSharePrefManager.getString("remindTimeSet", "10时"));

    }
    private void isShowTimeSet() {
        boolean holidayState = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean solarTermsState = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        // The hour row matters only when festival or solar-term reminders are on.
        boolean isShow = holidayState || solarTermsState;
        if (isShow) {
            setTimeLayout.setVisibility(View.VISIBLE);
        } else {
            setTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_my_layout;
    }



    @Override
    public void onClick(View view) {
        // super.onClick runs first so any handling in BaseFragment is kept.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.feedback_layout:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;

            case R.id.about_us_layout:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.set_time_layout:
                // The picker offers hours only, formatted as "HH时", the same shape as the "10时"
                // default. The chosen string is shown, stored and used to rebuild the tags.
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
}
