/*
 * Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize), written for this project.
 * WeChat sign-in is not rebuilt: no platform can be reached from here, so asking for a user's
 * profile completes at once with a plain stand-in profile (the keys the SDK's profile map uses:
 * openid, name, gender, province, city, country, iconurl). Its openid is made once and kept for
 * the install, so signing in again is the same user; the icon is a picture on the stand-in
 * server. Removing an authorisation completes at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The action a listener is told about. */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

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
        SharedPreferences prefs = activity.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
        String openid = prefs.getString("openid_" + media, null);
        if (openid == null) {
            openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            prefs.edit().putString("openid_" + media, openid).apply();
        }
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("uid", openid);
        profile.put("name", "微信用户" + openid.substring(openid.length() - 4));
        profile.put("gender", "男");
        profile.put("province", "北京");
        profile.put("city", "北京");
        profile.put("country", "中国");
        profile.put("iconurl", "http://content.example/img/avatar.png");
        listener.onComplete(media, ACTION_GET_PROFILE, profile);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onComplete(media, ACTION_DELETE, Collections.<String, String>emptyMap());
    }
}
