/*
 * Public-field record of a festival's name, a long time and a day string. The constructors fill
 * either all three fields or only time and name.
 */
package com.draverix.e.model.bean;

public class FestivalDown {
    public long time;
    public String name;
    public String day;

    public FestivalDown() {
    }

    public FestivalDown(long time, String name, String day) {
        this.time = time;
        this.name = name;
        this.day = day;
    }

    /**
     * Leaves day null, so toString then prints day='null'.
     */
    public FestivalDown(long time, String name) {
        this.time = time;
        this.name = name;
    }

    @Override
    public String toString() {
        return "FestivalDown{" +
                "time=" + time +
                ", name='" + name + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}
