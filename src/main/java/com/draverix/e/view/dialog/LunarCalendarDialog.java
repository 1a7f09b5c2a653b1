/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a date and time on
 * five wheels (year, month, day, hour, minute), in either the Gregorian or the Chinese lunar
 * calendar, with an all-day option. builder() wires the views, fills the month label lists and the
 * year, hour and minute adapters, then initData() builds the month and day wheels from the shared
 * mCalendar array. Toggling the lunar box converts mCalendar between calendars through
 * LunarCalendarUtil and rebuilds the wheels. Each finished scroll of the year, month or day wheel
 * runs updateDays(), which rebuilds the day list and writes the wheel positions back into
 * mCalendar. confirm() turns mCalendar into a solar Calendar and a display string for
 * OnLunarListener. builder() must run before setSelCalendar, setDayAll and the visibility setters,
 * since they touch the wheels and mCalendar.
 */
package com.draverix.e.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.adapter.NumericWheelAdapter;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.calendar.LunarCalendarUtil;
import com.draverix.e.view.wheelview.WheelView;
import com.draverix.e.view.wheelview.minterface.OnWheelScrollListener;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.views.dialog.HBaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * des: 阳历/阴历选择时间
 */
public class LunarCalendarDialog extends HBaseDialog implements View.OnClickListener {
    private static final String TAG = "LunarCalendarDialog";

    /**
     * Each show flag is written together with the matching wheel's visibility in the setters
     * below.
     */
    private boolean isShowYear = true;
    private boolean isShowMonth = true;
    private boolean isShowDay = true;
    private boolean isShowHour = true;
    private boolean isShowMinute = true;
    /**
     * Set by setDayAll, which also checks the all-day box.
     */
    private boolean isDayAll = false;
    private WheelView mWheeYear;
    private WheelView mWheeMonth;
    private WheelView mWheeDay;
    private WheelView mWheeHour;
    private WheelView mWheeMinute;

    private CheckBox mRbAllDay; //全天
    private CheckBox mRbLunar; //阴历
    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    /**
     * Replaced with a new adapter on every initData and updateDays run; confirm reads its maximum
     * to clamp the selected day.
     */
    private NumericWheelAdapter dayAdapter; //公共Adapter
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;

    /**
     * Also used as a scratch calendar for counting days in a solar month, so its fields change
     * whenever the day list is rebuilt.
     */
    private Calendar mSelCalendar; //用于展示的时间
    /**
     * Display text built by confirm; all-day selections omit the hour and minute part.
     */
    private String mCurSelDate;
    private Handler mHandler;
    /**
     * Lunar month name prefixes indexed by month number minus one, used for the normal labels and
     * for the leap-month label.
     */
    public static String[] CHINESE_NUMBER = {"正", "二", "三", "四", "五",
            "六", "七", "八", "九", "十", "冬", "腊"};

    private List<String> listNewMonth; //阳历月
    /**
     * Working list of lunar month labels: rebuilt from listOldMonth2 each time, then given a leap
     * label if the year has one.
     */
    private List<String> listOldMonth;
    //农历月份（不含闰月）
    private List<String> listOldMonth2;

    /**
     * Solar day labels are plain numbers plus 日, while listOldDay gets lunar day names from
     * getChinaDayString.
     */
    private List<String> listNewDay;
    private List<String> listOldDay;


    private OnLunarListener onLunarListener;
    /**
     * Holds year, zero-based month, one-based day and a leap flag (1 or 0). In lunar mode the
     * month is the lunar month minus one with the leap month not counted.
     */
    private int[] mCalendar;
    private String[] dateType;
    private TextView displaySelectDate;
    /**
     * Only changedCalender writes it, setting it to true when a converted lunar date falls in a
     * leap month; until then it is null.
     */
    Boolean isLeapMonth;

    /**
     * The context is cast to Activity for ImmersionBar, so passing a non-Activity Context throws
     * ClassCastException.
     */
    public LunarCalendarDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        ImmersionBar.with((Activity) context)
                .fullScreen(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public int getDialogWidth() {
        return DensityUtils.getScreenWidth(context);
    }

    public LunarCalendarDialog setOnLunarListener(OnLunarListener onLunarListener) {
        this.onLunarListener = onLunarListener;
        return this;
    }


    /**
     * Needs builder() to have run first, because mCalendar and the wheels are created there. Hour
     * and minute wheel indexes equal the values, since those adapters start at 0. In lunar mode
     * changedCalender treats the copied solar date as input and converts it to lunar before
     * rebuilding.
     */
    public LunarCalendarDialog setSelCalendar(Calendar calendar) {
        mSelCalendar = calendar;
        mCalendar[0] = calendar.get(Calendar.YEAR);
        mCalendar[1] = mSelCalendar.get(Calendar.MONTH);
        mCalendar[2] = mSelCalendar.get(Calendar.DAY_OF_MONTH);
        mWheeHour.setCurrentItem(mSelCalendar.get(Calendar.HOUR_OF_DAY));
        mWheeMinute.setCurrentItem(mSelCalendar.get(Calendar.MINUTE));
        if (mRbLunar.isChecked()) {
            changedCalender();
        } else {
            initData();
        }
        return this;
    }

    /**
     * initData sets this to the year wheel index, and updateDays resets it to 1 in lunar mode past
     * the first year; the branch that disables the month and day wheels applies only when it is -1
     * on the first year.
     */
    int sYear = 1;//阴历是否展示1900年

    @Override
    public LunarCalendarDialog builder() {
        super.builder();
        mCalendar = new int[4]; //年，月，日,是否是闰月
        listNewMonth = new ArrayList<>();
        listOldMonth = new ArrayList<>();
        listOldMonth2 = new ArrayList<>();
        listNewDay = new ArrayList<>();
        listOldDay = new ArrayList<>();
        findViewById(R.id.tv_remind_close).setOnClickListener(this);
        findViewById(R.id.tv_remind_ok).setOnClickListener(this);
        findViewById(R.id.tv_lunar_all_day).setOnClickListener(this);
        findViewById(R.id.tv_lunar).setOnClickListener(this);
        mRbAllDay = findViewById(R.id.rb_lunar_all_day);
        mRbLunar = findViewById(R.id.rb_lunar);
        mWheeYear = findViewById(R.id.whee_year);
        mWheeMonth = findViewById(R.id.whee_month);
        mWheeDay = findViewById(R.id.whee_day);
        mWheeHour = findViewById(R.id.whee_hour);
        mWheeMinute = findViewById(R.id.whee_minute);
        // Falls back to the current time when no calendar has been assigned yet.
        if (mSelCalendar == null) {
            mSelCalendar = Calendar.getInstance();
        }
        //月份默认展示阳历
        Log.e(TAG, "init: " + listNewMonth);
        // Builds twelve labels per list. listOldMonth2 is never given a leap entry, so copying it
        // restores the plain twelve lunar months.
        for (int i = 0; i < CHINESE_NUMBER.length; i++) {
            listNewMonth.add((i + 1) + "月");
            listOldMonth.add(CHINESE_NUMBER[i] + "月");
            listOldMonth2.add(CHINESE_NUMBER[i] + "月");
        }
        mCalendar[0] = mSelCalendar.get(Calendar.YEAR);
        mCalendar[1] = mSelCalendar.get(Calendar.MONTH);
        mCalendar[2] = mSelCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "init: " + mCalendar[0] + "  " + mCalendar[1] + " " + mCalendar[2]);
        // initYHMData must come before initData, because initData reads yearAdapter's minimum to
        // turn the year into a wheel index.
        initYHMData();
        initData();
        initListener();
        return this;
    }

    /**
     * Builds the month adapter for the current mode, positions the year and month wheels from
     * mCalendar, builds a solar-length day list, then lets updateDays recompute the days for the
     * mode and write the selection back.
     */
    private void initData() {
        int month = 0;
        String sMonth;
        int maxDays;
        if (!mRbLunar.isChecked()) {
            month = 0;
            monthAdapter = new DateNumericAdapter(context, 1, listNewMonth.size(), listNewMonth);
            // Here maxDays only counts months; it is overwritten with a day count further down.
            maxDays = 12;
        } else {
            listOldMonth.clear();
            listOldMonth.addAll(listOldMonth2);
            monthAdapter = new DateNumericAdapter(context, 1, listOldMonth.size(), listOldMonth);
            // A positive result is taken as the number of the month that has a leap month; its
            // label goes right after the normal month. For example, leap 4 inserts 闰四月 at index 4,
            // after 四月 at index 3, giving 13 entries.
            month = LunarCalendarUtil.leapMonth(mCalendar[0]);
            if (month > 0) {
                sMonth = "闰" + CHINESE_NUMBER[month - 1] + "月";
                listOldMonth.add(month, sMonth);
                maxDays = 13;
            } else {
                maxDays = 12;
            }
            monthAdapter.setMaxValue(maxDays);
        }
        mWheeMonth.setViewAdapter(monthAdapter);

        //设置初始值 Y月M日
        int COUNT_YEAR = mCalendar[0] - yearAdapter.getMinValue();
        int COUNT_MONTH = mCalendar[1];
        int COUNT_DAY = mCalendar[2] - 1;
        mWheeYear.setCurrentItem(COUNT_YEAR);
        sYear = COUNT_YEAR;
        // With a leap month, the index moves up one when the date is in the leap month or after
        // it. For example, with leap 4, lunar month 6 stored as 5 has 5+1 > 4 and lands on index 6
        // (六月); month 4 stored as 3 with flag 1 lands on index 4 (闰四月).
        if (month != 0 && (mCalendar[3] == 1 || COUNT_MONTH + 1 > month)) {
            COUNT_MONTH++;
        }
        mWheeMonth.setCurrentItem(COUNT_MONTH);
        listNewDay.clear();
        // updateDays, called below, sets the month adapter's maximum again for the lunar case.
        monthAdapter.setMaxValue(12);
        //更新天
        mSelCalendar.set(Calendar.YEAR, mWheeYear.getCurrentItem() + yearAdapter.getMinValue());
        mSelCalendar.set(Calendar.MONTH, mWheeMonth.getCurrentItem());
        maxDays = mSelCalendar.getActualMaximum(Calendar.DATE);
        for (int i = 0; i < maxDays; i++) {
            listNewDay.add(i + 1 + "日");
        }
        dayAdapter = new DateNumericAdapter(context, 1, maxDays, listNewDay);
        mWheeDay.setViewAdapter(dayAdapter);
        // The day is selected before updateDays so that its clamp and its write into mCalendar[2]
        // start from the target day.
        mWheeDay.setCurrentItem(COUNT_DAY);
        updateDays();
        mWheeDay.setCurrentItem(COUNT_DAY);
    }

    /**
     * Year indexes are offsets from 1901 up to 2049. Hours and minutes use "%02d" labels starting
     * at 0, so each index equals its value and confirm can parse the label text back to an int.
     * All wheels scroll cyclically.
     */
    private void initYHMData() {
        //初始化 Y
        yearAdapter = new NumericWheelAdapter(context, 1901, 2049, null, 8);
        yearAdapter.setTextSize(16);
        yearAdapter.setTextType("年");
        mWheeYear.setViewAdapter(yearAdapter);
        mWheeYear.setCyclic(true);
        int index = mSelCalendar.get(Calendar.YEAR) - yearAdapter.getMinValue();
        mWheeYear.setCurrentItem(index);
        mWheeMonth.setCyclic(true);
        mWheeDay.setCyclic(true);
        // 初始化 H
        hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d", 8);
        hourAdapter.setTextSize(16);
        hourAdapter.setTextType("时");
        mWheeHour.setViewAdapter(hourAdapter);
        mWheeHour.setCyclic(true);
        int iH = mSelCalendar.get(Calendar.HOUR_OF_DAY);
        mWheeHour.setCurrentItem(iH);
        //初始化 M
        minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d", 8);
        minuteAdapter.setTextSize(16);
        minuteAdapter.setTextType("分");
        mWheeMinute.setViewAdapter(minuteAdapter);
        mWheeMinute.setCyclic(true);
        int iM = mSelCalendar.get(Calendar.MINUTE);
        mWheeMinute.setCurrentItem(iM);
    }

    /**
     * GONE is used instead of INVISIBLE, so hidden wheels take no space in the row.
     */
    public LunarCalendarDialog setShowDate(boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute) {
        this.isShowYear = showYear;
        this.isShowMonth = showMonth;
        this.isShowDay = showDay;
        this.isShowHour = showHour;
        this.isShowMinute = showMinute;
        mWheeYear.setVisibility(showYear ? View.VISIBLE : View.GONE);
        mWheeMonth.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        mWheeDay.setVisibility(showDay ? View.VISIBLE : View.GONE);
        mWheeHour.setVisibility(showHour ? View.VISIBLE : View.GONE);
        mWheeMinute.setVisibility(showMinute ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * CompoundButton fires its listener only when the state changes, so switching the value here
     * also hides or shows hour and minute and calls confirm through initListener.
     */
    public LunarCalendarDialog setDayAll(boolean dayAll) {
        this.isDayAll = dayAll;
        mRbAllDay.setChecked(isDayAll);
        updateDays();
        return this;
    }

    public LunarCalendarDialog setShowYear(boolean showYear) {
        this.isShowYear = showYear;
        mWheeYear.setVisibility(showYear ? View.VISIBLE : View.GONE);
        return this;
    }

    public LunarCalendarDialog setShowHourMinute(boolean showHourMinute) {
        this.isShowHour = showHourMinute;
        this.isShowMinute = showHourMinute;
        mWheeHour.setVisibility(showHourMinute ? View.VISIBLE : View.GONE);
        mWheeMinute.setVisibility(showHourMinute ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Checking or unchecking all-day hides or shows the time wheels and reports the selection at
     * once, without the OK button. Hour and minute have no scroll listener; their values are read
     * only in confirm.
     */
    private void initListener() {
        mRbAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setShowHourMinute(!isChecked);
                confirm();
            }
        });
        mRbLunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changedCalender();
            }
        });
        OnWheelScrollListener wheelListener = new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                Log.d(TAG, "onScrollingFinished: oldValue：");
                updateDays();
            }
        };
        mWheeYear.addScrollingListener(wheelListener);
        mWheeMonth.addScrollingListener(wheelListener);
        mWheeDay.addScrollingListener(wheelListener);
    }

    /**
     * 切换日历
     */
    private void changedCalender() {
        //当前状态为不是农历状态
        if (!mRbLunar.isChecked()) {
            //获取当前日期
            int year = mCalendar[0];
            // The listener fires after the state changes, so reaching this branch means the box
            // was just unchecked and mCalendar still holds a lunar date. The month becomes
            // one-based for LunarCalendarUtil, and the leap flag picks the leap or regular month.
            int month = mCalendar[1] + 1;
            int day = mCalendar[2];
            int[] sDate;
            //转换为阳历日期
            if (mCalendar[3] == 1) {
                sDate = LunarCalendarUtil.lunarToSolar(year, month, day, true);
            } else {
                sDate = LunarCalendarUtil.lunarToSolar(year, month, day, false);
            }

            // The lunar date 1900/11/11 is set straight to 1 January 1901, the year wheel's first
            // year, instead of using the converted value.
            if (year == 1900 && month == 11 && day == 11) {//由阴转阳
                mCalendar[0] = 1901;
                mCalendar[1] = 0;
                mCalendar[2] = 1;
            } else {
                // The month goes back to zero-based, and the leap flag is cleared because solar
                // dates have none.
                mCalendar[0] = sDate[0];
                mCalendar[1] = sDate[1] - 1;
                mCalendar[2] = sDate[2]; //阳历
                mCalendar[3] = 0;
            }
        } else {
            // The box was just checked, so mCalendar holds a solar date; solarToLunar returns
            // year, month, day and the leap flag in lDate[3].
            int year = mCalendar[0];
            int month = mCalendar[1] + 1;
            int day = mCalendar[2];
            int[] lDate = LunarCalendarUtil.solarToLunar(year, month, day);
            mCalendar[0] = lDate[0];
            mCalendar[1] = lDate[1] - 1;
            mCalendar[2] = lDate[2]; //阴历
            mCalendar[3] = lDate[3];
            if (lDate[3] == 1) {
                isLeapMonth = true;
            }

        }

        Log.d(TAG, "changedCalender: " + mCalendar[2]);
        // Rebuilds both wheels in the new mode from the converted mCalendar.
        initData();
    }


    /**
     * Reads the year and month wheels, rebuilds the day list for the current mode, clamps the
     * selected day, and writes year, month, day and leap flag back into mCalendar. In lunar mode
     * the month list is rebuilt too, because whether there is a leap month depends on the year.
     */
    private void updateDays() {
        int year = mWheeYear.getCurrentItem() + yearAdapter.getMinValue();
        int maxMonths = 12;
        int month;
        int maxDays;
        if (!mRbLunar.isChecked()) {
            listNewDay.clear();
            monthAdapter.setMaxValue(12);
            //更新天
            mSelCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mSelCalendar.set(Calendar.YEAR, mWheeYear.getCurrentItem() + yearAdapter.getMinValue());
            mSelCalendar.set(Calendar.MONTH, mWheeMonth.getCurrentItem());
            maxDays = mSelCalendar.getActualMaximum(Calendar.DATE);
            for (int i = 0; i < maxDays; i++) {
                listNewDay.add(i + 1 + "日");
            }
            dayAdapter = new DateNumericAdapter(context, 1, maxDays, listNewDay);
            month = 0;
        } else {
            listOldDay.clear();
            listOldMonth.clear();
            listOldMonth.addAll(listOldMonth2);
            monthAdapter = new DateNumericAdapter(context, 1, listOldMonth.size(), listOldMonth);
            month = LunarCalendarUtil.leapMonth(year);
            String sMonth;
            if (month > 0) {
                sMonth = "闰" + CHINESE_NUMBER[month - 1] + "月";
                listOldMonth.add(month, sMonth);
                maxMonths = 13;
            }
            mWheeMonth.setViewAdapter(monthAdapter);
            // Keeps the month index in range when moving from a 13-month year to a 12-month year;
            // index 12 becomes 11.
            int position = Math.min(maxMonths - 1, mWheeMonth.getCurrentItem());
            mWheeMonth.setCurrentItem(position, false);
            monthAdapter.setMaxValue(maxMonths);
            // Maps the wheel index to a lunar month number. With leap 4, index 4 asks for leap
            // month 4, index 6 asks for month 6, and indexes up to 3 use index plus one.
            if (maxMonths == 13 && month == mWheeMonth.getCurrentItem()) {//闰月
                maxDays = LunarCalendarUtil.daysInMonth(year, mWheeMonth.getCurrentItem(), true);
            } else if (month > 0 && mWheeMonth.getCurrentItem() > month) {
                maxDays = LunarCalendarUtil.daysInMonth(year, mWheeMonth.getCurrentItem(), false);
            } else {
                maxDays = LunarCalendarUtil.daysInMonth(year, mWheeMonth.getCurrentItem() + 1, false);
            }
            // For 2049, the twelfth-index month's day list is cut to seven entries.
            if (year == 2049 && mWheeMonth.getCurrentItem() == 11) {
                maxDays = 7;
            }
            for (int i = 0; i < maxDays; i++) {
                listOldDay.add(LunarCalendarUtil.getChinaDayString(i + 1));
            }
            dayAdapter = new DateNumericAdapter(context, 1, maxDays, listOldDay);
        }
        mWheeDay.setViewAdapter(dayAdapter);
        // Clamps the day index to the new length; for example, index 29 (day 30) moving into a
        // 29-day month becomes 28.
        dayAdapter.setMaxValue(maxDays);
        int daySel = Math.min(maxDays - 1, mWheeDay.getCurrentItem());

        Log.d(TAG, maxDays + " updateDays: " + daySel + "     " + mWheeDay.getCurrentItem());

        mWheeDay.setCurrentItem(daySel, true);
        // On the first year in lunar mode with sYear at -1, month and day are locked and the year
        // is pinned to 1900.
        if (mWheeYear.getCurrentItem() == 0 && sYear == -1 && mRbLunar.isChecked()) {
            mWheeMonth.setEnabled(false);
            mWheeDay.setEnabled(false);
            mCalendar[0] = 1900;
        } else if (mRbLunar.isChecked() && mWheeYear.getCurrentItem() > 0) {
            sYear = 1;
        }
        // In every other case the year comes from the wheel and both wheels are unlocked.
        if (!mRbLunar.isChecked() || sYear != -1) {
            mCalendar[0] = year;
            mWheeMonth.setEnabled(true);
            mWheeDay.setEnabled(true);
        }
        // The day is stored one-based. The leap flag is reset here and set again only when the
        // lunar wheel is on the leap entry.
        mCalendar[2] = mWheeDay.getCurrentItem() + 1;
        mCalendar[3] = 0;
        //月份天数改变更新csm
        if (!mRbLunar.isChecked()) {
            mCalendar[1] = mWheeMonth.getCurrentItem();
        } else {
            // Reverses the index shift from initData. With leap 4, index 3 stores month 3, index 4
            // stores 3 with flag 1, and index 6 stores 5.
            if (maxMonths == 13) {
                if (mWheeMonth.getCurrentItem() < month) {
                    mCalendar[1] = mWheeMonth.getCurrentItem();
                } else {
                    mCalendar[1] = mWheeMonth.getCurrentItem() - 1;
                    mCalendar[3] = mWheeMonth.getCurrentItem() == month ? 1 : 0;
                }
            } else {
                mCalendar[1] = mWheeMonth.getCurrentItem();
            }
        }

        Log.d(TAG, "updateDays: " + mCalendar[2]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_close:
                dismiss();
                break;
            case R.id.tv_remind_ok:
                confirm();
                dismiss();
                break;
            case R.id.tv_lunar_all_day:
                mRbAllDay.setChecked(!mRbAllDay.isChecked());
                break;
            case R.id.tv_lunar:
                mRbLunar.setChecked(!mRbLunar.isChecked());
                break;
            default:
                break;
        }
    }


    /**
     * Builds the callback from mCalendar. Lunar dates are converted to solar for the timestamp,
     * while the text keeps the lunar month and day labels. Hour and minute are parsed from the
     * "%02d" labels, so "08" becomes 8.
     */
    private void confirm() {
        //阴历需要转换为阳历
        int daySel = Math.min(dayAdapter.getMaxValue() - 1, mWheeDay.getCurrentItem());
        Calendar calendar = Calendar.getInstance();
        String hour = hourAdapter.getItemText(mWheeHour.getCurrentItem()).toString();
        String minutes = minuteAdapter.getItemText(mWheeMinute.getCurrentItem()).toString();
        if (mRbLunar.isChecked()) {
            int year = mCalendar[0];
            int month = mCalendar[1] + 1;
            int day = mCalendar[2];
            int[] sDate;
            if (mCalendar[3] == 1) {
                sDate = LunarCalendarUtil.lunarToSolar(year, month, day, true);
            } else {
                sDate = LunarCalendarUtil.lunarToSolar(year, month, day, false);
            }
            // LunarCalendarUtil returns a one-based month, while Calendar.MONTH is zero-based.
            sDate[1] = sDate[1] - 1;
            calendar.set(Calendar.YEAR, sDate[0]);
            calendar.set(Calendar.MONTH, sDate[1]);
            calendar.set(Calendar.DATE, sDate[2]);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
            calendar.set(Calendar.MINUTE, Integer.parseInt(minutes));
            calendar.set(Calendar.SECOND, 0);
            // If the wheel index is past the list's end, the last label is used instead.
            String sMonth = listOldMonth.get(mWheeMonth.getCurrentItem() >= listOldMonth.size() ? listOldMonth.size() - 1 : mWheeMonth.getCurrentItem());
            String sDay = listOldDay.get(mWheeDay.getCurrentItem() >= listOldDay.size() ? listOldDay.size() - 1 : daySel);
            // The year in the text is the solar year from the conversion, followed by the lunar
            // month and day labels.
            mCurSelDate = sDate[0] + "年" + sMonth + sDay + " " + hour + ":" + minutes;
            // All-day sets the time to midnight and drops the time from the text.
            if (mRbAllDay.isChecked()) {
                mCurSelDate = sDate[0] + "年" + sMonth + sDay;
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            }
        } else {
            calendar.set(Calendar.YEAR, mCalendar[0]);
            calendar.set(Calendar.MONTH, mCalendar[1]);
            calendar.set(Calendar.DATE, mCalendar[2]);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
            calendar.set(Calendar.MINUTE, Integer.parseInt(minutes));
            calendar.set(Calendar.SECOND, 0);
            String sMonth = listNewMonth.get(mWheeMonth.getCurrentItem() >= listNewMonth.size() ? listNewMonth.size() - 1 : mWheeMonth.getCurrentItem());
            String sDay = listNewDay.get(mWheeDay.getCurrentItem() >= listNewDay.size() ? listNewDay.size() - 1 : daySel);
            mCurSelDate = mCalendar[0] + "年" + sMonth + sDay + " " + hour + ":" + minutes;
            mCurSelDate = mCalendar[0] + "年" + sMonth + sDay + " " + hour + ":" + minutes;
            if (mRbAllDay.isChecked()) {
                mCurSelDate = mCalendar[0] + "年" + sMonth + sDay;
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            }
        }
        Log.d(TAG, "confirm: " + mCurSelDate + " calendar:" + mCalendar[2]);
        // The listener is optional; without one, confirm only builds the text.
        if (onLunarListener != null) {
            onLunarListener.confirm(mCurSelDate, calendar.getTimeInMillis(), mRbAllDay.isChecked(), mRbLunar.isChecked());
        }
    }


    /**
     * Shows labels from the given list instead of numbers. The list is held by reference, so later
     * clears and refills of the dialog's lists change what an existing adapter shows.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        List<String> list;

        public DateNumericAdapter(Context context, int minValue, int maxValue, List<String> list) {
            super(context, minValue, maxValue);
            this.list = list;
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            // With no list, falls back to the numeric text of the base adapter.
            if (list == null) {
                return super.getItemText(index);
            }
            return list.get(index);
        }

        @Override
        protected int getHeightPadding() {
            return 8;
        }

    }

    @Override
    public int getGravity() {
        // Together with the full screen width from getDialogWidth, this makes the dialog sit as a
        // sheet along the bottom.
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lunar_calendar;
    }

    /**
     * Receives the display text, the solar time in milliseconds, and the all-day and lunar flags;
     * the text uses lunar labels only when isLunar is true.
     */
    public interface OnLunarListener {
        void confirm(String date, long timeInMillis, boolean isAllDay, boolean isLunar);
    }

}
