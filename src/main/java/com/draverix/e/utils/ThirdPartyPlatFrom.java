/*
 * Starts a third-party login on QQ, WeChat or Sina Weibo through ShareSDK and reports every
 * outcome to the caller's PlatformActionListener. A single eagerly created instance is shared and
 * holds no state, so each AdjustPlatform call is independent of the others.
 */
package com.draverix.e.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.draverix.e.manager.UserManage;

public class ThirdPartyPlatFrom {

    private static final ThirdPartyPlatFrom mInstance = new ThirdPartyPlatFrom();

    public static ThirdPartyPlatFrom getInstance() {
        return mInstance;
    }

    /**
     * Codes are UserManage.QQ ("4"), WECHAT ("5") and WEIBO ("6", Sina Weibo).
     * Any other code does nothing, and a null code throws.
     */
    public void AdjustPlatform(String mPlatForm, PlatformActionListener listener) {
        // The three checks are separate ifs rather than else-if; because the codes differ, at most
        // one branch runs per call.
        if (mPlatForm.equals(UserManage.QQ)) {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.SSOSetting(false);
            qq.setPlatformActionListener(listener);
            qq.authorize();
            // The profile request does not return its result; success or failure arrives
            // asynchronously through the listener set above.
            qq.showUser(null);
        }
        if (mPlatForm.equals(UserManage.WECHAT)) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.SSOSetting(false);
            wechat.setPlatformActionListener(listener);
            wechat.authorize();
            wechat.showUser(null);
        }
        if (mPlatForm.equals(UserManage.WEIBO)) {
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            sina.SSOSetting(false);
            sina.setPlatformActionListener(listener);
            sina.showUser(null);
        }
    }

}
