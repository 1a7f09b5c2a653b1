/*
 * Serializable holiday record with a date, a name, a solar_terms string, and the two string lists
 * fjtime and bxtime. The fields are public and also have getters and setters, so both styles reach
 * the same data.
 */
package com.draverix.e.model.bean;

import java.io.Serializable;
import java.util.List;

public class HolidayEntity implements Serializable {
    /**
     * This fixed value lets serialized instances load after compatible edits to the class.
     * Changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = -2469720709744144199L;
    public String date;
    public String name;
    public String solar_terms;
    /**
     * Serializing this object also serializes both lists, so each List instance set here must
     * itself be Serializable, or writing fails with NotSerializableException.
     */
    public List<String> fjtime;
    public List<String> bxtime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getFjtime() {
        return fjtime;
    }

    public void setFjtime(List<String> fjtime) {
        this.fjtime = fjtime;
    }

    public List<String> getBxtime() {
        return bxtime;
    }

    public void setBxtime(List<String> bxtime) {
        this.bxtime = bxtime;
    }

    public String getSolar_terms() {
        return solar_terms;
    }

    public void setSolar_terms(String solar_terms) {
        this.solar_terms = solar_terms;
    }


    @Override
    public String toString() {
        return "HolidayEntity{" +
                "date='" + date + '\'' +
                ", name='" + name + '\'' +
                ", solar_terms='" + solar_terms + '\'' +
                ", fjtime=" + fjtime +
                ", bxtime=" + bxtime +
                '}';
    }
}
