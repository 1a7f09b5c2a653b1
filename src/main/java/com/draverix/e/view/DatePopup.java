/*
 * A popup with year, month and day wheels that lets the user pick a date in either the Gregorian
 * or the Chinese lunar calendar and posts it to a Handler. The selection lives in mCalendar. The
 * radio-group listener converts it into the other calendar. initData then rebuilds the month list
 * and positions the wheels from it. updateDays runs on every wheel change: it rebuilds the day
 * list, refreshes the label and writes the wheel positions back into mCalendar. On submit, onClick
 * turns a lunar selection into a Gregorian one and sends it to the Handler given to setHandlerUI,
 * which must be set before the user can submit.
 */
package com.draverix.e.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.ui.adapter.NumericWheelAdapter;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendarUtil;
import com.draverix.e.view.wheelview.WheelView;
import com.draverix.e.view.wheelview.minterface.OnWheelChangedListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("InlinedApi")
public class DatePopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    @SuppressLint("SimpleDateFormat")
    private Activity mContext;
    private View mMenuView;
    private String mCurSelDate;
    private Handler mHandler;
    /**
     * Year wheel item i is year 1901 + i; month and day wheel items are zero-based indexes into
     * the current month and day label lists.
     */
    private WheelView year, month, day;
    private TextView displaySelectDate;
    private MViewFlipper viewfipper;
    private DateNumericAdapter yearAdapter;
    private DateNumericAdapter monthAdapter;
    private DateNumericAdapter dayAdapter;
    /**
     * Strings from R.array.date; only the first is used, as the year wheel's text type.
     */
    private String[] dateType;
    private RadioGroup group;
    Calendar calendarBase;
    /**
     * True while the wheels show Gregorian dates, false for lunar; it decides how mCalendar is
     * read everywhere.
     */
    private Boolean isNewCalendar = true;
    /**
     * Selection as {year, zero-based month, day of month, leap flag}; the flag is 1 only for a
     * lunar leap month, so leap 4th month day 10 of year Y is {Y, 3, 10, 1}.
     */
    private int[] mCalendar = new int[4];
    Boolean isLeapMonth;
    /**
     * listNewMonth holds the Gregorian labels and listOldMonth the lunar labels on the wheel, with
     * a leap label inserted when the year has one; listOldMonth2 is an untouched copy used to
     * reset listOldMonth before each insertion.
     */
    List<String> listNewMonth = new ArrayList<String>();
    List<String> listOldMonth = new ArrayList<String>();
    List<String> listOldMonth2 = new ArrayList<String>();
    /**
     * Day labels, cleared and refilled by updateDays for the current month; the day adapter reads
     * straight from them.
     */
    List<String> listNewDay = new ArrayList<String>();
    List<String> listOldDay = new ArrayList<String>();
    /**
     * Set to the year-wheel index in initData, so it is -1 when a lunar year of 1900 is shown
     * (1900 - 1901); that value makes updateDays lock the month and day wheels, and updateDays
     * sets it back to 1 once the lunar year wheel moves past item 0.
     */
    int sYear = 1;
   
    /**
     * Switching calendar converts the current mCalendar into the other calendar before initData
     * redraws, so the same day stays selected.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        	((RadioButton) mMenuView.findViewById(R.id.rb_gongli)).setTextColor(ContextCompat.getColor(mContext, R.color.red_ec5252));
        	((RadioButton) mMenuView.findViewById(R.id.rb_nongli)).setTextColor(ContextCompat.getColor(mContext, R.color.red_ec5252));
        	
            // The passed id is replaced with the group's current checked id, and the branch is
            // chosen by that button's label text.
            checkedId = group.getCheckedRadioButtonId();
        	RadioButton checkRadioButton = mMenuView.findViewById(checkedId);
        	checkRadioButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        	
        	isLeapMonth = false;

            if ("公历".equals(checkRadioButton.getText())) {
                Logger.d("公历：");
                isNewCalendar = true;
                // mCalendar still holds the lunar selection here; its month is made one-based and
                // its leap flag picks the lunarToSolar variant.
                int y = mCalendar[0];
                int m = mCalendar[1] + 1;
                int d = mCalendar[2];
                Logger.d("huanghuang 公历："+y+" m:"+m+" d:"+d);
                int[] solarDate = null;
                if (mCalendar[3]==1) {
                	solarDate = LunarCalendarUtil.lunarToSolar(y, m, d, true);
				}else {
					solarDate = LunarCalendarUtil.lunarToSolar(y, m, d, false);
				}
                // A lunar 1900-11-11 is not converted but mapped to 1901-01-01 (month index 0),
                // the first year the year wheel offers.
                if (y==1900 && m==11 && d==11) {
                	mCalendar[0] = 1901;
                	mCalendar[1] = 0;
                	mCalendar[2] = 1;
				}else {
					mCalendar[0] = solarDate[0];
					mCalendar[1] = solarDate[1] - 1;
					mCalendar[2] = solarDate[2];
					mCalendar[3] = 0;
				}
            } else {
                isNewCalendar = false;
                // mCalendar holds a Gregorian date here; solarToLunar's month is shifted back to
                // zero-based and its leap flag is kept in slot 3.
                int y = mCalendar[0];
                int m = mCalendar[1] + 1;
                int d = mCalendar[2];
                Logger.d("huanghuang 农历："+y+" m:"+m+" d:"+d);
                int[] lunarDate = LunarCalendarUtil.solarToLunar(y, m, d);
                mCalendar[0] = lunarDate[0];
                mCalendar[1] = lunarDate[1]-1;
                mCalendar[2] = lunarDate[2];
                mCalendar[3] = lunarDate[3];
                if (lunarDate[3]==1) {
					isLeapMonth = true;
				}
            }
            // initData rebuilds the month list for the newly chosen calendar and repositions all
            // three wheels.
            initData();

        }
    };
    /**
     * 构造方法
     */
    public DatePopup(Activity context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because it is placed inside the flipper below.
        mMenuView = inflater.inflate(R.layout.pop_date_popup, null);
        viewfipper = new MViewFlipper(context);

        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        displaySelectDate = mMenuView.findViewById(R.id.display_select_date);
        year = mMenuView.findViewById(R.id.year);
        month = mMenuView.findViewById(R.id.month);
        day = mMenuView.findViewById(R.id.day);
        group = mMenuView.findViewById(R.id.radioGroup);
        group.setOnCheckedChangeListener(onCheckedChangeListener);


        // 监听确定和取消按钮
        mMenuView.findViewById(R.id.submit).setOnClickListener(this);
        mMenuView.findViewById(R.id.cancel).setOnClickListener(this);
        setOnDismissListener(this);

        //时间变换监听
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	updateDays(year, month, day,false);
            }
        };
        // The popup's content is the flipper wrapping the inflated layout; flipping is started in
        // showAtLocation.
        viewfipper.addView(mMenuView);
        viewfipper.setFlipInterval(6000000);
        setContentView(viewfipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();


        month.addChangingListener(listener);
        year.addChangingListener(listener);
        day.addChangingListener(listener);
        calendarBase = Calendar.getInstance();
        // Each element of CalendarUtil.CHINESE_NUMBER yields one numeric Gregorian label and two
        // identical Chinese-number lunar labels.
        for (int i = 0; i < CalendarUtil.CHINESE_NUMBER.length; i++) {
        	listNewMonth.add((i+1)+"月");
        	listOldMonth.add(CalendarUtil.CHINESE_NUMBER[i]+"月");
        	listOldMonth2.add(CalendarUtil.CHINESE_NUMBER[i]+"月");
		}
        dateType = mContext.getResources().getStringArray(R.array.date);
		// The year wheel covers 1901 to 2049; every year index in this class is taken against this
		// adapter's minimum.
		yearAdapter = new DateNumericAdapter(mContext, 1901, 2049, null);
        yearAdapter.setTextType(dateType[0]);
        year.setViewAdapter(yearAdapter);

        // Starts on today's Gregorian date, matching isNewCalendar's initial true.
        mCalendar[0] = calendarBase.get(Calendar.YEAR);
        mCalendar[1] = calendarBase.get(Calendar.MONTH);
        mCalendar[2] = calendarBase.get(Calendar.DAY_OF_MONTH);
        initData();
    }
    /**
     * 初始化数据
     */
    @SuppressLint("SimpleDateFormat")
    protected void initData() {
    	// Lunar month after which the leap month comes (one-based), or 0; it stays 0 in Gregorian
    	// mode, so no index shift happens there.
    	int leapMonthIndex = 0;
        if (isNewCalendar) {
        	monthAdapter = new DateNumericAdapter(mContext, 1, listNewMonth.size(), listNewMonth);
		}else {
			listOldMonth.clear();
			listOldMonth.addAll(listOldMonth2);
			// This local count shadows the month wheel field only inside this branch; it becomes
			// 13 when a leap month is inserted.
			int month = 12;
			monthAdapter = new DateNumericAdapter(mContext, 1, listOldMonth.size(), listOldMonth);
			// 判断润月
			leapMonthIndex = LunarCalendarUtil.leapMonth(mCalendar[0]);
			if (leapMonthIndex > 0) {
				String leapMonth = "闰" + CalendarUtil.CHINESE_NUMBER[leapMonthIndex - 1] + "月";
				// Inserting at position leapMonthIndex puts the leap label right after the month
				// it repeats: with 4, positions 0-3 are months 1-4, position 4 is leap month 4 and
				// position 5 is month 5.
				listOldMonth.add(leapMonthIndex, leapMonth);

				month = 13;
			}
			monthAdapter.setMaxValue(month);
		}
		month.setViewAdapter(monthAdapter);
        
        
        
        // For a lunar year of 1900 this is -1.
        int yearIndex = mCalendar[0] - yearAdapter.getMinValue();
        int monthIndex = mCalendar[1];
        int dayIndex = mCalendar[2] - 1;
        
        year.setCurrentItem(yearIndex);
        sYear = yearIndex;
        
        // The extra slot moves the leap month and every later month one position down: with
        // leapMonthIndex 4, leap month 4 (mCalendar[1] 3, flag 1) goes to index 4, month 6
        // (mCalendar[1] 5) to index 6, and regular month 4 stays at index 3.
        if (leapMonthIndex != 0) {//闰月
        	if (mCalendar[3]==1 || monthIndex+1>leapMonthIndex) {
        		monthIndex += 1;
			}
		}
        month.setCurrentItem(monthIndex);
        day.setCurrentItem(dayIndex);

        // updateDays builds the days for the chosen month, clamps the day wheel and rewrites
        // mCalendar from the wheels; the day position is then applied again against the new day
        // adapter.
        updateDays(year, month, day,true);
        
        day.setCurrentItem(dayIndex);
    }
    /**
     * 设置接收选中日期的Handler
     *
     * @param handler 接收选中日期的Handler
     */
    public void setHandlerUI(Handler handler) {
        mHandler = handler;
    }
    /**
     * 设置取消按钮是返回当日还是关闭弹窗
     *
     * @param flag true为返回当日，false为取消
     */

    private boolean mIsToDay = true;

    public void setToDay(boolean flag) {
        mIsToDay = flag;
        TextView view = mMenuView.findViewById(R.id.cancel);
        if (!mIsToDay) {
            view.setText("取消");
        }
    }
    /**
     * 显示弹窗并开始翻转
     */
    @SuppressLint("WrongConstant")
    @Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();
    }

    /**
     * 更新日期数据
     *
     * @param y       年份
     * @param m       月份
     * @param d       日期
     */
    public void updateDate(int y, int m, int d) {
    	// Expects a Gregorian date with a zero-based month. Checking the button runs the radio
    	// listener only if it changes the selection, and that listener would read mCalendar as
    	// lunar, so the date is written after the check and initData is called directly.
    	RadioButton rb_gongli = mMenuView.findViewById(R.id.rb_gongli);
    	rb_gongli.setChecked(true);
    	isNewCalendar = true;
    	
    	mCalendar[0] = y;
        mCalendar[1] = m;
        mCalendar[2] = d;
        
        initData();//展现选中日期
    }
    
    /**
     * Here the date is written first and the radio listener does the conversion and redraw, firing
     * only when the checked button changes. Switching to lunar reads y, m, d as a Gregorian date
     * with a zero-based month. Switching to Gregorian reads them as lunar with the leap flag
     * already in mCalendar[3]. If the button is already checked, nothing is redrawn.
     */
    public void updateDate(boolean isNewCalendar,int y, int m, int d) {
    	mCalendar[0] = y;
        mCalendar[1] = m;
        mCalendar[2] = d;
        
        Logger.d("huanghuang:"+y+"  m:"+m+" d:"+d);
        
        RadioButton rb = null;
        if (isNewCalendar) {
        	 rb = mMenuView.findViewById(R.id.rb_gongli);
		}else {//农历
			rb = mMenuView.findViewById(R.id.rb_nongli);
		}
        if (group!=null) {
        	// Hides the calendar switch, so the user cannot change calendars after this call.
        	group.setVisibility(View.GONE);
		}
        rb.setChecked(true);
    }
    
    /**
     * Shows list entries when given a list and falls back to NumericWheelAdapter's numbers
     * otherwise; the list must have an entry for every index the wheel requests, and because the
     * reference is kept, later changes to the list show up directly.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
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
        	if (list==null) {
        		return super.getItemText(index);
			}
        	return list.get(index);
        }
    }
    /**
     * 更新天数
     */
    @SuppressLint("SimpleDateFormat")
    private void updateDays(WheelView year, WheelView month, WheelView day,Boolean isLeapMonth) {
        // Year currently on the wheel, from its index.
        int c_year = year.getCurrentItem() + yearAdapter.getMinValue();

        // 当月天数
        int t_month;
        // 当年月份数（有闰月时为13）
        int monthCount = 12;
        int leapMonthIndex = 0;
        if (isNewCalendar) {
        	listNewDay.clear();
        	monthAdapter.setMaxValue(12);
        	
			 
        	// Day is set to 1 before year and month so that, for example, day 31 with February set
        	// cannot roll the lenient Calendar into March before getActualMaximum reads the
        	// month's length.
        	calendarBase.set(Calendar.DAY_OF_MONTH, 1);
        	calendarBase.set(Calendar.YEAR, year.getCurrentItem() + yearAdapter.getMinValue());
			calendarBase.set(Calendar.MONTH, month.getCurrentItem());
			t_month = calendarBase.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < t_month; i++) {
				listNewDay.add(i+1+"日");
			}
			dayAdapter = new DateNumericAdapter(mContext, 1, t_month, listNewDay);
		}else {
			// The lunar month list is rebuilt from the untouched copy each time because a new year
			// may have a different leap month or none.
			listOldDay.clear();
			listOldMonth.clear();
			listOldMonth.addAll(listOldMonth2);
			monthAdapter = new DateNumericAdapter(mContext, 1, listOldMonth.size(), listOldMonth);
			// 判断润月
			leapMonthIndex = LunarCalendarUtil.leapMonth(c_year);


			if (leapMonthIndex > 0) {
				String leapMonth = "闰" + CalendarUtil.CHINESE_NUMBER[leapMonthIndex - 1] + "月";
				listOldMonth.add(leapMonthIndex, leapMonth);
				monthCount = 13;
			}
			month.setViewAdapter(monthAdapter);
			
			// Clamps the month position when going from a 13-month year to a 12-month one, e.g.
			// index 12 becomes 11.
			month.setCurrentItem(Math.min(monthCount-1, month.getCurrentItem()), false);
			
			monthAdapter.setMaxValue(monthCount);
			
			// Maps the wheel index to the lunar month for daysInMonth: with leapMonthIndex 4,
			// index 4 is leap month 4, index 6 is month 6 (the index itself, because of the
			// inserted slot), and index 2 is month 3 (index + 1).
			if (monthCount==13 && leapMonthIndex == month.getCurrentItem()) {
				t_month = LunarCalendarUtil.daysInMonth(c_year, month.getCurrentItem(),true);
			}else if(leapMonthIndex>0 && month.getCurrentItem()>leapMonthIndex){
				t_month = LunarCalendarUtil.daysInMonth(c_year, month.getCurrentItem(),false);
			}else {
				t_month = LunarCalendarUtil.daysInMonth(c_year, month.getCurrentItem()+1,false);
			}
			// 2049年第十二个月只显示7天
			if (c_year == 2049 && month.getCurrentItem() == 11) {
				t_month = 7;
			}
			for (int i = 0; i < t_month; i++) {
				listOldDay.add(LunarCalendarUtil.getChinaDayString(i+1));
			}
			
			dayAdapter = new DateNumericAdapter(mContext, 1, t_month, listOldDay);
		}
		// The day wheel gets the new list and its position is clamped to the month's last day,
		// e.g. index 30 in a 29-day month becomes 28.
		day.setViewAdapter(dayAdapter);
        dayAdapter.setMaxValue(t_month);
        int maxValue = Math.min(t_month-1, day.getCurrentItem());
        day.setCurrentItem(maxValue, false);

		String month2 = "";
		String day2 = "";
		if (isNewCalendar) {
			// Indexes are clamped to each list's last entry before the labels are read; the joined
			// text is also what submit sends as dateFormat.
			month2 = listNewMonth.get(month.getCurrentItem()>=listNewMonth.size()?listNewMonth.size()-1:month.getCurrentItem());
			day2 = listNewDay.get(day.getCurrentItem()>=listNewDay.size()?listNewDay.size()-1:maxValue);
		}else {
			month2 = listOldMonth.get(month.getCurrentItem()>=listOldMonth.size()?listOldMonth.size()-1:month.getCurrentItem());
			day2 = listOldDay.get(day.getCurrentItem()>=listOldDay.size()?listOldDay.size()-1:maxValue);
		}
		displaySelectDate.setText(c_year+"年"+month2+day2);
        // 农历1900年时禁用月、日滚轮
		if (year.getCurrentItem()==0 && sYear==-1 && !isNewCalendar) {
			month.setEnabled(false);
			day.setEnabled(false);
			mCalendar[0] = 1900;
		}else if (!isNewCalendar && year.getCurrentItem()>0) {
			sYear = 1;
		}
		
		// Outside the locked lunar-1900 case, the year comes from the wheel and both wheels are
		// re-enabled.
		if (isNewCalendar || sYear!=-1) {
			mCalendar[0] = c_year;
			month.setEnabled(true);
			day.setEnabled(true);
		}
		// Writes the wheel positions back; in a leap year, indexes at or after the leap slot move
		// back by one and only the slot itself sets the flag, reversing initData's mapping.
		mCalendar[2] = day.getCurrentItem()+1;
		mCalendar[3] = 0;

		if (isNewCalendar){//公历
			mCalendar[1] = month.getCurrentItem();
		}else {
			if (monthCount==13) {//有闰月
				if (month.getCurrentItem()>=leapMonthIndex) {
					mCalendar[1] = month.getCurrentItem() -1;
					mCalendar[3] = month.getCurrentItem() == leapMonthIndex ? 1 : 0;
				}else {
					mCalendar[1] = month.getCurrentItem();
				}
			}else {
				mCalendar[1] = month.getCurrentItem();
			}
		}

    }
    /**
     * 监听popupwindow取消
     */
    @Override
    public void onDismiss() {
        // Restores full opacity of the activity window on any dismissal, whatever alpha was set
        // before showing.
        backgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window, not just the popup; 1f is fully
        // opaque.
        WindowManager.LayoutParams lp =  mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // mCurSelDate is built as year-month-day with a one-based month; a lunar selection is
        // first converted through lunarToSolar with its leap flag, so the string is Gregorian in
        // both modes.
        if (!isNewCalendar) {
        	
        	int y = mCalendar[0];
            int m = mCalendar[1] + 1;
            int d = mCalendar[2];
			int[] solarDate = null;
            if (mCalendar[3]==1) {
            	solarDate = LunarCalendarUtil.lunarToSolar(y, m, d, true);
			}else {
				solarDate = LunarCalendarUtil.lunarToSolar(y, m, d, false);
			}
            // The month is made zero-based and then has 1 added back, so the string carries
            // lunarToSolar's month unchanged.
            solarDate = new int[]{solarDate[0], solarDate[1] - 1, solarDate[2]};
            mCurSelDate = (solarDate[0] + "-" + (solarDate[1] + 1) + "-" + solarDate[2]);
		} else {
            mCurSelDate = (mCalendar[0] + "-" + (mCalendar[1] + 1) + "-" + mCalendar[2]);
		}


        switch (v.getId()) {
            case R.id.cancel:
                if (!mIsToDay) {
                    backgroundAlpha(1f);
                    dismiss();
                } else {
					// Resets to today's Gregorian date; updateDate switches the popup to the
					// Gregorian calendar and redraws it while it stays open.
					calendarBase = Calendar.getInstance();
                	mCalendar[0] = calendarBase.get(Calendar.YEAR);
                	mCalendar[1] = calendarBase.get(Calendar.MONTH);
                	mCalendar[2] = calendarBase.get(Calendar.DAY_OF_MONTH);
                    updateDate(mCalendar[0], mCalendar[1], mCalendar[2]);
                }
                break;
            case R.id.submit://确认
                // The handler receives what 3, obj as the String array {year, month, day} of the
                // Gregorian date with a one-based month, and a bundle with the calendar mode and
                // the shown label.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = mCurSelDate.split("-");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNewCalendar", isNewCalendar);
				bundle.putString("dateFormat",displaySelectDate.getText().toString());
                msg.setData(bundle);
                mHandler.sendMessage(msg);
                backgroundAlpha(1f);
                dismiss();
                break;
            default:
                break;
        }
    }
}
