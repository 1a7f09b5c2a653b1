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

    public void setTitle(String title) {
        this.title = title;
    }

    /** 分享的文字 */
    public void setContext(String context) {
        this.shareContent = context;
    }

    /** 分享的图片地址（网络地址或本地文件路径） */
    public void setImgUrl(String imgUrl) {
        this.shareImageUrl = imgUrl;
    }
}
