/*
 * A form that creates or edits one RemindInfo: its content, its date and time or all-day flag, its
 * reminder hours and its repeat rule. newInstance packs a type and an optional reminder into the
 * arguments, and onAttach reads them back. bindView then runs initView and initData, which chooses
 * edit mode for a reminder with a positive id and fills in defaults otherwise. Dialog callbacks
 * write straight into mRemindInfo. complete(), called from outside, checks the content and saves
 * on a background thread, posts a RemindEvent, then sets the alarm and finishes the activity on
 * the UI thread.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindHourBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.AlarmRemindUtils;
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

/**
 * 新增 和 修改 事件
 */
public class RemindAddFragment extends BaseFragment {

    private static final String TAG = "RemindAddFragment";

    private EditText mEditContent;
    private TextView mTextDate;
    private TextView mTextHour;
    private TextView mTextRepeat;
    private Button mBtnRemindAllDay;

    /**
     * The type from the arguments, copied onto new reminders only.
     */
    private int mType = 0;
    /**
     * 0 means insert and any other value means update; initData sets 2 for an existing reminder,
     * and the value also goes out in RemindEvent.
     */
    private int mDbType = 0;
    private RemindInfo mRemindInfo;
    private RemindHourDialog mHourDialog;
    private List<RemindHourBean> mSelList;
    private RemindRepeatDialog mRepeatDialog;
    private boolean mIsDayAll = false;
    /**
     * Milliseconds of the chosen date; 0 means no date has been chosen yet.
     */
    private long mRemindTime = 0;
    private LunarCalendarDialog calendarDialog;

    public static RemindAddFragment newInstance(int type, RemindInfo info) {
        RemindAddFragment fragment = new RemindAddFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE_key", type);
        // The reminder travels as a Serializable in the arguments, and onAttach casts it back.
        args.putSerializable("remind_info_key", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.colorAccent)
                .init();
    }

    /**
     * With no arguments, mType stays 0 and mRemindInfo stays null, which initData treats as a new
     * reminder.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("TYPE_key", 0);
            mRemindInfo = (RemindInfo) bundle.getSerializable("remind_info_key");

        }
    }

    @Override
    protected void bindView() {
        super.bindView();
        initView();
        initData();
    }

    private void initView() {
        mEditContent = findView(R.id.et_remind_content);
        mTextDate = findViewAttachOnclick(R.id.tv_remind_date);
        mBtnRemindAllDay = findViewAttachOnclick(R.id.btn_remind_all_day);
        mTextHour = findViewAttachOnclick(R.id.tv_remind_hour);
        mTextRepeat = findViewAttachOnclick(R.id.tv_remind_repeat);
    }

    private void initData() {
        Log.d(TAG, "initData: " + mRemindInfo);
        // Edit mode needs a non-null id above zero. A reminder passed without an id takes the new
        // branch but keeps any date already set on it.
        if (mRemindInfo != null && mRemindInfo.getRemindId() != null && mRemindInfo.getRemindId() > 0) {
            // 数据不为空，进入详情
            mDbType = 2;
            mRemindTime = mRemindInfo.getDate();
            mIsDayAll = mRemindInfo.getAllDay();
            mEditContent.setText(mRemindInfo.getContent());
            setDayAll();

            mRemindInfo.getRemindTimes();
            mTextRepeat.setText(mRemindInfo.getRepeat());
            String remindTimes = mRemindInfo.getRemindTimes();
            if (AppValidationMgr.isNotEmpty(remindTimes)) {
                mSelList = JSONObject.parseArray(remindTimes, RemindHourBean.class);
                if (mSelList != null) {
                    // One stored hour shows its own name and several show "多次提醒". An empty list,
                    // or an empty remindTimes string that leaves mSelList null, leaves the label
                    // as it is.
                    if (mSelList.size() == 1) {
                        mTextHour.setText(mSelList.get(0).name);
                    } else if (mSelList.size() > 1) {
                        mTextHour.setText("多次提醒");
                    }
                }
            }
        } else {
            if (mRemindInfo == null) {
                mRemindInfo = new RemindInfo();
            }
            mRemindInfo.setType(mType);
            mRemindInfo.setParent(1);

            // A date of 0 becomes the current time; a reminder passed in with a preset day keeps
            // that day.
            mRemindTime = mRemindInfo.getDate() == 0 ? System.currentTimeMillis() : mRemindInfo.getDate();

            mSelList = new ArrayList<>();
            // A new reminder starts with one hour entry and the text "不重复", both written onto the
            // entity at once, so they are saved even if neither dialog is ever opened.
            mSelList.add(new RemindHourBean("正点提醒", 8, true));
            String hourStr = JSONObject.toJSONString(mSelList);
            mRemindInfo.setRemindTimes(hourStr);
            mRemindInfo.setRepeat("不重复");

            mRemindInfo.setDate(mRemindTime);
            setDayAll();
        }

        // 初始化小时选择
        mHourDialog = new RemindHourDialog(mActivity).builder();
        // The hour dialog starts from mSelList, the parsed stored list in edit mode and the one
        // default entry for a new reminder.
        mHourDialog.setData(mSelList);
        mHourDialog.setOnDialogHourListener(new RemindHourDialog.OnDialogHourListener() {

            @Override
            public void confirm(List<RemindHourBean> selList) {
                Log.d(TAG, "confirm: " + selList);
                // Zero selections show "不提醒", and the entity then stores the JSON of an empty
                // list.
                if (selList.size() == 0) {
                    mTextHour.setText("不提醒");
                } else if (selList.size() == 1) {
                    mTextHour.setText(selList.get(0).name);
                } else {
                    mTextHour.setText("多次提醒");
                }
                String hourStr = JSONObject.toJSONString(selList);
                mRemindInfo.setRemindTimes(hourStr);
            }
        });


        // 初始化重复选择
        mRepeatDialog = new RemindRepeatDialog(mActivity).builder();
        // The repeat dialog starts from the entity's current repeat text, which is "不重复" for a new
        // reminder.
        mRepeatDialog.setSelTexts(mRemindInfo.getRepeat());
        mRepeatDialog.setOnDialogRepeatListener(new RemindRepeatDialog.OnDialogRepeatListener() {

            @Override
            public void confirm(String texts, int num) {
                mTextRepeat.setText(texts);
                Log.d(TAG, "confirm: " + texts + " num:" + num);
                mRemindInfo.setRepeat(texts);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remind_date: {
                // The picker opens on the reminder's current date, or on now when no date is set
                // yet.
                Calendar calendar = Calendar.getInstance();
                if (mRemindTime > 0) {
                    calendar.setTimeInMillis(mRemindTime);
                }
                // The dialog is built once and reused. Its listener and year setting are set only
                // then, while the all-day state and the selected date are pushed again on every
                // open.
                if (calendarDialog == null) {
                    calendarDialog = new LunarCalendarDialog(mActivity).builder();
                    calendarDialog.setOnLunarListener(lunarListener);
                    calendarDialog.setShowYear(false);
                }
                calendarDialog.setDayAll(mIsDayAll);
                calendarDialog.setSelCalendar(calendar);
                calendarDialog.show();
                break;
            }
            case R.id.btn_remind_all_day:
                // The field and the entity flip together, and setDayAll redraws the date text in
                // the matching format.
                mIsDayAll = !mIsDayAll;
                mRemindInfo.setAllDay(mIsDayAll);
                setDayAll();
                break;
            case R.id.tv_remind_hour: {
                if (mHourDialog != null) {
                    mHourDialog.show();
                }
                break;
            }
            case R.id.tv_remind_repeat:
                if (mRepeatDialog != null) {
                    mRepeatDialog.show();
                }
                break;
        }
    }

    private LunarCalendarDialog.OnLunarListener lunarListener = new LunarCalendarDialog.OnLunarListener() {
        @Override
        public void confirm(String dateStr, long time, boolean isDayAll, boolean isLunar) {
            // The new time and all-day flag go into both the fields and the entity. setDayAll
            // writes the Gregorian text first, and for a lunar pick dateStr then overwrites it, so
            // that order must stay.
            mRemindTime = time;
            mIsDayAll = isDayAll;

            mRemindInfo.setDate(mRemindTime);
            mRemindInfo.setAllDay(mIsDayAll);
            setDayAll();
            if (isLunar) {
                mTextDate.setText(dateStr);
            }
            Log.d(TAG, "confirm: " + dateStr + " time:" + time + "  isDayAll:" + isDayAll + "  isLunar:" + isLunar);
        }
    };

    /**
     * Example: with all-day on, only the date is shown, such as "2024年03月05日". With it off, "
     * HH:mm" is added. The button turns orange while all-day is on.
     */
    private void setDayAll() {
        Log.d(TAG, "setDayAll: " + mRemindTime);
        String textDateStr;
        if (mIsDayAll) {
            textDateStr = DateUtils.dateToString(mRemindTime, "yyyy年MM月dd日");
        } else {
            textDateStr = DateUtils.dateToString(mRemindTime, "yyyy年MM月dd日 HH:mm");
        }
        mTextDate.setText(textDateStr);
        mBtnRemindAllDay.setBackgroundResource(mIsDayAll ? R.drawable.btn_frame_orange_shape : R.drawable.btn_frame_gray_shape);
    }

    /**
     * Public entry point for the host. Empty content shows a toast and returns without saving
     * anything.
     */
    public void complete() {
        String content = mEditContent.getText().toString();

        if (AppValidationMgr.isEmpty(content)) {
            ToastUtil.toastShort("请输入提醒内容");
            return;
        }
        Log.d(TAG, "complete: mRemindTime:" + mRemindTime);

        // A date of zero is replaced by the current time; mRemindTime itself is left unchanged.
        if (mRemindTime == 0) {
            mRemindInfo.setDate(System.currentTimeMillis());
        }

        mRemindInfo.setContent(content);
        // The creation time is reset on every save, edits included.
        mRemindInfo.setCreateTime(System.currentTimeMillis());

        insertRemindInfo();
    }

    private void insertRemindInfo() {
        Log.d(TAG, mDbType + "  insertRemindInfo: " + mRemindInfo);
        // The database write runs off the main thread. Alarm setup, the toast and finish happen on
        // the UI thread only after the insert or update has returned.
        new Thread(new Runnable() {

            @Override
            public void run() {
                RemindInfoDao remindDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                // A new reminder uses insertOrReplace, and an existing one uses updateInTx on the
                // same entity object.
                if (mDbType == 0) {
                    remindDao.insertOrReplace(mRemindInfo);
                } else {
                    remindDao.updateInTx(mRemindInfo);
                }

                // The event carries mDbType, so listeners can tell a new reminder (0) from an edit
                // (2).
                EventBus.getDefault().post(new RemindEvent(mDbType));

                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AlarmRemindUtils.setAlarm(mRemindInfo);
                        ToastUtil.toastShort("添加成功");
                        mActivity.finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.view_stub_remind_0;
    }
}
