/*
 * Shows a full-screen lock-screen page with the battery level, a lunar date and one native express
 * ad, and closes when swiped away or when back is pressed. onCreate builds the views and the
 * battery listener, creates the ad loader, then requests an ad sized to the screen width;
 * onNewIntent repeats that request. A load destroys any ad held in mTTAd before keeping the new
 * one, binds its listeners and renders it. Only a successful render puts the ad view in the
 * container and shows the close button. The battery listener recolors the charge labels on every
 * reported percentage, and onDestroy unregisters it and destroys the held ad.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draverix.e.R;
import com.draverix.e.listener.BatteryListener;
import com.caltalix.ad.TTAdHolder;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.NotificationUtils;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.BatteryView;
import com.draverix.e.view.SwipeBackLayout;
import com.draverix.e.view.dialog.DislikeDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Calendar;
import java.util.List;

public class LockScreenBatteryActivity extends FragmentActivity {

    private static final String TAG = "LockScreenBatteryActivi";
    private TextView mTextBatteryVal;
    private TextView mTextLoop, mTextLoopX;
    private TextView mTextEp;
    private SwipeBackLayout mSwipeBackLayout;
    private BatteryView mBatterView;
    private BatteryListener mBatteryListener;

    private ImageView mIvClose;
    private LinearLayout mLLAdvContainer;

    private TTAdNative mTTAdNative;
    /**
     * The ad last loaded. It is destroyed when a newer ad arrives and again in onDestroy, so only
     * one is held at a time.
     */
    private TTNativeExpressAd mTTAd;
    private TextView mTextBatteryDate;
    /**
     * Icon pairs for the two charge labels: topEp and topLoop are the bright variants, topEpt and
     * topLoopT the dimmed ones. They are loaded at the end of initView.
     */
    private Drawable topEp = null, topEpt = null, topLoop = null, topLoopT = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent, 0.0f)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        setContentView(R.layout.activity_lock_screen_battery);
        Log.d(TAG, "onCreate: LockScreenBatteryActivity");
        initView();
        // initData requests an ad through mTTAdNative and clears the container found in initView,
        // so these three calls must keep this order.
        initTTSDKConfig();
        initData();
        new NotificationUtils(this).clearAllNotifiication();
    }

    /**
     * 初始化Views
     */
    protected void initView() {
        mTextBatteryVal = findViewById(R.id.tv_battery_val);
        mSwipeBackLayout = findViewById(R.id.swipebacklayout);
        mBatterView = findViewById(R.id.batter_view);
        mLLAdvContainer = findViewById(R.id.ll_batter_adv_container);
        mTextBatteryDate = findViewById(R.id.tv_battery_date);
        mTextLoop = findViewById(R.id.tv_battery_loop);
        mTextLoopX = findViewById(R.id.tv_battery_loop_xxx);
        mTextEp = findViewById(R.id.tv_battery_ep);
        mIvClose = findViewById(R.id.iv_close_adv);
        mSwipeBackLayout.setDragType(0);
        mSwipeBackLayout.setPaintFade(false);
        // When the swipe layout reports it is done, the activity finishes with
        // overridePendingTransition(0, 0), so no exit animation plays.
        mSwipeBackLayout.setSwipeBackLayoutListener(new SwipeBackLayout.SwipeBackLayoutListener() {
            @Override
            public void finishActivity() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the current ad and hides the close button. A later successful render
                // refills the container and shows the button again.
                mLLAdvContainer.removeAllViews();
                mIvClose.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.ib_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
        initBattery();
        setLunarCalendar();

        topEp = ContextCompat.getDrawable(this, R.drawable.ic_battery_ep);
        topEpt = ContextCompat.getDrawable(this, R.drawable.ic_battery_ep_t);
        topLoop = ContextCompat.getDrawable(this, R.drawable.ic_battery_loop);
        topLoopT = ContextCompat.getDrawable(this, R.drawable.ic_battery_loop_t);
    }

    private void initData() {
        // Requests one ad whose accepted width is the screen width from DensityUtils. onNewIntent
        // calls this again, so each relaunch of the page replaces the ad.
        loadCSJXinxiliuAD("YOUR_CSJ_CODE_ID", DensityUtils.getScreenWidth(this));
    }

    private void showPopupMenu(View view) {
        // The menu is inflated without a parent, and the popup below sizes itself to wrap this
        // content.
        View contentView = getLayoutInflater().inflate(R.layout.layout_pop, null);
        contentView.findViewById(R.id.tv_pop_menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockScreenBatteryActivity.this, SettingActivity.class));
            }
        });
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Anchored below the settings button and shifted 10 px to the right. setFocusable(true)
        // lets the popup take focus while it is open.
        popupWindow.showAsDropDown(view, 10, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    public void setLunarCalendar() {
        try {
            CalendarUtil calendarUtil = new CalendarUtil(Calendar.getInstance());
            String day = calendarUtil.getDay();
            // A day string ending in 正 has that last character replaced by 一 before the 农历 prefix
            // is added; any other value is shown as returned. If the calendar code throws, the
            // trace is printed and the date text keeps its previous content.
            if (day.endsWith("正")) {
                mTextBatteryDate.setText("农历" + day.substring(0, day.length() - 1) + "一");
            } else {
                mTextBatteryDate.setText("农历" + day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电池相关
     */
    private void initBattery() {
        // Uses the application context and stays registered until onDestroy calls unregister.
        mBatteryListener = new BatteryListener(getApplicationContext());
        mBatteryListener.register(new BatteryListener.BatteryStateListener() {
            @Override
            public void onStateChanged(int percent) {
                mBatterView.setBattery(percent);
                mTextBatteryVal.setText(percent + "%");
                // There are three bands. Below 80, the loop label, the ep label and mTextLoopX are
                // white at alpha 0x99, and both labels get dimmed icons. From 80 to 99, only the
                // loop label and mTextLoopX turn fully white and the loop label gets its bright
                // icon. At 100 or more, everything is bright. For example, 85 gives a white loop
                // label with topLoop and a dimmed ep label with topEpt.
                if (percent < 80) {
                    mTextLoop.setTextColor(0x99ffffff);
                    mTextEp.setTextColor(0x99ffffff);
                    mTextLoopX.setTextColor(0x99ffffff);
                    mTextLoop.setCompoundDrawablesWithIntrinsicBounds(null, topLoopT, null, null);
                    mTextEp.setCompoundDrawablesWithIntrinsicBounds(null, topEpt, null, null);
                } else if (percent >= 80 && percent < 100) {
                    mTextLoop.setTextColor(0xffffffff);
                    mTextEp.setTextColor(0x99ffffff);
                    mTextLoopX.setTextColor(0xffffffff);
                    mTextLoop.setCompoundDrawablesWithIntrinsicBounds(null, topLoop, null, null);
                    mTextEp.setCompoundDrawablesWithIntrinsicBounds(null, topEpt, null, null);
                } else {
                    mTextLoop.setTextColor(0xffffffff);
                    mTextEp.setTextColor(0xffffffff);
                    mTextLoopX.setTextColor(0xffffffff);
                    mTextLoop.setCompoundDrawablesWithIntrinsicBounds(null, topLoop, null, null);
                    mTextEp.setCompoundDrawablesWithIntrinsicBounds(null, topEp, null, null);
                }
            }
        });
    }


    /**
     * 加载穿山甲新信息流广告
     *
     * @param adId       广告ID
     * @param adTextSize 广告宽度
     */
    private void loadCSJXinxiliuAD(String adId, int adTextSize) {
        // The old ad view is cleared before the request is sent. Only the width is taken from the
        // caller, and the height argument is 0.
        mLLAdvContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adTextSize, 0.0f)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + message);
                // After a failed load the container stays empty until the next request.
                mLLAdvContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves everything as it was. Otherwise the previous ad is
                // destroyed before the reference is overwritten, so it is not left alive.
                if (ads != null && ads.size() != 0) {
                    if (mTTAd != null) {
                        mTTAd.destroy();
                    }
                    mTTAd = ads.get(0);
                    // The request_id entry of the ad's media extra map is read only so it can be
                    // logged.
                    Object aMediaExtraInfo = mTTAd.getMediaExtraInfo().get("request_id");
                    Log.d(TAG, "onNativeExpressAdLoad=======: " + aMediaExtraInfo.toString());
                    bindAdXinxiliuListener(mTTAd);
                    // Listeners are bound before render() is called, so the render result reaches
                    // them. The view is attached only in onRenderSuccess.
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * 绑定信息流广告交互事件
     */
    private void bindAdXinxiliuListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, "onRenderFail: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removes any earlier view first, so the container holds at most one ad view, and
                // then reveals the close button for it.
                mLLAdvContainer.removeAllViews();
                mLLAdvContainer.addView(view);
                mIvClose.setVisibility(View.VISIBLE);
            }
        });

        //dislike设置
        bindDislikeXinxiliu(ad, false);
        // Download listeners only matter for ads whose interaction type is download. Any other ad
        // returns here without one.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislikeXinxiliu(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle true, the ad gets a DislikeDialog built from its filter words, or
        // nothing at all if there are none. With false, the SDK's default dislike popup is used.
        // In either case, choosing a reason empties the ad container.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mLLAdvContainer.removeAllViews();

                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mLLAdvContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * 初始化穿山甲SDK相关配置
     */
    private void initTTSDKConfig() {
        //创建TTAdNative对象
        mTTAdNative = TTAdHolder.getInstance().get().createAdNative(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the swipe layout's closeView instead of the default finish.
        mSwipeBackLayout.closeView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping the battery listener, and destroying the held ad, keeps
        // neither alive past this activity.
        if (mBatteryListener != null) {
            mBatteryListener.unregister();
            mBatteryListener = null;
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
