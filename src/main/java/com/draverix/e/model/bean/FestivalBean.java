package com.draverix.e.model.bean;

/**
 * 国际节日（表 FESTIVAL_BEAN，见 FestivalBeanDao）：节日名为主键，jrtime 为日期（yyyy-MM-dd），
 * week 为星期（周一为1 … 周日为7）。服务器列表与离线缓存共用此类。
 */
public class FestivalBean {
    private String name;
    private int week;
    private String jrtime;

    public FestivalBean(String name, int week, String jrtime) {
        this.name = name;
        this.week = week;
        this.jrtime = jrtime;
    }

    public FestivalBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getJrtime() {
        return jrtime;
    }

    public void setJrtime(String jrtime) {
        this.jrtime = jrtime;
    }
}
