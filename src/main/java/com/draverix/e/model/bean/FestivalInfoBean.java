/*
 * Holds one festival entry for display: name, time, subtitle, details and type text, plus an
 * itemType and two flags. Values go in through setters and come out through getters, with no
 * validation or derived state.
 */
package com.draverix.e.model.bean;

public class FestivalInfoBean {

    private String festivalName;
    private String festivalTime;
    private String subtitle;
    private String details;
    private String festivalType;
    /**
     * itemType, bold and isList default to 0 and false until they are set.
     */
    private int itemType;
    private boolean bold;
    private boolean isList;

    /**
     * The accessors are named setList and isList rather than after the field, so bean tools that
     * derive property names from accessors see a property called list.
     */
    public void setList(boolean list) {
        isList = list;
    }

    public boolean isList() {
        return isList;
    }


    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setFestivalTime(String festivalTime) {
        this.festivalTime = festivalTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFestivalType(String festivalType) {
        this.festivalType = festivalType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public String getFestivalTime() {
        return festivalTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetails() {
        return details;
    }

    public String getFestivalType() {
        return festivalType;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isBold() {
        return bold;
    }
}
