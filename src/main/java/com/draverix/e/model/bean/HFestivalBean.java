/*
 * Public-field festival record holding a name, an int week, a long time and the isGongli flag.
 */
package com.draverix.e.model.bean;

public class HFestivalBean {
    public String name;
    // 周 (阳历专属)
    public int week;

    public long time;

    // 是否为国历
    public boolean isGongli;


    /**
     * Leaves isGongli out of the printed text.
     */
    @Override
    public String toString() {
        return "HFestivalBean{" +
                "name='" + name + '\'' +
                ", time=" + time +
                ", week=" + week +
                '}';
    }
}
