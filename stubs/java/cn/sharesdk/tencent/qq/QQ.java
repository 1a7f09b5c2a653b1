/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), written for this project: its name for
 * ShareSDK.getPlatform (the app shares to QQ under it).
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
