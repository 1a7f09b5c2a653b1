/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), written for this project: its name for
 * ShareSDK.getPlatform (the app shares to 微信朋友圈 under it).
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
