/*
 * Serializable form of the same yi, ji, gz and jx set as YijiBean, but with gz and jx as ints
 * exposed as public fields.
 */
package com.draverix.e.model.bean;

import java.io.Serializable;

public class YjInfo implements Serializable {

    /**
     * This fixed value keeps serialized instances readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 7627315968903797956L;
    public int jx;//5是凶
    public int gz;//6是古怪
    public String ji;
    public String yi;

    @Override
    public String toString() {
        return "YjInfo{" +
                "jx=" + jx +
                ", gz=" + gz +
                ", ji='" + ji + '\'' +
                ", yi='" + yi + '\'' +
                '}';
    }
}
