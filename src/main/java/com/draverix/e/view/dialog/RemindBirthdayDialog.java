/*
 * Shows one birthday or anniversary record in a plain Dialog and offers edit and delete actions.
 * The constructor builds and fills every view from the BirthdayBean at once, so show() can be
 * called right after construction. Edit opens AddEventActivity with the record and its id. Delete
 * first asks for confirmation through CommonAlertDialog, then sends the request through
 * RequestNIManage; on success it asks BirthdayFragment's handler to refresh. show, isShowing and
 * dismiss just pass through to the wrapped Dialog, and getAge is a static helper that needs no
 * instance.
 */
package com.draverix.e.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.BirthdayBean;
import com.draverix.e.ui.activity.AddEventActivity;
import com.draverix.e.ui.fragment.BirthdayFragment;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.callback.HttpCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * Description：提醒提示框
 */
public class RemindBirthdayDialog implements View.OnClickListener {

    /**
     * The record on display. Its type, timetype and reminder codes decide which labels and views
     * are shown.
     */
    BirthdayBean mBirthdayInfo;
    TextView dialogChangeTv;
    TextView dialogDeleteTv;
    TextView dialogTypeTv;//类型
    TextView dialogNameTv;//节日名称
    TextView dialogBirthdayTv;//生日名称
    TextView dialogDateTypeTv;//日期类型
    TextView dialogAgeTv;//年龄名称
    TextView dialogRemindTimeTv;//提醒日期
    TextView dialogTime;//时间
    LinearLayout dialogAgeLayout;//年龄布局
    TextView noRemindTv;//是否提醒提示
    Dialog dialog;
    private int id;
    private Context mContext;
    private boolean isNewDate = true;
    private Date date;
    private int age = 0;

    public RemindBirthdayDialog(Context context, BirthdayBean birthdayInfo) {
        this.mContext = context;
        this.mBirthdayInfo = birthdayInfo;
        initView();
    }

    private void initView() {
        dialog = new Dialog(mContext, R.style.RemindDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_remind_dialog_layout, null);
        dialog.setContentView(v);

        //初始化控件
        dialogChangeTv = v.findViewById(R.id.dialog_change_tv);
        dialogChangeTv.setOnClickListener(this);

        dialogDeleteTv = v.findViewById(R.id.dialog_delete_tv);
        dialogDeleteTv.setOnClickListener(this);

        dialogTypeTv = v.findViewById(R.id.dialog_type_tv);
        dialogNameTv = v.findViewById(R.id.dialog_name_tv);
        dialogBirthdayTv = v.findViewById(R.id.dialog_birthday_tv);

        dialogDateTypeTv = v.findViewById(R.id.dialog_date_type_tv);
        dialogDateTypeTv.setOnClickListener(this);

        dialogAgeTv = v.findViewById(R.id.dialog_age_tv);
        dialogRemindTimeTv = v.findViewById(R.id.dialog_remind_time_tv);
        dialogTime = v.findViewById(R.id.dialog_time);

        dialogAgeLayout = v.findViewById(R.id.dialog_age_layout);
        noRemindTv = v.findViewById(R.id.noRemind_tv);

        // equals is called on getType(), so the type must not be null. A type other than "1" or
        // "2" leaves the type label, time label and age row as the layout defines them.
        if (mBirthdayInfo.getType().equals("1")) {//类型(1=生日，2=纪念日)
            dialogTypeTv.setText("生日");
            dialogTime.setText("出生时间");
            dialogAgeLayout.setVisibility(View.VISIBLE);
        } else if (mBirthdayInfo.getType().equals("2")) {
            dialogTypeTv.setText("纪念日");
            dialogTime.setText("纪念时间");
            dialogAgeLayout.setVisibility(View.GONE);
        }

        dialogNameTv.setText(mBirthdayInfo.getCalls());//节日名称

        int timeType = mBirthdayInfo.getTimetype();//时间类型(1公历2农历)
        // A timetype other than 1 or 2 leaves both the date-type label and the date text at their
        // layout defaults.
        if (timeType == 1) {
            dialogDateTypeTv.setText("公历");
            dialogBirthdayTv.setText(mBirthdayInfo.getSettime());
        } else if (timeType == 2) {
            dialogDateTypeTv.setText("农历");
            dialogBirthdayTv.setText(mBirthdayInfo.getOldtime());
        }

        //年龄
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        // Age always comes from settime, even when the lunar date is shown. If parsing fails, date
        // stays null and getAge returns 0, which shows "0岁". A settime later than today makes
        // getAge throw, which is caught here and also shows "0岁".
        try {
            date = sdf.parse(mBirthdayInfo.getSettime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            age = getAge(date);
        } catch (IllegalArgumentException e) {
            age = 0;
        }
        dialogAgeTv.setText(age + "岁");

        //提醒时间
        String remarkTime = mBirthdayInfo.getRemindertime();
        // A null or blank reminder time leaves the layout's default text in place.
        if (remarkTime != null && !remarkTime.trim().equals("")) {
            dialogRemindTimeTv.setText(remarkTime);
        }

        //是否提醒
        if (mBirthdayInfo.getReminder() == 1) {
            noRemindTv.setVisibility(View.GONE);
        } else if (mBirthdayInfo.getReminder() == 2) {
            noRemindTv.setVisibility(View.VISIBLE);
        }

        // The id is kept in a field so both the edit intent and the delete request can read it
        // after construction.
        id = mBirthdayInfo.getId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_change_tv:
                Intent intent = new Intent(mContext, AddEventActivity.class);
                intent.putExtra("id", id);
                // The bean can go into the intent only because BirthdayBean is Serializable or
                // Parcelable; putExtra has no other overload that takes an object.
                intent.putExtra("mBirthdayInfo", mBirthdayInfo);
                mContext.startActivity(intent);
                // This dialog closes once the edit screen has been started.
                dialog.dismiss();
                break;
            case R.id.dialog_delete_tv://删除
                String ok = mContext.getResources().getString(R.string.update_ok);
                String cancels = null;
                String content_delete = mContext.getResources().getString(R.string.delete_remind_content);
                CommonAlertDialog dialog_delete = new CommonAlertDialog(mContext, CommonAlertDialog.DialogType.NORMAL_DIALOG);
                dialog_delete.setData("删除提醒", content_delete, cancels, ok, null);
                // Confirming only starts the delete request. This dialog stays open until the
                // server answers with 200.
                dialog_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteRemind();
                    }
                });
                dialog_delete.show();
                break;
        }

    }

    //删除提醒
    private void deleteRemind() {
        // A missing id reads as "0" and counts as not logged in. In that case no request is made
        // and the user is sent on through ActivityJump.
        String pid = DefaultSharePrefManager.getString("0", "0");
        if (pid == null || pid.equals("0")) {
            Toast.makeText(mContext, "检测到您尚未登录，请登录后再试！", Toast.LENGTH_SHORT).show();
            ActivityJump.switchToPage(mContext, 5);
            return;
        }

        RequestNIManage.festivalFestivaldel(id, pid, mContext, new HttpCallback() {
            @Override
            public void onSucceed(int backCode, String Response, JSONObject json) {
                // Only code 200 refreshes the list and closes this dialog. Other codes leave the
                // dialog open with no message; errors show a short message.
                if (backCode == 200) {
                    // The refresh goes through BirthdayFragment's static handler, so the list
                    // reloads without needing a reference to the fragment instance.
                    BirthdayFragment.handler.sendEmptyMessage(BirthdayFragment.REFRESH);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(mContext, "删除失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Full years from dateOfBirth to now. Null gives 0 and a future date throws. Years are
     * subtracted, then one is removed if today's month and day are still before the birth
     * month and day. Example: born in June, today in March, 24 calendar years apart: 24 - 1 = 23.
     */
    public static int getAge(Date dateOfBirth) {
        int age = 0;
        // Both calendars start at the current time. When dateOfBirth is null, neither is changed
        // and 0 is returned.
        Calendar born = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        if (dateOfBirth != null) {
            now.setTime(new Date());
            born.setTime(dateOfBirth);
            // A settime of today parses to midnight, which is not after now. So a record dated
            // today gives age 0 without throwing.
            if (born.after(now)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            // Only month and day decide the extra year. For example, born on day 20 of a month
            // with today being day 5 of that same month, ten calendar years later, the result is
            // 10 - 1 = 9.
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age -= 1;
            }
        }
        return age;
    }

    /**
     * Callers control visibility through these methods rather than touching the wrapped Dialog
     * directly.
     */
    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
