/*
 * Settings screen: toggle switches saved through MKUtils, a daily reminder hour chosen with a time
 * picker, a battery-optimisation entry, and links to other screens. initView binds the views and
 * loads the saved state into the toggles before any listener is attached, then attaches listeners
 * that write each change back. The festival and solar toggles also copy their value under separate
 * keys in DefaultSharePrefManager. The battery label is worked out when the screen opens and again
 * when the system settings request returns.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.FileUtils;
import com.draverix.e.utils.PcmToWavUtil;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.Util;
import com.caltalix.common.utils.MKUtils;
import com.caltalix.common.utils.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends BaseActivity {
    private ToggleButton festivalTb, pushTb, wifiTb, solarTb;
    private TextView setTime,mTextIgnore;
    private ImageView mMainBack;
    private RelativeLayout setTimeLayout, updateReminderLayout;
    private String uid;

    public static SettingActivity newInstance() {
        return new SettingActivity();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        initView();
    }

    private AudioRecord audioRecord;
    AudioTrack audioTrack;
    private FileInputStream fileInputStream;


    private static final String TAG = "RemindSetFragment";


    private void playInModeStream() {
        String saveWeaAudioPath = FileUtils.getCacheDir() + "weather_audio.pcm";
        String saveWeaAudioPathWav = FileUtils.getCacheDir() + "weather_audio.wav";

        new Thread(new Runnable() {
            @Override
            public void run() {
                PcmToWavUtil pcmToWavUtil = new PcmToWavUtil(16000, 16, 2);
                File pcmFile = new File(saveWeaAudioPath);
                File wavFile = new File(saveWeaAudioPathWav);
                if (!wavFile.mkdirs()) {
                    Log.e(TAG, "wavFile Directory not created");
                }
                if (wavFile.exists()) {
                    wavFile.delete();
                }
                pcmToWavUtil.pcmToWav(pcmFile.getAbsolutePath(), wavFile.getAbsolutePath());
            }
        }).start();

        // start playback
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {

            }
        });
        try {
            mediaPlayer.setDataSource(saveWeaAudioPathWav);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }


    private void initView() {
        setHeadTitle("设置");
        findViewIcon(R.id.arrow_right1, "iconfont.ttf");
        festivalTb = findView(R.id.festival_tb);
        pushTb = findView(R.id.push_tb);
        wifiTb = findView(R.id.wifi_tb);
        solarTb = findView(R.id.solar_tb);
        setTime = findView(R.id.set_time_tv);
        mTextIgnore = findView(R.id.tv_ignore);
        findView(R.id.main_back);
        findViewAttachOnclick(R.id.ignore_layout);
        findViewAttachOnclick(R.id.policy_layout);
        findViewAttachOnclick(R.id.agreement_layout);
        findViewAttachOnclick(R.id.set_time_layout);
        findViewAttachOnclick(R.id.battery_layout);
        findViewAttachOnclick(R.id.notification_layout);
        findViewAttachOnclickIcon(R.id.arrow, "icons/iconfont.ttf");
        findViewAttachOnclickIcon(R.id.arrow4, "icons/iconfont.ttf");
        findViewAttachOnclickIcon(R.id.arrow_policy, "icons/iconfont.ttf");
        findViewAttachOnclickIcon(R.id.arrow_battery, "icons/iconfont.ttf");
        findViewAttachOnclickIcon(R.id.arrow_notification, "icons/iconfont.ttf");
        // This runs before the listeners below are attached, so restoring the saved values does
        // not fire them and write the same values back.
        checkState();
        // The Wi-Fi toggle is restored here rather than in checkState, and it defaults to false
        // while the other three default to true.
        boolean isIo = MKUtils.decodeBoolean("wifi_dialog_switch", false);
        wifiTb.setChecked(isIo);

        // With false as the second argument the call is only used to report the current state for
        // the label; onClick passes true to start the request.
        boolean b = SystemUtils.ignoreBatteryOptimization(this, false);
        mTextIgnore.setText(b?"已优化":"点击优化");

        festivalTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The value is stored twice: under "festival" for checkState, and under
                // "holiday_switch" in DefaultSharePrefManager, which is where setJPushTags reads
                // it.
                MKUtils.encodeBool("festival", isChecked);
                if (isChecked){
                    DefaultSharePrefManager.putBoolean("holiday_switch", true);
                }else {
                    DefaultSharePrefManager.putBoolean("holiday_switch", false);
                }
                setJPushTags();

            }
        });
        pushTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MKUtils.encodeBool("push_gexin", isChecked);
            }
        });
        wifiTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MKUtils.encodeBool("wifi_dialog_switch", isChecked);
            }
        });
        solarTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved the same way as the festival toggle: "solar" for checkState, and
                // "solar_terms_switch" for setJPushTags.
                MKUtils.encodeBool("solar", isChecked);
                if (isChecked){
                    DefaultSharePrefManager.putBoolean("solar_terms_switch", true);
                }else {
                    DefaultSharePrefManager.putBoolean("solar_terms_switch", false);
                }
                setJPushTags();
            }
        });
    }

    private void setJPushTags() {
        boolean holiday_switch = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean solar_terms_switch = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);

        Set<String> set = new HashSet<>();

        String remind_time_set = DefaultSharePrefManager.getString("remindTimeSet", "10时");
        remind_time_set = remind_time_set.replace(":", "_");

        if (holiday_switch && solar_terms_switch) {
            set.add("festival" + remind_time_set);
            set.add("solarterm" + remind_time_set);
        } else {
            if (holiday_switch) {
                set.add("festival" + remind_time_set);
                set.add("_");
            } else {
                if (solar_terms_switch) {
                    set.add("_");
                    set.add("solarterm" + remind_time_set);
                }
            }
        }
    }

    /**
     * Because of these defaults, a fresh install shows the push, festival and solar switches on;
     * the time label shows the saved hour, or "10时" when none is saved.
     */
    private void checkState() {
        pushTb.setChecked(MKUtils.decodeBoolean("push_gexin", true));
        festivalTb.setChecked(MKUtils.decodeBoolean("festival", true));
        solarTb.setChecked(MKUtils.decodeBoolean("solar", true));
        setTime.setText(DefaultSharePrefManager.getString("remindTimeSet", "10时"));
    }

    private void isShowTimeSet() {
        boolean holiday_switch = DefaultSharePrefManager.getBoolean("holiday_switch", false);
        boolean solar_terms_switch = DefaultSharePrefManager.getBoolean("solar_terms_switch", false);
        boolean finalShowTime = holiday_switch ? true : solar_terms_switch ? true : false;
        if (finalShowTime) {
            setTimeLayout.setVisibility(View.VISIBLE);
        } else {
            setTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.agreement_layout:
                startActivity(new Intent(mContext, UserAgreementActivity.class));
                break;
            case R.id.battery_layout:
                startActivity(new Intent(mContext, BatteryProtectActivity.class));
                break;
            case R.id.ignore_layout:
                // Passing true starts the request; the label is refreshed in onActivityResult, not
                // here.
                SystemUtils.ignoreBatteryOptimization(this,true);
                break;
            case R.id.main_back:
                finish();
                break;
            case R.id.notification_layout:
                startActivity(new Intent(mContext, NotificationSettingActivity.class));
                break;
            case R.id.policy_layout:
                startActivity(new Intent(mContext, SecretPolicyActivity.class));
                break;
            case R.id.set_time_layout:
                // An hour-only picker; the chosen text, formatted by "HH时", replaces the label and
                // is saved as remindTimeSet, the same key checkState reads the next time the
                // screen opens.
                Util.alertTimerPicker(mContext, TimePickerView.Type.HOUR, "HH时", new Util.TimerPickerCallBack() {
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from REQUEST_IGNORE_BATTERY, the battery-optimization label is refreshed.
        if(requestCode==SystemUtils.REQUEST_IGNORE_BATTERY){
            boolean b = SystemUtils.ignoreBatteryOptimization(this, false);
            mTextIgnore.setText(b?"已优化":"点击优化");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }
}
