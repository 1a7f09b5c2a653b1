/*
 * Implements every NativeExpressMediaListener callback as a debug log of the event name. A
 * subclass overrides only the video events it handles and may call super to keep the log.
 */
package com.draverix.e.listener;

import android.util.Log;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 原生模板视频监听器，继承该类实现自己的功能页面
 */
public abstract class HNativeExpressMediaListener implements NativeExpressMediaListener {
    private static final String TAG = "HNativeExpressMediaList";

    /**
     * None of these methods uses its NativeExpressADView argument.
     */
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoInit: ");
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoLoading: ");
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoCached: ");
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        // The long argument is not logged; only the event name is.
        Log.d(TAG, "onVideoReady: ");
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoStart: ");
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoPause: ");
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoComplete: ");
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // Unlike the other callbacks, this one logs a detail taken from its argument: the error
        // message from adError.
        Log.d(TAG, "onVideoError: " + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoPageOpen: ");
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onVideoPageClose: ");
    }
}
