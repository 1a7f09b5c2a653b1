/*
 * Edits one remind, new or existing, for a type index 0 to 3 passed in the fragment arguments. The
 * index picks which ViewStub layout is inflated and which calendar dialog the date field opens.
 * Picks from the repeat and calendar dialogs write into the shared mRemindInfo and into the date
 * view's tag, which holds the chosen time in milliseconds. complete, called from outside, checks
 * the content, fills the rest of mRemindInfo, schedules an exact alarm when a time was chosen and
 * saves the record on a background thread before finishing the host activity.
 */
package com.draverix.e.ui.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.AlarmManagerCompat;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindHourBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.dialog.LunarCalendarDialog;
import com.draverix.e.view.dialog.RemindHourDialog;
import com.draverix.e.view.dialog.RemindRepeatDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindNewFragment extends BaseFragment {
    private final static String TAG = "RemindNewFragment";
    private final static String KEY_INDEX = "index_key";
    private final static String KEY_REMIND_INFO = "remind_info_key";
    private TextView mTextHour;
    private TextView mTextRepeat;
    private Button mBtnRemindAllDay;

    private TextView mTextWaitImportant;
    private ImageButton mIbClose;

    private TextView mTextBirthdayHour;

    private TextView mTextComDayHour;
    private TextView mTextComDayRepeat;

    private TextView mTextDate;
    private EditText mEditContent;

    private String[] emptys = {"把握时间，享受生活", "重要事件，勿要遗漏", "生日祝福，个性定制", "幸福纪念，不要错过", "暂无数据"};
    private int mIndex = 0;
    /**
     * 0 means insert a new record and 2 means update; insertRemindInfo treats any nonzero value as
     * an update.
     */
    private int mDbType = 0;
    /**
     * Record being built: either the one passed in for editing or a fresh one created in bindView,
     * so it is non-null once bindView has run.
     */
    private RemindInfo mRemindInfo;
    /**
     * Remind times serialized as JSON into remindTimes; initData adds the single entry.
     */
    private List<String> mReminds = new ArrayList<>();
    private RemindHourDialog mHourDialog;
    private RemindRepeatDialog mRepeatDialog;

    private LunarCalendarDialog calendarDialog = null;

    /**
     * A null remindInfo leads to a new record in bindView; a non-null one switches the fragment to
     * update mode.
     */
    public static RemindNewFragment newInstance(int index, RemindInfo remindInfo) {
        RemindNewFragment fragment = new RemindNewFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putSerializable(KEY_REMIND_INFO, remindInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read here, before bindView, so mIndex and mRemindInfo are set when the views
     * are built; without arguments the index stays 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt(KEY_INDEX, 0);
            mRemindInfo = (RemindInfo) bundle.getSerializable(KEY_REMIND_INFO);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.colorAccent)
                .init();
    }

    @Override
    protected void bindView() {
        super.bindView();
        Log.d(TAG, "bindView: "+mIndex);
        initView();
        initData();
        // initView and initData run first so that the content field and the important label exist
        // before they are filled.
        if (mRemindInfo != null) {
            // 2 = modify an existing remind
            mDbType = 2;
            mEditContent.setText(mRemindInfo.getContent());
            // Only index 1 inflates the important label, so the index check keeps a null view from
            // being touched.
            if (mIndex == 1) mTextWaitImportant.setSelected("重要".equals(mRemindInfo.getRemark1()));
        } else {
            mRemindInfo = new RemindInfo();
            mRemindInfo.setType(mIndex);
            mRemindInfo.setParent(1);
        }
    }

    private void initView() {
        // Each index inflates its own stub: 0 has hour and repeat fields, 1 the important label
        // and clear button, 2 an hour field, 3 hour and repeat fields. Views that belong to the
        // other stubs stay null, which is why later code checks for null or for the index.
        switch (mIndex) {
            case 0:
                ((ViewStub) findView(R.id.sv_remind)).inflate();
                mBtnRemindAllDay = findView(R.id.btn_remind_all_day);
                mTextHour = findView(R.id.tv_remind_hour);
                mTextHour.setOnClickListener(this);
                mTextRepeat = findView(R.id.tv_remind_repeat);
                mTextRepeat.setOnClickListener(this);
                break;
            case 1:
                ((ViewStub) findView(R.id.sv_remind_wait)).inflate();
                mTextWaitImportant = findView(R.id.tv_wait_important);
                mIbClose = findView(R.id.ib_remind_wait_close);
                mTextWaitImportant.setOnClickListener(this);
                mIbClose.setOnClickListener(this);
                mIbClose.setVisibility(View.GONE);
                break;
            case 2:
                ((ViewStub) findView(R.id.sv_remind_birthday)).inflate();
                mBtnRemindAllDay = findView(R.id.btn_remind_all_day);
                mTextHour = findView(R.id.tv_birthday_hour);
                mTextHour.setOnClickListener(this);
                break;
            case 3:
                ((ViewStub) findView(R.id.sv_remind_com_day)).inflate();
                mBtnRemindAllDay = findView(R.id.btn_remind_all_day);
                mTextHour = findView(R.id.tv_com_day_hour);
                mTextHour.setOnClickListener(this);
                mTextComDayRepeat = findView(R.id.tv_com_day_repeat);
                mTextComDayRepeat.setOnClickListener(this);
                break;
        }
        // mTextDate must be found before the all-day click below, because that click writes into
        // it.
        mTextDate = findViewAttachOnclick(R.id.tv_remind_date);
        mEditContent = findView(R.id.et_remind_content);

        if (mBtnRemindAllDay != null) {
            mBtnRemindAllDay.setOnClickListener(this);
            // Starting the tag at false and clicking once turns all-day on: the click handler
            // shows today's date without a time, flips the tag to true and sets the orange frame.
            // The date tag stays null, so complete stores no date unless the calendar is used.
            mBtnRemindAllDay.setTag(false);
            mBtnRemindAllDay.performClick();
        }
    }

    private void initData() {
        // The hour dialog's confirm has an empty body, so this one entry is what complete saves.
        mReminds.add("正点提醒");
        mHourDialog = new RemindHourDialog(mActivity).builder();
        mHourDialog.setOnDialogHourListener(new RemindHourDialog.OnDialogHourListener() {
            @Override
            public void confirm(List<RemindHourBean> selList) {

            }
        });

        mRepeatDialog = new RemindRepeatDialog(mActivity).builder();
        mRepeatDialog.setOnDialogRepeatListener(new RemindRepeatDialog.OnDialogRepeatListener() {
            @Override
            public void confirm(String texts, int repeat) {
                // Spaces are stripped for display only; the repeat text stored in mRemindInfo
                // keeps them, and the int argument is not used.
                if (mTextRepeat != null) mTextRepeat.setText(texts.replace(" ", ""));
                if (mTextComDayRepeat != null) mTextComDayRepeat.setText(texts.replace(" ", ""));
                mRemindInfo.setRepeat(texts);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_remind_wait_close:
                // The -1 tag is the marker that complete turns into the current time with no
                // alarm.
                mTextDate.setText("不设置提醒");
                mTextDate.setTag(-1L);
                mIbClose.setVisibility(View.GONE);
                break;
            case R.id.tv_remind_hour:
            case R.id.tv_birthday_hour:
            case R.id.tv_com_day_hour:
                if (mHourDialog != null) mHourDialog.show();
                break;
            case R.id.tv_wait_important:
                mTextWaitImportant.setSelected(!mTextWaitImportant.isSelected());
                break;
            case R.id.tv_remind_repeat:
            case R.id.tv_com_day_repeat:
                if (mRepeatDialog != null) mRepeatDialog.show();
                break;
            case R.id.btn_remind_all_day:
                // The tag holds the current all-day state and the new state is its negation:
                // turning all-day on shows the date alone, turning it off adds HH:mm. This toggle
                // changes neither the date tag nor mRemindInfo's all-day flag; only the calendar
                // listener sets those.
                boolean isAllDay = (boolean) mBtnRemindAllDay.getTag();
                String format = !isAllDay ? DateUtils.dateToString(System.currentTimeMillis(), "yyyy年MM月dd日")
                        : DateUtils.dateToString(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm");
                mTextDate.setText(format);
                mBtnRemindAllDay.setTag(!isAllDay);
                mBtnRemindAllDay.setBackgroundResource(!isAllDay ? R.drawable.btn_frame_orange_shape : R.drawable.btn_frame_gray_shape);
                break;
            case R.id.tv_remind_date:
                // Index 0 reuses one dialog, created on first use with the year hidden, and
                // preselects the time in the tag or, without a tag, the current time. Indices 1
                // and 2 build a new dialog each time with the year shown; any other index builds
                // one with default settings.
                if (mIndex == 0) {
                    Calendar calendar = Calendar.getInstance();
                    if (mTextDate.getTag() != null) {
                        calendar.setTimeInMillis((Long) mTextDate.getTag());
                    }
                    if (calendarDialog == null) {
                        calendarDialog = new LunarCalendarDialog(mActivity).builder();
                        calendarDialog.setOnLunarListener(lunarListener);
                        calendarDialog.setShowYear(false);
                    }
                    calendarDialog.setSelCalendar(calendar);
                    calendarDialog.show();
                } else if (mIndex == 1 || mIndex == 2) {
                    new LunarCalendarDialog(mActivity).builder()
                            .setShowYear(true)
                            .setOnLunarListener(lunarListener).show();
                } else {
                    new LunarCalendarDialog(mActivity).builder()
                            .setOnLunarListener(lunarListener).show();
                }
                break;
        }
    }

    /**
     * Calendar picks land here: the tag gets the milliseconds that complete later saves and alarms
     * on, and the all-day button is set to the dialog's choice without being toggled.
     */
    private LunarCalendarDialog.OnLunarListener lunarListener = new LunarCalendarDialog.OnLunarListener() {
        @Override
        public void confirm(String dateStr, long time, boolean isDayAll, boolean isLunar) {
            mTextDate.setTag(time);
            mTextDate.setText(dateStr);

            mRemindInfo.setAllDay(isDayAll);

            if (mBtnRemindAllDay != null) {
                mBtnRemindAllDay.setTag(isDayAll);
                mBtnRemindAllDay.setBackgroundResource(isDayAll ? R.drawable.btn_frame_orange_shape : R.drawable.btn_frame_gray_shape);
            }
            // Only index 1 has a clear button; showing it after a pick lets the chosen time be
            // reset.
            if (mIndex == 1) mIbClose.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_remind_new;
    }

    /**
     * 完成新增提醒
     */
    public void complete() {
        // createTime and the date are written before the content check, so they stay on
        // mRemindInfo even when empty content makes the method return early.
        mRemindInfo.setCreateTime(System.currentTimeMillis());
        String content = mEditContent.getText().toString();
        Log.d(TAG, "complete: " + mTextDate.getTag());
        // The date is stored only when a time tag exists. An alarm is scheduled only for a
        // non-negative tag, after the content check passes.
        boolean needAlarm = false;
        if (mTextDate.getTag() != null && !"不提醒".equals(mTextDate.getText().toString())) {
            long date = (long) mTextDate.getTag();
            // For example, a tag of 90000 sets needAlarm and stores 90000 ms as the date.
            needAlarm = date >= 0;
            // A negative tag (-1 from the close button) becomes the current time, with no alarm.
            if (date < 0) date = System.currentTimeMillis();
            mRemindInfo.setDate(date);
        }
        if (AppValidationMgr.isEmpty(content)) {
            ToastUtil.toastShort("请输入内容");
            return;
        }
        mRemindInfo.setContent(content);

        if (mIndex == 1) {
            // For index 1, remark1 keeps whether the important label is selected, in the words
            // that RemindActivity toggles.
            mRemindInfo.setRemark1(mTextWaitImportant.isSelected() ? "重要" : "不重要");
        }

        // The alarm is set before saving, so its JSON payload holds the record as filled here,
        // including content, remark1 and remindTimes.
        mRemindInfo.setRemindTimes(JSONObject.toJSONString(mReminds));
        if (needAlarm) setAlarm();
        insertRemindInfo();
    }

    /**
     * 插入数据库
     */
    private void insertRemindInfo() {
        Log.d(TAG, mDbType + "  insertRemindInfo: " + mRemindInfo);
        // Database work runs off the main thread; the toast and finish therefore go back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao dao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                // A new record (0) is inserted, or replaces one with the same key; an edited
                // record (2) is updated in a transaction.
                if (mDbType == 0) {
                    dao.insertOrReplace(mRemindInfo);
                } else {
                    dao.updateInTx(mRemindInfo);
                }
                // The event carries mDbType so that receivers can tell an insert from an update;
                // it is posted before the activity finishes.
                EventBus.getDefault().post(new RemindEvent(mDbType));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastShort("添加成功");
                        mActivity.finish();
                    }
                });
            }
        }).start();
    }

    private void setAlarm() {
        if (mRemindInfo == null) {
            return;
        }
        Intent intent = new Intent();
        // The whole record is sent as JSON under "data" on a broadcast with the TIMER_ACTION
        // action.
        intent.putExtra("data", JSONObject.toJSONString(mRemindInfo));
        intent.setAction("com.draverix.e.TIMER_ACTION");
        // A code taken from the current time gives each alarm its own PendingIntent. Two alarms
        // that share a code share one, and FLAG_UPDATE_CURRENT replaces the earlier extras.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Log.d(TAG, System.currentTimeMillis() + " complete: " + mRemindInfo.getDate());
        // RTC_WAKEUP reads getDate() as wall-clock milliseconds and wakes the device, and the
        // exact-while-idle call lets the alarm fire even while the device is idle.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, mRemindInfo.getDate(), pendingIntent);
    }

}
