/*
 * Lets the user create a new reminder, or edit or delete a stored one. It saves the record through
 * the greenDAO RemindInfoDao, sets or cancels its alarm with AlarmRemindUtils, and posts a
 * RemindEvent so other screens can refresh. bindViews reads the intent extras and picks edit mode
 * when the passed RemindInfo has a positive id; otherwise it fills a fresh record with defaults.
 * One shared mRemindInfo is changed in place by the row taps, the date popup (through the
 * main-looper handler), the time dialog, the important switch and the results from
 * RemindTypeActivity. complete() then writes it on a worker thread and hands back to the main
 * thread to set the alarm and finish.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.ClassifyBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.adapter.CommonPagerAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.fragment.RemindAddFragment;
import com.draverix.e.ui.fragment.RemindBirthdayFragment;
import com.draverix.e.ui.fragment.RemindMarkFragment;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.DatePopup;
import com.draverix.e.view.dialog.AlertDialog;
import com.draverix.e.view.dialog.RemindTimeDialog;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeButton;
import com.orhanobut.logger.Logger;
import com.caltalix.common.utils.AppKeyBoardMgr;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.views.TitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mDbType records whether the screen creates or edits, and mIndex (1 to 3) picks the category a
 * new reminder starts in.
 */
public class RemindAddActivity extends BaseActivity {
    private static final String TAG = "RemindAddActivity";
    /**
     * Intent extra carrying a Serializable RemindInfo; a remindId above 0 means that row is
     * edited, otherwise the object is filled in as a new reminder.
     */
    public static final String KEY_REMIND_INFO = "remind_info_key";
    public static final String KEY_TYPE = "TYPE_key";

    private TextView mTvTitle;
    private EditText mEditContent;
    private TitleLayout mTitleDate, mTitleType, mTitleRepeat, mTitleRemindTime;
    private ShapeButton mBtnDel;
    private SwitchCompat mSwitch;

    private String[] repeatStrs = new String[]{"不重复", "每年", "每月", "每周", "每天"};
    /**
     * Category labels indexed by type minus one, so types are expected in the range 1 to 3: type 2
     * shows the second label.
     */
    private String[] classifyStrs = new String[]{"备忘日历", "纪念日", "生日"};
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommonPagerAdapter mPagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Map<Integer, String> titleMap = new HashMap<>();
    /**
     * Tab titles handed to the pager adapter in initTab, one per page.
     */
    private String[] titles = new String[]{"备忘日历", "纪念日", "生日"};
    /**
     * Only 0 (the field default, create) and 2 (edit) are ever assigned. The value is also the
     * RemindEvent code posted after a save, while a delete posts 1.
     */
    private int mDbType;//0 插入  其他为更新
    private RemindInfo mRemindInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the window white status and navigation bars with dark status-bar icons, and keeps
        // content clear of the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // With no remind_index extra the index is 1, which selects the first category label.
        mIndex = getIntent().getIntExtra("remind_index", 1);
        mRemindInfo = (RemindInfo) getIntent().getSerializableExtra(KEY_REMIND_INFO);
        Logger.d("RemindAddActivitymRemindInfo: " + mRemindInfo);

        // Must run before the branches below, which write into the views it looks up and rely on
        // the switch listener it installs.
        initView();
        if (mRemindInfo != null && mRemindInfo.getRemindId() != null && mRemindInfo.getRemindId() > 0) {
            mTvTitle.setText("编辑");
            mBtnDel.setVisibility(View.VISIBLE);
            // Any nonzero value sends insertRemindInfo down the update path instead of the insert
            // path.
            mDbType = 2;
            mEditContent.setText(mRemindInfo.getContent());
            if (mRemindInfo.getType() > 0) {
                mTitleType.setRightTv(classifyStrs[mRemindInfo.getType() - 1], "");
            }
            // An empty repeat is replaced in the object itself, not just in the row, so the repeat
            // picker later receives a real value.
            mRemindInfo.setRepeat(!TextUtils.isEmpty(mRemindInfo.getRepeat()) ? mRemindInfo.getRepeat() : "不重复");
            mTitleRepeat.setRightTv(mRemindInfo.getRepeat(), "");
            String date = com.draverix.e.view.calendar.DateUtils.dateToString(mRemindInfo.getDate(), "yyyy年MM月dd日");
            mTitleDate.setRightTv(date, "");
            // remark1 holds the remind-time label, the same text the time dialog writes; a stored
            // reminder without one shows the 08:00 default.
            String remark1 = AppValidationMgr.isEmptyValue(mRemindInfo.getRemark1(), "当天08:00");
            mTitleRemindTime.setRightTv(remark1, "");

            // Turning the switch on runs the listener from initView. Because getImportant() is
            // already true, the stored date is left alone and only the time row appears, or the
            // permission dialog if calendar access is missing.
            mSwitch.setChecked(mRemindInfo.getImportant());
        } else {
            //新增
            mTvTitle.setText("创建");
            mBtnDel.setVisibility(View.GONE);
            // A RemindInfo passed without an id is reused, so any other fields the caller set on
            // it are kept.
            if (mRemindInfo == null) {
                mRemindInfo = new RemindInfo();
            }
            // mIndex must be 1 to 3 here, as it indexes classifyStrs after subtracting one.
            mRemindInfo.setType(mIndex);
            mRemindInfo.setRemark(classifyStrs[mIndex - 1]);
            mRemindInfo.setParent(1);
            mRemindInfo.setRepeat("不重复");
            mRemindInfo.setRemark1("当天08:00");
            mTitleType.setRightTv(classifyStrs[mIndex - 1], "");

            // The default date is today at 08:00:00, matching the "当天08:00" label set above;
            // milliseconds keep the current value.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            mRemindInfo.setDate(calendar.getTimeInMillis());

            String date = com.draverix.e.view.calendar.DateUtils.dateToString(calendar.getTimeInMillis(), "yyyy年MM月dd日");
            mTitleDate.setRightTv(date, "");

        }
        Logger.d(mRemindInfo + "remind RemindAddActivity:" + mIndex);
        initData();
    }

    /**
     * Rows are looked up with findViewAttachOnclick so their taps reach onClick below; the content
     * field and switch are not.
     */
    private void initView() {
        findViewAttachOnclick(R.id.ib_back);
        findViewAttachOnclick(R.id.ib_right_save);
        mTvTitle = findView(R.id.tv_title_left);
        mBtnDel = findViewAttachOnclick(R.id.btn_del);

        mEditContent = findView(R.id.et_remind_content);
        mTitleDate = findViewAttachOnclick(R.id.title_edit_date);
        mTitleType = findViewAttachOnclick(R.id.title_edit_type);
        mTitleRepeat = findViewAttachOnclick(R.id.title_edit_repeat);
        mTitleRemindTime = findViewAttachOnclick(R.id.title_edit_remind_time);

        mSwitch = findViewById(R.id.switch_remind);
        // The important flag is only copied from the switch in complete(), so
        // mRemindInfo.getImportant() here reflects the value the screen was opened with.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (XXPermissions.isGranted(RemindAddActivity.this, Permission.Group.CALENDAR)) {
                        mTitleRemindTime.setVisibility(View.VISIBLE);
                        // Turning the switch on for a reminder not stored as important moves its
                        // time to 08:00 on the same day. For example, 21:15 becomes 08:00:00, and
                        // this happens again each time the switch is turned back on.
                        if (mRemindInfo != null && !mRemindInfo.getImportant()) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(mRemindInfo.getDate());

                            calendar.set(Calendar.HOUR_OF_DAY, 8);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            Logger.d("remind date:" + com.draverix.e.view.calendar.DateUtils.dateToString(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));

                            mRemindInfo.setDate(calendar.getTimeInMillis());
                        }
                    } else {
                        // Despite its name, this shows the calendar-permission dialog, which
                        // either grants access or unchecks the switch.
                        requestStoragePermissions();
                    }
                } else {
                    // Hiding the row leaves the stored date and remark1 untouched.
                    mTitleRemindTime.setVisibility(View.GONE);
                }
            }
        });

        mTitleDate.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            @Override
            public void OnRightTvClick() {
                // Forwards a tap on the right-hand text to the row, so it gets the same handling
                // in onClick as a tap on the row itself.
                mTitleDate.performClick();
            }
        });
        mTitleType.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            @Override
            public void OnRightTvClick() {
                mTitleType.performClick();
            }
        });
        mTitleRepeat.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            @Override
            public void OnRightTvClick() {
                mTitleRepeat.performClick();
            }
        });
        mTitleRemindTime.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            @Override
            public void OnRightTvClick() {
                mTitleRemindTime.performClick();
            }
        });
    }

    /**
     * Builds one page per category, each given the same mRemindInfo, and selects the mIndex page
     * both immediately and again 100 ms later through the tab.
     */
    private void initTab() {
        mTabLayout = findViewById(R.id.tab_remind);
        mViewPager = findViewById(R.id.view_pager_remind);
        fragments.clear();
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
        fragments.add(RemindAddFragment.newInstance(1, mRemindInfo));
        fragments.add(RemindMarkFragment.newInstance(2, mRemindInfo));
        fragments.add(RemindBirthdayFragment.newInstance(3, mRemindInfo));
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), 1, fragments, titles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mIndex, true);
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(mIndex).select();
            }
        }, 100);
        Log.d(TAG, "initTab: " + mTabLayout.getTabCount());
    }

    private void requestStoragePermissions() {
        // The positive button asks for the calendar permission group, and the negative one turns
        // the switch back off.
        new AlertDialog(this)
                .builder()
                .setTitle("权限申请")
                .setMsg("需要开启日历权限\n才能使用系统日历功能")
                .setPositiveButton("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //权限申请
                        XXPermissions.with(RemindAddActivity.this)
                                .permission(Permission.Group.CALENDAR)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // This runs even when only part of the group was granted,
                                        // since the all flag is not checked. Unlike the switch
                                        // listener, it always resets the time to 08:00:00 without
                                        // looking at getImportant().
                                        mSwitch.setChecked(true);
                                        mTitleRemindTime.setVisibility(View.VISIBLE);

                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(mRemindInfo.getDate());

                                        calendar.set(Calendar.HOUR_OF_DAY, 8);
                                        calendar.set(Calendar.MINUTE, 0);
                                        calendar.set(Calendar.SECOND, 0);
                                        Logger.d("remind date:" + com.draverix.e.view.calendar.DateUtils.dateToString(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));

                                        mRemindInfo.setDate(calendar.getTimeInMillis());

                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // Unchecking the switch also runs its listener, which
                                        // hides the time row as well.
                                        mSwitch.setChecked(false);
                                        mTitleRemindTime.setVisibility(View.GONE);
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSwitch.setChecked(false);
                        mTitleRemindTime.setVisibility(View.GONE);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_right_save:
                complete();
                break;
            case R.id.title_edit_date:
                // The popup opens on startCalendar, and the soft keyboard is closed so it does not
                // cover the popup.
                showDateDialog(v, startCalendar);
                AppKeyBoardMgr.closeKeybord(mEditContent, this);
                break;
            case R.id.title_edit_type:
                Intent typeIntent = new Intent(this, RemindTypeActivity.class);
                // Request code 110 tells onActivityResult to treat the picked item as a category;
                // the current type is passed so the picker can mark it.
                typeIntent.putExtra(RemindTypeActivity.TYPE_ID, mRemindInfo.getType());
                typeIntent.putExtra(RemindTypeActivity.REMIND_SET_TYPE, "classify");
                startActivityForResult(typeIntent, 110);
                break;
            case R.id.title_edit_repeat:
                // Request code 111 marks the result as a repeat choice; the current repeat text is
                // passed in.
                Intent intent = new Intent(this, RemindTypeActivity.class);
                intent.putExtra(RemindTypeActivity.REPEAT_NAME, mRemindInfo.getRepeat());
                intent.putExtra(RemindTypeActivity.REMIND_SET_TYPE, "repeat");
                startActivityForResult(intent, 111);
                break;

            case R.id.title_edit_remind_time:
                Calendar calendar = Calendar.getInstance();
                Logger.d("getDate:" + mRemindInfo.getDate());
                // A date of 100 ms or less counts as unset, so the dialog then opens at the
                // current hour and minute. A stored 08:00 opens at 8 and 0.
                if (mRemindInfo.getDate() > 100) {
                    calendar.setTimeInMillis(mRemindInfo.getDate());
                }

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                new RemindTimeDialog(this).builder()
                        .setTime(hour, minute)
                        .setOnTimeChangedListener(new RemindTimeDialog.OnTimeChangedListener() {
                            @Override
                            public void onTimeChanged(int day, int hour, int minute, String time) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(mRemindInfo.getDate());
                                // The advance is subtracted from the shown date, and then hour
                                // and minute replace its time. For example, with day D at 08:00
                                // stored, picking 1 day ahead at 09:30 stores day D-1 at 09:30. A
                                // later pick first restores day D, so advances do not add up.
                                calendar.add(Calendar.DAY_OF_MONTH, mRemindAdvanceDays - day);//提前 day 天
                                mRemindAdvanceDays = day;
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, 0);
                                Logger.d(day + "remind date:" + com.draverix.e.view.calendar.DateUtils.dateToString(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                                mRemindInfo.setDate(calendar.getTimeInMillis());
                                // The dialog's text becomes both the row label and remark1, which
                                // edit mode shows again when the reminder is reopened.
                                mTitleRemindTime.setRightTv(time, "");
                                mRemindInfo.setRemark1(time);
                            }
                        })
                        .show();
                break;
            case R.id.btn_del:
                // The delete only happens after the user confirms; cancelling does nothing.
                new AlertDialog(this)
                        .builder()
                        .setMsg("您确定要删除吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteItem();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. The alarm is cancelled while the record is still in hand, then the
     * row is removed and RemindEvent(1) marks a delete for listeners.
     */
    private void deleteItem() {
        //取消定时提醒
        AlarmRemindUtils.delAlarm(mRemindInfo);
        //删除数据库的数据啊
        BGApplication.getInstance().getDaoSession().getRemindInfoDao().delete(mRemindInfo);
        //通知刷新列表
        EventBus.getDefault().post(new RemindEvent(1));
        finish();
    }

    /**
     * Bound to the main looper so the DatePopup, which receives it through setHandlerUI, can
     * deliver its pick and the views can be updated directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (msg.obj == null) {
                        break;
                    }
                    // The popup sends year, month and day as strings in that order, with the month
                    // counted from 1.
                    String[] time = (String[]) msg.obj;
                    Bundle data = msg.getData();
                    boolean isNewCalendar = data.getBoolean("isNewCalendar");
                    String dateFormat = data.getString("dateFormat");
                    Logger.d("日期 remind:" + Arrays.asList(time) + "  isNewCalendar:" + isNewCalendar + " dateFormat:" + dateFormat);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(time[2]));
                    // Calendar months are zero-based, so a month string of "3" becomes 2, which is
                    // March.
                    calendar.set(Calendar.MONTH, Integer.parseInt(time[1]) - 1);
                    calendar.set(Calendar.YEAR, Integer.parseInt(time[0]));
                    // The picked day is stored at 00:00:00 until the time dialog sets an hour and
                    // minute.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);

                    // The next date popup opens on this day. The advance is reset because a newly
                    // picked date has no days subtracted yet.
                    startCalendar.setTimeInMillis(calendar.getTimeInMillis());
                    mRemindAdvanceDays = 0;
                    mRemindInfo.setDate(calendar.getTimeInMillis());
                    mTitleDate.setRightTv(dateFormat, "");
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Overwritten in bindViews from the remind_index extra before any use.
     */
    private int mIndex = 0;
    /**
     * Number of days the time dialog has currently subtracted from the picked date, so the next
     * pick can undo it first.
     */
    private int mRemindAdvanceDays = 0;
    /**
     * Starts at the time the screen was created and is moved only by a date pick, so in edit mode
     * the first popup opens on today rather than the stored date.
     */
    private Calendar startCalendar = Calendar.getInstance();

    /**
     * The window is dimmed to alpha 0.5 while the popup is up. updateDate takes the zero-based
     * month straight from Calendar.
     */
    private void showDateDialog(View v, Calendar calendar) {
        // 设置背景颜色变暗
        backgroundAlpha(0.5f);

        DatePopup popup = new DatePopup(RemindAddActivity.this);
        popup.setToDay(false);
        popup.setHandlerUI(handler);
        popup.showAtLocation(v, Gravity.CENTER,
                0, 0);
        popup.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                ClassifyBean classifyBean = data.getParcelableExtra("sel_type");

                // The category name is shown and kept as remark, and typeId becomes the type used
                // by classifyStrs and by the next category request.
                mTitleType.setRightTv(classifyBean.name, "");
                mRemindInfo.setType(classifyBean.typeId);
                mRemindInfo.setRemark(classifyBean.name);
            } else if (requestCode == 111) {
                ClassifyBean repeats = data.getParcelableExtra("sel_type");
                // Only the repeat name is stored, in the same text form the repeat request sends
                // back to RemindTypeActivity.
                mRemindInfo.setRepeat(repeats.name);
                mTitleRepeat.setRightTv(repeats.name, "");
            }
        }
    }

    /**
     * Empty content stops here with a toast and nothing is saved. The important flag is taken from
     * the switch only at this point.
     */
    public void complete() {
        String content = mEditContent.getText().toString();

        if (AppValidationMgr.isEmpty(content)) {
            ToastUtil.toastShort("请输入内容");
            return;
        }
        mRemindInfo.setImportant(mSwitch.isChecked());
        mRemindInfo.setContent(content);
        insertRemindInfo();
    }

    private void insertRemindInfo() {
        // Database work runs on a new thread while the loading indicator shows; UI steps are
        // posted back through the main-looper handler.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d("RemindAddActivityinsertRemindInfo  :" + mRemindInfo);
                RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                if (mDbType == 0) {
                    // A new record gets its creation time only on insert; edits keep the original
                    // one.
                    mRemindInfo.setCreateTime(System.currentTimeMillis());
                    remindInfoDao.insertOrReplace(mRemindInfo);
                } else {
                    // The existing alarm is cancelled after the update, and the alarm is set again
                    // from the saved object in the posted step below.
                    remindInfoDao.updateInTx(mRemindInfo);
                    //取消定时提醒
                    AlarmRemindUtils.delAlarm(mRemindInfo);
                }

                // Runs 500 ms later on the main thread, where the alarm is set, the loader
                // cleared, the toast shown and the screen closed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //设置定时提醒
                        AlarmRemindUtils.addOrUpdateAlarm(mRemindInfo);
                        clearLoading();
                        ToastUtil.toastShort("操作成功");
                        // Posts 0 after a create and 2 after an edit, matching mDbType.
                        EventBus.getDefault().post(new RemindEvent(mDbType));
                        finish();
                    }
                }, 500);
            }
        }).start();
    }

    private void initData() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_remind_add;
    }
}
