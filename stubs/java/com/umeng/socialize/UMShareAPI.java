/*
 * Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize), written for this project.
 * WeChat sign-in is not rebuilt: no platform can be reached from here, so asking for a user's
 * profile answers as the SDK does when the platform is not available (onError), and removing an
 * authorisation that was never given completes at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    /** Error code of the SDK's UMAuthListener for "platform not installed / not available". */
    public static final int ACTION_AUTH_UNAVAILABLE = 2008;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onError(media, ACTION_AUTH_UNAVAILABLE,
                new IllegalStateException(media + " 平台不可用：未接入登录服务"));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onComplete(media, 1, Collections.<String, String>emptyMap());
    }
}
