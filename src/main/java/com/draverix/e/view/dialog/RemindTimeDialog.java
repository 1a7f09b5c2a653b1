/*
 * Shows a centered dialog at 80% of screen width for choosing when a reminder fires: how many days
 * ahead (the same day up to six days) and a 24-hour time. Two tabs swap which picker is visible,
 * and change listeners on both pickers copy their values into mDay, mHourOfDay and mMinute. The
 * positive button builds a label from those fields and reports them to the listener, and a click
 * on either button dismisses the dialog. builder() must run before setTime(), which writes to the
 * time picker that builder() finds.
 */
package com.draverix.e.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.draverix.e.R;
import com.draverix.e.model.event.TabEntity;
import com.draverix.e.utils.DensityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.caltalix.common.views.dialog.HBaseDialog;

import java.util.ArrayList;

public class RemindTimeDialog extends HBaseDialog implements View.OnClickListener {

    private OnTimeChangedListener listener;
    private CommonTabLayout tabLayout;
    private TimePicker timePicker;
    private NumberPicker numberPicker;
    private String[] mTitles = {"提前天数", "时间"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * These defaults match the time picker's initial 08:00; mDay starts at 0, the same-day entry.
     */
    private int mHourOfDay = 8;
    private int mMinute = 0;
    private int mDay;
    /**
     * Displayed values of the day picker; the picker's range of 0 to 6 indexes this array, so mDay
     * always stays a valid index.
     */
    private String[] days = new String[]{"当天", "提前1天", "提前2天", "提前3天", "提前4天", "提前5天", "提前6天"};


    public RemindTimeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }


    @Override
    public int getDialogWidth() {
        return (int) (DensityUtils.getScreenWidth(context) * 0.8f);
    }

    @Override
    public RemindTimeDialog builder() {
        super.builder();

        tabLayout = findViewById(R.id.tl_commen);
        numberPicker = findViewById(R.id.day_picker);
        timePicker = findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // With wrapping off, scrolling stops at the same-day and six-days-ahead ends; blocking
        // descendant focus keeps the pickers' inner text fields from taking focus.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        try {
            timePicker.setHour(8);
            timePicker.setMinute(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
        initListener();

        return this;
    }

    /**
     * 设置时间
     *
     * @param hour
     * @param minute
     */
    public RemindTimeDialog setTime(int hour, int minute) {
        Logger.d("setTime:" + hour + " minute:" + minute);
        try {
            // The fields are set before the picker calls, so they keep the new time even if a
            // picker call throws and is only logged.
            mHourOfDay = hour;
            mMinute = minute;
            timePicker.setHour(hour);
            timePicker.setMinute(minute);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "setTime");
        }


        return this;
    }

    private void initData() {
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        tabLayout.setTabData(mTabEntities);
        // Tab 1 is the time tab.
        tabLayout.setCurrentTab(1);

        numberPicker.setDisplayedValues(days);
        numberPicker.setMinValue(0);
        // The range runs from 0 to days.length - 1, which is 0 to 6 for seven entries, so every
        // picker value indexes days.
        numberPicker.setMaxValue(days.length - 1);
    }

    private void initListener() {
        findViewById(R.id.btn_neg).setOnClickListener(this);
        findViewById(R.id.btn_pos).setOnClickListener(this);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the day picker, and any other tab shows the time picker.
                if (position == 0) {
                    numberPicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.GONE);
                } else {
                    numberPicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Logger.d("onTimeChanged:" + hourOfDay + ":" + minute);
                mHourOfDay = hourOfDay;
                mMinute = minute;
            }
        });

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Logger.d("onValueChange:" + oldVal + ":" + newVal);
                mDay = newVal;
            }
        });

    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind_titme;
    }

    public RemindTimeDialog setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pos:
                if (listener != null) {
                    // Example: mDay 1, hour 8 and minute 5 give 提前1天08:05.
                    String print = days[mDay] + getNumS(mHourOfDay) + ":" + getNumS(mMinute);
                    listener.onTimeChanged(mDay, mHourOfDay, mMinute, print);
                }
                break;
        }
        // This runs after the switch, so the negative button closes the dialog too.
        dismiss();
    }

    /**
     * Pads values below 10 with a single zero: 5 becomes 05, and 12 stays 12.
     */
    public static String getNumS(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }


    public interface OnTimeChangedListener {
        void onTimeChanged(int mDay, int mHourOfDay, int mMinute, String timeToPrint);
    }


}
