/*
 * Describes one recommended app entry with a name and a link, plus either an int icon or an icon
 * URL, depending on which constructor is used; the other icon field stays 0 or null.
 */
package com.draverix.e.model.bean;

/**
 * 精品推荐Bean类
 */

public class BoutiqueBean {
    public String name;
    public String iconUrl;
    public int icon;
    public String httpUrl;

    public BoutiqueBean() {
    }

    public BoutiqueBean(String name, int icon, String httpUrl) {
        this.name = name;
        this.icon = icon;
        this.httpUrl = httpUrl;
    }

    public BoutiqueBean(String name, String iconUrl, String httpUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.httpUrl = httpUrl;
    }
}
