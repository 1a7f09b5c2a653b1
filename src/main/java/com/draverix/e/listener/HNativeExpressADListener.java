/*
 * Gives every NativeExpressAD.NativeExpressADListener callback a logging default, so subclasses
 * override only what they need and may call super to keep the log. On load only the first ad view
 * in the list is examined: its title, description, pattern type and, for video ads, player state
 * are logged. It also receives the shared download-confirm listener when
 * DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
 */
package com.draverix.e.listener;

import android.util.Log;

import com.draverix.e.utils.DownloadConfirmHelper;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public abstract class HNativeExpressADListener implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "HNativeExpressADListene";

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.d(TAG, "onADLoaded: " + adList.size());
        // An empty list returns before any view is touched.
        if (adList == null || adList.size() == 0) {
            return;
        }
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(adList.get(0)));
        NativeExpressADView adView = adList.get(0);
        // Only adList.get(0) gets this listener; any other views in the list are left unchanged.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG){
            adView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderFail: ");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onRenderSuccess: ");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onADExposure: ");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onADClicked: ");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onADClosed: ");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onADLeftApplication: ");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onADOpenOverlay: ");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "onADCloseOverlay: ");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD: ");
    }

    /**
     * Builds one line such as "title:A,desc:B,patternType:<type>" and, for NATIVE_VIDEO ads,
     * appends ", video info: " plus the player summary; returns null when the view has no bound
     * AdData.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ");
                // If the ad exposes no VideoPlayer, getVideoInfo returns null and StringBuilder
                // appends the text "null".
                AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
                String videoInfo = getVideoInfo(videoPlayer);
                infoBuilder.append(videoInfo);
            }

            // eCPM, its level and the video duration are only logged here and are not part of the
            // returned string.
            int eCPM = adData.getECPM();
            String eCPMLevel = adData.getECPMLevel();
            Log.d(TAG, "eCPMLevel = " + eCPMLevel + ", ECPM: " + eCPM
                    + ", videoDuration = " + adData.getVideoDuration());

            return infoBuilder.toString();
        }
        return null;
    }

    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            // Produces "{state:S,duration:D,position:P}" from the player's values at the moment of
            // the call.
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }
}
