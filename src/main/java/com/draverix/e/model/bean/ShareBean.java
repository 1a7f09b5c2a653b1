/*
 * Exposes the ShareSDK platform names for WeChat friends, WeChat Moments, QQ and Sina Weibo as
 * constants, plus a mutable static base URL for shared content, so callers can pick a share target
 * without importing the SDK platform classes.
 */
package com.draverix.e.model.bean;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.Serializable;

/**
 * 分享
 */
public class ShareBean implements Serializable {
    /**
     * 微信好友
     */
    public static final String wechate = Wechat.NAME;
    /**
     * 微信朋友圈
     */
    public static final String WechatMoment = WechatMoments.NAME;
    /**
     * QQ
     */
    public static final String QQs = QQ.NAME;
    /**
     * 新浪微博
     */
    public static final String SinaWeibos = SinaWeibo.NAME;

    public static String shareUrl = "http://share.calendar.example/";

}
