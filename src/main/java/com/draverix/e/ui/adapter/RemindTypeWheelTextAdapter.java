/*
 * Supplies three fixed remind-type labels to a wheel picker; the item count is read from the same
 * array, so the labels and the count stay in step.
 */
package com.draverix.e.ui.adapter;

import android.content.Context;

/**
 * Wheel adapter for the remind types
 */
public class RemindTypeWheelTextAdapter extends AbstractWheelTextAdapter {

    /**
     * Indexes 0 to 2 map to these labels, and getItemText throws ArrayIndexOutOfBoundsException
     * for any other index.
     */
    public final String[] REMIND_TYPE = {"备忘日历","纪念日","生日"};

    /**
     * Constructor
     */
    public RemindTypeWheelTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return REMIND_TYPE[index];
    }

    @Override
    public int getItemsCount() {
        return REMIND_TYPE.length;
    }

    @Override
    protected int getHeightPadding() {
        return 15;
    }

}
