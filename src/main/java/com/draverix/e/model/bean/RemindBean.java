/*
 * Wraps an ArrayList of RemindInfoBean entries under data. getData returns the stored list itself,
 * so edits made through it reach this object.
 */
package com.draverix.e.model.bean;

import java.util.ArrayList;

public class RemindBean {
    private ArrayList<RemindInfoBean> data;

    public void setData(ArrayList<RemindInfoBean> data) {
        this.data = data;
    }

    public ArrayList<RemindInfoBean> getData() {
        return data;
    }
}
