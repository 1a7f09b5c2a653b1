/*
 * Drives a three-page month calendar and the detail panel for the selected day. Three
 * CalendarZZView pages sit in a ConvenientBanner and swap roles (previous, current and next month)
 * according to the banner's page index. The static calStartDate holds the selected date; taps,
 * month steps and jumps write it before setDisplayDate fills the Gregorian, lunar, festival,
 * countdown and yi/ji views. Birthday and holiday maps are filled from network replies or
 * SharedPreferences caches and handed to the pages as shared map instances. Data changes broadcast
 * Message.Type.UPDATE_CALENDAR2, the same type this object registers for, and receiving it
 * invalidates all three pages.
 */
package com.draverix.e.view.calendar;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.draverix.e.BGApplication;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.BirthdayBean;
import com.draverix.e.model.bean.CalendarBean;
import com.draverix.e.model.bean.CalendarSCYJBean;
import com.draverix.e.model.bean.HolidayBean;
import com.draverix.e.model.bean.HolidayEntity;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.NumberHelper;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendar;
import com.draverix.e.utils.calendar.YJUtil;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.utils.message.Message;
import com.draverix.e.utils.message.MessageCallback;
import com.draverix.e.utils.message.MessageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Receives UPDATE_CALENDAR2 through MessageCallback. Only the long constructor wires up views, so
 * setData must have run before any method that touches a view or the banner.
 */
public class CalendarZZUtilView implements MessageCallback {
	private Activity context;
	private TextView newCalendar;
	private TextView date_text;
	private TextView newWeek;
	/**
	 * Static, so it is shared by every instance, and each construction replaces it through
	 * initCalendarStartDate. getCalSelectDate returns this live object, so whichever instance was
	 * built last owns the selected date that outside code sees.
	 */
	private static Calendar calStartDate;
	private TextView newMenology;
	/**
	 * setData adds c1, c2 and c3 in that order only when the list is empty, so banner page 0, 1
	 * and 2 correspond to c1, c2 and c3.
	 */
	private List<View> list; // 存放三个月视图的集合
	
	private TextView mZodiacAppropriateView1;
	private TextView mZodiacAppropriateView2;
	private TextView mNewAvoidView1;
	private TextView mNewAvoidView2;
	private TextView mDaysTextView;
	private TextView mNonglinNianTextView;
	private TextView mNonglinYueTextView;
	private TextView mNonglinRiTextView;
	private TextView mNonglinShiTextView;
	private TextView mNonglinZhouTextView;
	private TextView mFestivalingTextView1;
	private TextView mFestivalingTextView2;
	private TextView mFestivalingTextView3;

	/**
	 * The roles rotate with the banner page. On page 0, c1 is the current month, c2 the next and
	 * c3 the previous. On page 1, c1 is previous, c2 current and c3 next. On page 2, c1 is next,
	 * c2 previous and c3 current. This way the page reached by swiping forward from any page
	 * already holds the following month.
	 */
	private CalendarZZView c1;
	private CalendarZZView c2;
	private CalendarZZView c3;

	private ConvenientBanner vierpager_calendar;
	private Calendar calToday; //今天
	private ImageView mCalendarToday;
	private RelativeLayout mFestivalTextRelativeLayout;

	/**
	 * Zero-based like Calendar.MONTH; setCurrentItem wraps it back into 0..11 and carries the
	 * overflow into mMonthViewCurrentYear.
	 */
	private int mMonthViewCurrentMonth = 0; // 当前的月
	private int mMonthViewCurrentYear = 0; // 当前的年份

	// 每周的第一天(周一)
	private int iFirstDayOfWeek = Calendar.MONDAY;

	private CalendarZZView selCalendarView; // 当前选中的月视图
	/**
	 * Static map keyed by "year-month-day" strings without zero padding. sendSRorJNRValue stores 3
	 * for type "1" items and 4 for type "2" items, clearing and refilling the same instance that
	 * the three views received.
	 */
	public static Map<String, Integer> birthdayOrJiNian = new HashMap<>();

	private CalendarBean info;

	/**
	 * Maps an hour-of-day string, as produced by ""+HOUR_OF_DAY, to the index of its two-hour
	 * period in the list returned by lunarCalendar.info.
	 */
	private HashMap<String, Integer> shichenTable = new HashMap<String, Integer>();

	/**
	 * One selection list per month view. They are cleared and refilled in place rather than
	 * reassigned, so the list objects handed to the views in setData remain the ones this class
	 * edits.
	 */
	private List<String> mSelectedDates = new ArrayList<String>();
	private List<String> mSelectedDates2 = new ArrayList<String>();
	private List<String> mSelectedDates3 = new ArrayList<String>();
	// 点击选择日历上面的某个监听.
	CalendarZZView.OnClickListener calendarOnClickListener = new CalendarZZView.OnClickListener() {
		@Override
		public void onClickDateListener(int year, int month, int day) {
			// The tapped date becomes the shared selected date, and the detail panel is redrawn
			// for it. The month is written straight into Calendar.MONTH, so it has to arrive
			// zero-based.
			calStartDate.set(Calendar.DAY_OF_MONTH, day);
			calStartDate.set(Calendar.MONTH, month);
			calStartDate.set(Calendar.YEAR, year);
			setDisplayDate(calStartDate);
		}
	};

	/**
	 * Created in setData with the no-argument Handler constructor, so it posts to the looper of
	 * the thread that called setData; updateView depends on it and cannot run before setData.
	 */
	private Handler handler;
	/**
	 * Uses postInvalidate, so this redraw request is valid from any thread.
	 */
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			c2.postInvalidate();
			c1.postInvalidate();
			c3.postInvalidate();
		}
	};

	/**
	 * Passed to each month view. Stepping one month back or forward goes through setCurrentItem,
	 * which updates the selection and the detail panel, and then queues a redraw of all three
	 * views.
	 */
	ICalendarUtil iCalendarUtil = new ICalendarUtil() {
		@Override
		public void showPrevious() {
			setCurrentItem(-1);// 向前一个月
			updateView();
		}
		@Override
		public void showNext() {
			setCurrentItem(1);// 向后一个月
			updateView();
		}
	};

	private LunarCalendar lunarCalendar = new LunarCalendar();

	/**
	 * Prepares only message registration, the two calendars and the period table; every view field
	 * stays null.
	 */
	public CalendarZZUtilView() {
		initCalendarStartDate();
	}

	/**
	 * initCalendarStartDate has to run before setData, because setData reads calStartDate and
	 * calToday and registers nothing itself.
	 */
	public CalendarZZUtilView(Activity context, TextView newCalendar, TextView date_text,
							  TextView newWeek, TextView newMenology,
							  TextView mZodiacAppropriateView1, TextView mZodiacAppropriateView2,
							  TextView mNewAvoidView, TextView mNewAvoidView2, TextView mDaysTextView,
							  List<View> list, ConvenientBanner vierpager_calendar,

							  TextView mNonglinNianTextView, TextView mNonglinYueTextView, TextView mNonglinRiTextView,TextView mNonglinShiTextView,
							  TextView mNonglinZhouTextView, TextView mFestivalingTextView1, TextView mFestivalingTextView2, TextView mFestivalingTextView3,
							  RelativeLayout mFestivalTextRelativeLayout, ImageView mCalendarToday) {
		initCalendarStartDate();
		setData(context, newCalendar, date_text, newWeek, newMenology,
				mZodiacAppropriateView1, mZodiacAppropriateView2,
				mNewAvoidView, mNewAvoidView2, mDaysTextView,
				list, vierpager_calendar,mNonglinNianTextView,mNonglinYueTextView,mNonglinRiTextView,mNonglinShiTextView,mNonglinZhouTextView,
				mFestivalingTextView1,mFestivalingTextView2,mFestivalingTextView3,mFestivalTextRelativeLayout,mCalendarToday);
	}

	private void initCalendarStartDate() {
		mMessageHelper = new MessageHelper();
		mMessageHelper.setMessageCallback(this);
		// Message types must be attached before registerMessages is called for this callback to
		// receive them.
		attachAllMessage();
		mMessageHelper.registerMessages();

		// calToday is assigned only here, so "today" stays fixed at construction time.
		// setCurrentItem and setDisplayDate's same-month countdown build fresh Calendar instances
		// when they need the current moment.
		calToday = Calendar.getInstance();
		calToday.setTimeInMillis(System.currentTimeMillis());

		calToday.setFirstDayOfWeek(iFirstDayOfWeek);
		calStartDate = Calendar.getInstance();
		calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		//初始化时辰
		shichenTable.put("23",0);
		// For example, hour 0 and hour 23 both give period 0, hours 13 and 14 give 7, and hours 21
		// and 22 give 11, so all 24 hours map into 0..11.
		shichenTable.put("0",0);
		shichenTable.put("1",1);
		shichenTable.put("2",1);
		shichenTable.put("3",2);
		shichenTable.put("4",2);
		shichenTable.put("5",3);
		shichenTable.put("6",3);
		shichenTable.put("7",4);
		shichenTable.put("8",4);
		shichenTable.put("9",5);
		shichenTable.put("10",5);
		shichenTable.put("11",6);
		shichenTable.put("12",6);
		shichenTable.put("13",7);
		shichenTable.put("14",7);
		shichenTable.put("15",8);
		shichenTable.put("16",8);
		shichenTable.put("17",9);
		shichenTable.put("18",9);
		shichenTable.put("19",10);
		shichenTable.put("20",10);
		shichenTable.put("21",11);
		shichenTable.put("22",11);
	}

	private MessageHelper mMessageHelper;

	private void attachAllMessage() {
		mMessageHelper.attachMessage(Message.Type.UPDATE_CALENDAR2);
	}

	@Override
	public void onReceiveMessage(Message message) {
		// Uses invalidate rather than the postInvalidate in myRunnable, so this expects delivery
		// on the UI thread.
		// An instance made with the no-argument constructor has no month views to redraw.
		if (c1 == null) {
			return;
		}
		// The message payload is not read; every UPDATE_CALENDAR2 redraws all three views.
		switch (message.type) {
			case UPDATE_CALENDAR2:
				c2.invalidate(); //重新刷新一下
				c3.invalidate();
				c1.invalidate();
				break;
		}
	}

	// 往这个对象里面传入数据.
	private void setData(Activity context, TextView newCalendar,TextView date_text,
						 TextView newWeek, TextView newMenology,
						 TextView mZodiacAppropriateView1, TextView mZodiacAppropriateView2,
						 TextView mNewAvoidView1, TextView mNewAvoidView2, TextView mDaysTextView,
						 List<View> list, ConvenientBanner vierpager_calendar,
						 TextView mNonglinNianTextView, TextView mNonglinYueTextView, TextView mNonglinRiTextView,TextView mNonglinShiTextView,
						 TextView mNonglinZhouTextView, TextView mFestivalingTextView1, TextView mFestivalingTextView2, TextView mFestivalingTextView3,
						 RelativeLayout mFestivalTextRelativeLayout, ImageView mCalendarToday) {
		this.context = context;
		this.newCalendar = newCalendar;
		this.date_text = date_text;
		this.newWeek = newWeek;
		this.newMenology = newMenology;
		this.mZodiacAppropriateView1 = mZodiacAppropriateView1;
		this.mZodiacAppropriateView2 = mZodiacAppropriateView2;
		this.mNewAvoidView1 = mNewAvoidView1;
		this.mNewAvoidView2 = mNewAvoidView2;
		this.mDaysTextView = mDaysTextView;
		this.list = list;

		this.mNonglinNianTextView = mNonglinNianTextView;
		this.mNonglinYueTextView = mNonglinYueTextView;
		this.mNonglinRiTextView =mNonglinRiTextView;
		this.mNonglinShiTextView = mNonglinShiTextView;
		this.mNonglinZhouTextView = mNonglinZhouTextView;
		this.mFestivalingTextView1 = mFestivalingTextView1;
		this.mFestivalingTextView2 = mFestivalingTextView2;
		this.mFestivalingTextView3 = mFestivalingTextView3;
		this.vierpager_calendar = vierpager_calendar;
		this.mFestivalTextRelativeLayout = mFestivalTextRelativeLayout;
		this.mCalendarToday = mCalendarToday;
		handler = new Handler();
		// This writes date_text, so it has to follow the assignment above. It also takes the
		// displayed month and year from calStartDate, which still holds the moment of
		// construction.
		updateStartDateForMonth();

		// All three views receive the same workOrHolidays and birthdayOrJiNian instances and the
		// same calToday. workOrHolidays is declared further down, but field initializers run
		// before constructor bodies, so it is already a non-null map here.
		c1 = new CalendarZZView(context, workOrHolidays, birthdayOrJiNian, iCalendarUtil, calToday);
		c2 = new CalendarZZView(context, workOrHolidays, birthdayOrJiNian, iCalendarUtil, calToday);
		c3 = new CalendarZZView(context, workOrHolidays, birthdayOrJiNian, iCalendarUtil, calToday);

		c1.setOnClickDate(calendarOnClickListener);
		c2.setOnClickDate(calendarOnClickListener);
		c3.setOnClickDate(calendarOnClickListener);
		c1.setSelectedDates(mSelectedDates);
		c2.setSelectedDates(mSelectedDates2);
		c3.setSelectedDates(mSelectedDates3);
		// Fills the detail panel for today; every view field must already be assigned, which is
		// why this comes after the assignments.
		setDisplayDate(calToday);

		// The guard keeps a list the caller already filled from getting a second set of pages.
		if(list.size() == 0){
			list.add(c1);
			list.add(c2);
			list.add(c3);
		}

		// Each selection list is seeded with today's string as built by c1.getSelData, so all
		// three views start with today selected.
		mSelectedDates.clear();
		mSelectedDates2.clear();
		mSelectedDates3.clear();
		mSelectedDates.add(c1.getSelData(calToday.get(Calendar.YEAR), calToday.get(Calendar.MONTH), calToday.get(Calendar.DAY_OF_MONTH)));
		mSelectedDates2.add(c1.getSelData(calToday.get(Calendar.YEAR), calToday.get(Calendar.MONTH), calToday.get(Calendar.DAY_OF_MONTH)));
		mSelectedDates3.add(c1.getSelData(calToday.get(Calendar.YEAR), calToday.get(Calendar.MONTH), calToday.get(Calendar.DAY_OF_MONTH)));
	}

	// 根据viewpager当前页重新设置三个月视图的年月及选中项
	public void CreateGirdView() {
		// Unlike setCurrentItem, the current-month view keeps calStartDate's day here while the
		// neighbours get day 1. iPreMonth can be -1 and iNextMonth can be 12 at year edges; they
		// are passed to setSelYTD unchanged.
		int iMonth = mMonthViewCurrentMonth;
		int iPreMonth = iMonth - 1;
		int iNextMonth = iMonth + 1;
		int iCurMonth = vierpager_calendar.getCurrentItem(); //得到当前页
		if (iCurMonth == 0) {
			c1.setSelYTD(mMonthViewCurrentYear, iMonth, calStartDate.get(Calendar.DAY_OF_MONTH));
			c2.setSelYTD(mMonthViewCurrentYear, iNextMonth, 1);
			c3.setSelYTD(mMonthViewCurrentYear, iPreMonth, 1);
			selCalendarView = c1;
		} else if (iCurMonth == 1) {
			c1.setSelYTD(mMonthViewCurrentYear, iPreMonth, 1);
			c2.setSelYTD(mMonthViewCurrentYear, iMonth, calStartDate.get(Calendar.DAY_OF_MONTH));
			c3.setSelYTD(mMonthViewCurrentYear, iNextMonth, 1);
			selCalendarView = c2;
		} else {
			c1.setSelYTD(mMonthViewCurrentYear, iNextMonth, 1);
			c2.setSelYTD(mMonthViewCurrentYear, iPreMonth, 1);
			c3.setSelYTD(mMonthViewCurrentYear, iMonth, calStartDate.get(Calendar.DAY_OF_MONTH));
			selCalendarView = c3;
		}
		//发消息同步刷新日历数据
		BGApplication.getInstance().getMessagePump().broadcastMessage(Message.Type.UPDATE_CALENDAR2,selCalendarView);
	}

	public Calendar getCalToday() {
		return calToday;
	}

	/**
	 * Returns the shared Calendar itself rather than a copy, so a caller that mutates it changes
	 * the selection every method here reads.
	 */
	public static Calendar getCalSelectDate() {
		return calStartDate;
	}

	/**
	 * 获取生日/纪念日以及节假日数据.
	 */
	public void getHolidayData() {
		// Only a stored value other than "0" under key "0" triggers the list request. This request
		// runs before, and independently of, the year-range check below.
		String zipcode = DefaultSharePrefManager.getString("0", "0");
		if (!zipcode.equals("0")) {
			// A 200 reply rebuilds the birthday/anniversary map. Other codes toast a data error,
			// and transport errors are ignored.
			RequestNIManage.getFestivalFestivallist(zipcode, 1, 30, context, new HttpCallback() {
				@Override
				public void onSucceed(int responseCode, String responseText, JSONObject extra) {
					switch (responseCode) {
						case 200:
							sendSRorJNRValue(responseText);
							break;
						default:
							ToastUtil.toastLong(context, "数据异常");
							break;
					}
				}

				@Override
				public void onError(Call call, Exception e) {
				}
			});
		}
		// The check lets only two displayed years through. If today's year is T, a displayed year
		// of T or T-1 continues, while T-2 or T+1 returns at once.
		if (!(calToday.get(Calendar.YEAR) >= mMonthViewCurrentYear && calToday.get(Calendar.YEAR) - 2 < mMonthViewCurrentYear)) {
			//日历显示的页面与今天相比较,超过或剩余2年就不进行查询
			return;
		} else {
			// For the previous year, a non-empty cache skips the network. sendHolidayValue then
			// parses the entry stored under the current year, not the displayed one.
			if (calToday.get(Calendar.YEAR) != mMonthViewCurrentYear && !SharedPrefUtilis.getHolidayValue(mMonthViewCurrentYear).equals("")) {//通过sharepre获取数据.
				sendHolidayValue();
				return;
			}
			if (NetUtil.getNetworkState(context) == 0) { //无网络时只使用本地缓存的数据
				if (!SharedPrefUtilis.getHolidayValue(mMonthViewCurrentYear).equals("")) {
					sendHolidayValue();
				}
				return;
			}
			//从网络获取数据
			RequestNIManage.getFJ(TimeFormate.getYear(System.currentTimeMillis()), new HttpCallback() {
				@Override
				public void onSucceed(int responseCode, String responseText, JSONObject extra) {
					switch (responseCode) {
						case 200:
							if (!TextUtils.isEmpty(responseText)) {
								try {
									SharedPrefUtilis.saveHolidayValue(Integer.parseInt(TimeFormate.getYear(System.currentTimeMillis())), extra.toString());
								} catch (Exception e) {
									ToastUtil.toastLong(context, "数据异常");
									e.printStackTrace();
								}
							}
							sendHolidayValue();
							break;
						default:
							ToastUtil.toastLong(context, "数据异常");
							break;
					}
				}

				@Override
				public void onError(Call call, Exception e) {

				}
			});
		}
	}

	// 切换到上一个月或下一个月
	public void setCurrentItem(int Month) {
		// The callers shown pass -1 or 1. Crossing a year boundary in either direction refetches
		// holiday data, and it does so after mMonthViewCurrentYear has changed, so the range check
		// sees the new year.
		mMonthViewCurrentMonth = mMonthViewCurrentMonth + Month;
		if (mMonthViewCurrentMonth == -1) {
			mMonthViewCurrentMonth = 11;
			mMonthViewCurrentYear = mMonthViewCurrentYear - 1;
			getHolidayData();
		}
		if (mMonthViewCurrentMonth == 12) {
			mMonthViewCurrentMonth = 0;
			mMonthViewCurrentYear = mMonthViewCurrentYear + 1;
			getHolidayData();
		}
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);

		Calendar calTodayTemp = Calendar.getInstance();
		// 当前的年份,当前的月份
		int iYear = calStartDate.get(Calendar.YEAR);
		int iMonth = calStartDate.get(Calendar.MONTH);

		// The month field is not touched here, and lines below rewrite MONTH from
		// mMonthViewCurrentMonth. Stepping forward from month 11 of 2049 therefore gives month 0
		// and year 2050, which wraps to January 1901. Stepping back from month 0 of 1901 gives
		// month 11 and year 1900, which wraps to December 2049.
		if (iYear >= 2050) {//如果年份大于等于2050那么退回到1901.01
			calStartDate.set(Calendar.YEAR, 1901);
			calStartDate.set(Calendar.MONTH, 0);

			mMonthViewCurrentYear = 1901;
		}
		if (iYear <= 1900) {
			calStartDate.set(Calendar.YEAR, 2049);
			calStartDate.set(Calendar.MONTH, 11);
			mMonthViewCurrentYear = 2049;
		}
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		// calTodayTemp reflects the real current moment. Entering the actual current month selects
		// today's day; any other month selects day 1.
		if (calTodayTemp.get(Calendar.YEAR) == calStartDate.get(Calendar.YEAR) && calTodayTemp.get(Calendar.MONTH) == calStartDate.get(Calendar.MONTH)) {
			calStartDate.set(Calendar.DAY_OF_MONTH, calTodayTemp.get(Calendar.DAY_OF_MONTH));
		} else {
			calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		}
		// 点击月历翻页,重新设置选中项
		int iMonthViewCurrentMonth = mMonthViewCurrentMonth;
		int iPreMonth = iMonthViewCurrentMonth - 1;
		int iNextMonth = iMonthViewCurrentMonth + 1;

		String CurrentData = null;
		int iCurMonth = vierpager_calendar.getCurrentItem();
		if (iCurMonth == 0) {
			c1.setSelYTD(mMonthViewCurrentYear, mMonthViewCurrentMonth, 1);
			c2.setSelYTD(mMonthViewCurrentYear, iNextMonth, 1);
			c3.setSelYTD(mMonthViewCurrentYear, iPreMonth, 1);
			CurrentData = c1.getSelData(mMonthViewCurrentYear, mMonthViewCurrentMonth, calStartDate.get(Calendar.DAY_OF_MONTH));
			selCalendarView = c1;
		} else if (iCurMonth == 1) {
			c1.setSelYTD(mMonthViewCurrentYear, iPreMonth, 1);
			c2.setSelYTD(mMonthViewCurrentYear, mMonthViewCurrentMonth, 1);
			c3.setSelYTD(mMonthViewCurrentYear, iNextMonth, 1);
			CurrentData = c2.getSelData(mMonthViewCurrentYear, mMonthViewCurrentMonth, calStartDate.get(Calendar.DAY_OF_MONTH));
			selCalendarView = c2;
		} else {
			c1.setSelYTD(mMonthViewCurrentYear, iNextMonth, 1);
			c2.setSelYTD(mMonthViewCurrentYear, iPreMonth, 1);
			c3.setSelYTD(mMonthViewCurrentYear, mMonthViewCurrentMonth, 1);
			CurrentData = c3.getSelData(mMonthViewCurrentYear, mMonthViewCurrentMonth, calStartDate.get(Calendar.DAY_OF_MONTH));
			selCalendarView = c3;
		}

		//保持同月份选中
		List<String> selectDates = selCalendarView.getSelectedDates();
		// If the view already has a selection in this month, that day wins. The code treats the
		// first 7 characters of a selection string as its year and month, and the text from index
		// 8 on as the day. Strings of 8 characters or fewer are ignored.
		if(selectDates.size() > 0 && selectDates.get(0).length() >8 && selectDates.get(0).substring(0,7).equals(CurrentData.substring(0,7))) {
			calStartDate.set(Calendar.DAY_OF_MONTH,Integer.parseInt(selectDates.get(0).substring(8)));
		}
		setDisplayDate(calStartDate);
	}

	// 跳转到指定的年月日
	public void jumpToYearMonth(Calendar jumpDate) {
		// 超出范围时回到1901年1月1日
		if (jumpDate.get(Calendar.YEAR) >= 2050) {
			// The date is reset before the time fields are cleared, so a clamped jump also lands
			// at midnight.
			jumpDate.set(1901, 0, 1);
		}
		// Zeroing the time fields changes the caller's own Calendar as well as the copy stored in
		// calStartDate.
		jumpDate.set(Calendar.HOUR_OF_DAY, 0);
		jumpDate.set(Calendar.MINUTE, 0);
		jumpDate.set(Calendar.SECOND, 0);
		jumpDate.set(Calendar.MILLISECOND, 0);
		// Remembers the displayed year so holiday data is only refetched when the jump crosses
		// into another year.
		int tmpYear = mMonthViewCurrentYear;
		calStartDate.setTimeInMillis(jumpDate.getTimeInMillis());
		updateStartDateForMonth();

		if(tmpYear != mMonthViewCurrentYear) { //跨年时重新获取数据
			getHolidayData();
		}

		jumpDate.set(Calendar.MONTH, mMonthViewCurrentMonth);

		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		// Unlike setData, each view's own getSelData builds its entry. The lists are refilled
		// before CreateGirdView so the broadcast redraw already shows the jump date.
		mSelectedDates.clear();
		mSelectedDates2.clear();
		mSelectedDates3.clear();
		mSelectedDates.add(c1.getSelData(mMonthViewCurrentYear, mMonthViewCurrentMonth, jumpDate.get(Calendar.DAY_OF_MONTH)));
		mSelectedDates2.add(c2.getSelData(mMonthViewCurrentYear, mMonthViewCurrentMonth, jumpDate.get(Calendar.DAY_OF_MONTH)));
		mSelectedDates3.add(c3.getSelData(mMonthViewCurrentYear, mMonthViewCurrentMonth, jumpDate.get(Calendar.DAY_OF_MONTH)));
		CreateGirdView();
		setDisplayDate(jumpDate);
		// setDisplayDate does not write calStartDate, so this final copy leaves the shared
		// selection equal to the jump date, time of day included.
		getCalSelectDate().setTime(jumpDate.getTime());
	}

	/**
	 * Keyed by date strings exactly as they arrive in the holiday data. A date in an entry's
	 * fjtime gets 1, and a date in its bxtime gets 2. Bxtime is applied second, so a date listed
	 * in both ends as 2, and later entries overwrite earlier ones.
	 */
	private Map<String,Integer> workOrHolidays = new HashMap<>(); // 节假日,或工作日

	/**
	 * The map is cleared before parsing. If any item fails to parse, the loop stops, and the
	 * entries added so far remain. Items whose type is neither "1" nor "2" are skipped.
	 */
	public void sendSRorJNRValue(String message) {
		birthdayOrJiNian.clear();
		try {
			List<BirthdayBean> birthdayBeans = JSON.parseArray(message, BirthdayBean.class);
			for (BirthdayBean item : birthdayBeans) {
				if (item.getType().equals("1")) {
					// The date text must match the year-年 month-月 day-日 pattern. The key is then
					// rebuilt from Calendar fields without padding; month index 2 and day 7, for
					// example, give a key ending in "-3-7".
					Date date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).parse(item.getSettime());
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					// 去掉月、日前面的0
					String year = String.valueOf(c.get(Calendar.YEAR));
					String month = String.valueOf(c.get(Calendar.MONTH) + 1);
					if (month.length() == 2 && month.startsWith("0")) {
						month = month.substring(1);
					}
					String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
					if (day.length() == 2 && day.startsWith("0")) {
						day = day.substring(1);
					}
					String settime = year + "-" + month + "-" + day;
					birthdayOrJiNian.put(settime, 3);
				} else if (item.getType().equals("2")) {
					Date date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).parse(item.getSettime());
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					// 去掉月、日前面的0
					String year = String.valueOf(c.get(Calendar.YEAR));
					String month = String.valueOf(c.get(Calendar.MONTH) + 1);
					if (month.length() == 2 && month.startsWith("0")) {
						month = month.substring(1);
					}
					String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
					if (day.length() == 2 && day.startsWith("0")) {
						day = day.substring(1);
					}
					String settime = year + "-" + month + "-" + day;
					birthdayOrJiNian.put(settime, 4);
				}
			}
		} catch (Exception e) {
		}
		// Broadcast even after a parse failure, so the views redraw with whatever the map now
		// holds.
		BGApplication.getInstance().getMessagePump().broadcastMessage(Message.Type.UPDATE_CALENDAR2);
	}

	public void sendHolidayValue() {
		HolidayBean holidayBean = null;
		try {
			// Always reads the cache entry for the current year. A parse failure leaves
			// holidayBean null, and the method returns after the toast.
			holidayBean = JSON.parseObject(SharedPrefUtilis.getHolidayValue(Integer.parseInt(TimeFormate.getYear(System.currentTimeMillis()))), HolidayBean.class);
		} catch (Exception e) {
			ToastUtil.toastLong(context, "数据异常,暂时无法查看当前年节假日。");
			e.printStackTrace();
		}
		if(holidayBean == null) {return;}
		// An empty data list blanks the cache entry for the displayed year, so the next
		// getHolidayData call for that year will not take the cached path.
		if(holidayBean.getData().size() == 0){
			SharedPrefUtilis.saveHolidayValue(mMonthViewCurrentYear,"");
		}
		workOrHolidays.clear();
		for (HolidayEntity d : holidayBean.getData()) {
			for (String s : d.getFjtime()) {
				workOrHolidays.put(s, 1);
			}
			if(d.getBxtime() != null){
				for (String q : d.getBxtime()) {
					workOrHolidays.put(q, 2);
				}
			}
		}
		// An empty result sends no redraw, so the views keep drawing with the map they had before
		// it was cleared.
		if (workOrHolidays.size() > 0) {
			BGApplication.getInstance().getMessagePump().broadcastMessage(Message.Type.UPDATE_CALENDAR2);
		}
	}

	public void updateView() {
		// Needs the handler, which exists only after setData.
		handler.post(myRunnable);
	}

	private void updateStartDateForMonth() {
		// Month is zero-based, so it is formatted as month + 1 in the header; zero-based month 0
		// is written as January. setDisplayDate later overwrites the same header with its own
		// format.
		mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
		String month = mMonthViewCurrentYear + "."
				+ NumberHelper.LeftPad_Tow_Zero(mMonthViewCurrentMonth + 1) + ".";
		date_text.setText(month);
	}
	// 显示选中日期的公历、农历、节日及宜忌信息
	public void setDisplayDate(Calendar cal) {
		Date d = cal.getTime();

		// 获取"年-月-日"格式的日期，方便进行截取
        String zzDate = TimeFormate.getYMd(cal.getTime().getTime());
        // The split expects at least three "-"-separated parts, used in year, month and day order
        // for every lookup below.
        String[] YMDs = zzDate.split("-");
		setYiJi(YMDs[0],YMDs[1],YMDs[2]);
		String year = YMDs[0] ;
        String month = YMDs[1];
        String day = YMDs[2];
		String YMs = year + "." + month + ".";

		date_text.setText(YMs);
		newCalendar.setText(day);
		Calendar calendarToday = Calendar.getInstance();
		calendarToday.setTime(d);

		HashMap<String,Object> baseInfo = lunarCalendar.getBaseInfo(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
		//转为json获取参数
		String jsonString = JSONObject.toJSONString(baseInfo);
		JSONObject jsonObject3 = JSON.parseObject(jsonString);
		//农历
		CalendarUtil calendarUtil = new CalendarUtil(calendarToday);
		mNonglinNianTextView.setText(calendarUtil.cyclical() + calendarUtil.animalsYear() + "年 ");
		mNonglinYueTextView.setText(jsonObject3.getJSONObject("oldtime").getString("month") + "月");
		mNonglinRiTextView.setText(jsonObject3.getJSONObject("oldtime").getString("day")+ "日");
		// 设置第几周
		mNonglinZhouTextView.setText("第" + CalendarUtil.getWeekOfYear(TimeFormate.getYMd(d.getTime())) + "周");
		// Cleared first; only the branch for today fills the two-hour period text.
		mNonglinShiTextView.setText("");
		// The comparison is year, then month, then day against the construction-time calToday.
		// Today hides the back-to-today button and shows the current period. Earlier dates hide
		// the period and the countdown. Later dates show a countdown only when a festival falls on
		// that date.
		if(cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)){
			if(cal.get(Calendar.MONTH) == calToday.get(Calendar.MONTH)){
				if(cal.get(Calendar.DAY_OF_MONTH) == calToday.get(Calendar.DAY_OF_MONTH)){
					mCalendarToday.setVisibility(View.GONE);
					ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
					if(festivals.isEmpty()){
						mFestivalTextRelativeLayout.setVisibility(View.GONE);
					} else {
						mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
						mFestivalingTextView1.setText(festivals.get(0));
						mFestivalingTextView2.setText("");
						mFestivalingTextView3.setText("");
						if (festivals.size() > 1) {
							mFestivalingTextView2.setText(festivals.get(1));
							mFestivalingTextView3.setText("");
							if (festivals.size() > 2) {
								mFestivalingTextView3.setText(festivals.get(2));
							}
						}
						// 设置剩余天数
						mDaysTextView.setVisibility(View.VISIBLE);
						mDaysTextView.setText("今天");
					}
					// 当前时辰
					List<CalendarSCYJBean> calendarSCYJBeans = JSON.parseArray(JSON.toJSONString(lunarCalendar.info(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day))),CalendarSCYJBean.class);
					String shichen = calendarSCYJBeans.get(shichenTable.get(""+cal.get(Calendar.HOUR_OF_DAY))).getShichen();
					mNonglinShiTextView.setVisibility(View.VISIBLE);
					mNonglinShiTextView.setText(shichen + "时");
				} else if(cal.get(Calendar.DAY_OF_MONTH) < calToday.get(Calendar.DAY_OF_MONTH)) {
					mCalendarToday.setVisibility(View.VISIBLE);
					mNonglinShiTextView.setVisibility(View.GONE);
					ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
					if(festivals.isEmpty()){
						mFestivalTextRelativeLayout.setVisibility(View.GONE);
					} else{
						mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
						mFestivalingTextView1.setText(festivals.get(0));
						mFestivalingTextView2.setText("");
						mFestivalingTextView3.setText("");
						if (festivals.size() > 1) {
							mFestivalingTextView2.setText(festivals.get(1));
							mFestivalingTextView3.setText("");
							if (festivals.size() > 2) {
								mFestivalingTextView3.setText(festivals.get(2));
							}
						}
						// 本月已过的不显示
						mDaysTextView.setVisibility(View.GONE);
					}
				} else {
					mCalendarToday.setVisibility(View.VISIBLE);
					mNonglinShiTextView.setVisibility(View.GONE);
					ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
					if(festivals.isEmpty()){
						mFestivalTextRelativeLayout.setVisibility(View.GONE);
					} else{
						mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
						mFestivalingTextView1.setText(festivals.get(0));
						mFestivalingTextView2.setText("");
						mFestivalingTextView3.setText("");
						if (festivals.size() > 1) {
							mFestivalingTextView2.setText(festivals.get(1));
							mFestivalingTextView3.setText("");
							if (festivals.size() > 2) {
								mFestivalingTextView3.setText(festivals.get(2));
							}
						}
						// 设置剩余天数
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(System.currentTimeMillis());
						// 计算时间距离
						int days = CalendarUtil.daysBetween(calendar.getTime(), d);
						if (365 >= days) { // 只展示一年内的日期 days大于365则不显示
							mDaysTextView.setVisibility(View.VISIBLE);
							mDaysTextView.setText(days + "天后");
						} else {
							mDaysTextView.setVisibility(View.GONE);
						}
					}
				}
			} else if(cal.get(Calendar.MONTH) < calToday.get(Calendar.MONTH)){
				mCalendarToday.setVisibility(View.VISIBLE);
				mNonglinShiTextView.setVisibility(View.GONE);
				ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
				if(festivals.isEmpty()){
					mFestivalTextRelativeLayout.setVisibility(View.GONE);
				} else{
					mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
					mFestivalingTextView1.setText(festivals.get(0));
					mFestivalingTextView2.setText("");
					mFestivalingTextView3.setText("");
					if (festivals.size() > 1) {
						mFestivalingTextView2.setText(festivals.get(1));
						mFestivalingTextView3.setText("");
						if (festivals.size() > 2) {
							mFestivalingTextView3.setText(festivals.get(2));
						}
					}
					// 已过的月份不显示
					mDaysTextView.setVisibility(View.GONE);
				}
			} else{
				mCalendarToday.setVisibility(View.VISIBLE);
				mNonglinShiTextView.setVisibility(View.GONE);
				ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
				if(festivals.isEmpty()){
					mFestivalTextRelativeLayout.setVisibility(View.GONE);
				} else{
					mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
					mFestivalingTextView1.setText(festivals.get(0));
					mFestivalingTextView2.setText("");
					mFestivalingTextView3.setText("");
					if (festivals.size() > 1) {
						mFestivalingTextView2.setText(festivals.get(1));
						mFestivalingTextView3.setText("");
						if (festivals.size() > 2) {
							mFestivalingTextView3.setText(festivals.get(2));
						}
					}

					// 设置剩余天数
					int days = CalendarUtil.daysBetween(calToday.getTime(), d);
					if (365 >= days) { // 只展示一年内的日期 days大于365则不显示
						mDaysTextView.setVisibility(View.VISIBLE);
						mDaysTextView.setText(days + "天后");
					} else {
						mDaysTextView.setVisibility(View.GONE);
					}
				}
			}
		}else if(cal.get(Calendar.YEAR) < calToday.get(Calendar.YEAR)){
			mCalendarToday.setVisibility(View.VISIBLE);
			mNonglinShiTextView.setVisibility(View.GONE);
			ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
			if(festivals.isEmpty()){
				mFestivalTextRelativeLayout.setVisibility(View.GONE);
			} else{
				mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
				mFestivalingTextView1.setText(festivals.get(0));
				mFestivalingTextView2.setText("");
				mFestivalingTextView3.setText("");
				if (festivals.size() > 1) {
					mFestivalingTextView2.setText(festivals.get(1));
					mFestivalingTextView3.setText("");
					if (festivals.size() > 2) {
						mFestivalingTextView3.setText(festivals.get(2));
					}
				}
				mDaysTextView.setVisibility(View.GONE);
			}
		}else{
			mCalendarToday.setVisibility(View.VISIBLE);
			mNonglinShiTextView.setVisibility(View.GONE);
			ArrayList<String> festivals = calendarUtil.getAllFestivalOfDay();
			if(festivals.isEmpty()){
				mFestivalTextRelativeLayout.setVisibility(View.GONE);
			} else{
				mFestivalTextRelativeLayout.setVisibility(View.VISIBLE);
				mFestivalingTextView1.setText(festivals.get(0));
				mFestivalingTextView2.setText("");
				mFestivalingTextView3.setText("");
				if (festivals.size() > 1) {
					mFestivalingTextView2.setText(festivals.get(1));
					mFestivalingTextView3.setText("");
					if (festivals.size() > 2) {
						mFestivalingTextView3.setText(festivals.get(2));
					}
				}

				// 设置剩余天数
				int days = CalendarUtil.daysBetween(calToday.getTime(), d);
				if (365 >= days) { // 只展示一年内的日期 days大于365则不显示
					mDaysTextView.setVisibility(View.VISIBLE);
					mDaysTextView.setText(days + "天后");
				} else {
					mDaysTextView.setVisibility(View.GONE);
				}
			}
		}

		// The appropriate and avoid lists are separated by single spaces, and only the first two
		// entries of each fit in the views.
		Map<String, String> yjMap = YJUtil.getYJData(context, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        String[] yiProperty = yjMap.get("y").split(" ");
        String[] jiProperty = yjMap.get("j").split(" ");

		// Only two or more entries, or exactly one, update these views. A single empty entry
		// shows "无".
		if (yiProperty.length>=2) {
			mZodiacAppropriateView1.setText(yiProperty[0]);
			mZodiacAppropriateView2.setText(yiProperty[1]);
			mZodiacAppropriateView2.setVisibility(View.VISIBLE);
		} else if(yiProperty.length==1){
			if (yiProperty[0].equals("")||yiProperty==null) {
				mZodiacAppropriateView1.setText("无");
				mZodiacAppropriateView2.setVisibility(View.INVISIBLE);
			} else {
				mZodiacAppropriateView1.setText(yiProperty[0]);
				mZodiacAppropriateView2.setVisibility(View.INVISIBLE);
			}
		}
		// The avoid side mirrors the appropriate side with its roles swapped. A single entry goes
		// into mNewAvoidView2, and mNewAvoidView1 is removed with GONE; the appropriate side keeps
		// its first view and hides the second with INVISIBLE.
		if (jiProperty.length>=2) {
			mNewAvoidView1.setText(jiProperty[0]);
			mNewAvoidView2.setText(jiProperty[1]);
			mNewAvoidView1.setVisibility(View.VISIBLE);
		} else if(jiProperty.length==1)
		{
			if (jiProperty[0].equals("")||jiProperty==null) {
				mNewAvoidView2.setText("无");
				mNewAvoidView1.setVisibility(View.GONE);
			} else {
				mNewAvoidView2.setText(jiProperty[0]);
				mNewAvoidView1.setVisibility(View.GONE);
			}
		}

		// The short weekday text has 周 replaced by 星期.
		newWeek.setText(TimeFormate.getTimeForDate(d, "EEE").replace("周", "星期"));

		String day2 = calendarUtil.getDay();
		// A lunar day string ending in 正 has that last character replaced by 一 before display.
		if (day2.endsWith("正")) {
			newMenology.setText(day2.substring(0, day2.length() - 1) + "一");
		} else {
			newMenology.setText(day2);
		}
		// The tag carries the zodiac-year label for code that reads it from the view; it is not
		// displayed by this method.
		newMenology.setTag("【" + calendarUtil.animalsYear() + "年】");

	}

	public void setYiJi(String year, String month, String day) {
		try {
			HashMap<String, Object> baseInfo = lunarCalendar.getBaseInfo(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
			HashMap<String, Object> yjHMap = (HashMap<String, Object>) baseInfo.get("yiji");
			for (Map.Entry<String, Object> entry: yjHMap.entrySet()) {
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 对外接口回调类
	 */
	public interface ICalendarUtil {
		/**
		 * Implemented by the iCalendarUtil field: each call steps one month, then queues a redraw
		 * of all three views.
		 */
		void showPrevious();
		void showNext();
	}
}
