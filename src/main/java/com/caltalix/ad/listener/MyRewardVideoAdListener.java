package com.caltalix.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * All SDK callbacks default to no-ops. onAdClose is extra, and TTAdHttp calls it on both close and
 * skip.
 */
public abstract class MyRewardVideoAdListener implements TTAdNative.RewardVideoAdListener{
    public void onAdClose() {
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }
}
