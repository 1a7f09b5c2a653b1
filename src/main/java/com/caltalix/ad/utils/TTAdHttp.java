/*
 * Static loaders for splash, native express, interaction, banner, full-screen video and reward
 * video ads, each turning SDK callbacks into the app's listener calls. Each load asks TTAdHolder
 * for the manager, which throws if the SDK has not started. It then builds an AdSlot from the
 * caller's code id and size and starts an asynchronous load. Successful loads attach interaction
 * listeners that forward shows, clicks, closes and dislikes. Download-type ads (interaction type
 * 4) all share one static download listener.
 */
package com.caltalix.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.caltalix.ad.TTAdHolder;
import com.caltalix.ad.listener.MyRewardVideoAdListener;
import com.caltalix.ad.listener.NativeAdListener;
import com.caltalix.ad.listener.SplashAdListener;
import com.caltalix.common.utils.SystemUtils;

import java.util.List;

public class TTAdHttp {

    private static final String TAG = "TTAdHttp";
    private static int FINISH_CODE_NORMAL = 0; //正常完成
    /**
     * Codes given to onFinish are 0 for normal completion, 10001 for a splash load error or an
     * express render failure, and 10002 for a splash timeout. Express and full-screen load errors
     * pass the SDK's own code to onFinish instead.
     */
    private static int FINISH_CODE_LOAD_AD_ERROR = 10001;
    private static int FINISH_CODE_TIMEOUT = 10002;//超时完成
    private static int FINISH_CODE_SKIP = 10003;//用户点击跳过


    /**
     * The slot asks for full screen width by 630 dp, and timeout goes to loadSplashAd as its last
     * argument. Every outcome reaches the caller only through listener.
     */
    public static void advSplash(final Context context, String codId, int timeout, final SplashAdListener listener) {
        TTAdNative mTTAdNative = TTAdHolder.getInstance().get().createAdNative(context);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codId)
                .setImageAcceptedSize(DensityUtils.getScreenWidth(context), DensityUtils.dp2px(context, 630))//按照1080*1920 分辨率定制，使用其它分辨率可能出现展示异常
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Splash onError: code:" + code + "  errorMsg:" + message);
                // A null listener gets only the log; otherwise onError carries the SDK code and
                // message, followed by onFinish(10001).
                if (listener != null) {
                    listener.onError("code:" + code + "  errorMsg:" + message);
                    listener.onFinish(FINISH_CODE_LOAD_AD_ERROR);
                }
            }

            @Override
            public void onTimeout() {
                Log.w(TAG, "请求广告超时");
                // A timeout sends onError and then onFinish(10002), so callers can tell a timeout
                // from a load error by the finish code alone.
                if (listener != null) {
                    listener.onError("请求广告超时");
                    listener.onFinish(FINISH_CODE_TIMEOUT);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // Unlike the error paths, a null listener or a null ad here throws inside the SDK
                // callback instead of being skipped.
                if (listener == null) {
                    throw new RuntimeException("SplashAdListener == null");
                }
                if (ttSplashAd == null) {
                    throw new RuntimeException("ttSplashAd == null");
                }
                Log.i(TAG, "onSplashAdLoad：" + ttSplashAd.getInteractionType());
                //获取SplashView
                listener.onSuccess(ttSplashAd.getSplashView());
                // onFinish(0) follows onSuccess before the interaction listener is attached. Later
                // shows, clicks and the end of the splash reach the listener through
                // setSplashInteractionListener.
                listener.onFinish(FINISH_CODE_NORMAL);
                //设置SplashView的交互监听器
                setSplashInteractionListener(ttSplashAd, listener);
                // 4: 下载类广告
                if (ttSplashAd.getInteractionType() == 4) {
                    // The same static appDownloadListener instance is registered for every
                    // download-type ad this class loads.
                    ttSplashAd.setDownloadListener(appDownloadListener); // 注册下载监听器
                }
            }
        }, timeout);
    }


    /**
     * Requests one express ad of the given width and height, with deep links allowed. The listener
     * receives the raw ad in onTTNativeSuccess, but its view only arrives later in onSuccess, when
     * rendering succeeds.
     */
    public static void loadNativeAd(Context context, String codeId, float width, float height, NativeAdListener listener) {
        TTAdNative mTTAdNative = TTAdHolder.getInstance().get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: code:" + code + "  msg：" + message);
                // Load errors pass the SDK's code straight to onFinish, not
                // FINISH_CODE_LOAD_AD_ERROR, and a null listener only logs.
                if (listener != null) {
                    listener.onError(message);
                    listener.onFinish(code);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null listener or an empty list throws here; with setAdCount(1), only element 0
                // is used even if more arrive.
                if (listener == null) {
                    throw new RuntimeException("NativeAdListener == null");
                }
                if (list == null || list.size() == 0) {
                    throw new RuntimeException("List<TTNativeExpressAd> list == null or size =0");
                }
                TTNativeExpressAd ad = list.get(0);
                //设置监听器
                listener.onTTNativeSuccess(ad);
                // Interaction and dislike listeners are attached after onTTNativeSuccess has
                // handed the ad over.
                setExpressInteractionListener(ad, listener);
                // context must be an Activity, because bindDislike casts it.
                bindDislike(context, ad, listener);
                // The finish code 0 is sent before rendering; if rendering later fails, the
                // listener gets onFinish a second time with 10001.
                listener.onFinish(FINISH_CODE_NORMAL);
                Log.d(TAG, "onNativeExpressAdLoad: " + ad.getInteractionType());
                // 4: 下载类广告
                if (ad.getInteractionType() != 4) {
                    // Non-download ads stop here, so only interaction type 4 gets the shared
                    // download listener.
                    return;
                }
                ad.setDownloadListener(appDownloadListener); // 注册下载监听器
            }
        });
    }


    /**
     * Same flow as loadNativeAd but loaded through loadInteractionExpressAd; the slot, listener
     * wiring, throws and finish codes match.
     */
    public static void loadInteractionAd(Context context, String codeId, float width, float height, NativeAdListener listener) {
        TTAdNative mTTAdNative = TTAdHolder.getInstance().get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: code:" + code + "  msg：" + message);
                if (listener != null) {
                    listener.onError(message);
                    // As with native ads, the SDK error code itself becomes the finish code.
                    listener.onFinish(code);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (listener == null) {
                    throw new RuntimeException("NativeAdListener == null");
                }
                if (list == null || list.size() == 0) {
                    throw new RuntimeException("List<TTNativeExpressAd> list == null or size =0");
                }
                TTNativeExpressAd ad = list.get(0);
                //设置监听器
                listener.onTTNativeSuccess(ad);
                setExpressInteractionListener(ad, listener);
                bindDislike(context, ad, listener);
                // Sent before rendering; a render failure later adds onFinish(10001).
                listener.onFinish(FINISH_CODE_NORMAL);
                Log.d(TAG, "onNativeExpressAdLoad: " + ad.getInteractionType());
                // 4: 下载类广告
                if (ad.getInteractionType() != 4) {
                    return;
                }
                ad.setDownloadListener(appDownloadListener); // 注册下载监听器
            }
        });
    }


    public static void loadFullScreenVideoAd(Context context, String codeId, float width, float height, int orientation, NativeAdListener listener) {
        // 未指定方向时默认竖屏(1)
        int screenOrientation = orientation < 0 ? 1 : orientation;
        TTAdNative mTTAdNative = TTAdHolder.getInstance().get().createAdNative(context);
        // The slot carries only code id and orientation; for example, orientation -1 becomes 1,
        // while 2 is passed on unchanged.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(screenOrientation)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                Log.e(TAG, "onError: code:" + code + "  msg：" + message);
                if (listener != null) {
                    listener.onError(message);
                    // The SDK's error code is passed on as the finish code, and a null listener
                    // only logs.
                    listener.onFinish(code);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "onFullScreenVideoAdLoad: ");
                // 广告素材加载完成的回调
                if (listener != null) {
                    // The interaction listener is attached only when a listener exists, since its
                    // callbacks call the listener without a null check.
                    listener.onFullScreenVideoAdLoad(ad);
                    setFullScreenVideoAdInteractionListener(ad, listener);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "onFullScreenVideoCached: ");
                // 广告视频数据加载完成的回调
                if (listener != null) {
                    // The listener gets this call as well as onFullScreenVideoAdLoad, so it can
                    // wait for the video data before showing the ad.
                    listener.onFullScreenVideoCached();
                }
            }


        });
    }


    /**
     * Banner form of the express flow: one ad of the given size with no deep-link flag, and the
     * same load, throw and error handling as loadNativeAd.
     */
    public static void loadBannerAd(Context context, String codeId, float width, float height, NativeAdListener listener) {
        TTAdNative mTTAdNative = TTAdHolder.getInstance().get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.i(TAG, "onNativeExpressAdLoad:请求成功回调:");
                // Throws for a null listener, though onError below skips a null one.
                if (listener == null) {
                    throw new RuntimeException("NativeAdListener == null");
                }
                if (list == null || list.size() == 0) {
                    throw new RuntimeException("onNativeExpressAdLoad List<TTNativeExpressAd> list == null or size =0");
                }

                TTNativeExpressAd ad = list.get(0);
                //设置监听器
                listener.onTTNativeSuccess(ad);
                setExpressInteractionListener(ad, listener);
                bindDislike(context, ad, listener);
                // Finish code 0 comes before rendering; a render failure later sends 10001.
                listener.onFinish(FINISH_CODE_NORMAL);
                Log.d(TAG, "onNativeExpressAdLoad: " + ad.getInteractionType());
                // 4: 下载类广告
                if (ad.getInteractionType() != 4) {
                    // Only download-type ads (type 4) continue to the download listener.
                    return;
                }
                ad.setDownloadListener(appDownloadListener); // 注册下载监听器
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: message:" + message);
                if (listener != null) {
                    listener.onError(message);
                    // The SDK's code becomes the finish code here too.
                    listener.onFinish(code);
                }
            }
        });

    }


    /**
     * @param context
     * @param codeId
     * @param rewardName
     * @param orientation
     */
    public static void loadRewardVideoAd(Context context, String codeId, String rewardName, int orientation, MyRewardVideoAdListener listener) {
        // 用户ID取设备的AndroidId
        String userId = SystemUtils.getAndroidId(context);
        // The Android id is logged as it is sent to the SDK as the user id.
        Log.d(TAG, "loadRewardVideoAd: " + userId);
        TTAdNative mTTAdNative = TTAdHolder.getInstance().get().createAdNative(context);
        // The reward is fixed at one unit of rewardName. Orientation goes in as given, with no
        // default for negative values, unlike loadFullScreenVideoAd.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(userId)
                .setRewardName(rewardName)
                .setRewardAmount(1)
                .setOrientation(orientation)
                .build();

        // Unlike the other loaders, errors go to the SDK-shaped onError(code, message) of
        // MyRewardVideoAdListener, and there is no onFinish or finish code.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: " + code + " ermsg：" + message);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG, "onRewardVideoAdLoad: ");
                if (listener != null) {
                    // The listener receives the ad before the interaction listener is set on it.
                    listener.onRewardVideoAdLoad(ttRewardVideoAd);
                    //监听广告播放状态
                    if (ttRewardVideoAd != null) {
                        // Guarded by both null checks, because setRewardAdInteractionListener
                        // calls listener with no null check.
                        setRewardAdInteractionListener(ttRewardVideoAd, listener);
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached: ");
                if (listener != null) {
                    listener.onRewardVideoCached();
                }
            }


        });

    }


    /**
     * The reward verification result and a skip reach the listener through their own callbacks.
     */
    private static void setRewardAdInteractionListener(TTRewardVideoAd ttRewardVideoAd, final MyRewardVideoAdListener listener) {
        // Only close, playback error, reward verification and skip reach the listener; show, bar
        // click and video completion are only logged.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose: ");
                // The close is forwarded whether the reward was verified or not; callers match it
                // with onRewardVerify to decide on the reward.
                listener.onAdClose();

            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete: ");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError: ");
                // A playback error reuses onError with code -1, so it arrives on the same path as
                // a load failure.
                listener.onError(-1, "视频广告播放错误");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.d(TAG, "onRewardVerify: " + rewardVerify);
                // errorCode and errorMsg from the SDK are dropped; only the verify flag, amount
                // and name reach the listener.
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo: ");
                listener.onSkippedVideo();
            }


        });

    }

    /**
     * Called only with a non-null listener, from loadFullScreenVideoAd.
     */
    private static void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd ttFullScreenVideoAd, final NativeAdListener listener) {
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
                // A full-screen ad has no view to hand over here, so onAdShow gets null and type
                // -1.
                listener.onAdShow(null, -1);
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose: ");
                // Closing is reported as onAdFinish; skip and completion are only logged.
                listener.onAdFinish();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo: ");
            }


        });
    }


    /**
     * Called after the splash listener has already received onSuccess and onFinish(0).
     */
    private static void setSplashInteractionListener(TTSplashAd ttSplashAd, final SplashAdListener adListener) {
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked 点击广告");
                // Click and show pass the SDK's view and type through unchanged.
                adListener.onAdClicked(view, type);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "onAdShow 展示回调");
                adListener.onAdShow(view, type);
            }

            @Override
            public void onAdSkip() {
                // 跳过按钮调用
                Log.i(TAG, "onAdSkip 跳过回调");
                // The skip button ends in onAdFinish, the same call as the end of the countdown.
                adListener.onAdFinish();
            }

            @Override
            public void onAdTimeOver() {
                // 自有倒计时结束后调用
                Log.i(TAG, "onAdTimeOver 超时倒计时结束 ");
                // The end of the countdown and the skip button reach the listener through the same
                // onAdFinish call.
                adListener.onAdFinish();
            }
        });
    }


    /**
     * 设置广告互动监听回调
     *
     * @param ad
     */
    private static void setExpressInteractionListener(TTNativeExpressAd ad, final NativeAdListener listener) {
        // onSuccess for native, interaction and banner ads comes only from onRenderSuccess here,
        // not from the load callbacks.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked: 点击广告");
                listener.onAdClicked(view, type);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "onAdShow: 广告展示回调");
                listener.onAdShow(view, type);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                Log.i(TAG, "onRenderFail: 广告渲染失败回调");
                listener.onError("onRenderFail:" + message);
                // The listener has already received onFinish(0) at load, so a render failure makes
                // a second onFinish call, with 10001.
                listener.onFinish(FINISH_CODE_LOAD_AD_ERROR);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(TAG, "onRenderSuccess: 广告渲染成功回调");
                // The rendered view is the one the caller should add to its layout; width and
                // height are not passed on.
                listener.onSuccess(view);
            }
        });
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike处理逻辑，则模板广告中的 dislike区域不响应dislike事件。
     *
     * @param ad
     */
    private static void bindDislike(Context context, TTNativeExpressAd ad, final NativeAdListener listener) {
        // The cast needs context to be an Activity; any other Context throws ClassCastException
        // while the loaded ad is being wired up.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            // Any chosen reason leads to onRemoveAdView; position, value and enforce are not
            // passed on.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                listener.onRemoveAdView();
            }

            // Cancel and show need no app action.
            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }


    /**
     * One static instance serves every download-type ad from all loaders, so its state is shared
     * by them.
     */
    private static TTAppDownloadListener appDownloadListener = new TTAppDownloadListener() {
        private static final String TAG = "TTAdHttp";
        boolean hasShow = false;

        @Override
        public void onIdle() {
            Log.d(TAG, "onIdle: ");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "onDownloadActive: ");
            // hasShow is never reset, so after the first active download in the process it stays
            // true for all later ads.
            if (!hasShow) {
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "onDownloadPaused: ");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "onDownloadFailed: ");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "onDownloadFinished: ");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "onInstalled: ");
        }
    };
}
