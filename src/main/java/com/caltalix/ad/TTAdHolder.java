/*
 * Lazily created process-wide singleton that starts the ad SDK (TTAdSdk) and hands out its
 * TTAdManager. init starts the SDK with the configuration from buildConfig, and the sInit flag
 * becomes true only in the SDK's success callback. get refuses to return the manager until that
 * flag is set, so init must have succeeded before any get call. Every ad loader in TTAdHttp calls
 * get on each request.
 */
package com.caltalix.ad;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.caltalix.ad.utils.AdUtils;

public class TTAdHolder {
    private final static String TAG = "TTAdHolder";
    /**
     * Instance flag that the SDK's success callback writes and get reads, possibly on different
     * threads; volatile makes the write visible to readers.
     */
    private volatile boolean sInit = false;
    private static volatile TTAdHolder sInstance = null;

    public static TTAdHolder getInstance() {
        if (sInstance == null) {
            synchronized (TTAdHolder.class) {
                if (sInstance == null) {
                    sInstance = new TTAdHolder();
                }
            }
        }
        return sInstance;
    }


    /**
     * Returns early only after a success, so while a first init is pending or after a failure,
     * another call starts the SDK again.
     */
    public void init(Context context) {
        if (sInit) {
            return;
        }
        Log.i(TAG, " 当前进程a：" + getCurProcessName(context));
        TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.i(TAG, "success: 穿山甲SDK初始化成功 版本：" + TTAdSdk.getAdManager().getSDKVersion());
                Log.i(TAG, " 当前进程b：" + getCurProcessName(context));
                // This is the only place sInit is set, so a failed start leaves get throwing for
                // the life of the process.
                sInit = true;
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "fail: 穿山甲SDK初始化失败 code:" + code + "emsg:" + msg);
            }
        });
    }

    /**
     * 构建穿山甲SDK的初始化配置
     */
    private static TTAdConfig buildConfig() {
        // A new config is built on every init call that gets past the sInit check.
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("当代万年历")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .asyncInit(true)
                .build();
    }

    /**
     * @return 取广告管理器
     */
    public TTAdManager get() {
        // Throws until the success callback has run, so any ad load that happens before then fails
        // at this point.
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        Log.i(TAG, " 当前进程：" + getCurProcessName(AdUtils.getContext()));
        return TTAdSdk.getAdManager();
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null for a null context or when no entry matches, and its result is only logged.
     */
    private String getCurProcessName(Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
