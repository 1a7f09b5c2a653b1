/*
 * Runs three date tools, one per tab: days between two dates, the date a number of days before or
 * after a base date, and Gregorian–lunar conversion. Only one input panel is visible at a time,
 * and the query button picks its computation by checking which panel is visible. Date fields open
 * a DatePopup, which sends the picked date back through the main-thread handler. The handler finds
 * the field to update from each text view's selected flag. The latest result is kept in
 * queryCalendar so an add-reminder button can pass it to RemindAddActivity.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendar;
import com.draverix.e.utils.calendar.YJUtil;
import com.draverix.e.view.DatePopup;
import com.draverix.e.view.calendar.DateUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.caltalix.common.utils.AppKeyBoardMgr;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/**
 * 日期计算
 */
public class DateCaleActivity extends BaseActivity {
	private TextView mTvDiffDate1, mTvDiffDate2, mTvDiffDayResult, mTvCaleDate, mTvTodate, mTvSelectedDate;
	private TextView mTvGongliDate, mTvDayDate, mTvDayDateDesc, mTvDayDateYi, mTvDayDateJi;
	private EditText mEditDay;
	/**
	 * The visibility of mLlDiff, mLlCale and mLlDateTo is the only record of the current tab that
	 * the query button reads.
	 */
	private View mLlDiff, mLlCale, mLlDateTo, mToDateResult, mCaleDateResult;

	private SegmentTabLayout mTabLayout;
	private String[] mTitles = {"日期间隔", "日期计算", "阴阳转换"};
	private String[] mTitleDesc = {"查询两个日期的间隔天数", "某日期前后几天是什么日期", "公历和农历相互转换"};

	private RadioButton mRbForward, mRbBackward, mRbGongli, mRbNongli;
	private RadioGroup mRgConversion, mRgDiffDay;

	/**
	 * startCalendar is the first date for the interval tab, the base date for the offset tab and
	 * the input for the conversion tab; endCalendar is used only as the second interval date. Each
	 * tab switch replaces both with fresh instances set to now.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private TextView mTvTabDesc;

	/**
	 * Only messages with what == 3 are handled: obj is a String array of year, one-based month and
	 * day, and the data bundle carries the display text under "dateFormat".
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:                //日期被选中
					if (msg.obj == null) {
						return;
					}
					String[] date = (String[]) msg.obj;
					Bundle bundle = msg.getData();
					boolean isNewCalendar = bundle.getBoolean("isNewCalendar");
					String dateFormat = bundle.getString("dateFormat");


					Logger.d("日期 huanghuang:" + Arrays.asList(date) + "  isNewCalendar:" + isNewCalendar + " dateFormat:" + dateFormat);

					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
					// The picked month is one-based, so "3" becomes Calendar.MONTH 2.
					calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
					calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);


					// The selected flag set in onClick marks which field opened the popup, and the
					// first flagged field in this order gets the date. The conversion and offset
					// fields both write into startCalendar.
					if (mTvDiffDate1.isSelected()) {
						startCalendar.setTime(calendar.getTime());
						mTvDiffDate1.setText(dateFormat);
					} else if (mTvDiffDate2.isSelected()) {
						endCalendar.setTime(calendar.getTime());
						mTvDiffDate2.setText(dateFormat);
					} else if (mTvSelectedDate.isSelected()) {
						startCalendar.setTime(calendar.getTime());
						mTvSelectedDate.setText(dateFormat);
					} else if (mTvCaleDate.isSelected()) {
						startCalendar.setTime(calendar.getTime());
						mTvCaleDate.setText(dateFormat);
					}
					break;
			}
		}
	};
	/**
	 * Used only for the lunar month-day description in the offset result; it is reached as
	 * this.lunarCalendar there because a local variable shadows the name.
	 */
	private LunarCalendar lunarCalendar = new LunarCalendar();
	/**
	 * Set by the conversion and offset queries and cleared by the interval query; a null value
	 * makes the reminder screen open without a date.
	 */
	private Calendar queryCalendar = null;


	@Override
	protected void bindViews() {
		setHeadTitle("日期计算");

		mTabLayout = findViewById(R.id.segment_tab);
		mTvTabDesc = findViewById(R.id.tv_tab_desc);
		mTvTabDesc = findViewById(R.id.tv_tab_desc);

		mLlDiff = findViewById(R.id.ll_diff_day);
		mLlCale = findViewById(R.id.ll_date_cale);
		mLlDateTo = findViewById(R.id.ll_date_to_);
		mTvDiffDate1 = findViewAttachOnclick(R.id.tv_diff_date1);
		mTvDiffDate2 = findViewAttachOnclick(R.id.tv_diff_date2);
		mTvDiffDayResult = findViewAttachOnclick(R.id.tv_diff_day);

		mTvCaleDate = findViewAttachOnclick(R.id.tv_cale_date);
		mEditDay = findViewById(R.id.et_cale_day);

		mTvSelectedDate = findViewAttachOnclick(R.id.tv_selected_date);
		mTvTodate = findViewById(R.id.tv_todate_content);

		mRgConversion = findView(R.id.rg_conversion);
		mRgDiffDay = findView(R.id.rg_diff_day);

		mRbForward = findView(R.id.rb_forward);
		mRbBackward = findView(R.id.rb_backward);
		mRbGongli = findView(R.id.rb_gongli);
		mRbNongli = findView(R.id.rb_nongli);

		mToDateResult = findView(R.id.ll_to_date_result);
		mCaleDateResult = findView(R.id.ll_date_cale_result);
		findViewAttachOnclick(R.id.tv_add_remind_cale);
		findViewAttachOnclick(R.id.tv_add_remind);

		//计算结果
		mTvGongliDate = findView(R.id.tv_gongli_date);
		mTvDayDate = findView(R.id.tv_day_date);
		mTvDayDateDesc = findView(R.id.tv_day_date_desc);
		mTvDayDateYi = findView(R.id.tv_day_date_yi);
		mTvDayDateJi = findView(R.id.tv_day_date_ji);

		// The starting panel is the interval one, matching the first tab title.
		mLlDiff.setVisibility(View.VISIBLE);
		mLlDateTo.setVisibility(View.GONE);
		mLlCale.setVisibility(View.GONE);

		// Both calendars are created at the current time, so all fields start out showing today.
		mTvDiffDate1.setText(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
		mTvDiffDate2.setText(DateUtils.dateToString(endCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
		mTvCaleDate.setText(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
		mTvSelectedDate.setText(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));

		initListener();
		initData();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_date_cale;
	}

	private void initListener() {
		mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				mTvTabDesc.setText(mTitleDesc[position]);
				// Resetting both calendars, hiding every result and clearing every selected flag
				// keeps a date picked on one tab from carrying over to another.
				startCalendar = Calendar.getInstance();
				endCalendar = Calendar.getInstance();

				mTvDiffDayResult.setVisibility(View.GONE);
				mToDateResult.setVisibility(View.GONE);
				mCaleDateResult.setVisibility(View.GONE);

				mLlDiff.setVisibility(View.GONE);
				mLlDateTo.setVisibility(View.GONE);
				mLlCale.setVisibility(View.GONE);

				mTvDiffDate1.setSelected(false);
				mTvDiffDate2.setSelected(false);
				mTvSelectedDate.setSelected(false);
				mTvCaleDate.setSelected(false);

				// Positions 0 to 2 follow the order of mTitles and mTitleDesc.
				if (position == 0) {
					mTvDiffDate1.setText(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
					mTvDiffDate2.setText(DateUtils.dateToString(endCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
					mLlDiff.setVisibility(View.VISIBLE);
				} else if (position == 1) { //日期计算
					mLlCale.setVisibility(View.VISIBLE);
					mTvCaleDate.setText(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
				} else if (position == 2) { //阴阳历转换
					mLlDateTo.setVisibility(View.VISIBLE);
					mTvSelectedDate.setText(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
				}
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		findViewAttachOnclick(R.id.btn_query);

		mRgConversion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {

			}
		});

		mRgDiffDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {

			}
		});
	}

	private void initData() {
		mTabLayout.setTabData(mTitles);
	}

	/**
	 * 显示日期选择框
	 *
	 * @param view
	 */
	private void showDateDialog(View view, Calendar calendar) {
		// Dims the activity window to half opacity while the popup is showing.
		backgroundAlpha(0.5f);//设置屏幕透明度
		DatePopup datePopup = new DatePopup(this);
		datePopup.setToDay(false);
		datePopup.setHandlerUI(handler);
		datePopup.showAtLocation(view, Gravity.CENTER, 0, 0);//显示窗口
		// Only the conversion field tells the popup whether the Gregorian radio is checked; the
		// month is passed as Calendar.MONTH, so it is zero-based.
		if (view.getId() == R.id.tv_selected_date) { //阴阳历转换日期
			datePopup.updateDate(mRbGongli.isChecked(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			datePopup.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
	}


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.main_back:
				finish();
				break;
			case R.id.tv_diff_date1:
				// The other interval field is cleared so the handler, which checks date1 first,
				// writes into the field that was just tapped.
				mTvDiffDate1.setSelected(true);
				mTvDiffDate2.setSelected(false);
				showDateDialog(view, startCalendar);
				break;
			case R.id.tv_diff_date2:
				mTvDiffDate2.setSelected(true);
				mTvDiffDate1.setSelected(false);
				showDateDialog(view, endCalendar);
				break;
			case R.id.tv_selected_date:
				mTvSelectedDate.setSelected(true);
				showDateDialog(view, startCalendar);
				break;
			case R.id.tv_cale_date:
				mTvCaleDate.setSelected(true);
				showDateDialog(view, startCalendar);
				break;
			case R.id.btn_query:
				//隐藏键盘
				AppKeyBoardMgr.closeKeybord(mEditDay, this);

				//计算日期间隔
				if (mLlDiff.getVisibility() == View.VISIBLE) {
					queryCalendar = null;
					mTvDiffDayResult.setVisibility(View.VISIBLE);
					// Math.abs makes the order of the two dates irrelevant, so a result of -10 is
					// shown as "间隔 10 天".
					int day = CalendarUtil.daysBetween(startCalendar.getTime(), endCalendar.getTime());
					mTvDiffDayResult.setText("间隔 " + Math.abs(day)+" 天");
				}
				//阳历转农历，或者农历转阳历
				else if (mLlDateTo.getVisibility() == View.VISIBLE) {
					// The weekday comes from the input date in startCalendar, and is shown the
					// same way in both conversion directions.
					String week = DateUtils.getWeekStr(startCalendar.get(Calendar.DAY_OF_WEEK));
					// With lunar checked, the result is the Gregorian date held in startCalendar.
					// queryCalendar takes that date.
					if (mRbNongli.isChecked()) {
						queryCalendar = Calendar.getInstance();
						queryCalendar.setTime(startCalendar.getTime());
						mTvTodate.setText(week + "\n" + DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
					} else {
						com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
						calendar.setYear(startCalendar.get(Calendar.YEAR));
						// The library calendar takes one-based months, while Calendar.MONTH is
						// zero-based, so March is 2 here and 3 there.
						calendar.setMonth(startCalendar.get(Calendar.MONTH) + 1);
						calendar.setDay(startCalendar.get(Calendar.DAY_OF_MONTH));
						com.haibin.calendarview.LunarCalendar.init(mContext);
						// init runs before setupLunarCalendar on every query; setupLunarCalendar
						// fills the lunar fields that are read back below.
						com.haibin.calendarview.LunarCalendar.setupLunarCalendar(calendar);
						queryCalendar = Calendar.getInstance();
						queryCalendar.setTime(calendar.getTime());
						// The year, month and day all come from the lunar conversion.
						String lunarText = calendar.getLunarCalendar().getYear() + "年";
						lunarText += com.haibin.calendarview.LunarCalendar.numToChineseMonth(calendar.getLunarCalendar().getMonth(), 0);
						lunarText += com.haibin.calendarview.LunarCalendar.numToLunarDay(calendar.getLunarCalendar().getDay());
						mTvTodate.setText(week + "\n" + lunarText);
					}
					mToDateResult.setVisibility(View.VISIBLE);
				}
				//计算日期前后多少天
				else if (mLlCale.getVisibility() == View.VISIBLE) {
					String day = mEditDay.getText().toString();
					// With an empty field, a toast is shown and any earlier result stays on
					// screen.
					if (TextUtils.isEmpty(day)) {
						ToastUtil.toastShort("请输入天数");
						return;
					}
					mCaleDateResult.setVisibility(View.VISIBLE);
					int dayNum = Integer.parseInt(day);
					// "Forward" counts back in time: an input of 10 with mRbForward checked adds
					// -10 days and is labelled "10天前"; otherwise it adds 10 and is labelled
					// "10天后".
					dayNum = mRbForward.isChecked() ? -dayNum : dayNum;
					queryCalendar = Calendar.getInstance();
					queryCalendar.setTime(startCalendar.getTime());
					// add() carries over month and year boundaries, so the year, month and day
					// read next are already normalised.
					queryCalendar.add(Calendar.DAY_OF_MONTH, dayNum);
					Logger.d("huanghuang:" + DateUtils.dateToString(queryCalendar.getTimeInMillis(), "yyyy年MM月dd日"));
					int year = queryCalendar.get(Calendar.YEAR);
					// Converted to one-based for both the display text and the lunar library.
					int month = queryCalendar.get(Calendar.MONTH) + 1;
					int d = queryCalendar.get(Calendar.DAY_OF_MONTH);
					String nongliMonth = "";

					com.haibin.calendarview.Calendar lunarCalendar = new com.haibin.calendarview.Calendar();
					lunarCalendar.setYear(year);
					lunarCalendar.setMonth(month);
					lunarCalendar.setDay(d);
					com.haibin.calendarview.LunarCalendar.init(this);
					com.haibin.calendarview.LunarCalendar.setupLunarCalendar(lunarCalendar);
					nongliMonth = com.haibin.calendarview.LunarCalendar.numToChineseMonth(lunarCalendar.getLunarCalendar().getMonth(), 0);
					String nongliDay = com.haibin.calendarview.LunarCalendar.numToLunarDay(lunarCalendar.getLunarCalendar().getDay());


					CalendarUtil util = new CalendarUtil(queryCalendar);
					// The first block of text has three lines: year/month, the day number at a
					// larger size, and the two year strings from CalendarUtil.
					SpannableStringBuilder ssbGongli = SpannableStringUtils.getBuilder(year + "/" + month)
							.append("\n").append(d + "")
							.setProportion(3.0f)
							.append("\n").append(util.cyclical() + util.animalsYear() + "年 ").create();
					mTvGongliDate.setText(ssbGongli);

					// The lunar month and day come first, followed by the typed day count and its
					// direction in a smaller grey style.
					SpannableStringBuilder ssbDate = SpannableStringUtils.getBuilder(nongliMonth + nongliDay)
							.append("  ").append(" " + day + "天" + (mRbForward.isChecked() ? "前" : "后"))
							.setForegroundColor(ContextCompat.getColor(this, R.color.black60))
							.setProportion(0.85f).create();
					mTvDayDate.setText(ssbDate);

					mTvDayDateDesc.setText(this.lunarCalendar.getNlMD(year, month, d));

					// The map's "y" and "j" entries fill the 宜 and 忌 lines for the computed date.
					Map<String, String> yjData = YJUtil.getYJData(this, year, month, d);
					String yi = yjData.get("y");
					String j = yjData.get("j");
					mTvDayDateYi.setText("宜：" + yi);
					mTvDayDateJi.setText("忌：" + j);
				}
				break;
			case R.id.tv_add_remind_cale:
			// Both reminder buttons open the same screen with remind_index 1. The RemindInfo extra
			// is attached only when a conversion or offset result exists.
			case R.id.tv_add_remind:
				Intent intent = new Intent(this, RemindAddActivity.class);
				intent.putExtra("remind_index", 1);
				RemindInfo remindInfo = new RemindInfo();
				if (queryCalendar != null) {
					remindInfo.setDate(queryCalendar.getTimeInMillis());
					intent.putExtra("remind_info_key", remindInfo);
				}
				startActivity(intent);
				break;
		}
	}
}
