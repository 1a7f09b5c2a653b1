/*
 * Edits or creates one to-do reminder. Arguments from newInstance are read in onAttach, then
 * bindView finds the views and fills them either from an existing RemindInfo or from a new one.
 * Taps then change the shared fields mRemindTime, mIsDayAll and mRemindInfo. complete checks the
 * text and copies the screen state into mRemindInfo. insertRemindInfo then writes it on a worker
 * thread, posts a RemindEvent, and on the UI thread sets an alarm, shows a toast and closes the
 * host activity. mDbType is fixed in initData and picks between insert and update.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.dialog.LunarCalendarDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class RemindPendFragment extends BaseFragment {
    private static final String TAG = "RemindPendFragment";

    private int mIndex = 0;
    private int mDbType = 0;//数据库表操作类型，0 插入，2 更新

    private TextView mTextDate, mTextImp;
    private ImageButton mIbClose;
    private EditText mEditContent;

    private RemindInfo mRemindInfo;

    /**
     * Reminder time in epoch milliseconds. Zero means no alarm is scheduled on save, and
     * showDateDialog, complete and insertRemindInfo all test for it.
     */
    private long mRemindTime;
    private boolean mIsDayAll;
    private LunarCalendarDialog calendarDialog;
    /**
     * Runs when the date dialog is confirmed. It writes the chosen time and all-day flag straight
     * into mRemindInfo, so the choice is kept even though complete runs later.
     */
    private LunarCalendarDialog.OnLunarListener lunarListener = new LunarCalendarDialog.OnLunarListener() {
        @Override
        public void confirm(String calendar, long time, boolean isDayAll, boolean isLunar) {
            mRemindTime = time;
            mIsDayAll = isDayAll;
            mRemindInfo.setDate(mRemindTime);
            mRemindInfo.setAllDay(mIsDayAll);
            mTextDate.setText(calendar);
            mIbClose.setVisibility(View.VISIBLE);
            Log.d(TAG, "confirm: " + calendar + " time:" + time + "  isDayAll:" + isDayAll + "  isLunar:" + isLunar);
        }
    };

    /**
     * type becomes the reminder type of a new entry. A non-null remindInfo switches the screen to
     * edit mode in initData.
     */
    public static RemindPendFragment newInstance(int type, RemindInfo remindInfo) {
        RemindPendFragment remindFragment = new RemindPendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_key", type);
        bundle.putSerializable("remind_info_key", remindInfo);
        remindFragment.setArguments(bundle);
        return remindFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true).navigationBarColor(R.color.white)
                .statusBarColor(R.color.colorAccent).init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, mIndex stays 0 and mRemindInfo stays null, so initData creates a new
        // reminder.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("TYPE_key", 0);
            mRemindInfo = (RemindInfo) bundle.getSerializable("remind_info_key");
        }
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.view_stub_remind_wait;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // initView must run first because initData writes into the views it finds.
        initView();
        initData();
    }

    private void initView() {
        mEditContent = findView(R.id.et_remind_content);
        mTextDate = findViewAttachOnclick(R.id.tv_remind_date);
        mTextImp = findViewAttachOnclick(R.id.tv_wait_important);
        mIbClose = findViewAttachOnclick(R.id.ib_remind_wait_close);
    }

    private void initData() {
        String timeStr = "不设置提醒";
        mTextDate.setText(timeStr);
        if (mRemindInfo != null) {
            //编辑已有提醒
            mDbType = 2;//更新
            mRemindTime = mRemindInfo.getDate();
            mIsDayAll = mRemindInfo.getAllDay();
            mEditContent.setText(mRemindInfo.getContent());
            mTextImp.setSelected(mRemindInfo.getImportant());
            // Only a positive stored time shows the clear button and a formatted date. All-day
            // reminders drop the HH:mm part. Otherwise the label keeps the no-reminder text set
            // above.
            if (mRemindTime > 0) {
                mIbClose.setVisibility(View.VISIBLE);
                timeStr = mIsDayAll ? DateUtils.dateToString(mRemindTime,"yyyy年MM月dd日") : DateUtils.dateToString(mRemindTime,"yyyy年MM月dd日 HH:mm");
            }
            mTextDate.setText(timeStr);
        } else {
            //新建提醒
            mRemindTime = System.currentTimeMillis();
            // A new reminder's time starts at the current moment, which is above zero, so saving
            // without touching the date still schedules an alarm.
            mRemindInfo = new RemindInfo();
            mRemindInfo.setType(mIndex);
            mRemindInfo.setParent(1);
            mRemindInfo.setDate(mRemindTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_date://设置提醒时间
                showDateDialog();
                break;
            case R.id.tv_wait_important:
                //标记为重要
                mTextImp.setSelected(!mTextImp.isSelected());
                break;
            case R.id.ib_remind_wait_close:
                mTextDate.setText("不设置提醒");
                mIbClose.setVisibility(View.GONE);
                // Clearing only zeroes mRemindTime. mRemindInfo keeps its old date until complete
                // replaces it with the current time.
                mRemindTime = 0;
                break;
            default:
                break;

        }
    }

    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        // With no time set, the dialog opens on the current date.
        if (mRemindTime > 0) {
            calendar.setTimeInMillis(mRemindTime);
        }
        // The dialog is built once and reused. The all-day flag and selected date are pushed in
        // again on every show so it reflects later edits.
        if (calendarDialog == null) {
            calendarDialog = new LunarCalendarDialog(mActivity).builder();
            calendarDialog.setOnLunarListener(lunarListener);
            calendarDialog.setShowYear(true);
        }
        calendarDialog.setDayAll(mIsDayAll);
        calendarDialog.setSelCalendar(calendar);
        calendarDialog.show();
    }

    /**
     * 完成添加一条提醒信息
     */
    public void complete() {
        String content = mEditContent.getText().toString();
        // Empty content stops here with a toast, so nothing is saved and the screen stays open.
        if (AppValidationMgr.isEmpty(content)) {
            ToastUtil.toastShort("请输入待办内容");
            return;
        }
        // A reminder with no alarm still gets the current time as its date.
        if (mRemindTime == 0) mRemindInfo.setDate(System.currentTimeMillis());
        mRemindInfo.setImportant(mTextImp.isSelected());
        mRemindInfo.setContent(content);
        // createTime is rewritten on every save, including updates.
        mRemindInfo.setCreateTime(System.currentTimeMillis());

        //更新或者插入数据库
        insertRemindInfo();
    }

    private void insertRemindInfo() {
        Log.d(TAG, mDbType + "  insertRemindInfo: " + mRemindInfo);
        // Database work runs off the UI thread. The alarm, toast and finish are posted back with
        // runOnUiThread because they touch the UI and the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                // mDbType 0 inserts or replaces by key. Any other value (2 when editing) updates
                // in a transaction.
                if (mDbType == 0) {
                    remindInfoDao.insertOrReplace(mRemindInfo);
                } else {
                    remindInfoDao.updateInTx(mRemindInfo);
                }
                // The event carries mDbType so subscribers can tell an insert from an update.
                EventBus.getDefault().post(new RemindEvent(mDbType));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tests mRemindTime rather than the stored date, so a reminder cleared
                        // with the close button is saved without an alarm.
                        if (mRemindTime > 0) AlarmRemindUtils.setAlarm(mRemindInfo);//添加提醒
                        ToastUtil.toastShort("添加成功");
                        mActivity.finish();
                    }
                });
            }
        }).start();
    }
}
