/*
 * Serializable reminder record holding an id, type and parent flags, content, a long date, all-day
 * and yearly flags, a repeat code, reminder times, a creation time, and optional address, media
 * and remark fields. It is filled field by field through setters or all at once by the full
 * constructor, and read through getters. Only getRemark and toString do more than return a field.
 */
package com.draverix.e.model.bean;

import com.draverix.e.view.calendar.DateUtils;
import com.caltalix.common.utils.AppValidationMgr;

import java.io.Serializable;

public class RemindInfo implements Serializable {

    /**
     * This fixed value keeps serialized instances loading after compatible edits to the class.
     * Changing it makes older data unreadable.
     */
    private static final long serialVersionUID = 7841265131222804931L;
    /**
     * A boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    private Long remindId;
    private int type;//0备忘纪念日  1 生日
    private int parent = 0;//0是主节点，1 是子节点
    private String content;
    private long date;
    private boolean allDay;
    private boolean eachYear;
    //0是none,1是天，2月，3是年
    private String repeat;
    private String remindTimes;
    /**
     * Defaults to the moment the object is built; the full constructor overwrites it with its
     * argument.
     */
    private long createTime = System.currentTimeMillis();
    private String address;
    private boolean important;
    private String picture;
    private String recording;
    private String remark;
    private String remark1;

    public RemindInfo() {
    }


    /**
     * Argument order differs from field order: important comes before remindTimes here, while
     * remindTimes is declared first. Callers must follow this signature, not the field list.
     */
    public RemindInfo(Long remindId, int type, int parent, String content, long date, boolean allDay, boolean eachYear,
                      String repeat, boolean important, String remindTimes, long createTime, String address,
                      String picture, String recording, String remark, String remark1) {
        this.remindId = remindId;
        this.type = type;
        this.parent = parent;
        this.content = content;
        this.date = date;
        this.allDay = allDay;
        this.eachYear = eachYear;
        this.repeat = repeat;
        this.important = important;
        this.remindTimes = remindTimes;
        this.createTime = createTime;
        this.address = address;
        this.picture = picture;
        this.recording = recording;
        this.remark = remark;
        this.remark1 = remark1;
    }


    @Override
    public String toString() {
        // Formats date with DateUtils.dateToString using a pattern that starts with a space, so
        // the printed value has a leading blank. important is quoted like a string even though it
        // is a boolean.
        return "RemindInfo{" +
                "remindId=" + remindId +
                ", type=" + type +
                ", parent=" + parent +
                ", content='" + content + '\'' +
                ", date=" + DateUtils.dateToString(date, " yyyy-MM-dd HH:mm:ss") +
                ", allDay=" + allDay +
                ", eachYear=" + eachYear +
                ", repeat='" + repeat + '\'' +
                ", remindTimes='" + remindTimes + '\'' +
                ", createTime=" + createTime +
                ", address='" + address + '\'' +
                ", important='" + important + '\'' +
                ", picture='" + picture + '\'' +
                ", recording='" + recording + '\'' +
                ", remark='" + remark + '\'' +
                ", remark1='" + remark1 + '\'' +
                '}';
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * The boolean getters for allDay, eachYear and important are all named getX rather than isX.
     */
    public boolean getAllDay() {
        return this.allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean getEachYear() {
        return this.eachYear;
    }

    public void setEachYear(boolean eachYear) {
        this.eachYear = eachYear;
    }

    public String getRepeat() {
        return repeat;
    }

    /**
     * repeat is held as a String, so the codes in its field comment are compared as text, not
     * numbers.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean getImportant() {
        return this.important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public String getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(String remindTimes) {
        this.remindTimes = remindTimes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getRecording() {
        return recording;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    /**
     * Unlike the other getters, passes remark through AppValidationMgr.isEmptyValue with an empty
     * string as the second argument instead of returning the field as stored. remark1 has no such
     * step.
     */
    public String getRemark() {
        return AppValidationMgr.isEmptyValue(remark, "");
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
}
