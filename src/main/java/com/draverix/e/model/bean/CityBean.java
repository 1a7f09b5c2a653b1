/*
 * A weather city entry sorted and grouped by its pinyin. getInitial supplies the sort key, and
 * getSou the index label: "#" when there is no pinyin, and the current-location label for the
 * DANGQIANWEIZHI entry.
 */
package com.draverix.e.model.bean;

import android.text.TextUtils;

/**
 * 天气的城市数据BEAN
 */
public class CityBean implements Comparable<CityBean> {
    public String zip;
    public String name;
    public String pinyin;
    public String label;
    private String initial;

    /**
     * 获取排序用的拼音，无拼音时返回#
     *
     * @return
     */
    public String getInitial() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        return pinyin;
    }

    /**
     * 获取索引字母
     *
     * @return
     */
    public String getSou() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        } else if ("DANGQIANWEIZHI".equals(pinyin)) {
            return "当前位置";
        }
        // For any other non-empty pinyin, the label is its first character, for example "B" for
        // "BEIJING".
        return pinyin.substring(0, 1);
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public int compareTo(CityBean another) {
        // Entries whose key starts with "#" sort last and tie with each other; others use
        // case-sensitive string order. For example, "BEIJING" against a no-pinyin entry gives -1,
        // so BEIJING comes first.
        if (getInitial().startsWith("#"))
            return another.getInitial().startsWith("#") ? 0 : 1;

        if (another.getInitial().startsWith("#"))
            return -1;
        return getInitial().compareTo(another.getInitial());
    }
}
