/*
 * A plain Serializable record for one birthday entry: name and form of address, phone number,
 * birth year, date text, reminder settings, and owner uid, reached only through getters and
 * setters. No serialVersionUID is declared, so adding, removing or retyping a field changes the
 * computed one, and copies serialized before the change will no longer deserialize.
 */
package com.draverix.e.model.bean;

import java.io.Serializable;

/**
 * 生日管理实体类
 */
public class BirthdayBean implements Serializable {

    private String alias; //姓名昵称
    private String calls; //生日称呼
    /**
     * id, reminder and timetype are ints and default to 0 until set; the other fields stay null.
     */
    private int id;
    private String num; //手机号码
    private String oldtime; //出生年份
    private String r_status; //生日状态
    private int reminder; //提醒天数
    /**
     * This is kept as text rather than a time type, so its format is not checked here.
     */
    private String remindertime;  //提醒时间 00:00
    private String rtime;  //XX月XX日 生日日期
    private String settime; //生日
    /**
     * timetype and type have no comment or logic here; they are only stored and printed.
     */
    private int timetype;
    private String type;
    private String uid;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCalls() {
        return calls;
    }

    public void setCalls(String calls) {
        this.calls = calls;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOldtime() {
        return oldtime;
    }

    public void setOldtime(String oldtime) {
        this.oldtime = oldtime;
    }

    public String getR_status() {
        return r_status;
    }

    public void setR_status(String r_status) {
        this.r_status = r_status;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public String getRemindertime() {
        return remindertime;
    }

    public void setRemindertime(String remindertime) {
        this.remindertime = remindertime;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }

    @Override
    public String toString() {
        // The printed label is "BirthdayInfo", not the class name, and every field is included.
        return "BirthdayInfo{" +
                "id=" + id +
                ", remindertime='" + remindertime + '\'' +
                ", reminder=" + reminder +
                ", type='" + type + '\'' +
                ", timetype=" + timetype +
                ", calls='" + calls + '\'' +
                ", settime='" + settime + '\'' +
                ", uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                ", num='" + num + '\'' +
                ", rtime='" + rtime + '\'' +
                ", oldtime='" + oldtime + '\'' +
                ", r_status='" + r_status + '\'' +
                '}';
    }
}
