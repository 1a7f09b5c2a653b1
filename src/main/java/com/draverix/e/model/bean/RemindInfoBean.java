package com.draverix.e.model.bean;

/**
 * 旧版日程提醒（RemindFragment）的一条标记：日期、标记字（text1）、类型名（text2）、颜色、内容和提醒时间。
 * 以 RemindBean 的 JSON 存在 SharedPreferences "remind" 的 "remindJson" 里，按日期、时间排序。
 */
public class RemindInfoBean implements Comparable<RemindInfoBean> {

    private int year;
    private int month; //1-12
    private int day;
    private String text1; //日历上标记用的字，如 "生"
    private String text2; //提醒类型名称，如 "生日"
    private String color; //"#rrggbb"
    private String content;
    private String time; //"HH:mm"

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 先比日期，同一天再比提醒时间（"HH:mm" 补零，按字符串比即按时间先后）
     */
    @Override
    public int compareTo(RemindInfoBean other) {
        int date = Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
        if (date != 0) {
            return date;
        }
        return String.valueOf(time).compareTo(String.valueOf(other.time));
    }
}
