package com.draverix.e.model.bean;

/**
 * One row of the yearly 神煞 table: year plus datetime ("d" + MMdd, e.g. "d0305") is the lookup
 * key, yq holds the 吉神宜趋 text and xs the 凶神宜忌 text. The table has no primary key column.
 */
public class ShenshaBean {
    private int year;
    private String datetime;
    private String yq;
    private String xs;

    public ShenshaBean(int year, String datetime, String yq, String xs) {
        this.year = year;
        this.datetime = datetime;
        this.yq = yq;
        this.xs = xs;
    }

    public ShenshaBean() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getYq() {
        return yq;
    }

    public void setYq(String yq) {
        this.yq = yq;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }
}
