package com.draverix.e.model.bean;

/**
 * 节气列表的一项：节气名与日期（yyyy-MM-dd）
 */
public class SolarTermsBean {
    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
