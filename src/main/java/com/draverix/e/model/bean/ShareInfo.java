package com.draverix.e.model.bean;

/**
 * 分享内容：网页（标题、描述、链接）、网络图片或纯文字
 */
public class ShareInfo {

    public enum ShareType {
        WEB, IMAGE, TEXT
    }

    public ShareType shareType = ShareType.WEB;
    public String title;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
}
