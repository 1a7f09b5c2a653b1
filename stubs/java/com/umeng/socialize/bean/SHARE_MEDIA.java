/*
 * Stand-in for the Umeng social SDK's platform list (com.umeng.socialize.bean), written for this
 * project: the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
