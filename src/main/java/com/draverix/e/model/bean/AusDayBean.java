package com.draverix.e.model.bean;

/**
 * 吉日查询的条目（json/ausday.json）：viewType 为 0 时是分组标题，1 是可查询的事项
 */
public class AusDayBean {
    private String name;
    private int viewType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "AusDayBean{name='" + name + "', viewType=" + viewType + "}";
    }
}
