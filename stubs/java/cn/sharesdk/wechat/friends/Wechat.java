/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), written for this project: its name for
 * ShareSDK.getPlatform (the app shares to 微信好友 under it).
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
