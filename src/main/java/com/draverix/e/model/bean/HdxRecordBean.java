package com.draverix.e.model.bean;

/**
 * 黄大仙求签记录，整表以 fastjson 数组存在 MMKV 的 huangdaxian_record_json 里。
 * number 是抽到的签在签表里的下标，qName/numberStr 是当时的签名与签次，tags 是所问的事（"事业|财富"）。
 */
public class HdxRecordBean {
    private String qName;
    private int number;
    private String numberStr;
    private long date;
    private String tags;

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getNumberStr() {
        return numberStr;
    }

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
