/*
 * Lets the user mark reminders on a calendar date and lists the saved ones below it. bindView
 * builds the views, loads the reminder list as JSON from the "remind" SharedPreferences, draws one
 * scheme mark per reminder date and fills the list. Picking a date sets mYear/mMonth/mDay, the
 * radio group picks the reminder type's mark, name and color, and the time dialog sets
 * mRemindTime. Submit appends a RemindInfoBean built from that state, while deleting goes through
 * a confirm dialog. Both then re-sort or remove, save, redraw the marks and resize the list.
 */
package com.draverix.e.ui.fragment;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindBean;
import com.draverix.e.model.bean.RemindInfoBean;
import com.draverix.e.ui.activity.RemindActivity;
import com.draverix.e.ui.adapter.RemindListAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.dialog.CommonAlertDialog;
import com.draverix.e.view.dialog.SelfStartDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 日程提醒页面
 */

public class RemindFragment extends BaseFragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarPageScrollStateChangListenner, RadioGroup.OnCheckedChangeListener, RemindListAdapter.onItemDeleteListener {

    private CalendarView mCalendarView;
    private TextView mDateTextView; //年月日: yyyy年MM月dd日
    /**
     * Currently selected date, with a 1-based month as given by the CalendarView; submit copies
     * these into the new reminder.
     */
    private int mYear, mMonth, mDay;
    private TextView mTopbarYearTextView;
    private TextView mTopbarMonthDayTextView;
    private TextView mTodayBtn;
    private TextView mMore;
    private Map<String, com.haibin.calendarview.Calendar> mOvertimeAndVacationDataMap;
    private com.haibin.calendarview.Calendar mPreviousCalendar; //上一次被选中的date
    private LinearLayout mDateRoot;
    private boolean loadLunarDataLock = true;
    private RadioGroup mRg;
    /**
     * Single character drawn as the scheme text on the calendar day; kept in step with
     * mSelectedRemind2 and mRemindTextColor by onCheckedChanged.
     */
    private String mSelectedRemind1 = "货"; //日历上标记用的字
    /**
     * Type name, shown in the delete dialog when the reminder has no custom content.
     */
    private String mSelectedRemind2 = "订货"; //提醒类型名称
    private EditText mZidingyiContentEditText;
    /**
     * Mirrors the edit text through the TextWatcher; clearing the field after submit resets it to
     * "" the same way.
     */
    private String mZidingyiContent = "";
    private String mRemindTextColor = "#edc56d";
    private ListView mTixingliebiaoListView;
    private RemindBean mRemindBean;
    private TextView mTimeTextView;
    /**
     * "HH:mm" string stored on each reminder; the 10:00 default matches the hour and minute
     * initData puts into showTime.
     */
    private String mRemindTime = "10:00";

    private ImageView mIvBack; // main_back
    /**
     * Only its hour and minute are used, to seed the time picker and to format mRemindTime.
     */
    private Calendar showTime = Calendar.getInstance();
    private RemindListAdapter mRemindListAdapter;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private static final String TAG = "RemindFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.colorAccent)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void bindView() {
        super.bindView();
        Log.d("RemindFragment", "bindView: ");
        initView();
        initData();
        initViewListener();
        setRemindDate();
        initList();
    }

    private void initList() {
        // The adapter shares the list returned by mRemindBean.getData(), so later add/remove calls
        // on that list followed by notifyDataSetChanged update what is shown.
        mRemindListAdapter = new RemindListAdapter(mContext, mRemindBean.getData());
        mRemindListAdapter.setOnItemDeleteClickListener(this);
        mTixingliebiaoListView.setAdapter(mRemindListAdapter);
        setListViewHeight();
    }

    private void setListViewHeight() {
        ViewGroup.LayoutParams params = mTixingliebiaoListView.getLayoutParams();
        // Fixes the ListView height to the sum of row heights plus one divider between each pair,
        // e.g. 3 rows of 120px with a 2px divider give 360 + 2*2 = 364.
        params.height = getHeight() + (mTixingliebiaoListView.getDividerHeight() * (mRemindListAdapter.getCount() - 1));
        mTixingliebiaoListView.setLayoutParams(params);
    }

    private void initData() {
        int year, month, day;
        Calendar today = Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        // java.util.Calendar months are 0-based, so March reads as 2 and becomes 3 through
        // setMonth(month + 1) below.
        month = today.get(java.util.Calendar.MONTH);
        day = today.get(java.util.Calendar.DAY_OF_MONTH);
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month + 1);
        calendar.setDay(day);
        LunarCalendar.setupLunarCalendar(calendar);

        SharedPreferences appData = mContext.getSharedPreferences("remind", Activity.MODE_PRIVATE);
        // An empty string means nothing has been saved yet, which leads to the else branch and a
        // fresh empty list.
        String oldRemindData = appData.getString("remindJson", "");
        if (!oldRemindData.isEmpty()) {
            mRemindBean = JSONObject.parseObject(oldRemindData, RemindBean.class);
            // Sorted by RemindInfoBean's natural ordering, so the list and the scheme map are
            // built in that order.
            Collections.sort(mRemindBean.getData());
        } else {
            mRemindBean = new RemindBean();
            mRemindBean.setData(new ArrayList<RemindInfoBean>());
        }
        mTimeTextView.setText(mRemindTime + " 提醒");
        mDateTextView.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日 ");
        // Matches the default mRemindTime so the picker first opens at 10:00.
        showTime.set(Calendar.HOUR_OF_DAY, 10);
        showTime.set(Calendar.MINUTE, 0);
    }

    public int getHeight() {// 最好在adapter对应的list已经被赋值后调用
        // Builds every row with a null convertView and measures it with 0,0 (UNSPECIFIED width and
        // height). The result therefore needs the adapter's list to be filled already.
        int height = 0;
        int itemCount = mRemindListAdapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            View view = mRemindListAdapter.getView(i, null, mTixingliebiaoListView);
            view.measure(0, 0); // 计算子项view的宽高
            height += view.getMeasuredHeight(); // 统计所有子项的总高度
        }
        return height;
    }

    private void setRemindDate() {
        // The whole map is rebuilt on each call, so reminders removed from the list also lose
        // their mark when it replaces the old one.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (mRemindBean.getData().size() > 0) {
            for (int i = 0; i < mRemindBean.getData().size(); i++) {
                RemindInfoBean remindInfoBean = mRemindBean.getData().get(i);
                com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                calendar.setYear(remindInfoBean.getYear());
                calendar.setMonth(remindInfoBean.getMonth());
                calendar.setDay(remindInfoBean.getDay());
                calendar.setScheme(remindInfoBean.getText1());
                calendar.setSchemeColor(Color.parseColor(remindInfoBean.getColor()));
                // The key is the day's toString(), so two reminders on the same day share one
                // entry and the later one in the sorted list sets the mark's text and color.
                map.put(calendar.toString(), calendar);
            }
        }
        // Replaces all scheme marks in the CalendarView with this map.
        mCalendarView.setSchemeDate(map);
    }

    private void initView() {
        mIvBack = findViewAttachOnclick(R.id.main_back);
        mCalendarView = findViewAttachOnclick(R.id.calendarView);
        // The initial selection is the CalendarView's current date, so submitting without tapping
        // a day targets today.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        mTopbarYearTextView = findView(R.id.calendar_topbar__year_text_view);
        mTopbarYearTextView.setText(mYear + "年");
        mTopbarMonthDayTextView = findView(R.id.calendar_topbar__month_day_text_view);
        mTopbarMonthDayTextView.setText(mMonth + "月");
        mMore = findViewIcon(R.id.arrow_below, "iconfont.ttf");
        mTodayBtn = findViewAttachOnclickIcon(R.id.calendar_today, "iconfont.ttf");
        mDateRoot = findViewAttachOnclick(R.id.date_root);
        mRg = findView(R.id.rg);
        mZidingyiContentEditText = findView(R.id.zidingyi_edit_text);
        findViewAttachOnclick(R.id.submit_btn);
        mTixingliebiaoListView = findView(R.id.tixingliebiao);
        mTimeTextView = findView(R.id.time_text_view);
        mDateTextView = findView(R.id.date_text_view);
        findViewAttachOnclick(R.id.select_time_btn);
        // The back arrow is only shown when hosted by RemindActivity, the same case in which
        // onClick finishes the activity.
        if (getActivity() instanceof RemindActivity) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }


    private void initViewListener() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarPageScrollStateChangListenner(this);
        mRg.setOnCheckedChangeListener(this);
        mZidingyiContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the final text is needed, so the other two callbacks stay empty.
            @Override
            public void afterTextChanged(Editable s) {
                mZidingyiContent = s.toString();
            }
        });
    }

    @Override
    protected void attachAllMessage() {

    }

    @Override
    public void onReceiveMessage(com.draverix.e.utils.message.Message message) {

    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_remind_layout;
    }

    /**
     * Returns false, so the status and navigation bar colors are set in onVisible instead, each
     * time the fragment becomes visible.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_today: //回到今天
                mCalendarView.scrollToCurrent();
                break;
            // Opens the year picker for the selected year and hides the month label, arrow and
            // today button; onCalendarSelect shows the month label and arrow again.
            case R.id.date_root: //显示年
                mCalendarView.showYearSelectLayout(mYear);
                mTopbarMonthDayTextView.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
                mTodayBtn.setVisibility(View.GONE);
                mTopbarYearTextView.setText(mYear + "年");
                break;
            case R.id.main_back:
                if (getActivity() instanceof RemindActivity) {
                    getActivity().finish();
                }
                break;
            case R.id.select_time_btn:
                showTimeDialog();
                break;
            // The new reminder takes the selected date, current type fields, custom text and time.
            // It is added, sorted and saved before the calendar marks and the list are refreshed.
            case R.id.submit_btn: //提交
                SelfStartDialog startDialog = new SelfStartDialog(mContext);
                startDialog.show();
                RemindInfoBean remindInfoBean = new RemindInfoBean();
                remindInfoBean.setYear(mYear);
                remindInfoBean.setMonth(mMonth);
                remindInfoBean.setDay(mDay);
                remindInfoBean.setText1(mSelectedRemind1);
                remindInfoBean.setText2(mSelectedRemind2);
                remindInfoBean.setColor(mRemindTextColor);
                remindInfoBean.setContent(mZidingyiContent);
                remindInfoBean.setTime(mRemindTime);
                mRemindBean.getData().add(remindInfoBean);
                Collections.sort(mRemindBean.getData());
                SharedPreferences remindData = mContext.getSharedPreferences("remind", Activity.MODE_PRIVATE);
                String json = JSONObject.toJSONString(mRemindBean);
                // commit() writes synchronously, so the JSON is on disk before the UI refresh and
                // before the EventBus post.
                remindData.edit().putString("remindJson", json).commit();
                setRemindDate();
                mRemindListAdapter.notifyDataSetChanged();
                setListViewHeight();
                // Clearing the field fires afterTextChanged, which resets mZidingyiContent for the
                // next reminder.
                mZidingyiContentEditText.setText("");
                ToastUtil.toastLong(mContext, "标记成功");
                // Delivers the saved reminder to any EventBus subscriber for RemindInfoBean.
                EventBus.getDefault().post(remindInfoBean);
                break;
        }
    }

    /**
     * 日历选中时回调
     *
     * @param calendar
     * @param isClick  是否是点击日历日期
     */
    @Override
    public void onCalendarSelect(final com.haibin.calendarview.Calendar calendar, boolean isClick) {
        Log.d("==============", "isClick:" + isClick);
        // The selected day becomes the target for the next submit, and the top bar and date label
        // are rewritten from it.
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        mTopbarYearTextView.setText(mYear + "年");
        mTopbarMonthDayTextView.setText(mMonth + "月");
        mTopbarMonthDayTextView.setVisibility(View.VISIBLE);
        mMore.setVisibility(View.VISIBLE);
        mPreviousCalendar = calendar;
        Calendar today = Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH);
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
        // Today is rebuilt as a library Calendar with a 1-based month so it can be compared with
        // the selected day.
        com.haibin.calendarview.Calendar todayCalendar = new com.haibin.calendarview.Calendar();
        todayCalendar.setYear(year);
        todayCalendar.setMonth(month + 1);
        todayCalendar.setDay(day);
        mDateTextView.setText(mYear + "年" + mMonth + "月" + mDay + "日 ");
        // The today button is hidden only when today itself is selected; any earlier or later day
        // shows it.
        if (calendar.equals(todayCalendar)) {
            mTodayBtn.setVisibility(View.GONE);
        } else {
            if (calendar.compareTo(todayCalendar) < 0) {
                mTodayBtn.setVisibility(View.VISIBLE);
            } else if (calendar.compareTo(todayCalendar) > 0) {
                mTodayBtn.setVisibility(View.VISIBLE);
            }
            loadLunarDataLock = true;
        }
    }

    @Override
    public void onYearChange(int year) {
        // Only the year label follows year changes; the month label is left as it is until a day
        // is selected.
        mTopbarYearTextView.setText(year + "年");
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {

    }


    @Override
    public void OnPageScrollStateChang(int state) {
        //月份切换中
        if (state != 0) {
            loadLunarDataLock = false;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets the mark character, type name and color together. An id not listed leaves
        // the previous values in place, starting with the 订货 defaults.
        switch (checkedId) {
            case R.id.dingyan_btn:
                mSelectedRemind1 = "货";
                mSelectedRemind2 = "订货";
                mRemindTextColor = "#edc56d";
                break;
            case R.id.shengri_btn:
                mSelectedRemind1 = "生";
                mSelectedRemind2 = "生日";
                mRemindTextColor = "#13acf0";
                break;
            case R.id.jinianri_btn:
                mSelectedRemind1 = "纪";
                mSelectedRemind2 = "纪念日";
                mRemindTextColor = "#e69138";
                break;
            case R.id.huiyi_btn:
                mSelectedRemind1 = "会";
                mSelectedRemind2 = "会议";
                mRemindTextColor = "#40db25";
                break;
            case R.id.hexijiu_btn:
                mSelectedRemind1 = "喜";
                mSelectedRemind2 = "喝喜酒";
                mRemindTextColor = "#df1356";
                break;
        }
    }

    @Override
    public void onItemDeleteClick(final int i) {
        CommonAlertDialog dialog = new CommonAlertDialog(getActivity(), CommonAlertDialog.DialogType.NORMAL_DIALOG);
        RemindInfoBean remindInfoBean = mRemindBean.getData().get(i);
        String message;
        // Custom content, when present, labels the reminder in the dialog; otherwise the type name
        // is used. The date is joined with "-" and has no zero padding.
        if (!remindInfoBean.getContent().isEmpty()) {
            message = remindInfoBean.getYear() + "-" + remindInfoBean.getMonth() + "-" + remindInfoBean.getDay() + "  " + remindInfoBean.getContent();
        } else {
            message = remindInfoBean.getYear() + "-" + remindInfoBean.getMonth() + "-" + remindInfoBean.getDay() + "  " + remindInfoBean.getText2();
        }
        dialog.setData("取消提醒", message, "取消", "确定", null);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by position, then refreshes the marks, list and height before saving the
                // shortened list.
                mRemindBean.getData().remove(i);
                setRemindDate();
                mRemindListAdapter.notifyDataSetChanged();
                setListViewHeight();
                SharedPreferences remindData = mContext.getSharedPreferences("remind", Activity.MODE_PRIVATE);
                String json = JSONObject.toJSONString(mRemindBean);
                remindData.edit().putString("remindJson", json).commit();
            }
        });
        dialog.show();
    }

    private void showTimeDialog() {
        // A 24-hour picker that opens at the last chosen time. A choice of 9:05 shows "09:05 提醒"
        // and stores "09:05" for the next submit.
        TimePickerDialog timePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                showTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                showTime.set(Calendar.MINUTE, minute);
                mTimeTextView.setText(DateFormat.format("HH:mm", showTime) + " 提醒");
                mRemindTime = (String) DateFormat.format("HH:mm", showTime);
            }
        }, showTime.get(Calendar.HOUR_OF_DAY), showTime.get(Calendar.MINUTE), true);
        timePicker.show();
    }

}
