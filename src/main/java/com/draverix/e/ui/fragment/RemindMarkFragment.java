/*
 * Form for adding or editing an ordinary-day reminder. It sets the content, date, all-day flag,
 * reminder hours and repeat rule on one RemindInfo, mRemindInfo. newInstance stores the type and
 * an optional record in the arguments, and onAttach reads them back. initData then chooses update
 * mode for an existing record or insert mode with defaults for a new one. The date, hour and
 * repeat dialogs write straight into mRemindInfo as they are confirmed. The host calls complete(),
 * which validates the content and saves the record on a worker thread, then sets the alarm, posts
 * a RemindEvent and closes the activity.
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
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.dialog.LunarCalendarDialog;
import com.draverix.e.view.dialog.RemindHourDialog;
import com.draverix.e.view.dialog.RemindRepeatDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 添加提醒  普通日添加
 */
public class RemindMarkFragment extends BaseFragment {
    private static final String TAG = "RemindMarkFragment";

    private EditText mEditContent;

    private TextView mTextDate;
    private TextView mTextHour;
    private TextView mTextRepeat;

    private int mType = 0;  // 提醒的类型
    /**
     * Chosen in initData: 1 when a record was passed in, which makes insertRemindInfo call
     * updateInTx instead of insertOrReplace.
     */
    private int mDbType = 0;  // 提醒类型  0-插入  1-更新
    private Button mBtnRemindAllDay; //全天提醒
    private RemindInfo mRemindInfo;// 数据库的对象

    private boolean mIsDayAll = false;      //全天提醒
    /**
     * Time shown in the date field and used to seed the date picker; 0 means unset and complete
     * falls back to the current time.
     */
    private long mRemindTime = 0;

    private RemindHourDialog mHourDialog;//设置提醒时间对话框
    private RemindRepeatDialog mRepeatDialog;
    private LunarCalendarDialog calendarDialog;

    public static RemindMarkFragment newInstance(int type, RemindInfo info) {
        RemindMarkFragment fragment = new RemindMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_key", type);
        // A null info is allowed and puts the form in insert mode.
        bundle.putSerializable("remind_info_key", info);
        fragment.setArguments(bundle);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("TYPE_key", 0);
            // Stays null when no record was passed, which initData treats as a new reminder.
            mRemindInfo = (RemindInfo) bundle.getSerializable("remind_info_key");
        }
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.view_stub_remind_com_day;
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
        mTextHour = findViewAttachOnclick(R.id.tv_com_day_hour);
        mTextRepeat = findViewAttachOnclick(R.id.tv_com_day_repeat);
    }

    private void initData() {
        if (mRemindInfo != null) {
            // Edit mode copies the stored date, all-day flag, content and repeat text into the
            // form.
            mDbType = 1;
            mRemindTime = mRemindInfo.getDate();
            mIsDayAll = mRemindInfo.getAllDay();
            mEditContent.setText(mRemindInfo.getContent());
            setDayAll();


            mRemindInfo.getRemindTimes();
            mTextRepeat.setText(mRemindInfo.getRepeat());

            // Reminder hours are stored as a JSON array of RemindHourBean; one entry shows its
            // name, several show a "multiple reminders" label, and an empty list leaves the
            // default text.
            String remindTimes = mRemindInfo.getRemindTimes();
            if (AppValidationMgr.isNotEmpty(remindTimes)) {
                List<RemindHourBean> list = JSONObject.parseArray(remindTimes, RemindHourBean.class);
                if (list != null) {
                    if (list.size() == 1) {
                        mTextHour.setText(list.get(0).name);
                    } else if (list.size() > 1) {
                        mTextHour.setText("多次提醒");
                    }
                }
            }
        } else {
            // New records default to Parent 1, a yearly repeat, the current time and all-day on.
            mRemindInfo = new RemindInfo();
            mRemindInfo.setType(mType);
            mRemindInfo.setParent(1);
            mRemindInfo.setRepeat("每年");
            mTextRepeat.setText("每年");
            mRemindTime = System.currentTimeMillis();
            mRemindInfo.setDate(mRemindTime);
            mIsDayAll = true;
            mRemindInfo.setAllDay(mIsDayAll);
            setDayAll();
        }
        //提醒时间
        mHourDialog = new RemindHourDialog(mActivity).builder();
        mHourDialog.setOnDialogHourListener(new RemindHourDialog.OnDialogHourListener() {
            @Override
            public void confirm(List<RemindHourBean> selList) {
                Log.d(TAG, "confirm: " + selList);
                // An empty selection shows "no reminder" but is still saved, as the JSON text
                // "[]".
                if (selList.size() == 0) {
                    mTextHour.setText("不提醒");
                } else if (selList.size() == 1) {
                    mTextHour.setText(selList.get(0).name);
                } else {
                    mTextHour.setText("多次提醒");
                }
                String json = JSONObject.toJSONString(selList);
                // The selection is written to the record at once, so cancelling the form later
                // does not undo it in memory.
                mRemindInfo.setRemindTimes(json);
            }
        });

        //重复dialog
        mRepeatDialog = new RemindRepeatDialog(mActivity).builder();
        mRepeatDialog.setSelTexts(mRemindInfo.getRepeat());
        mRepeatDialog.setOnDialogRepeatListener(new RemindRepeatDialog.OnDialogRepeatListener() {
            @Override
            public void confirm(String selText, int intDays) {
                mTextRepeat.setText(selText);
                Log.d(TAG, "confirm: " + selText + " num:" + intDays);
                mRemindInfo.setRepeat(selText);
            }
        });
    }

    private LunarCalendarDialog.OnLunarListener lunarListener = new LunarCalendarDialog.OnLunarListener() {
        @Override
        public void confirm(String dateStr, long time, boolean isDayAll, boolean isLunar) {
            mRemindTime = time;
            // The picked time and all-day flag update both the form fields and the record before
            // the label is refreshed.
            mIsDayAll = isDayAll;

            mRemindInfo.setDate(mRemindTime);
            mRemindInfo.setAllDay(mIsDayAll);

            setDayAll();

            if (isLunar) {
                // For a lunar pick the dialog's own text replaces the Gregorian label that
                // setDayAll just wrote.
                mTextDate.setText(dateStr);
            }
            int days = CalendarUtil.differentDays(new Date(), new Date(time));
            // A date before today is moved forward one year in the stored record only; for example
            // a day 30 days ago is saved as the same day and time next year, while mRemindTime and
            // the label keep the picked year.
            if (days < 0) {
                //如选择的时候，已过当前，则置为明年
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                int year = calendar.get(Calendar.YEAR);
                calendar.set(Calendar.YEAR, year + 1);
                mRemindInfo.setDate(calendar.getTimeInMillis());
            }

            Log.d(TAG, "confirm: " + dateStr + " time:" + time + "  isDayAll:" + isDayAll + "  isLunar:" + isLunar + " days:" + days);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_date:
                //显示日期选择器
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the current reminder time, or on now when none is set.
                if (mRemindTime > 0) {
                    calendar.setTimeInMillis(mRemindTime);
                }
                // The dialog is built once and reused; the listener is attached and the year is
                // hidden only on that first build.
                if (calendarDialog == null) {
                    calendarDialog = new LunarCalendarDialog(mActivity).builder();
                    calendarDialog.setOnLunarListener(lunarListener);
                    calendarDialog.setShowYear(false);//显示年  true  隐藏false
                }
                // The all-day flag and the selection are pushed again before every show, so the
                // picker reflects changes made since the last time.
                calendarDialog.setDayAll(mIsDayAll);
                calendarDialog.setSelCalendar(calendar);
                calendarDialog.show();
                break;
            case R.id.btn_remind_all_day:
                //全天提醒
                mIsDayAll = !mIsDayAll;
                mRemindInfo.setAllDay(mIsDayAll);
                setDayAll();
                break;
            case R.id.tv_com_day_hour:
                //显示提醒时间
                if (mHourDialog != null) mHourDialog.show();
                break;
            case R.id.tv_com_day_repeat:
                //显示重复时间
                if (mRepeatDialog != null) mRepeatDialog.show();
                break;
        }
    }

    /**
     * Formats mRemindTime as year-month-day, adding hours and minutes when not all-day, and marks
     * the all-day button orange when on and gray when off.
     */
    private void setDayAll() {
        String dateStr;
        if (mIsDayAll) {
            dateStr = DateUtils.dateToString(mRemindTime, "yyyy年MM月dd日");
        } else {
            dateStr = DateUtils.dateToString(mRemindTime, "yyyy年MM月dd日 HH:mm");
        }
        mTextDate.setText(dateStr);
        mBtnRemindAllDay.setBackgroundResource(mIsDayAll ? R.drawable.btn_frame_orange_shape : R.drawable.btn_frame_gray_shape);
    }

    /**
     * Entry point for the host screen; empty content stops here with a toast and nothing is saved.
     */
    public void complete() {
        String content = mEditContent.getText().toString();
        if (AppValidationMgr.isEmpty(content)) {
            ToastUtil.toastShort("请输入提醒内容");
            return;
        }
        if (mRemindTime == 0) {
            mRemindInfo.setDate(System.currentTimeMillis());
        }
        mRemindInfo.setContent(content);
        // The create time is reset on every save, updates included.
        mRemindInfo.setCreateTime(System.currentTimeMillis());

        insertRemindInfo();
    }

    /**
     * 插入数据
     */
    private void insertRemindInfo() {
        Log.d(TAG, mDbType + "  insertRemindInfo: " + mRemindInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                if (mDbType == 0) {
                    // Insert mode uses insertOrReplace, and edit mode updates the existing row by
                    // key inside a transaction.
                    remindInfoDao.insertOrReplace(mRemindInfo);
                } else {
                    remindInfoDao.updateInTx(mRemindInfo);
                }

                // Posted from the worker thread; subscribers with MAIN thread mode, such as
                // RemindListFragment, reload on the UI thread.
                EventBus.getDefault().post(new RemindEvent(0));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The alarm is set from the saved record, and then the hosting activity is
                        // closed.
                        AlarmRemindUtils.setAlarm(mRemindInfo);
                        ToastUtil.toastShort("添加成功");
                        mActivity.finish();
                    }
                });
            }
        }).start();
    }
}
