/*
 * Full-screen reminder alarm that can appear over the lock screen and wake the display. It reads a
 * RemindInfo JSON string from the "data" extra and shows its remark, date and content. While it is
 * open it loops the default alarm ringtone. The screen closes on the stop button, after opening
 * the reminder detail pager, or by itself after one minute, and onDestroy stops and releases the
 * player on every exit.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.view.calendar.DateUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.AppValidationMgr;

/**
 * 描述：闹铃界面
 */
public class AlarmActivity extends BaseActivity {
    private static final String TAG = "AlarmActivity";

    private TextView mTextContent;
    private TextView mTextStop;
    private TextView mTextDetails;
    /**
     * Set only by playAudio; it stays null when no alarm ringtone is configured or creation fails.
     */
    private MediaPlayer mediaPlayer;
    private RemindInfo mRemindInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_alarm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags dismiss the keyguard, turn the screen on and keep it on while the alarm is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // O_MR1 is API 27, so API 28 and above use setShowWhenLocked, while API 27 and below take
        // the window flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.transparent, 0.0f).fullScreen(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    private String[] titles = {"提醒", "待办", "生日", "纪念日"};

    @Override
    protected void bindViews() {
        super.bindViews();
        mTextContent = findViewById(R.id.tv_alarm_content);

        mTextStop = findViewById(R.id.tv_alarm_stop);
        mTextDetails = findViewById(R.id.tv_alarm_details);

        // The extra holds the reminder as JSON text; a missing or empty value finishes the screen
        // at once, with no sound and no click handlers.
        String mParcelable = getIntent().getStringExtra("data");

        // This raw text is shown only briefly, because the non-empty branch below replaces it with
        // the formatted reminder.
        mTextContent.setText("bindViews: " + mParcelable);
        if (AppValidationMgr.isEmpty(mParcelable)) {
            finish();
        } else {
            mRemindInfo = JSON.parseObject(mParcelable, RemindInfo.class);

            String format = "yyyy-MM-dd HH:mm";
            // Timed reminders show date and time; all-day reminders show only the date, followed
            // by two spaces and "全天".
            String str = DateUtils.dateToString(mRemindInfo.getDate(), format);
            //判断是否全天
            if (mRemindInfo.getAllDay()) {
                String dateToString = DateUtils.dateToString(mRemindInfo.getDate(), "yyyy-MM-dd");
                str = dateToString + "  " + "全天";
            }
            SpannableStringBuilder create = SpannableStringUtils
                    .getBuilder("当代万年历：")
                    .append("" + mRemindInfo.getRemark()).append("\n")
                    .append(str).append("\n")
                    .append("" + mRemindInfo.getContent()).setProportion(1.2f)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorAccent)).create();
            mTextContent.setText(create);

            // Sound starts before the buttons are wired, so it plays even if the user never taps.
            playAudio();
            mTextStop.setOnClickListener(this);
            mTextDetails.setOnClickListener(this);
            // 60000 ms is one minute; finishing then triggers onDestroy, which stops the ringtone.
            mTextContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlarmActivity.this.finish();
                }
            }, 60000L);
        }
    }

    private void playAudio() {
        // The user's default alarm ringtone is used; without one the method returns and the alarm
        // stays silent.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            return;
        }
        mediaPlayer = MediaPlayer.create(mContext, uri);
        if (mediaPlayer == null) {
            return;
        }
        // Looping keeps the ringtone playing until onDestroy stops it.
        mediaPlayer.setLooping(true);
        // Any exception from prepare is only printed, and start is still called afterwards.
        try {
            mediaPlayer.prepare();//播放前的准备
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alarm_stop:
                finish();
                break;
            case R.id.tv_alarm_details:
                Intent intent = new Intent(this, RemindPagerActivity.class);
                // Both the reminder object and its id are passed so RemindPagerActivity can open
                // on this reminder; finishing right after also stops the sound.
                intent.putExtra("data", mRemindInfo);
                intent.putExtra(RemindPagerActivity.REMIND_ID, mRemindInfo.getRemindId());//跳转到哪一个提醒
                startActivity(intent);
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the silent case and the early finish taken when the "data" extra
        // was empty.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
