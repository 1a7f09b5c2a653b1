/*
 * Stand-in for pickerview's DatePickerView (com.lvfq.pickerview), written for this project: a wheel
 * placed in a layout with the fields of a picker type (the app uses only the hour: 00时..23时);
 * setPickerType sets it to the current hour or to the given date's, getTime gives the picked value
 * as text in the same form.
 */
package com.lvfq.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerView extends NumberPicker {

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = hour(i);
        }
        setMinValue(0);
        setMaxValue(23);
        setDisplayedValues(hours);
    }

    public void setPickerType(Context context, TimePickerView.Type type) {
        setPickerType(context, type, new Date());
    }

    public void setPickerType(Context context, TimePickerView.Type type, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setValue(calendar.get(Calendar.HOUR_OF_DAY));
    }

    /** The picked hour as text, e.g. "08时". */
    public String getTime(TimePickerView.Type type) {
        return hour(getValue());
    }

    private static String hour(int value) {
        return String.format(Locale.CHINA, "%02d时", value);
    }
}
