/*
 * Serializable holder for one event record: a birth time string with its type flag, an event type,
 * a name, and a reminder flag with its time. Callers use the getters and setters, and nothing is
 * validated or derived.
 */
package com.draverix.e.model.bean;

import java.io.Serializable;

public class EventBean implements Serializable {

    private String birthTime;
    private int birthTimeType;//农历0或公历1
    private int eventType;
    private String name;
    /**
     * isRmind is an int rather than a boolean, and the class puts no limit on its values.
     */
    private int isRmind;
    private String remindTime;


    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }


    public int getBirthTimeType() {
        return birthTimeType;
    }

    public void setBirthTimeType(int birthTimeType) {
        this.birthTimeType = birthTimeType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getIsRmind() {
        return isRmind;
    }

    public void setIsRmind(int isRmind) {
        this.isRmind = isRmind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }


    @Override
    public String toString() {
        // Labels its output EventInfo, not EventBean, and prints the fields in a different order
        // from their declarations.
        return "EventInfo{" +
                "birthTime='" + birthTime + '\'' +
                ", eventType=" + eventType +
                ", name='" + name + '\'' +
                ", birthTimeType=" + birthTimeType +
                ", isRmind=" + isRmind +
                ", remindTime='" + remindTime + '\'' +
                '}';
    }


}
