/*
 * Stand-in for pickerview's Util (com.lvfq.pickerview), written for this project: shows a
 * TimePickerView and returns the picked time formatted with the caller's pattern.
 */
package com.lvfq.pickerview;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format,
                                        final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                callBack.onTimeSelect(new SimpleDateFormat(format, Locale.CHINA).format(date));
            }
        });
        pickerView.show();
    }
}
