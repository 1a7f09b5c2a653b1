/*
 * Drives a calendar screen's toolbar actions: jumping to today, opening a date picker, launching
 * or fetching an external weather app, and showing a drop-down list of either public-holiday
 * arrangements (state "1") or the 24 solar terms (state "2") whose items move the calendar view.
 * HolidaySeasonPop builds the popup window and finds its RecyclerView. showPOPWindow then shows
 * that window and calls HolidayCalendarAdapter to bind HolidayList, so HolidaySeasonPop must run
 * first or popupWindow is still null. Item clicks and outside touches dismiss the window, and its
 * dismiss listener restores the three toolbar button images and full background opacity.
 */
package com.draverix.e.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.model.bean.HolidayEntity;
import com.draverix.e.model.manager.CalendarFragmentManager;
import com.draverix.e.ui.adapter.CalendarGridViewAdapter;
import com.draverix.e.ui.i.ICalendarView;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.MyTextUtils;
import com.draverix.e.utils.PackageUtil;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.XUtilNet;
import com.draverix.e.utils.calendar.SolarTerm;
import com.draverix.e.view.DatePopup;
import com.draverix.e.view.calendar.CalendarZZUtilView;
import com.draverix.e.view.divider.HorizontalDividerItemDecoration;
import com.draverix.e.view.divider.RecycleViewDivider;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarZZPresenter {

    private CalendarFragmentManager calendarFragmentManager;
    private ICalendarView iCalendarView;

    public CalendarZZPresenter(ICalendarView iCalendarView) {
        this.iCalendarView = iCalendarView;
        calendarFragmentManager = new CalendarFragmentManager();
    }


    /**
     * Package name of the external app that jumpWeather launches when it is installed.
     */
    private String STARTAPPPACKGNAME = "com.intimateweather.weather";
    /**
     * Created on the first selData call and reused afterwards, so later calls only rebind the
     * handler and the date.
     */
    private DatePopup datePopup;
    /**
     * The 24 solar term names in calendar-year order. List rows are labelled by index into this
     * array, and getDateTimeJQ uses the same index into SolarTerm's array, so a row's label
     * matches its date only if both orders agree.
     */
    private String[] jieqi = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑"
            , "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    /**
     * Replaced on every HolidaySeasonPop call; showPOPWindow and the item click handler read it
     * without a null check.
     */
    private PopupWindow popupWindow;
    private RecyclerView holidaySeasonView;
    private CommonAdapter mAdapter;
    private TextView mArrangeHoliday;
    private int mMonthViewCurrentYear = 0;
    private Map<String, Integer> workOrHolidays = new HashMap<>();

    /**
     * 跳转天气君软件
     */
    public void jumpWeather(Activity context) {
        // An installed copy is launched directly and nothing else happens.
        if (PackageUtil.isAvilible(context, STARTAPPPACKGNAME)) {
            PackageUtil.StartOutsideApp(context, STARTAPPPACKGNAME);
            return;
        }//判断第三方程序是否已经存在
        // When the app is not installed, the network state decides between a download path and a
        // toast.
        if (XUtilNet.isNetConnected()) {
            // A specific channel id routes to the manager's ApplicationPlatform instead of opening
            // the download URL through ActivityJump.
            if (BGApplication.getqid().equals("wannianli_xiaomi")) {
                calendarFragmentManager.ApplicationPlatform(context);
            } else {
                ActivityJump.SkipUrlType(context, "http://weather-download.example/wap_download.html", "1", "下载天气君");
                //下载最新应用
            }
        } else {
            ToastUtil.toastLong(context, "请检查网络连接");
        }
    }

    /**
     * 弹出日期选择
     */
    public void selData(Activity context, Handler handler, TextView mDatePopupwindow) {
        // Dims the activity to half opacity before the picker appears.
        DisplayUtil.backgroundAlpha(context, 0.5f);
        if (datePopup == null) {
            datePopup = new DatePopup(context);
        }
        // The handler is set on every call, so a reused popup reports to the latest caller's
        // handler.
        datePopup.setHandlerUI(handler);
        datePopup.showAtLocation(mDatePopupwindow, Gravity.CENTER, 0, 0);
        // Preloads the picker with the calendar view's current selection; Calendar.MONTH is
        // zero-based and is passed unchanged, so updateDate gets a 0–11 month.
        datePopup.updateDate(CalendarZZUtilView.getCalSelectDate().get(Calendar.YEAR), CalendarZZUtilView.getCalSelectDate()
                .get(Calendar.MONTH), CalendarZZUtilView.getCalSelectDate().get(Calendar.DATE));
    }


    /**
     * 今天
     */
    public void setToday(ImageView calendarToday, ImageView calendarVacation
            , ImageView calendarFestival, CalendarZZUtilView calendarView) {
        // Marks the today button selected and returns the other two buttons to their normal images
        // before moving the view to the current month.
        ViewUtil.setViewBackground(calendarToday, R.drawable.calendar_btn_today_selected);
        ViewUtil.setViewBackground(calendarVacation, R.drawable.calendar_btn_holiday);
        ViewUtil.setViewBackground(calendarFestival, R.drawable.calendar_btn_festival);
        calendarView.jumpToYearMonth(Calendar.getInstance());//今天
    }

    /**
     * 法定假日总览列表
     */
    public void HolidaySeasonPop(Activity context, String state, ImageView calendarToday, ImageView calendarVacation
            , ImageView calendarFestival) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = mInflater.inflate(R.layout.pop_holiday_season_layout, null);
        // Dismissing any previous window first fires its dismiss listener, which resets the
        // buttons and opacity, and keeps two windows from being open at once.
        if (popupWindow != null)
            popupWindow.dismiss();
        // The window spans the full width, and its height is sized to the list content.
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        // Combined with the background drawable set above, this lets a touch outside the window
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        holidaySeasonView = mMenuView.findViewById(R.id.holiday_season_view);
        mArrangeHoliday = mMenuView.findViewById(R.id.arrange_holiday_text);
        LinearLayout mTriangle_pointed_img_layout = mMenuView.findViewById(R.id.triangle_pointed_img_layout);
        ImageView mTriangleView = new ImageView(context);
        mTriangleView.setBackgroundResource(R.drawable.calendar_bg_triangle);
        // The pointer image is 10dp wide, and its left margin places it under the button that
        // opened the list.
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 10.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // State "1" points at the vacation button, and any other state at the festival button.
        // Example: a button at screen x 300px, 120px wide, with 10dp converting to 30px, gives a
        // margin of 300 + 60 - 30 = 330px.
        if (state.equals("1")) {//公休
            int location[] = new int[2];
            calendarVacation.getLocationOnScreen(location);
            ll1.leftMargin = location[0] + calendarVacation.getWidth() / 2 - DisplayUtil.dip2px(context, 10.0f);
        } else {
            int location[] = new int[2];
            calendarFestival.getLocationOnScreen(location);
            ll1.leftMargin = location[0] + calendarFestival.getWidth() / 2 - DisplayUtil.dip2px(context, 10.0f);
        }
        mTriangle_pointed_img_layout.addView(mTriangleView, ll1);
        // Runs while the window is not yet shown; showPOPWindow does the showing.
        popupWindow.update();
        //设置SelectPicPopupWindow弹出窗体可触摸
        popupWindow.setTouchable(true);
        //设置SelectPicPopupWindow弹出窗体可聚焦
        popupWindow.setFocusable(true);
        // Both the item click and an outside touch end here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                             @Override
                                             public void onDismiss() {
                                                 // The button resets are wrapped so that an exception
                                                 // there still lets the opacity be restored below.
                                                 try {
                                                     ViewUtil.setViewBackground(calendarToday, R.drawable.calendar_btn_today);
                                                     ViewUtil.setViewBackground(calendarVacation, R.drawable.calendar_btn_holiday);
                                                     ViewUtil.setViewBackground(calendarFestival, R.drawable.calendar_btn_festival);
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                                 DisplayUtil.backgroundAlpha(context, 1F);
                                             }
                                         }
        );
    }

    /**
     * 获取节气的日期
     */
    public Date getDateTimeJQ(Context context, int position, int mMonthViewCurrentYear) {
        // Builds the solar-term table for the year given as the method parameter, not the field of
        // the same name.
        SolarTerm solartem = new SolarTerm(context);
        Calendar calendar = Calendar.getInstance();
        // position indexes this array directly, so it must be within its bounds and follow the
        // same order as the jieqi names shown in the list.
        Calendar[] cal = solartem.getSolarTermCalendars(mMonthViewCurrentYear);
        calendar.setTimeInMillis(cal[position].getTimeInMillis());
        // The date is moved back one month before being returned; for example, a stored value in
        // month index 2 comes back in month index 1.
        calendar.add(Calendar.MONTH, -1);
        Date date = new Date(calendar.getTimeInMillis());
        return date;
    }


    /**
     * 获取节假日的日期
     */
    public Date getDateTimeJR(HolidayEntity jieqi) {
        Date s = null;
        // Both branches parse the entry's date string with the yyyy-MM-dd pattern, so the result
        // is that string's day whichever way the condition goes.
        if (jieqi.getDate() == null && MyTextUtils.isEmpty(jieqi.getDate())) {
            long millionSeconds = TimeFormate.StringTolongTime(jieqi.getDate(), "yyyy-MM-dd");
            s = new Date(millionSeconds);
        } else {
            long millionSeconds = TimeFormate.StringTolongTime(jieqi.getDate(), "yyyy-MM-dd");
            s = new Date(millionSeconds);
        }

        return s;
    }


    /**
     * Sets up a grid with numColumns columns plus size-2 horizontal and width-4 vertical dividers.
     * Calling it twice on the same RecyclerView stacks a second set of dividers.
     */
    public void SetRecyclerView(Activity context,RecyclerView mRecyclerView ,int numColumns) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, numColumns));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.line_divede_color_light))
                .size(2).build());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 4,
                context.getResources().getColor(R.color.line_divede_color_light)));
    }

    public void showPOPWindow(Activity context,View view,String state,TextView holiday,int mMonthViewCurrentYear,CalendarZZUtilView calendarView) {
        // The holiday heading shows the current system year, regardless of the year the calendar
        // view is showing.
        if (state.equals("1")) {
            holiday.setText(TimeFormate.getYear(System.currentTimeMillis()) + "年公休放假安排");
        } else {
            holiday.setText("中国农历·二十四节气");
        }
        DisplayUtil.backgroundAlpha(context, 0.5f);
        // Requires HolidaySeasonPop to have created popupWindow first. A window that is already
        // showing is left in place and only its list is rebound.
        if (!popupWindow.isShowing()) {
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(view, 0, 0);
        }
        // Always binds the HolidayList field, not a caller-supplied list.
        HolidayCalendarAdapter(context, state, HolidayList,mMonthViewCurrentYear,calendarView);
    }

    /**
     * Filled only by sendSolarTermsValue in this class. Entries are appended and never cleared
     * here, so every extra call adds another 24.
     */
    private List<HolidayEntity> HolidayList = new ArrayList<HolidayEntity>();

    /**
     * Each entry carries only its solar-term name; no date is set.
     */
    public void sendSolarTermsValue() {
        for (int i = 0; i < jieqi.length; i++) {
            HolidayEntity jieqis = new HolidayEntity();
            jieqis.setSolar_terms(jieqi[i]);
            HolidayList.add(jieqis);
        }
    }

    /**
     * 节假日
     */
    public void HolidayCalendarAdapter(final Activity context, final String state, List<HolidayEntity> HolidayList,
                      final int mMonthViewCurrentYear ,final CalendarZZUtilView calendarUtilView) {
        // A fresh adapter is built on every call over the given list, so the row count equals the
        // list size.
        mAdapter = (CommonAdapter<HolidayEntity>) new CommonAdapter<HolidayEntity>(context, R.layout.item_holiday_layout
                , HolidayList) {
            @Override
            protected void convert(ViewHolder holder, HolidayEntity holiday, int position) {
                if (state.equals("1")) {
                    // Rows without a date are skipped, leaving their views as inflated or
                    // recycled.
                    if (holiday.getDate() != null && !holiday.getDate().isEmpty()) {
                        //公休假日
                        holder.setText(R.id.display_holiday, holiday.getName());
                        // The first and last fjtime entries give the range. Each is split on '-',
                        // and pieces 1 and 2 are read as month and day, so an entry shaped
                        // yyyy-MM-dd shows as MM月dd日. An empty fjtime list would throw here.
                        String[] start = holiday.getFjtime().get(0).toString().split("-");
                        String start_time = start[1] + "月" + start[2] + "日";
                        String[] end = holiday.getFjtime().get(holiday.getFjtime().size() - 1).toString().split("-");
                        String end_time = end[1] + "月" + end[2] + "日";
                        holder.setText(R.id.display_holiday_date, start_time + " ~ " + end_time);
                    }
                } else {//节气
                    // Labels come from jieqi by position, not from the entry, so the list must not
                    // be longer than the 24 names.
                    holder.setText(R.id.display_holiday, jieqi[position]);
                    // The four season-opening terms get an opaque red-toned ARGB color, and every
                    // other term gets opaque black.
                    if (jieqi[position].equals("立春") || jieqi[position].equals("立夏")
                            || jieqi[position].equals("立秋") || jieqi[position].equals("立冬")) {
                        holder.setTextColor(R.id.display_holiday, 0xfff7123d);
                    } else {
                        holder.setTextColor(R.id.display_holiday, 0xff000000);
                    }
                    // The date line is hidden because solar-term entries carry no date.
                    holder.setVisible(R.id.display_holiday_date, false);
                }

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // State "1" jumps to the holiday's month and "2" to the solar term's computed
                // month. Any other state stores the entry's parsed time in the adapter-wide static
                // selectTime without moving the view.
                if (state.equals("1")) {//公休
                    Date date = getDateTimeJR(HolidayList.get(position));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendarUtilView.jumpToYearMonth(calendar);
                } else if (state.equals("2")) {
                    Date date = getDateTimeJQ(context, position, mMonthViewCurrentYear);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendarUtilView.jumpToYearMonth(calendar);
                } else {
                    CalendarGridViewAdapter.selectTime = getDateTimeJR(HolidayList.get(position)).getTime();
                }
                // Dismissing here runs the listener that restores the buttons and full opacity.
                popupWindow.dismiss();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        holidaySeasonView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

}
