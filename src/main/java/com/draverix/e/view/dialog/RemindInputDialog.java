/*
 * A centered dialog where the user types a short brief and optional details for a reminder, whose
 * time is set beforehand with setRemindTime. Saving checks the time and the brief and joins the
 * two texts. It then writes a RemindInfo through RemindInfoDao on a new thread and posts a
 * RemindEvent on EventBus. Back on the main thread it sets the alarm, shows a toast and dismisses.
 * builder() must run before setPositiveButton or setNegativeButton, because it looks up the
 * buttons they use.
 */
package com.draverix.e.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.ToastUtil;
import com.orhanobut.logger.Logger;
import com.caltalix.common.views.dialog.HBaseDialog;

import org.greenrobot.eventbus.EventBus;

public class RemindInputDialog extends HBaseDialog implements View.OnClickListener {

    private Button mBtnNeg, mBtnPos;
    private EditText mEditBrief, mEditDetails;
    /**
     * Bound to the main looper so the worker thread in insertRemindInfo can hand the alarm, toast
     * and dismiss back to the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 0, which the save path rejects, so setRemindTime must be called with a positive
     * value before saving can succeed.
     */
    private long remindTime;

    public RemindInputDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind_input;
    }


    @Override
    public int getDialogWidth() {
        return (int) (DensityUtils.getScreenWidth(context) * 0.8f);
    }

    @Override
    public RemindInputDialog builder() {
        super.builder();

        mEditBrief = findViewById(R.id.edt_brief);
        mEditDetails = findViewById(R.id.edt_details);

        // The field mBtnPos holds the btn_neg view and mBtnNeg holds btn_pos. onClick switches on
        // the view id, not on the field, so btn_pos saves and btn_neg dismisses.
        mBtnPos = findViewById(R.id.btn_neg); //随便反向
        mBtnNeg = findViewById(R.id.btn_pos); //随便反向

        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        return this;
    }

    public RemindInputDialog setRemindTime(long date) {
        this.remindTime = date;
        Logger.d("testuser:" + date);
        return this;
    }

    /**
     * Replaces the handler that builder() set on the view in mBtnPos, so that view no longer
     * reaches onClick. listener must not be null, because it is called without a check after
     * dismiss.
     */
    public RemindInputDialog setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mBtnPos.setText(text);
        }
        mBtnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public RemindInputDialog setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mBtnNeg.setText(text);
        }
        mBtnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pos: //反向了
                String brief = mEditBrief.getText().toString();
                String details = mEditDetails.getText().toString();
                // A time of zero or less is rejected before the brief is checked, and nothing is
                // saved.
                if (remindTime <= 0) {
                    ToastUtil.toastShort("提醒时间错误");
                    return;
                }
                if (TextUtils.isEmpty(brief)) {
                    ToastUtil.toastShort("请输入简要，最多4个字");
                    return;
                }
                // Empty details save the brief alone. Otherwise brief A and details B are stored
                // as "A  详情:B".
                if (TextUtils.isEmpty(details)) {
                    insertRemindInfo(brief);
                } else {
                    insertRemindInfo(brief + "  详情:" + details);
                }
                break;
            case R.id.btn_neg: //反向了
                dismiss();
                break;
        }
    }

    private void insertRemindInfo(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //添加提醒
                RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();

                //赋值
                RemindInfo info = new RemindInfo();
                // Every reminder made here gets these same values; only date, content and creation
                // time change.
                info.setParent(1);
                info.setType(1);
                info.setRepeat("不重复");
                info.setAllDay(true);
                info.setImportant(true);
                info.setDate(remindTime);
                info.setContent(text);
                info.setCreateTime(System.currentTimeMillis());
                remindInfoDao.insertOrReplace(info);

                // The event is posted after the insert, so a subscriber that reads the database
                // sees the new row.
                EventBus.getDefault().post(new RemindEvent(0));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The alarm, toast and dismiss run on the main thread, using the same info
                        // object that was just stored.
                        AlarmRemindUtils.setAlarm(info);

                        ToastUtil.toastShort("添加成功");
                        dismiss();
                    }
                });
            }
        }).start();
    }
}
