/*
 * Stand-in for pickerview's TimePickerView (com.lvfq.pickerview), written for this project: a
 * dialog with one wheel per field of the chosen type (the app uses only the hour), set to the
 * current time; 确定 hands the picked time to the listener.
 */
package com.lvfq.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        HOUR
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final AlertDialog mDialog;
    private final NumberPicker mHourPicker;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        mHourPicker = new NumberPicker(context);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.setFormatter(value -> String.format("%02d时", value));
        setTime(new Date());
        mDialog = new AlertDialog.Builder(context)
                .setView(mHourPicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onTimeSelect(getTime());
                        }
                    }
                })
                .create();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mHourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
    }

    /** Today at the picked hour, minutes and seconds zero. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
