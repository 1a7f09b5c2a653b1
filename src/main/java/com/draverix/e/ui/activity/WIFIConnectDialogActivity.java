/*
 * Shows a full-screen, dialog-style screen with details of the current Wi-Fi connection and one
 * native express ad. When views are bound, it reads the SSID and signal strength once, starts a
 * once-per-second loop that turns the change in device-wide traffic bytes into a speed label, and
 * increments a stored connection counter. The ad request waits for the container's first pre-draw,
 * so the container's measured width in dp can be passed as the requested ad size. The ad view is
 * placed in the container only after it renders successfully, and onDestroy stops the speed loop
 * and releases the held ad.
 */
package com.draverix.e.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.listener.HNativeExpressADListener;
import com.draverix.e.listener.HNativeExpressMediaListener;
import com.caltalix.ad.TTAdHolder;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.SharePrefUtil;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.dialog.DislikeDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.DecimalFormat;
import java.util.List;

public class WIFIConnectDialogActivity extends BaseActivity {

    private static final String TAG = "WIFIConnectDialogActivi";
    /**
     * Bound to the main looper, so the speed loop and the label updates it posts run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    private NativeExpressAD mAdManager;
    private NativeExpressADView nativeExpressADView;
    private FrameLayout mFlAdvContainer;
    private int preLoaderId;
    private String mWifiName;
    private TextView mTextWifiState;
    private TextView mTextWifiName;
    private TextView mTextNetSpeed;
    private TextView mTextConnectCount;
    private TTAdNative mTTAdNative;
    /**
     * The express ad currently in use; it is destroyed before a replacement is stored and again in
     * onDestroy.
     */
    private TTNativeExpressAd mTTAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //透明状态栏
        super.onCreate(savedInstanceState);

        // ImmersionBar makes the status bar transparent, hides the navigation bar and lets the
        // layout draw under both, matching the translucent flag set above.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent, 0)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wifi_connect_dialog;
    }

    @Override
    protected void bindViews() {
        mTextWifiName = findViewById(R.id.tv_wifi_name);
        mTextWifiState = findViewById(R.id.tv_wifi_state);
        mTextNetSpeed = findViewById(R.id.tv_net_speed);
        mTextConnectCount = findViewById(R.id.tv_wifi_count);
        mFlAdvContainer = findViewById(R.id.fl_wifi_adv_container);
        mWifiName = getIntent().getStringExtra("wifi_name");

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // The SSID from WifiManager replaces any wifi_name extra read above; Android returns it in
        // double quotes when it decodes as UTF-8, and those quotes are kept in the label.
        mWifiName = info.getSSID();
        Log.i("TAG", "连接到网络 " + info.getSSID());


        // A null or empty SSID shows "--" instead of a blank label.
        if (!TextUtils.isEmpty(mWifiName)) {
            mTextWifiName.setText(mWifiName);
        } else {
            mTextWifiName.setText("--");
        }

        // The signal label is computed only here; the per-second loop refreshes the speed alone.
        checkWifiState();
        // Only the first tick runs on this new thread, because every later tick is re-posted
        // through mHandler to the main thread.
        new Thread(mTimeCounterRunnable).start();

        // The default of 1 means the first visit shows 1次 and stores 2, so each later visit shows
        // one more.
        int connectCount = SharePrefUtil.getInt("wifi_connect_count", 1);
        mTextConnectCount.setText(connectCount + "次");

        SharePrefUtil.putInt("wifi_connect_count", connectCount + 1);

        TTNativeExpressAd testAd = getIntent().getParcelableExtra("test");
        if (testAd != null) {
           ToastUtil.toastLong(this,"DD不为空");
        }

        // Must run before loadAdv, because the pre-draw callback uses the mTTAdNative created
        // here.
        initTTSDKConfig();
        loadAdv();

    }

    /**
     * The request is deferred to the first pre-draw, when the container has a real width; the
     * listener removes itself, so each call to this method produces exactly one request.
     */
    private void loadAdv() {
        //在WIFI信息流位置
        mFlAdvContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mFlAdvContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                int width = mFlAdvContainer.getWidth();

                // Converted to dp because the accepted express view size is given in dp.
                int widthPX = DisplayUtil.px2dip(BGApplication.getContext(), width);
                Log.d(TAG, "onPreDraw: " + widthPX);
                loadCSJXinxiliuAD("YOUR_CSJ_CODE_ID", widthPX);

                // Returning true lets the pending frame draw normally.
                return true;
            }
        });
    }

    //广点通信息流
    private void refreshAd() {
        // On load, any previous view is destroyed, the container is made visible and emptied, and
        // the first view in the list is shown, so the list must not be empty.
        mAdManager = new NativeExpressAD(mContext, new ADSize(-2, -2), "YOUR_GDT_POS_ID", new HNativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                super.onADLoaded(list);
                if (nativeExpressADView != null) nativeExpressADView.destroy();
                if (mFlAdvContainer.getVisibility() != View.VISIBLE)
                    mFlAdvContainer.setVisibility(View.VISIBLE);
                if (mFlAdvContainer.getChildCount() > 0) {
                    mFlAdvContainer.removeAllViews();
                }
                nativeExpressADView = list.get(0);
                // 2: 视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    // For video ads, the view is added and rendered once more after caching, with
                    // the container emptied first so it is not added twice.
                    nativeExpressADView.setMediaListener(new HNativeExpressMediaListener() {
                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                            if (nativeExpressADView != null) {
                                if (mFlAdvContainer.getChildCount() > 0) {
                                    mFlAdvContainer.removeAllViews();
                                }
                                mFlAdvContainer.addView(nativeExpressADView);
                                nativeExpressADView.render();
                            }
                        }
                    });
                    nativeExpressADView.preloadVideo();
                }
                // Every ad type is added and rendered immediately, whether or not the video has
                // been cached yet.
                mFlAdvContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        });

        // Videos autoplay only on Wi-Fi and start muted; loadAD(1) asks for a single ad.
        mAdManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        mAdManager.loadAD(1);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance requests a fresh ad into the existing container; the Wi-Fi labels are
        // not read again.
        loadAdv();
    }


    public boolean isWifiConnect() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * wifi强度  rssi
     * rssi  含义
     * -50-0 最强
     * -70-50 较强
     * -80-70 较弱
     * -100-80 微弱
     * 其他或无wifi连接 弱
     */
    public void checkWifiState() {
        // Without Wi-Fi, the label stays at the default 弱.
        boolean isWifiConnect = isWifiConnect();
        String wifiState = "弱";
        if (isWifiConnect) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int rssi = wifiInfo.getRssi();
            //根据获得的信号强度设置显示文字
            if (rssi >= -50 && rssi < 0) {//最强
                Log.e(TAG, "最强");
                wifiState = "最强";
            } else if (rssi >= -70 && rssi < -50) {//较强
                Log.e(TAG, "较强");
                wifiState = "较强";
            } else if (rssi >= -80 && rssi < -70) {//较弱
                wifiState = "较弱";
                Log.e(TAG, "较弱");
            } else if (rssi >= -100 && rssi < -80) {//微弱
                wifiState = "微弱";
                Log.e(TAG, "微弱");
            }
        } else {
            Log.e(TAG, "无wifi连接");
        }
        mTextWifiState.setText(wifiState);
    }

    /**
     * Reschedules itself every 1000 ms until onDestroy removes the pending callback.
     */
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            updateViewData();
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The cumulative byte total from the previous tick; 0 marks that no sample has been taken yet.
     */
    private long rxtxTotal = 0;

    public void updateViewData() {
        // Received plus transmitted bytes across all interfaces since boot, so the speed covers
        // all device traffic.
        final long rxtxTotal2 = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

        // The byte delta over the one-second interval is the rate. For example, a delta of 1024
        // bytes gives 1024.0, shown as "1.00KB/s". On the first call rxtxTotal is still 0, so 0 is
        // shown.
        final double totalSpeed = rxtxTotal == 0 ? 0 : (rxtxTotal2 - rxtxTotal) * 1000 / 1000.0;

        // Saved so the next tick measures only the bytes added in the following second.
        rxtxTotal = rxtxTotal2;
        // The label is always set on the main thread, including from the first tick, which runs on
        // the background thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTextNetSpeed.setText(showSpeed(totalSpeed));
            }
        });
    }

    /**
     * Always prints two decimals, so zero prints as 0.00.
     */
    DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    private String showSpeed(double speed) {
        // The cutoff is 1048576 bytes per second: 1572864 gives "1.50MB/s", while 512 gives
        // "0.50KB/s".
        if (speed >= 1024 * 1024) {
            return (showFloatFormat.format(speed / 1024d / 1024d) + "MB/s");
        } else {
            return (showFloatFormat.format(speed / 1024d) + "KB/s");
        }
    }


    private void loadCSJXinxiliuAD(String adCodeId, int width) {
        // The old ad is cleared at once, so the container stays empty while the new request is
        // pending or if it fails.
        mFlAdvContainer.removeAllViews();

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize((float) width, 0) //期望个性化模板广告view的size,单位dp
                .build();

        //请求广告，加载到广告后绑定监听并渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure, nothing is shown.
                mFlAdvContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result keeps the current mTTAd untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is released before its reference is overwritten.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                Log.d(TAG, "onNativeExpressAdLoad=======: " + mTTAd.getMediaExtraInfo().get("request_id").toString());
                bindAdXinxiliuListener(mTTAd);
                // Rendering is asynchronous; the view reaches the screen only through
                // onRenderSuccess.
                mTTAd.render();
            }
        });
    }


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

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the container holds.
                mFlAdvContainer.removeAllViews();
                mFlAdvContainer.addView(view);
            }

        });
        //dislike设置
        bindDislikeXinxiliu(ad, false);
        // The download listener, whose callbacks are all empty, is attached only to download-type
        // ads.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //csj_express
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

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
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * 设置广告的dislike信息
     */
    private void bindDislikeXinxiliu(TTNativeExpressAd ad, boolean customStyle) {
        // The custom dialog is installed only when the ad supplies at least one filter word;
        // otherwise no dislike handling is set.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    mFlAdvContainer.removeAllViews();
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
        ad.setDislikeCallback(WIFIConnectDialogActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
            //用户选择不喜欢原因后，移除广告展示
                mFlAdvContainer.removeAllViews();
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
     * 初始化头条广告
     * 1、创建TTAdNative对象，用于调用广告请求接口
     *
     */
    private void initTTSDKConfig() {
        // Builds the ad requester from the shared TTAdHolder manager, tied to this activity.
        mTTAdNative = TTAdHolder.getInstance().get().createAdNative(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick, which ends the self-rescheduling loop.
        mHandler.removeCallbacks(mTimeCounterRunnable);

        if (mTTAd != null) {
            mTTAd.destroy();
        }

        // Only a positive id is treated as a registered preload and destroyed.
        if (preLoaderId > 0) {
            PreLoader.destroy(preLoaderId);
        }
    }
}
