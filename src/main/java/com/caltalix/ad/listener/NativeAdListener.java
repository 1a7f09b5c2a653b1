/*
 * Adds no-op hooks to AdListener so subclasses override only what they need. TTAdHttp calls them
 * for the raw express ad, full-screen load and cache, shows, clicks, close and dislike removal.
 */
package com.caltalix.ad.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public abstract class NativeAdListener implements AdListener {
    /**
     * 穿山甲广告的回调
     *
     * @param ttNativeExpressAd
     */
    public void onTTNativeSuccess(TTNativeExpressAd ttNativeExpressAd) {

    }

    /**
     * 全屏视频广告加载回调
     *
     * @param ad
     */
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    }

    public void onFullScreenVideoCached() {
    }

    public void onAdShow(View view, int type) {
    }

    public void onAdClicked(View view, int type) {
    }

    public void onAdFinish() {
    }

    public void onRemoveAdView() {
    }

}
