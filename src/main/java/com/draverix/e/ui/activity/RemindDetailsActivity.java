/*
 * Shows one RemindInfo record passed in the "data" intent extra, and lets the user edit or delete
 * it. bindViews reads the record and closes the screen if it is missing. Otherwise initView binds
 * the views and initData fills them; initData must run second because it writes into the fields
 * initView sets. Rows are laid out by type: 0 for a reminder, 1 for a to-do, and 2 or 3 for dated
 * entries. Deleting cancels the record's alarm, removes its row through the DAO session, posts
 * RemindEvent(1) and closes. Toggling importance on a to-do writes the changed record back on a
 * background thread.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindHourBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.ActivityUtils;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.dialog.AlertDialog;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.views.TitleLayout;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：备忘日历详情界面
 */
public class RemindDetailsActivity extends BaseActivity {

    private static final String TAG = "RemindDetailsActivity";
    /**
     * Four generic rows whose meaning depends on the type. For type 0, rows 1 and 2 show 提醒 and
     * 重复; for type 1, they show 状态 and 重要. For types 2 and 3, rows 1 to 3 hold the date, the
     * remind text and the repeat value. Types 0 to 3 hide row 4 in initData.
     */
    private TitleLayout mTitleLayout1, mTitleLayout2, mTitleLayout3, mTitleLayout4;
    private TextView mTextContent, mTextType, mTextDate, mTextDays;
    /**
     * Indexed directly by getType() in initData, so a type outside 0..4 throws there, and the
     * order must follow the type codes (4: the festival rows RemindActivity lists).
     */
    private String[] titles = {"提醒", "备忘日历", "纪念日", "生日", "节日"};
    /**
     * This block is visible only for types 2 and 3 (纪念日 and 生日).
     */
    private View mLLComDay;

    /**
     * Read once in bindViews. Every later method dereferences it without a check, which relies on
     * the early return when it is null.
     */
    private RemindInfo mRemindInfo;

    @Override
    protected void bindViews() {
        super.bindViews();
        // This runs before the null check, so it also happens when the screen then closes at once
        // for lack of data.
        ActivityUtils.getScreenManager().popAllActivityExcept(AlarmActivity.class);
        mRemindInfo = (RemindInfo) getIntent().getSerializableExtra("data");
        Log.d(TAG, "bindViews: " + mRemindInfo);
        // Returning here keeps initView and initData from reading a null record.
        if (mRemindInfo == null) {
            finish();
            return;
        }
        setHeadTitle(mRemindInfo.getRemark());
        initView();
        initData();
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        findViewAttachOnclick(R.id.fl_remind_del);
        findViewAttachOnclick(R.id.fl_remind_edit);

        mTextContent = findViewById(R.id.tv_remind_details_content);
        mTextType = findViewById(R.id.tv_remind_details_type);
        mTextDate = findViewById(R.id.tv_remind_details_date);
        mTextDays = findViewById(R.id.tv_remind_details_days);
        mLLComDay = findViewById(R.id.ll_remind_com_day);
        mTitleLayout1 = findViewById(R.id.tl_remind_type);
        mTitleLayout2 = findViewById(R.id.tl_remind_date_time);
        mTitleLayout3 = findViewById(R.id.tl_remind_repeat);
        mTitleLayout4 = findViewById(R.id.tl_remind_days);

        if (mRemindInfo.getType() == 3 || mRemindInfo.getType() == 2) {
            mLLComDay.setVisibility(View.VISIBLE);
        } else
            mLLComDay.setVisibility(View.GONE);
    }

    private void initData() {
        mTextContent.setText(mRemindInfo.getContent());
        mTextType.setText(titles[mRemindInfo.getType()]);

        // A positive difference is shown as the future and a negative one as the past. For
        // example, 3 becomes "3天后" and -2 becomes "2天前".
        int days = CalendarUtil.differentDays(new Date(), new Date(mRemindInfo.getDate()));
        if (days == 0) {
            mTextDays.setText("今天");
        } else if (days > 0) {
            mTextDays.setText(days + "天后");
        } else {
            mTextDays.setText(Math.abs(days) + "天前");
        }

        long date = mRemindInfo.getDate();
        String dateStr;
        // A date of zero or less counts as "no date", so the date line is hidden instead of
        // formatted.
        if (date > 0) {
            dateStr = DateUtils.dateToString(date, "yyyy年MM月dd日 EEE HH:mm");
            // For all-day entries the HH:mm part is dropped and 全天 is appended to the date.
            if (mRemindInfo.getAllDay()) {
                dateStr = DateUtils.dateToString(date, "yyyy年MM月dd日 EEE ") + "全天";
            }
            mTextDate.setText(dateStr);
        } else {
            mTextDate.setVisibility(View.GONE);
        }

        // Type 4 has no case, so its rows keep whatever the layout declares.
        switch (mRemindInfo.getType()) {
            case 0: // 提醒
                mTitleLayout3.setVisibility(View.GONE);
                mTitleLayout4.setVisibility(View.GONE);
                setDataRemind();
                break;
            case 1: // 待办
                mTitleLayout3.setVisibility(View.GONE);
                mTitleLayout4.setVisibility(View.GONE);
                setDataWait();
                break;
            case 2:
            case 3:
                // Dated entries show the day without a time in row 1, the remind summary in row 2
                // and the repeat text in row 3.
                dateStr = DateUtils.dateToString(date, "yyyy年MM月dd日 EEE");
                mTitleLayout1.setRightTv(dateStr, "");
                String remindText = getRemindText();
                mTitleLayout2.setRightTv(remindText, "");
                mTitleLayout3.setRightTv(mRemindInfo.getRepeat(), "");
                mTitleLayout4.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.fl_remind_edit:
                Intent intent = new Intent(this, RemindAddActivity.class);
                // Passes the type shifted down by one; for example, type 3 sends 2.
                intent.putExtra("remind_index", mRemindInfo.getType() - 1);
                intent.putExtra(RemindAddActivity.KEY_REMIND_INFO, mRemindInfo);
                startActivity(intent);
                // Closes once the editor starts. This screen reads the record only in bindViews,
                // so coming back to it would show the old values.
                finish();
                break;
            case R.id.fl_remind_del:
                // Deletion runs only from the positive button of the confirmation dialog.
                new AlertDialog(this).builder()
                        .setMsg("您确定要删除吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteItem();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Runs on the UI thread in this order: cancel the alarm, delete the row, notify EventBus
     * subscribers with RemindEvent(1) so they can reload, then close.
     */
    private void deleteItem() {
        AlarmRemindUtils.cancelAlarm(mRemindInfo);
        BGApplication.getInstance().getDaoSession().getRemindInfoDao().delete(mRemindInfo);
        EventBus.getDefault().post(new RemindEvent(1));
        finish();
    }

    /**
     * Despite its name, this updates the existing row with updateInTx on a new thread, so the UI
     * never blocks on the write. Each toggle starts its own thread. The parameter shadows the
     * field but receives the same object.
     */
    private void insertParentData(RemindInfo mRemindInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BGApplication.getInstance().getDaoSession().getRemindInfoDao().updateInTx(mRemindInfo);
                Log.d(TAG, "run: " + mRemindInfo);
            }
        }).start();
    }

    /**
     * remindTimes is a JSON array of RemindHourBean. A null, empty or zero-length array gives
     * "不提醒", one entry gives that entry's name, and two or more give "多次提醒".
     */
    private String getRemindText() {
        String remindTimes = mRemindInfo.getRemindTimes();

        String remindText = "不提醒";
        if (AppValidationMgr.isNotEmpty(remindTimes)) {
            List<RemindHourBean> remindHourBeans = JSONObject.parseArray(remindTimes, RemindHourBean.class);
            Log.d(TAG, "getRemindText: " + remindHourBeans);
            if (remindHourBeans != null && remindHourBeans.size() != 0) {
                if (remindHourBeans.size() > 1) {
                    remindText = "多次提醒";
                } else {
                    RemindHourBean remindHourBean = remindHourBeans.get(0);
                    remindText = remindHourBean.name;
                }
            }
        }
        return remindText;
    }

    /**
     * Layout for type 0: row 1 shows the remind summary and row 2 the repeat text.
     */
    private void setDataRemind() {
        String remindText = getRemindText();
        Log.d(TAG, "setDataRemind: " + remindText);
        mTitleLayout1.setLeftImg(getDrawable(R.drawable.ic_remind_details_1));
        mTitleLayout1.setLeftTv("提醒", "");
        mTitleLayout1.setRightTv(remindText, "");

        mTitleLayout2.setLeftImg(getDrawable(R.drawable.ic_remind_details_2));
        mTitleLayout2.setLeftTv("重复", "");
        mTitleLayout2.setRightTv(mRemindInfo.getRepeat(), "");
    }

    /**
     * Layout for type 1. The status row always starts at 未完成 whatever the record holds, and its
     * toggle changes only the view. The importance row reads and writes the record and saves it.
     */
    private void setDataWait() {
        mTitleLayout1.setLeftImg(getDrawable(R.drawable.ic_remind_backlog_uncheck));
        mTitleLayout1.setLeftTv("状态", "");
        mTitleLayout1.setRightTv("未完成", "");

        mTitleLayout2.setLeftImg(mRemindInfo.getImportant() ? getDrawable(R.drawable.ic_remind_backlog_wx_check) : getDrawable(R.drawable.ic_remind_backlog_wx_uncheck));
        mTitleLayout2.setLeftTv("  重要", "");
        mTitleLayout2.setRightTv(mRemindInfo.getImportant() ? "重要" : "不重要", "");

        mTitleLayout1.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            // Starts false to match the initial 未完成. It lives only in this listener and the view
            // tag and is never written to mRemindInfo.
            boolean isState;

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                isState = !isState;
                mTitleLayout1.setLeftImg(isState ? getDrawable(R.drawable.ic_remind_backlog_check) : getDrawable(R.drawable.ic_remind_backlog_uncheck));
                mTitleLayout1.setTag(isState);
                mTitleLayout1.setRightTv(isState ? "完成" : "未完成", "");
            }

            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                // Clicking the text delegates to the icon handler, so both targets toggle the same
                // way.
                OnLeftImgClick();
            }
        });

        mTitleLayout2.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // Flips the flag on the shared record, so a later edit from this screen passes the
                // updated value along.
                if (mRemindInfo.getImportant()) {
                    mRemindInfo.setImportant(false);
                    mTitleLayout2.setRightTv("不重要", "");
                    mTitleLayout2.setLeftImg(getDrawable(R.drawable.ic_remind_backlog_wx_uncheck));
                } else {
                    mRemindInfo.setImportant(true);
                    mTitleLayout2.setLeftImg(getDrawable(R.drawable.ic_remind_backlog_wx_check));
                    mTitleLayout2.setRightTv("重要", "");
                }
                insertParentData(mRemindInfo);
            }

            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                OnLeftImgClick();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_remind_details;
    }
}
