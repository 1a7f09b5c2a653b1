/*
 * Shows a full-screen lock-screen page with a content feed view and a lunar date, and closes when
 * swiped away. loadNewsView builds a new feed view with a persisted custom user id, swaps it into
 * the container and destroys the view it replaces. Until the feed reports a content impression,
 * each load schedules mReloadRunnable 1200 ms later, and that runnable loads again. Loading
 * therefore repeats until isImpression becomes true. onNewIntent reloads the feed, and the
 * lifecycle callbacks forward resume, pause and destroy to the current feed view.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.draverix.e.R;
import com.draverix.e.utils.NotificationUtils;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.SwipeBackLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.caltalix.common.utils.MKUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LockScreenVideoActivity extends FragmentActivity {

    private static final String TAG = "LockScreenVideoActivity";
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Set only by onContentImpression and never reset. Once any content has been seen, no further
     * timed reload is scheduled, even after onNewIntent.
     */
    private boolean isImpression = false;
    private RelativeLayout mRlAdvVideo;
    private TextView mTextBatteryDate;
    private CpuAdView mCpuView;
    private CPUWebAdRequestParam cpuWebAdRequestParam;
    /**
     * Posted on the container view. The flag is checked again when the runnable runs, because an
     * impression may arrive during the 1200 ms wait.
     */
    private final Runnable mReloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isImpression) {
                //尚未曝光，重新加载
                loadNewsView();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_video);
        Log.d(TAG, "onCreate: " + mCpuView);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent, 0.0f)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        new NotificationUtils(this).clearAllNotifiication();
        initView();
        initData();
        setLunarCalendar();
    }

    private void initView() {
        mRlAdvVideo = findViewById(R.id.rl_adv_video);
        mTextBatteryDate = findViewById(R.id.tv_battery_date);
        mSwipeBackLayout = findViewById(R.id.swipebacklayout);
        mSwipeBackLayout.setDragType(0);
        mSwipeBackLayout.setPaintFade(false);
        mSwipeBackLayout.setSwipeBackLayoutListener(new SwipeBackLayout.SwipeBackLayoutListener() {
            @Override
            public void finishActivity() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        findViewById(R.id.ib_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
    }

    private void initData() {
        loadNewsView();
        setLunarCalendar();
    }


    private void loadNewsView() {
        try {
            // The custom user id is read from MKUtils storage. When it is absent, the UUID's 32
            // hex characters (dashes removed) are cut to their first 16 and stored, so later loads
            // send the same id.
            String outId = MKUtils.decodeString("baidu_OuterId_key");
            if (TextUtils.isEmpty(outId)) {
                outId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                MKUtils.encode("baidu_OuterId_key", outId);
            }
            cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
                    .setLpFontSize(CpuLpFontSize.REGULAR) // 字号设置，内容详情页使用
                    .setLpDarkMode(false) // 黑夜模式，内容详情页使用
                    .setCustomUserId(outId) // 自定义userid
                    .build();
            Log.d(TAG, "loadNewsView: 请求广告：" + outId);
            // The previous view is kept here so it can be destroyed only after it has been removed
            // from the container.
            CpuAdView previousView = mCpuView;
            mCpuView = new CpuAdView(this, "YOUR_BAIDU_APP_ID", 1035,
                    cpuWebAdRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
                @Override
                public void onAdClick() {
                    // 内联广告被点击回调
                    Log.d(TAG, "onAdClick: ");
                    umengClick("AdClick");
                }

                @Override
                public void onContentClick() {

                    // 内容被点击回调
                    Log.d(TAG, "onContentClick: ");
                    umengClick("content");
                }

                @Override
                public void onAdImpression(String s) {

                    Log.d(TAG, "onAdImpression: " + s);
                }

                @Override
                public void loadDataError(String s) {

                    // 网页加载错误时的回调
                    Log.e(TAG, "loadDataError: " );
                    showToast("加载网页失败");
                }

                @Override
                public void onContentImpression(String s) {
                    // 内容曝光回调
                    Log.d(TAG, "onContentImpression: "+s);
                    isImpression = true;

                }
            });

            RelativeLayout.LayoutParams cpuParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            cpuParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRlAdvVideo.removeAllViews();
            if (previousView != null) previousView.onDestroy();
            mRlAdvVideo.addView(mCpuView, cpuParams);
            Log.d(TAG, "isImpression: " + isImpression);
            // After an impression, no retry is scheduled. Otherwise any pending retry is removed
            // first, so at most one is queued on the container.
            if (isImpression) return;
            mRlAdvVideo.removeCallbacks(mReloadRunnable);
            mRlAdvVideo.postDelayed(mReloadRunnable, 1200L);
        } catch (Exception e) {
            Log.e(TAG, "loadNewsView: ", e);
        }
    }

    /**
     * Sends an analytics event named lock plus pos, for example lockAdClick or lockcontent, with a
     * count of 1.
     */
    private void umengClick(String pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        MobclickAgent.onEventObject(this, "lock" + pos, map);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: ");
        initData();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setLunarCalendar() {
        try {
            CalendarUtil calendarUtil = new CalendarUtil(Calendar.getInstance());
            String day = calendarUtil.getDay();
            // A day string ending in 正 has that last character replaced by 一 before the 农历 prefix
            // is added. Any exception is printed and the text is left as it was.
            if (day.endsWith("正")) {
                mTextBatteryDate.setText("农历" + day.substring(0, day.length() - 1) + "一");
            } else {
                mTextBatteryDate.setText("农历" + day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPopupMenu(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_pop, null);
        contentView.findViewById(R.id.tv_pop_menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockScreenVideoActivity.this, SettingActivity.class));
            }
        });
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view, 10, 0);
    }

    @Override
    protected void onResume() {
        // Only the current feed view is resumed or paused, because a view replaced by loadNewsView
        // has already been destroyed there.
        if (mCpuView != null) mCpuView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mCpuView != null) mCpuView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The pending retry is removed first, so mReloadRunnable cannot build a new feed view
        // after this activity is destroyed.
        if (mRlAdvVideo != null) mRlAdvVideo.removeCallbacks(mReloadRunnable);
        if (mCpuView != null) mCpuView.onDestroy();
        super.onDestroy();
    }
}
