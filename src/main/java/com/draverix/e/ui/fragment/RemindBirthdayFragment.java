/*
 * Lets a user create or edit one reminder record. The reminder type and an optional existing
 * RemindInfo arrive through the fragment arguments. Those values, or defaults for a new record,
 * fill the content, date and hour views. As the date dialog, the all-day button and the hour
 * dialog report choices, mRemindInfo is kept in step with them. complete() is the save entry
 * point: it validates the content, stamps the record and hands it to a background thread that
 * writes it through greenDAO and posts a RemindEvent, then returns to the UI thread to set the
 * alarm and finish the host activity.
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
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindBirthdayFragment extends BaseFragment {

    private static final String TAG = "RemindBirthdayFragment";
    private int mType =0;     //提醒事件类型
    /**
     * Stays 0 for a new record, which is saved with insertOrReplace; initData sets it to 2 when an
     * existing record is edited, which selects updateInTx.
     */
    private int mDbType=0;   //表示是存储到数据库还是更新数据库
    private RemindInfo mRemindInfo;
    private EditText mEditContent;
    private TextView mTextDate, mTextHour;
    private Button mBtnRemindAllDay;
    private boolean mIsDayAll = false;
    /**
     * Chosen time in epoch milliseconds that drives the date label; it can differ from the
     * record's stored date when a past day is rolled forward a year.
     */
    private long mRemindTime = 0;
    private LunarCalendarDialog calendarDialog;
    private RemindHourDialog mHourDialog;

    /**
     * The bundle keys written here must match the ones onAttach reads back; a null info means a
     * new reminder will be created.
     */
    public static RemindBirthdayFragment newInstance(int type,RemindInfo info){
        RemindBirthdayFragment birthdayFragment = new RemindBirthdayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_key", type);
        bundle.putSerializable("remind_info_key", info);
        birthdayFragment.setArguments(bundle);
        return birthdayFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true).navigationBarColor(R.color.white).statusBarColor(R.color.colorAccent).init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, mType stays 0 and mRemindInfo stays null, so initData takes the
        // new-record branch.
        Bundle bundle = getArguments();
        if (null!=bundle){
            mType = bundle.getInt("TYPE_key", 0);
            mRemindInfo = (RemindInfo) bundle.getSerializable("remind_info_key");
        }
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.view_stub_remind_birthday;
    }

    @Override
    protected void bindView() {
        super.bindView();
        initView();
        initData();
    }

    /**
     * Must run before initData, because setDayAll writes to mTextDate and mBtnRemindAllDay.
     */
    private void initView() {
        mEditContent = findView(R.id.et_remind_content);
        mTextDate = findViewAttachOnclick(R.id.tv_remind_date);
        mBtnRemindAllDay = findViewAttachOnclick(R.id.btn_remind_all_day);
        mTextHour = findViewAttachOnclick(R.id.tv_birthday_hour);
    }

    private void initData() {
        if (null!=mRemindInfo){
            mDbType=2;
            mRemindTime = mRemindInfo.getDate();
            mIsDayAll = mRemindInfo.getAllDay();
            mEditContent.setText(mRemindInfo.getContent());
            setDayAll();
            String remindTimes = mRemindInfo.getRemindTimes();
            // remindTimes holds the JSON array written by the hour dialog's confirm. One entry
            // shows its name, more than one shows the multiple-reminder label, and an empty array
            // leaves the label as laid out.
            if (AppValidationMgr.isNotEmpty(remindTimes)){
                List<RemindHourBean> unSelectedList = JSONObject.parseArray(remindTimes, RemindHourBean.class);
                if (null!=unSelectedList){
                    if (unSelectedList.size()==1){
                        mTextHour.setText(unSelectedList.get(0).name);
                    }else if (unSelectedList.size()>1){
                        mTextHour.setText("多次提醒");
                    }
                }
            }
        }else{
            // A new record gets parent 1, the current time as its date, and all-day switched on.
            mRemindInfo = new RemindInfo();
            mRemindInfo.setType(mType);
            mRemindInfo.setParent(1);
            mRemindTime = System.currentTimeMillis();
            mRemindInfo.setDate(mRemindTime);
            mIsDayAll = true;
            mRemindInfo.setAllDay(mIsDayAll);
            setDayAll();
        }
        mHourDialog = new RemindHourDialog(mActivity).builder();
        mHourDialog.setOnDialogHourListener(new RemindHourDialog.OnDialogHourListener() {
            @Override
            public void confirm(List<RemindHourBean> unSelectedList) {
                Log.d(TAG, "confirm: "+unSelectedList);
                // The chosen list is also stored as a JSON array, so initData can rebuild the same
                // label when the record is edited later.
                if (unSelectedList.size()==0){
                    mTextHour.setText("不提醒");
                }else if (unSelectedList.size()==1){
                    mTextHour.setText(unSelectedList.get(0).name);
                }else{
                    mTextHour.setText("多次提醒");
                }
                String unSelectedJson = JSONObject.toJSONString(unSelectedList);
                mRemindInfo.setRemindTimes(unSelectedJson);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_remind_date:
                // The picker opens on the current reminder time, or on now if none is set.
                Calendar c = Calendar.getInstance();
                if (mRemindTime > 0) {
                    c.setTimeInMillis(mRemindTime);
                }
                // The dialog is built once and then reused; each later open only refreshes the
                // all-day flag and the selected calendar.
                if (null == calendarDialog) {
                    calendarDialog = new LunarCalendarDialog(mActivity).builder();
                    calendarDialog.setOnLunarListener(lunarListener);
                    calendarDialog.setShowDate(false, true, true, false, false);
                }
                calendarDialog.setDayAll(mIsDayAll);
                calendarDialog.setSelCalendar(c);
                calendarDialog.show();
                break;
            case R.id.btn_remind_all_day:
                // Toggling changes only the display format and the flag; the stored time itself is
                // untouched.
                mIsDayAll = !mIsDayAll;
                mRemindInfo.setAllDay(mIsDayAll);
                setDayAll();
                break;
            case R.id.tv_birthday_hour:
                if (null!=mHourDialog){
                    mHourDialog.show();
                }
                break;
        }
    }

    /**
     * Formats mRemindTime as month and day, adding hours and minutes only when all-day is off. The
     * all-day button turns orange when the flag is on and gray when it is off.
     */
    private void setDayAll() {
        String text;
        if (mIsDayAll) {
            text = DateUtils.dateToString(mRemindTime, "MM月dd日");
        } else {
            text = DateUtils.dateToString(mRemindTime, "MM月dd日 HH:mm");
        }
        mTextDate.setText(text);
        mBtnRemindAllDay.setBackgroundResource(mIsDayAll ? R.drawable.btn_frame_orange_shape : R.drawable.btn_frame_gray_shape);
    }

    public void complete() {
        String text = mEditContent.getText().toString();
        // Empty content shows a toast and returns without saving anything.
        if (AppValidationMgr.isEmpty(text)){
            ToastUtil.toastShort("请输入提醒内容");
            return;
        }
        if (mRemindTime==0){
            mRemindInfo.setDate(System.currentTimeMillis());
        }
        mRemindInfo.setContent(text);
        // Overwritten on every save, including when an existing record is edited.
        mRemindInfo.setCreateTime(System.currentTimeMillis());   //记录创建时间
        insertRemindInfo();
    }

    private LunarCalendarDialog.OnLunarListener lunarListener = new LunarCalendarDialog.OnLunarListener() {
        @Override
        public void confirm(String dateStr, long time, boolean isDayAll, boolean isLunar) {
            mRemindTime = time;
            mIsDayAll = isDayAll;
            mRemindInfo.setAllDay(mIsDayAll);
            setDayAll();
            mRemindInfo.setDate(mRemindTime);
            if (isLunar){
                dateStr = dateStr.substring(5);
                mTextDate.setText(dateStr);
            }
            // If the chosen day lies before today, the stored date moves to the same day next
            // year, while mRemindTime and the label keep the picked date. For example, picking
            // March 1 when today is June 10 stores March 1 of the following year.
            if (CalendarUtil.differentDays(new Date(), new Date(time))<0){
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                mRemindInfo.setDate(calendar.getTimeInMillis());
            }
            Log.d(TAG, "confirm: " +dateStr+" time:"+time+"  isDayAll:"+isDayAll+"  isLunar:"+isLunar);
        }
    };

    private void insertRemindInfo() {
        Log.d(TAG, mDbType+"  insertRemindInfo: "+mRemindInfo);
        // The database write runs off the UI thread. The alarm, the toast and finish() are posted
        // back to the UI thread afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                if (mDbType == 0){
                    remindInfoDao.insertOrReplace(mRemindInfo);
                }else{
                    remindInfoDao.updateInTx(mRemindInfo);
                }
                // Subscribers receive mDbType, so they can tell an insert (0) apart from an update
                // (2).
                EventBus.getDefault().post(new RemindEvent(mDbType));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The alarm is set from mRemindInfo's stored date, which may be the
                        // rolled-forward one, not from mRemindTime.
                        AlarmRemindUtils.setAlarm(mRemindInfo);
                        ToastUtil.toastShort("添加成功");
                        mActivity.finish();
                    }
                });
            }
        }).start();
    }

}
