package com.draverix.e.model.bean;

/**
 * 法定节假日（表 HOLIDAYS_BEAN，见 HolidaysBeanDao）：节日名为主键，date 为日期（yyyy-MM-dd），
 * week 为星期（周一为1 … 周日为7），num 为放假天数（如 "3天"）。
 */
public class HolidaysBean {
    private String name;
    private String date;
    private int week;
    private String num;

    public HolidaysBean(String name, String date, int week, String num) {
        this.name = name;
        this.date = date;
        this.week = week;
        this.num = num;
    }

    public HolidaysBean() {
    }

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

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
