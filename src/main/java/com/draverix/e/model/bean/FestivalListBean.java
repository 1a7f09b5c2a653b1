/*
 * Row model for a festival list in which one type serves both header and list rows, told apart by
 * itemType. Every value is a display-ready String, so callers must format the year, dates, weekday
 * and gap text before setting them. Nothing is computed here.
 */
package com.draverix.e.model.bean;

/**
 * 节日的列表的和头部团队
 */
public class FestivalListBean {


    /**
     * festivalName : 清明节
     * festivalTime : 4月5日
     * festivalLunarTime : 三月初六
     * festivalWeek : 星期日
     * festivalGap : 还有10天
     */
    //节日年份
    private String festivalYear;
    //节日名称
    private String festivalName;
    //节日时间
    private String festivalTime;
    //农历时间
    private String festivalLunarTime;
    //星期
    private String festivalWeek;
    //距离天数
    private String festivalGap;
    //0表示头部   1表示列表
    private int itemType;

    public String getFestivalYear() {
        return festivalYear;
    }

    public void setFestivalYear(String festivalYear) {
        this.festivalYear = festivalYear;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getFestivalTime() {
        return festivalTime;
    }

    public void setFestivalTime(String festivalTime) {
        this.festivalTime = festivalTime;
    }

    public String getFestivalLunarTime() {
        return festivalLunarTime;
    }

    public void setFestivalLunarTime(String festivalLunarTime) {
        this.festivalLunarTime = festivalLunarTime;
    }

    public String getFestivalWeek() {
        return festivalWeek;
    }

    public void setFestivalWeek(String festivalWeek) {
        this.festivalWeek = festivalWeek;
    }

    public String getFestivalGap() {
        return festivalGap;
    }

    public void setFestivalGap(String festivalGap) {
        this.festivalGap = festivalGap;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Writes the argument into itemType only; despite the parameter name, festivalYear stays
     * unchanged.
     */
    public void setItemType(int festivalYear) {
        this.itemType = festivalYear;
    }
}
