package com.draverix.e.model.bean;

/**
 * 服务器上的新版本：desc 更新说明，app_url 安装包下载地址（UpdateUtil 从 update.json 填入）
 */
public class NewVersionBean {
    private String desc;
    private String app_url;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
