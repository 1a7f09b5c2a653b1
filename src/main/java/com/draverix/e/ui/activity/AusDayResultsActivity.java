/*
 * Lists every day in a chosen date range whose yi or ji text (chosen by the "type" extra) contains
 * the name passed in the intent. The start and end Calendars are the shared state. Tapping a date
 * label marks it selected and opens a DatePopup, whose pick comes back as a message to the
 * handler. The handler validates and stores the pick, then calls initDay, which redraws both
 * labels and calls screen. screen walks the range day by day, refills selList in place for the
 * adapter and updates the count text; tapping a result posts that day's Calendar on EventBus.
 */
package com.draverix.e.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.ui.adapter.AusDayResultsAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.ActivityUtils;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendar;
import com.draverix.e.utils.calendar.YJUtil;
import com.draverix.e.view.DatePopup;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.draverix.e.view.calendar.DateUtils;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class AusDayResultsActivity extends BaseActivity {

    private static final String TAG = "AusDayResultsActivity";
    /**
     * Message 3 carries a String array of year, month counted from 1, and day. The date is pinned
     * to midnight, and the Calendar it updates depends on which label onClick last marked
     * selected.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (msg.obj == null) return;
                    String[] date = (String[]) msg.obj;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
                    calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    if (mTextStartTime.isSelected()) {
                        startCalendar.setTime(calendar.getTime());
                        // A new start that leaves less than 90 or more than 180 days before the
                        // current end pushes the end to start + 3 months. For example, start
                        // 2024.01.10 gives end 2024.04.10.
                        int daysBetween = CalendarUtil.daysBetween(calendar.getTime(), endCalendar.getTime());
                        if (daysBetween < 90 || daysBetween > 180) {
                            endCalendar.setTime(calendar.getTime());
                            endCalendar.add(Calendar.MONTH, 3);
                        }
                    } else {
                        // An end pick before the start, or more than 180 days after it, is refused
                        // with a toast and nothing is redrawn. For example, with start 2024.01.01,
                        // picking 2024.08.01 gives 213 days and is refused.
                        int daysBetween = CalendarUtil.daysBetween(startCalendar.getTime(), calendar.getTime());
                        if (daysBetween < 0) {
                            ToastUtil.toastShort("结束时间不能在开始时间之前,请重新选择");
                            return;
                        } else if (daysBetween > 180) {
                            ToastUtil.toastShort("抱歉，只能查询180天内的信息,请重新选择");
                            return;
                        } else {
                            endCalendar.setTime(calendar.getTime());
                        }
                    }
                    initDay();
                    break;
            }
        }
    };
    /**
     * True for the yi list, false for ji; it picks both the title character and the key that
     * screen reads.
     */
    private boolean isYi = false;
    private LunarCalendar lunarCalendar = new LunarCalendar();

    private AusDayResultsAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_aus_day_results;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The title text built here is reused by screen in the result count message.
        isYi = getIntent().getBooleanExtra("type", false);
        name = getIntent().getStringExtra("name");
        setHeadTitle((isYi ? "宜" : "忌") + AppValidationMgr.isEmptyValue(name, ""));
        findViewAttachOnclick(R.id.main_back);
        // The start stays at now and the end moves three months ahead, so the first query runs
        // from today to the same date three months later.
        endCalendar.add(Calendar.MONTH, 3);
        // initView must run first because initData attaches the adapter to the RecyclerView and
        // initDay writes into the date and count views.
        initView();
        initData();
    }

    private void initView() {
        mTextStartTime = findViewById(R.id.tv_aus_start_time);
        findViewAttachOnclick(R.id.tv_aus_start_time);
        mTextEndTime = findViewById(R.id.tv_aus_end_time);
        findViewAttachOnclick(R.id.tv_aus_end_time);
        mTextDesc = findViewById(R.id.tv_aus_name_desc);
        mTextTotalDay = findViewById(R.id.tv_aus_total_day);
        mTbWeekend = findViewById(R.id.aus_screen_tb);
        mRvAusResults = findViewById(R.id.rv_aus_results);
        mRvAusResults.setNestedScrollingEnabled(false);
        mRvAusResults.setLayoutManager(new LinearLayoutManager(AusDayResultsActivity.this));
        mRvAusResults.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10),
                ContextCompat.getColor(this, R.color.background_color)));
        // Toggling the weekend filter re-runs screen over the current range without touching the
        // dates.
        mTbWeekend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                screen();
            }
        });
    }

    private void initData() {
        // The adapter holds selList itself, so screen clears and refills that same list and then
        // notifies the adapter.
        mAdapter = new AusDayResultsAdapter(selList);
        mRvAusResults.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // Asks the screen manager to pop every activity except MainActivity, then posts
                // the tapped day's Calendar on EventBus.
                ActivityUtils.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                EventBus.getDefault().post(selList.get(position));
            }
        });
        initDay();
    }

    /**
     * Each label is "开始" or "结束", then the yyyy.MM.dd date, the short weekday name and the lunar
     * month and day. The lunar values come from a calendarview Calendar filled with year, 1-based
     * month and day, whose lunar part setupLunarCalendar computes.
     */
    private void initDay() {
        com.haibin.calendarview.Calendar solarCalendar = new com.haibin.calendarview.Calendar();
        solarCalendar.setYear(startCalendar.get(Calendar.YEAR));
        solarCalendar.setMonth(startCalendar.get(Calendar.MONTH) + 1);
        solarCalendar.setDay(startCalendar.get(Calendar.DAY_OF_MONTH));
        com.haibin.calendarview.LunarCalendar.init(mContext);
        com.haibin.calendarview.LunarCalendar.setupLunarCalendar(solarCalendar);
        String lunarMonth = com.haibin.calendarview.LunarCalendar.numToChineseMonth(solarCalendar.getLunarCalendar().getMonth(),0);
        String lunarDay = com.haibin.calendarview.LunarCalendar.numToLunarDay(solarCalendar.getLunarCalendar().getDay());
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("开始  ").setForegroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .append(DateUtils.dateToString(startCalendar.getTimeInMillis(), "yyyy.MM.dd")).append("  ")
                .append(TimeFormate.getTimeForDate(startCalendar.getTime(), "EEE")).append("  ").append(lunarMonth + lunarDay).create();
        mTextStartTime.setText(builder);

        solarCalendar = new com.haibin.calendarview.Calendar();
        solarCalendar.setYear(endCalendar.get(Calendar.YEAR));
        solarCalendar.setMonth(endCalendar.get(Calendar.MONTH) + 1);
        solarCalendar.setDay(endCalendar.get(Calendar.DAY_OF_MONTH));
        com.haibin.calendarview.LunarCalendar.init(mContext);
        com.haibin.calendarview.LunarCalendar.setupLunarCalendar(solarCalendar);
        lunarMonth = com.haibin.calendarview.LunarCalendar.numToChineseMonth(solarCalendar.getLunarCalendar().getMonth(),0);
        lunarDay = com.haibin.calendarview.LunarCalendar.numToLunarDay(solarCalendar.getLunarCalendar().getDay());
        builder = SpannableStringUtils.getBuilder("结束  ").setForegroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .append(DateUtils.dateToString(endCalendar.getTimeInMillis(), "yyyy.MM.dd")).append("  ")
                .append(TimeFormate.getTimeForDate(endCalendar.getTime(), "EEE")).append("  ").append(lunarMonth + lunarDay).create();
        mTextEndTime.setText(builder);
        screen();
    }

    @Override
    public void onClick(View v) {
        // Selecting the tapped label records which Calendar the next popup pick applies to,
        // because the handler decides by mTextStartTime.isSelected().
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.tv_aus_start_time:
                mTextStartTime.setSelected(true);
                mTextEndTime.setSelected(false);
                showDateDialog(v, startCalendar);
                break;
            case R.id.tv_aus_end_time:
                mTextStartTime.setSelected(false);
                mTextEndTime.setSelected(true);
                showDateDialog(v, endCalendar);
                break;
        }
    }
    private DatePopup datePopup;

    /**
     * Dims the window to half opacity and creates the popup once, then reuses it. It hands over
     * the handler for the pick and presets the popup with Calendar's zero-based month.
     */
    private void showDateDialog(View view, Calendar calendar) {
        backgroundAlpha(0.5f);//0.0-1.0
        if (datePopup == null) {
            datePopup = new DatePopup(AusDayResultsActivity.this);
        }
        datePopup.setHandlerUI(handler);
        datePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        datePopup.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shared with the adapter; it holds copies of the matching days in ascending order.
     */
    ArrayList<Calendar> selList = new ArrayList<>();
    private TextView mTextTotalDay;

    /**
     * 筛选开始至结束日期内宜/忌含有name的日期存入selList，勾选周末时只保留周六、周日
     */
    private void screen() {
        // With no name there is nothing to match, so the list and the count text keep their
        // previous contents.
        if(AppValidationMgr.isEmpty(name)) return;
        selList.clear();
        Calendar caleY = Calendar.getInstance();
        caleY.setTime(startCalendar.getTime());
        Calendar eTime = Calendar.getInstance();
        eTime.setTime(endCalendar.getTime());
        // The end is stretched to 23:59:59 because caleY keeps the start's time of day. For
        // example, with start 14:00 on the 1st and end 09:00 on the 3rd, the 3rd at 14:00 would
        // otherwise fall after the end and be skipped.
        eTime.set(Calendar.HOUR_OF_DAY, 23);
        eTime.set(Calendar.MINUTE, 59);
        eTime.set(Calendar.SECOND, 59);

        long startTime = SystemClock.elapsedRealtime();
        while (caleY.compareTo(eTime) <= 0) {
            // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so after subtracting 1 they are 0
            // and 6. With the toggle off every day passes; with it on only those two pass.
            int weekday = caleY.get(Calendar.DAY_OF_WEEK) - 1;
            if (!mTbWeekend.isChecked() || (weekday != 0 && weekday != 6) == false) {
                Log.i(TAG, "caleY: " + DateUtils.dateToString(caleY.getTimeInMillis(), "yyyy-MM-dd"));
                // The day's text is read under "y" for yi or "j" for ji, and the day matches if
                // the name appears anywhere in it.
                String data = YJUtil.getYJData(this, caleY.get(Calendar.YEAR), caleY.get(Calendar.MONTH) + 1, caleY.get(Calendar.DAY_OF_MONTH))
                        .get(isYi ? "y" : "j");
                if (data.contains(name)) {
                    // A copy is stored because caleY is advanced in place on every pass.
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTimeInMillis(caleY.getTimeInMillis());
                    selList.add(tempCal);
                }
            }
            caleY.add(Calendar.DAY_OF_MONTH, 1);
        }
        long entTime = SystemClock.elapsedRealtime() - startTime;
        Log.i(TAG, "caleY: eTime:" + entTime + " selList:" + selList.size());
        // Both messages embed the current title. In the count message the number is shown at 1.5
        // times size in the accent color.
        if (selList.size() == 0)
            mTextTotalDay.setText("近期没有" + headTitle.getText().toString() + "的日子");
        else {
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder("近期").
                    append(headTitle.getText().toString()).append("的日子共有 ").append(selList.size() + "").setProportion(1.5f)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorAccent)).append(" 天").create();
            mTextTotalDay.setText(builder);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置添加屏幕的背景透明度
     * bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private RecyclerView mRvAusResults;
    private TextView mTextDesc;
    private TextView mTextStartTime;
    private TextView mTextEndTime;
    private ToggleButton mTbWeekend;

    /**
     * Both start at the moment the activity is created; dates picked through the handler are set
     * to midnight.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    private String name;
}
