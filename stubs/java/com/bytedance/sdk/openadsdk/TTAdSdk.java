/*
 * Stand-in for the Pangle (穿山甲) ad SDK (com.bytedance.sdk.openadsdk), written for this project:
 * the SDK is not served. It answers as the ad service would when it has no ad to show.
 * init reports success (nothing to set up); the manager it hands out has no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sAdManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sAdManager = new TTAdManager();
        if (callback != null) {
            callback.success();
        }
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
