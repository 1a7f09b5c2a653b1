/*
 * AdListener with no-op splash hooks; TTAdHttp calls onAdClicked, onAdShow, onAdFinish.
 */
package com.caltalix.ad.listener;

import android.view.View;

public abstract class SplashAdListener implements AdListener {

    public void onAdClicked(View view, int type) {
    }

    public void onAdShow(View view, int type) {
    }

    public void onAdSkip() {
    }

    public void onAdFinish() {
    }
}
