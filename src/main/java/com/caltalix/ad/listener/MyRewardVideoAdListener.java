package com.caltalix.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * All SDK callbacks default to no-ops. onAdClose, onRewardVerify and onSkippedVideo are extra:
 * TTAdHttp calls them when the video is closed, when the reward is verified or not, and when it
 * is skipped.
 */
public abstract class MyRewardVideoAdListener implements TTAdNative.RewardVideoAdListener{
    public void onAdClose() {
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    public void onSkippedVideo() {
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
