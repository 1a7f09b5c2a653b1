/*
 * Drives the "mine" tab: a login header that follows the stored login state, switches for holiday
 * and solar-term reminders, a reminder-hour picker, and entries that open the feedback, about,
 * login or user-info screens. bindView runs initView, which finds the views and sets the switches
 * from DefaultSharePrefManager before it attaches their listeners. checkLogin runs in
 * onActivityCreated and again in every onResume, so the header is refreshed after a return from
 * the login screen. Each switch or hour change is written to preferences first, and setJPushTags
 * then reads the stored values back.
 */
package com.draverix.e.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.draverix.e.ui.activity.UserInfoActivity;
import com.draverix.e.ui.activity.UserLoginActivity;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.load.ImageLoaderManager;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.Util;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashSet;
import java.util.Set;

public class MyFragment extends BaseFragment {

    private static final String TAG = "RemindSetFragment";
    private RelativeLayout updateReminderLayout;

    private ImageView mMainBack;

    private ToggleButton solarTb;
    private ToggleButton festivalTb;
    private TextView setTime;
    private RoundedImageView mUserHeadPortrait;
    private RelativeLayout setTimeLayout;
    private TextView mLoginTips;
    private RelativeLayout mLoginButton;
    private String uid;
    private TextView mLoginPrompt;

    /**
     * Plain factory that passes no arguments; all state comes from shared preferences.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * checkLogin uses mUserHeadPortrait, mLoginTips and mLoginPrompt, which are only assigned in
     * initView, so it needs this method to have run first.
     */
    @Override
    protected void bindView() {
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkLogin();
    }

    /**
     * Both branches set all three header views, so a logout between two resumes puts the default
     * avatar, the visible tips and the prompt text back.
     */
    private void checkLogin() {
        boolean loginState = SharedPrefUtilis.getLoginState();
        if (loginState) {
            String userIcon = SharedPrefUtilis.getUserIcon();
            ImageLoaderManager.displayImageByUrl(mContext, mUserHeadPortrait, userIcon);
            mLoginTips.setVisibility(View.GONE);
            mLoginPrompt.setText(SharedPrefUtilis.getUsername());
        } else {
            ImageLoaderManager.displayImageByDrawable(mContext, mUserHeadPortrait, mContext.getDrawable(R.drawable.default_avatar));
            mLoginTips.setVisibility(View.VISIBLE);
            mLoginPrompt.setText("立即登录");
        }
    }

    /**
     * Login happens in another activity, so the header is checked again each time this fragment
     * comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    private void initView() {
        setHeadTitle("我的");
        findViewIcon(R.id.arrow_right1, "iconfont.ttf");
        festivalTb = findView(R.id.festival_tb);
        solarTb = findView(R.id.solar_tb);
        setTime = findView(R.id.set_time_tv);

        mMainBack = findView(R.id.main_back);
        // The shared header's back arrow is hidden here.
        mMainBack.setVisibility(View.GONE);
        mUserHeadPortrait = findView(R.id.user_head_portrait);
        mLoginTips = findView(R.id.login_tips);
        mLoginPrompt = findView(R.id.login_prompt);
        // The views found with findViewAttachOnclick are the ones whose ids onClick switches on:
        // login, about, feedback and set-time.
        mLoginButton = findViewAttachOnclick(R.id.login_btn);

        updateReminderLayout = findViewAttachOnclick(R.id.about_us_layout);
        findViewAttachOnclick(R.id.feedback_layout);
        setTimeLayout = findViewAttachOnclick(R.id.set_time_layout);
        findViewAttachOnclickIcon(R.id.arrow, "icons/iconfont.ttf");
        findViewAttachOnclickIcon(R.id.arrow2, "icons/iconfont.ttf");

        //更新选择开关的状态
        checkState();

        // checkState ran just above, before any listener existed, so giving the switches their
        // stored values does not write them back or rebuild tags.
        festivalTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag stored under holiday_switch always matches isChecked, and checkState
                // and setJPushTags read it under the same key.
                if (isChecked) {
                    DefaultSharePrefManager.putBoolean("holiday_switch", true);
                } else {
                    DefaultSharePrefManager.putBoolean("holiday_switch", false);
                }
                setJPushTags();
            }
        });
        // Same pattern for solar_terms_switch: store the new state first, then rebuild tags from
        // what is stored.
        solarTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DefaultSharePrefManager.putBoolean("solar_terms_switch", true);
                } else {
                    DefaultSharePrefManager.putBoolean("solar_terms_switch", false);
                }
                setJPushTags();
            }
        });
    }

    /**
     * 组装极光tag集合
     */
    private void setJPushTags() {
        // Both flags default to false and the hour defaults to "10时", the same defaults checkState
        // uses, so what is shown and the tags agree on first run.
        boolean holidaySwitch = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean solarTermsSwitch = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        Set<String> set = new HashSet<>();
        String remindTimeSet = DefaultSharePrefManager.getString("remindTimeSet", "10时");
        // Any colon in the stored hour becomes an underscore, so a value such as "8:00" becomes
        // "8_00" before it is joined to a tag prefix.
        remindTimeSet = remindTimeSet.replace(":", "_");
        // Example: holiday on, solar off, hour "08时" gives {"festival08时", "_"}; both on gives two
        // tags with the same hour; both off leaves the set empty.
        if (holidaySwitch && solarTermsSwitch) {
            set.add("festival" + remindTimeSet);
            set.add("solarterm" + remindTimeSet);
        } else if (holidaySwitch) {
            set.add("festival" + remindTimeSet);
            set.add("_");
        } else if (solarTermsSwitch) {
            set.add("_");
            set.add("solarterm" + remindTimeSet);
        }
    }

    /**
     * 检查状态
     */
    private void checkState() {
        // The switches, the hour label and setJPushTags all read the same three preference keys.
        festivalTb.setChecked(DefaultSharePrefManager.getBoolean("holiday_switch", false));
        solarTb.setChecked(DefaultSharePrefManager.getBoolean("solar_terms_switch", false));
        setTime.setText(DefaultSharePrefManager.getString("remindTimeSet", "10时"));
    }

    /**
     * 公历节日 和 节气的状态
     * 任意一个开启状态为开 则显示提醒时间设置按钮
     */
    private void isShowTimeSet() {
        boolean holidaySwitch = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean solarTermsSwitch = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        boolean isShowTimeSet = holidaySwitch || solarTermsSwitch;

        if (isShowTimeSet) {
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
    public void onClick(View v) {
        // BaseFragment handles the click first, then the id chooses the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_time_layout:
                // The picker is in hour-only mode with the "HH时" pattern. Whatever string it
                // returns is shown, stored under remindTimeSet and fed into setJPushTags, so that
                // text is the tag suffix.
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
            case R.id.feedback_layout:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.about_us_layout:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.login_btn:
                // The login state is read again at tap time instead of being cached, so a
                // logged-in user opens user info and anyone else opens the login screen.
                boolean loginState = SharedPrefUtilis.getLoginState();
                if (loginState) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                } else {
                    startActivity(new Intent(mContext, UserLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
