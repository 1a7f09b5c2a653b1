/*
 * Lets the user create or edit a dated event, either a birthday or an anniversary, then sends it
 * to the server. The form holds a name, a solar or lunar date picked on three wheels, and reminder
 * options. bindViews fills the form, from the intent's BirthdayBean when the id extra is non-zero,
 * and calls initData, which positions the wheels. Every wheel change runs updateDays, which
 * rebuilds the month and day lists and writes the selection back into mCalendar and birthTime.
 * Switching calendars converts mCalendar between solar and lunar before initData runs again. On
 * finish, checkInfo packs the form into an EventBean and AddOrChangeData posts it for the
 * logged-in user.
 */
package com.draverix.e.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.BirthdayBean;
import com.draverix.e.model.bean.EventBean;
import com.draverix.e.ui.adapter.NumericWheelAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.fragment.BirthdayFragment;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.MyTextUtils;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendarUtil;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.view.wheelview.WheelView;
import com.draverix.e.view.wheelview.minterface.OnWheelChangedListener;
import com.lvfq.pickerview.DatePickerView;
import com.lvfq.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class AddEventActivity extends BaseActivity {
    private static final String TAG = "AddEventActivity";

    /**
     * Scratch calendar that starts at now and holds the parsed settime when editing; updateDays
     * sets its year and month so it can read that month's length.
     */
    Calendar calendarBase;

    private int id;
    private BirthdayBean birthdayInfo;
    String birthTime;
    private DateNumericAdapter yearAdapter;
    private DateNumericAdapter monthAdapter;
    private DateNumericAdapter dayAdapter;

    private CheckedTextView mOneDay, mTwoDay, mInday;
    /**
     * Reminder lead chosen by the three day boxes: "0" for in_day, "1" for one_day, "2" for
     * two_day; it also falls back to "0" when a box is unchecked and no box remains selected.
     */
    private String currentDay = "0";

    /**
     * True while the wheels show solar dates; the calendar radio group switches it, and initData
     * and updateDays read it to decide which month and day lists to build.
     */
    private Boolean isNewCalendar = true;
    /**
     * Current selection: [0] year, [1] month counted from 0, [2] day of month, [3] 1 when a lunar
     * leap month is chosen. The values are solar in solar mode and lunar in lunar mode; the
     * calendar listener converts them on each switch.
     */
    private int[] mCalendar = new int[4];

    /**
     * listNewMonth and listOldMonth2 are the full solar and lunar label masters. listNewMonth2 and
     * listOldMonth are working copies cut to the allowed months, with the lunar one also given a
     * leap entry. The adapters show these working lists, which are cleared and refilled in place.
     */
    List<String> listNewMonth = new ArrayList<>();
    List<String> listNewMonth2 = new ArrayList<>();
    List<String> listOldMonth = new ArrayList<>();
    List<String> listOldMonth2 = new ArrayList<>();
    /**
     * Day labels for the selected month, rebuilt by updateDays each time it runs.
     */
    List<String> listNewDay = new ArrayList<>();
    List<String> listOldDay = new ArrayList<>();
    private String[] dateType;
    RadioGroup radioGroup;
    RadioButton addEventRbSR;
    RadioButton addEventRbJn;
    RadioGroup addeventChangeRadioGroup;
    RadioButton addeventRbGongli;
    RadioButton addeventRbNongli;
    EditText addEventName;
    WheelView addeventYear;
    WheelView addeventMonth;
    WheelView addeventDay;

    DatePickerView mDatePicker;

    TextView isRemind;
    boolean isRemindFlag = true;//是否提醒
    String flag;//用户点击了父母生日
    TextView finish;
    TextView showSelectDate;

    /**
     * Today's date, filled once in bindViews: solarDate is year, 0-based month and day; lunarDate
     * is its lunar form with the month made 0-based and [3] as the leap flag. Both cap the wheels
     * so that no date after today is offered.
     */
    private int[] solarDate = new int[3];
    private int[] lunarDate = new int[4];
    /**
     * Year wheel index recorded by initData. A value of -1 marks a lunar year of 1900, one below
     * the wheel's 1901 minimum (1900 − 1901), which updateDays treats as a locked boundary.
     */
    int sYear = 1;
    private int leapMonth = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_addevent_layout;
    }

    /**
     * Looks up the views, wires the listeners, records today in solar and lunar form and builds
     * the year adapter, then fills the form for edit or add mode. Unless date parsing fails, both
     * paths put a solar date into mCalendar and call initData while isNewCalendar is still true
     * and mCalendar[3] still 0.
     */
    @Override
    protected void bindViews() {
        setHeadTitle("添加事件");
        Intent intent = getIntent();
        // 0 means a new event; any other value is the id of the event being edited and is passed
        // through to the save request.
        id = intent.getIntExtra("id", 0);//0:添加事件，其他：更改事件
        flag = intent.getStringExtra("flag");//修改父母生日，点击后新建生日会跳到该界面。

        findViewIcon(R.id.isRemind_tv, "iconfont.ttf");
        radioGroup = findView(R.id.addevent_RG);
        addEventRbSR = findViewAttachOnclickIcon(R.id.addevent_rb_sr, "iconfont.ttf");
        addEventRbJn = findViewAttachOnclick(R.id.addevent_rb_jn);
        addeventChangeRadioGroup = findView(R.id.addevent_change_radioGroup);
        addeventRbGongli = findView(R.id.addevent_rb_gongli);
        addeventRbNongli = findView(R.id.addevent_rb_nongli);
        addEventName = findView(R.id.addevent_name_et);
        addeventYear = findView(R.id.addevent_year);
        addeventMonth = findView(R.id.addevent_month);
        addeventDay = findView(R.id.addevent_day);

        // 时间选择器
        mDatePicker = findViewById(R.id.datePickerView);
        isRemind = findViewAttachOnclick(R.id.isRemind_tv);
        finish = findViewAttachOnclick(R.id.finish);
        showSelectDate = findView(R.id.show_select_date);

        // The radio listeners are set before the edit branch below, so checking the lunar button
        // there already triggers the solar-to-lunar conversion.
        setListener();
        //设置监听器
        OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(addeventYear, addeventMonth, addeventDay);
            }
        };

        // 添加change事件
        addeventYear.addChangingListener(onWheelChangedListener);
        // 添加change事件
        addeventMonth.addChangingListener(onWheelChangedListener);
        // 添加change事件
        addeventDay.addChangingListener(onWheelChangedListener);

        // 初始化时间设置
        calendarBase = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        solarDate[0] = calendar.get(Calendar.YEAR);
        solarDate[1] = calendar.get(Calendar.MONTH);
        solarDate[2] = calendar.get(Calendar.DAY_OF_MONTH);
        // solarToLunar takes a 1-based month, hence the +1; the result's month is then made
        // 0-based to match mCalendar[1].
        lunarDate = LunarCalendarUtil.solarToLunar(solarDate[0], solarDate[1] + 1, solarDate[2]);
        lunarDate[1] -= 1;

        leapMonth = LunarCalendarUtil.leapMonth(lunarDate[0]);

        // Each label's index is its 0-based month, which matches mCalendar[1] and the wheel
        // position as long as no leap month is inserted.
        for (int i = 0; i < CalendarUtil.CHINESE_NUMBER.length; i++) {
            listNewMonth.add((i + 1) + "月");
            listOldMonth.add(CalendarUtil.CHINESE_NUMBER[i] + "月");
            listOldMonth2.add(CalendarUtil.CHINESE_NUMBER[i] + "月");
        }

        dateType = mContext.getResources().getStringArray(R.array.date);
        // The year wheel runs from 1901 to the current year, so a wheel index is year − 1901. With
        // no label list, the adapter shows plain numbers.
        yearAdapter = new DateNumericAdapter(mContext, 1901, solarDate[0], null);
        yearAdapter.setTextType(dateType[0]);
        addeventYear.setViewAdapter(yearAdapter);

        mTwoDay = findViewAttachOnclick(R.id.two_day);
        mOneDay = findViewAttachOnclick(R.id.one_day);
        mInday = findViewAttachOnclick(R.id.in_day);

        // Edit mode restores the reminder lead, event type, name, date, calendar type, reminder
        // switch and reminder hour from the bean. A ParseException on settime skips every later
        // step, including initData.
        if (id != 0) {//更改事件
            try {
                setHeadTitle("修改事件");
                birthdayInfo = (BirthdayBean) intent.getSerializableExtra("mBirthdayInfo");
                // rtime selects one of the three lead boxes; any value other than "0", "1" or "2"
                // leaves all boxes unchecked while currentDay stays "0".
                if (birthdayInfo.getRtime().equals("0")) {
                    currentDay = "0";
                    mInday.setChecked(true);
                    MyTextUtils.setCheckedTextDrawableSelect(mContext, mInday, R.drawable.remind_time_selected);
                }
                if (birthdayInfo.getRtime().equals("1")) {
                    currentDay = "1";
                    mOneDay.setChecked(true);
                    MyTextUtils.setCheckedTextDrawableSelect(mContext, mOneDay, R.drawable.remind_time_selected);
                }
                if (birthdayInfo.getRtime().equals("2")) {
                    currentDay = "2";
                    mTwoDay.setChecked(true);
                    MyTextUtils.setCheckedTextDrawableSelect(mContext, mTwoDay, R.drawable.remind_time_selected);
                }
                String type = birthdayInfo.getType();
                if (type.equals("1")) {//生日
                    addEventRbSR.setChecked(true);
                    addEventRbJn.setChecked(false);
                } else if (type.equals("2")) {
                    addEventRbSR.setChecked(false);
                    addEventRbJn.setChecked(true);
                }
                String calls = birthdayInfo.getCalls();

                addEventName.setText(calls);

                // settime is a solar date such as 1990年03月05日. It fills mCalendar with year 1990,
                // month 2 and day 5 before initData shows it in solar mode.
                String settime = birthdayInfo.getSettime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                Date date = sdf.parse(settime);
                calendarBase.setTime(date);
                int mYear = calendarBase.get(Calendar.YEAR);
                int mMonth = calendarBase.get(Calendar.MONTH);
                int mDay = calendarBase.get(Calendar.DAY_OF_MONTH);
                mCalendar[0] = mYear;
                mCalendar[1] = mMonth;
                mCalendar[2] = mDay;
                initData();

                int timetype = birthdayInfo.getTimetype();
                // Checking the lunar button fires the calendar listener, which converts the solar
                // mCalendar to lunar and calls initData again.
                if (timetype == 2) {
                    addeventChangeRadioGroup.check(R.id.addevent_rb_nongli);
                }
                int reminder = birthdayInfo.getReminder();
                if (reminder == 1) {
                    isRemind.setSelected(true);
                    isRemindFlag = true;
                } else if (reminder == 2) {
                    isRemind.setSelected(false);
                    isRemindFlag = false;
                }
                String remindertime = birthdayInfo.getRemindertime();
                // The reminder time keeps only month, day and hour; the picker is set to hour mode
                // with that value.
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM月dd日HH时", Locale.getDefault());
                Date date1 = mSimpleDateFormat.parse(remindertime);
                mDatePicker.setPickerType(mContext, TimePickerView.Type.HOUR, date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {//添加事件
            // In add mode the reminder lead defaults to the same day and the date wheels default
            // to today.
            mInday.setChecked(true);
            MyTextUtils.setCheckedTextDrawableSelect(mContext, mInday, R.drawable.remind_time_selected);
            if (isRemindFlag) {
                isRemind.setSelected(true);
            } else {
                isRemind.setSelected(false);
            }
            // The flag presets the name for a parent's birthday; the name stays editable.
            if (flag != null && flag.equals("mather")) {
                addEventName.setText("妈妈的生日");
            }
            if (flag != null && flag.equals("father")) {
                addEventName.setText("爸爸的生日");
            }
            mDatePicker.setPickerType(mContext, TimePickerView.Type.HOUR);

            mCalendar[0] = calendarBase.get(Calendar.YEAR);
            mCalendar[1] = calendarBase.get(Calendar.MONTH);
            mCalendar[2] = calendarBase.get(Calendar.DAY_OF_MONTH);
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.isRemind_tv:
                // Toggles the reminder on or off; the text view's selected state mirrors
                // isRemindFlag.
                if (isRemindFlag) {
                    isRemind.setSelected(false);
                    isRemindFlag = false;
                } else {
                    isRemind.setSelected(true);
                    isRemindFlag = true;
                }
                break;
            case R.id.finish:
                // A blank or whitespace-only name is rejected before any network call is made.
                EventBean eventBean = checkInfo();
                String name = eventBean.getName();
                if (name.trim().equals("") || name.isEmpty()) {
                    Toast.makeText(mContext, "称呼不能为空哦！", Toast.LENGTH_SHORT).show();
                } else {
                    // The uid read from preferences decides login: a null uid or "0" makes
                    // AddOrChangeData show a prompt and call ActivityJump with page 5 instead of
                    // saving.
                    String uid = DefaultSharePrefManager.getString("0", "0");
                    AddOrChangeData(id, uid, eventBean, mContext);
                }
                break;
            case R.id.two_day:
                // toggle flips the box first; the handler then reads the new checked state to keep
                // the three boxes mutually exclusive and to set currentDay.
                mTwoDay.toggle();
                mHandler.sendEmptyMessage(11);
                break;
            case R.id.one_day:
                mOneDay.toggle();
                mHandler.sendEmptyMessage(12);
                break;
            case R.id.in_day:
                mInday.toggle();
                mHandler.sendEmptyMessage(13);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the event as an add when id is 0 or as an update for any other id, on behalf of uid.
     */
    private void AddOrChangeData(int id, String uid, EventBean eventBean, Context context) {
        if (uid != null && !uid.equals("0")) {
            RequestNIManage.festivalFestivaladd(id, uid, eventBean, context, new HttpCallback() {
                @Override
                public void onSucceed(int rlt_code, String msg, JSONObject result) {
                    // Only code 200 refreshes the birthday list and closes this screen. Other
                    // codes leave the screen open with no message; errors show a message.
                    if (rlt_code == 200) { //通知生日页面刷新数据（生日页面打开过才有 handler）
                        if (BirthdayFragment.handler != null) BirthdayFragment.handler.sendEmptyMessage(BirthdayFragment.REFRESH);
                        AddEventActivity.this.finish();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Toast.makeText(mContext, "保存失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "检测到您尚未登录，请登录后再试！", Toast.LENGTH_SHORT).show();
            ActivityJump.switchToPage(this, 5);
        }
    }

    /**
     * This handler is created on the looper of the thread that builds the activity, the main
     * thread, so it runs on the UI thread after the click returns. Messages 11, 12 and 13 come
     * from the two_day, one_day and in_day clicks.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    // When checked, this box becomes the only selected one. When unchecked,
                    // currentDay falls back to "0" with no box selected; for example, clicking
                    // two_day twice leaves all three boxes unchecked and currentDay "0".
                    if (mTwoDay.isChecked()) {
                        currentDay = "2";
                        mOneDay.setChecked(false);
                        mInday.setChecked(false);
                        MyTextUtils.setCheckedTextDrawableSelect(mContext, mTwoDay, R.drawable.remind_time_selected);
                        MyTextUtils.setCheckedTextDrawable(mContext, mOneDay, R.drawable.remind_time);
                        MyTextUtils.setCheckedTextDrawable(mContext, mInday, R.drawable.remind_time);
                    } else {
                        currentDay = "0";
                        MyTextUtils.setCheckedTextDrawable(mContext, mTwoDay, R.drawable.remind_time);
                    }
                    break;
                case 12:
                    if (mOneDay.isChecked()) {
                        currentDay = "1";
                        mTwoDay.setChecked(false);
                        mInday.setChecked(false);
                        MyTextUtils.setCheckedTextDrawableSelect(mContext, mOneDay, R.drawable.remind_time_selected);
                        MyTextUtils.setCheckedTextDrawable(mContext, mTwoDay, R.drawable.remind_time);
                        MyTextUtils.setCheckedTextDrawable(mContext, mInday, R.drawable.remind_time);
                    } else {
                        currentDay = "0";
                        MyTextUtils.setCheckedTextDrawable(mContext, mOneDay, R.drawable.remind_time);
                    }
                    break;
                case 13:
                    if (mInday.isChecked()) {
                        currentDay = "0";
                        mTwoDay.setChecked(false);
                        mOneDay.setChecked(false);
                        MyTextUtils.setCheckedTextDrawableSelect(mContext, mInday, R.drawable.remind_time_selected);
                        MyTextUtils.setCheckedTextDrawable(mContext, mTwoDay, R.drawable.remind_time);
                        MyTextUtils.setCheckedTextDrawable(mContext, mOneDay, R.drawable.remind_time);
                    } else {
                        currentDay = "0";
                        MyTextUtils.setCheckedTextDrawable(mContext, mInday, R.drawable.remind_time);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the EventBean from the current form. birthTime is the solar yyyy-MM-dd string last
     * set by updateDays, even when the lunar type is chosen. If neither event-type button is
     * checked, no event type is set.
     */
    private EventBean checkInfo() {
        EventBean eventBean = new EventBean();
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.addevent_rb_sr:
                eventBean.setEventType(1);//事件类型 1=生日，2=纪事
                break;
            case R.id.addevent_rb_jn:
                eventBean.setEventType(2);
                break;
        }
        eventBean.setName(addEventName.getText().toString());//备注名称

        switch (addeventChangeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.addevent_rb_gongli:
                eventBean.setBirthTimeType(1);//出生时间类型 1=公历，2=农历
                break;
            case R.id.addevent_rb_nongli:
                eventBean.setBirthTimeType(2);
                break;
        }
        eventBean.setBirthTime(birthTime);

        if (isRemindFlag) {
            eventBean.setIsRmind(1);
        } else {
            eventBean.setIsRmind(2);
        }
        // Joins the lead and the time with a plus sign, for example "1+" followed by the picker's
        // hour-mode text.
        eventBean.setRemindTime(currentDay + "+" + mDatePicker.getTime(TimePickerView.Type.HOUR));
        return eventBean;
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Besides keeping the two buttons in sync, this switches the date caption and the
                // name hint between birthday and anniversary wording.
                switch (checkedId) {
                    case R.id.addevent_rb_sr:
                        addEventRbSR.setChecked(true);
                        addEventRbJn.setChecked(false);
                        showSelectDate.setText("出生时间");
                        addEventName.setHint("请填写寿星名称");
                        break;
                    case R.id.addevent_rb_jn:
                        addEventRbSR.setChecked(false);
                        addEventRbJn.setChecked(true);
                        showSelectDate.setText("纪念时间");
                        addEventName.setHint("请填写纪念事件");
                        break;
                }
            }
        });

        addeventChangeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            Boolean isLeapMonth = false;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // mMonth is 1-based for the converters; for example, mCalendar[1] of 3 becomes 4.
                int mYear = mCalendar[0];
                int mMonth = mCalendar[1] + 1;
                int mDay = mCalendar[2];
                // Switching to solar treats mCalendar as lunar, honouring its leap flag, and
                // stores the solar result with a 0-based month and the leap flag cleared.
                if (checkedId == addeventRbGongli.getId()) {// 公历
                    isNewCalendar = true;
                    int[] solarDate;
                    if (mCalendar[3] == 1) {
                        solarDate = LunarCalendarUtil.lunarToSolar(mYear, mMonth, mDay, true);
                    } else {
                        solarDate = LunarCalendarUtil.lunarToSolar(mYear, mMonth, mDay, false);
                    }

                    // A lunar date of 1900, month 11, day 11 is outside the solar wheel range. It
                    // is replaced with 1901-01-01, the year wheel's first day, instead of its
                    // conversion.
                    if (mYear == 1900 && mMonth == 11 && mDay == 11) {
                        //超出范围，改为1901年1月1日
                        mCalendar[0] = 1901;
                        mCalendar[1] = 0;
                        mCalendar[2] = 1;
                    } else {
                        mCalendar[0] = solarDate[0];
                        mCalendar[1] = solarDate[1] - 1;
                        mCalendar[2] = solarDate[2];
                        mCalendar[3] = 0;
                    }
                } else {// 农历
                    // Switching to lunar treats mCalendar as solar and stores its lunar form,
                    // copying the leap flag into mCalendar[3].
                    isNewCalendar = false;
                    int[] lunarDate = LunarCalendarUtil.solarToLunar(mYear, mMonth, mDay);
                    mCalendar[0] = lunarDate[0];
                    mCalendar[1] = lunarDate[1] - 1;
                    mCalendar[2] = lunarDate[2];
                    mCalendar[3] = lunarDate[3];
                    if (lunarDate[3] == 1) {
                        isLeapMonth = true;
                    }
                }
                initData();
            }
        });
    }

    /**
     * Builds the month adapter for the current calendar and moves the three wheels to mCalendar.
     * It then lets updateDays rebuild the lists and recompute mCalendar and birthTime from the
     * wheels.
     */
    protected void initData() {
        int month;
        int curMonth = 0;
        int count = 0;

        if (isNewCalendar) {
            listNewMonth2.clear();
            //当年
            if (mCalendar[0] - yearAdapter.getMinValue() == solarDate[0] - 1) {
                listNewMonth2.addAll(listNewMonth.subList(0, solarDate[1] + 1));
            } else {
                listNewMonth2.addAll(listNewMonth);
            }
            monthAdapter = new DateNumericAdapter(mContext, 1, listNewMonth2.size(), listNewMonth2);
            monthAdapter.setMaxValue(listNewMonth2.size());
        } else {

            // The lunar list is refilled from its master: months up to the current lunar month in
            // the current lunar year, and all months otherwise.
            listOldMonth.clear();
            if (mCalendar[0] == lunarDate[0]) {
                listOldMonth.addAll(listOldMonth2.subList(0, lunarDate[1] + 1));
            } else {
                listOldMonth.addAll(listOldMonth2);
            }
            count = listOldMonth.size();

            monthAdapter = new DateNumericAdapter(mContext, 1, listOldMonth.size(), listOldMonth);
            // leapMonth gives the number of the year's leap month, or 0 when the year has none.
            month = LunarCalendarUtil.leapMonth(mCalendar[0]);


            //闰月
            if (month > 0 && listOldMonth.size() > month) {
                listOldMonth.add(month, "闰" + CalendarUtil.CHINESE_NUMBER[month - 1] + "月");
                count++;
            }
            monthAdapter.setMaxValue(count);
            // curMonth stays 0 in solar mode, so the index shift below applies only to lunar years
            // that have a leap month.
            curMonth = month;
        }

        addeventMonth.setViewAdapter(monthAdapter);

        // A lunar year of 1900 gives -1 here, which is recorded in sYear for updateDays.
        int curYear = mCalendar[0] - yearAdapter.getMinValue();
        month = mCalendar[1];
        int day = mCalendar[2] - 1;

        addeventYear.setCurrentItem(curYear);
        sYear = curYear;
        // 闰月及其后的月份在滚轮中后移一位
        if (curMonth != 0 && (mCalendar[3] == 1 || month + 1 > curMonth)) {
            month = month + 1;
        }
        addeventMonth.setCurrentItem(month);
        addeventDay.setCurrentItem(day);
        updateDays(addeventYear, addeventMonth, addeventDay);

        // The day is set again now that updateDays has installed the day adapter for the selected
        // month, because the earlier call ran against the previous adapter.
        addeventDay.setCurrentItem(day);
    }

    /**
     * 更新天数
     **/
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        // Rebuilds the month and day adapters for the wheel's year and month and clamps both
        // positions to the new list sizes. It then writes the wheel positions back into mCalendar
        // and refreshes birthTime. minute ends up as the day count of the selected month.
        int minute;
        int months = 12;
        int leapMonth2 = 0;
        // month2 holds the selected year, the wheel index + 1901.
        int month2 = year.getCurrentItem() + yearAdapter.getMinValue();
        if (isNewCalendar) {
            listNewDay.clear();
            listNewMonth2.clear();

            // In the current year only months up to today's month are offered, and the month
            // position is clamped so it never points past the shortened list.
            if (month2 == solarDate[0]) {
                listNewMonth2.addAll(listNewMonth.subList(0, solarDate[1] + 1));
            } else {
                listNewMonth2.addAll(listNewMonth);
            }
            monthAdapter = new DateNumericAdapter(mContext, 1, listNewMonth2.size(), listNewMonth2);
            monthAdapter.setMaxValue(listNewMonth2.size());
            addeventMonth.setViewAdapter(monthAdapter);
            month.setCurrentItem(Math.min(listNewMonth2.size() - 1, month.getCurrentItem()), false);

            // solar calendar
            calendarBase.set(Calendar.YEAR, year.getCurrentItem() + yearAdapter.getMinValue());
            calendarBase.set(Calendar.MONTH, month.getCurrentItem());
            // For today's month the day list stops at today; otherwise it covers the month's full
            // length from Calendar, for example 29 for February 2024.
            if (calendarBase.get(Calendar.YEAR) == solarDate[0] && calendarBase.get(Calendar.MONTH) == solarDate[1]) {
                minute = solarDate[2];
            } else {
                minute = calendarBase.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            for (int i = 0; i < minute; i++) {
                listNewDay.add((i + 1) + "日");
            }
            dayAdapter = new DateNumericAdapter(mContext, 1, minute, listNewDay);
        } else {
            //  lunar calendar
            listOldDay.clear();
            listOldMonth.clear();
            // leapMonth2 is the leap month number of the selected lunar year, or 0 for none. The
            // lunar month list gets the same current-year cut and leap insertion as in initData.
            leapMonth2 = LunarCalendarUtil.leapMonth(month2);
            if (month2 == lunarDate[0]) {
                listOldMonth.addAll(listOldMonth2.subList(0, lunarDate[1] + 1));
            } else {
                listOldMonth.addAll(listOldMonth2);
            }
            months = listOldMonth.size();

            if (leapMonth2 > 0 && listOldMonth.size() > leapMonth2) {
                listOldMonth.add(leapMonth2, "闰" + CalendarUtil.CHINESE_NUMBER[leapMonth2 - 1] + "月");
                months++;
            }

            monthAdapter = new DateNumericAdapter(mContext, 1, listOldMonth.size(), listOldMonth);
            month.setViewAdapter(monthAdapter);

            month.setCurrentItem(Math.min(months - 1, month.getCurrentItem()), false);

            monthAdapter.setMaxValue(months);

            // The leap month is in the list when a past year has 13 entries, or when the current
            // year has lunarDate[1] + 2 entries (its months so far plus the leap). If the wheel
            // sits on the leap slot, its index equals the leap month number, so daysInMonth is
            // asked for that month with the leap flag set.
            if (((month2 != lunarDate[0] && months == 13) || (month2 == lunarDate[0] && months == lunarDate[1] + 1 + 1)) && leapMonth2 == month.getCurrentItem()) {
                minute = LunarCalendarUtil.daysInMonth(month2, month.getCurrentItem(), true);
                if (month2 == lunarDate[0] && month.getCurrentItem() == lunarDate[1] + 1) {
                    minute = mCalendar[2];
                }
            } else if (leapMonth2 > 0 && month.getCurrentItem() > leapMonth2) {

                // After the leap slot, the index already equals the 1-based month number; for
                // example, index 5 with leap month 4 is the fifth month.
                minute = LunarCalendarUtil.daysInMonth(month2, month.getCurrentItem(), false);
                if (month2 == lunarDate[0]) {
                    if (month.getCurrentItem() == lunarDate[1] + 1) {
                        minute = lunarDate[2];
                    }
                }
            } else {
                // With no leap shift, index + 1 is the month number, and in the current lunar year
                // the current month ends at today's lunar day.
                minute = LunarCalendarUtil.daysInMonth(month2, month.getCurrentItem() + 1, false);

                if (month2 == lunarDate[0]) {
                    if (month.getCurrentItem() + 1 == lunarDate[1] + 1) {
                        minute = lunarDate[2];
                    }
                }
            }
            // A fixed day count for index 11 of 2049 overrides the converter's value.
            if (month2 == 2049 && month.getCurrentItem() == 11) {
                minute = 7;
            }

            for (int i = 0; i < minute; i++) {
                listOldDay.add(LunarCalendarUtil.getChinaDayString(i + 1));
            }
            dayAdapter = new DateNumericAdapter(mContext, 1, minute, listOldDay);
        }

        day.setViewAdapter(dayAdapter);
        dayAdapter.setMaxValue(minute);

        // Keeps the day position inside the new day count; for example, day index 30 becomes 28
        // after switching to a 29-day month.
        day.setCurrentItem(Math.min(minute - 1, day.getCurrentItem()), false);

        // 设置时间边界
        if (year.getCurrentItem() == 0 && sYear == -1 && !isNewCalendar) {
            month.setEnabled(false);
            day.setEnabled(false);
            mCalendar[0] = 1900;
        } else if (!isNewCalendar && year.getCurrentItem() > 0) {
            sYear = 1;
        }
        if (isNewCalendar || sYear != -1) {
            mCalendar[0] = month2;
            month.setEnabled(true);
            day.setEnabled(true);
        }

        // Maps the wheel positions back into mCalendar; the leap flag is reset here and set again
        // only when the leap slot is selected.
        mCalendar[2] = day.getCurrentItem() + 1;
        mCalendar[3] = 0;
        if (isNewCalendar) {
            mCalendar[1] = month.getCurrentItem();
        } else {
            if ((month2 != lunarDate[0] && months == 13) || (month2 == lunarDate[0] && months == lunarDate[1] + 1 + 1)) {
                // When a leap entry is present, indexes from the leap slot on map to one month
                // less: with leap month 4, index 4 gives mCalendar[1] 3 with the flag set, and
                // index 5 gives 4.
                if (month.getCurrentItem() >= leapMonth2) {
                    mCalendar[1] = month.getCurrentItem() - 1;
                    if (month.getCurrentItem() == leapMonth2) {
                        mCalendar[3] = 1;
                    }
                } else {
                    mCalendar[1] = month.getCurrentItem();
                }
            } else {
                mCalendar[1] = month.getCurrentItem();
            }
        }
        // birthTime is always stored as a solar date, so a lunar selection is converted first.
        if (!isNewCalendar) {
            int[] solarDate;
            int mYear = mCalendar[0];
            int mMonth = mCalendar[1] + 1;
            int mDay = mCalendar[2];
            if (mCalendar[3] == 1) {
                solarDate = LunarCalendarUtil.lunarToSolar(mYear, mMonth, mDay, true);
            } else {
                solarDate = LunarCalendarUtil.lunarToSolar(mYear, mMonth, mDay, false);
            }
            int[] asd = {solarDate[0], solarDate[1] - 1, solarDate[2]};

            String strMonth = String.valueOf(asd[1] + 1);
            String strDay = String.valueOf(asd[2]);
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }
            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }
            // Month and day are zero-padded to two digits, as in the solar branch below.
            birthTime = asd[0] + "-" + strMonth + "-" + strDay;
        } else {
            String strMonth = String.valueOf(mCalendar[1] + 1);
            String strDay = String.valueOf(mCalendar[2]);
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }
            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }

            // For example, mCalendar {1990, 2, 5} yields 1990-03-05.
            birthTime = mCalendar[0] + "-" + strMonth + "-" + strDay;

        }
    }

    // 自定义数字格式
    private class DateNumericAdapter extends NumericWheelAdapter {
        /**
         * Labels shown instead of numbers; a null list makes the adapter fall back to
         * NumericWheelAdapter's own text, as the year wheel does.
         */
        List<String> list;

        public DateNumericAdapter(Context context, int minValue, int maxValue, List<String> list) {
            super(context, minValue, maxValue);
            this.list = list;
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            // The index goes straight into the list, so the list needs at least as many entries as
            // the adapter's range.
            if (list == null) {
                return super.getItemText(index);
            }
            return list.get(index);
        }
    }
}
