package com.draverix.e.model.bean;

/**
 * 登录用户（表 LOGIN_USER_BEAN，见 LoginUserBeanDao）。uid 为主键，与 DefaultSharePrefManager 键 "0" 里存的用户 id 对应；
 * name 是昵称，logo 是头像地址。
 */
public class LoginUserBean {
    private String uid;
    private String name;
    private String logo;

    public LoginUserBean(String uid, String name, String logo) {
        this.uid = uid;
        this.name = name;
        this.logo = logo;
    }

    public LoginUserBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
