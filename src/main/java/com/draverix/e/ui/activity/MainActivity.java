/*
 * Main home screen. On creation it starts a layout timer and registers for EventBus events.
 * bindViews stops the timer and swaps the activity's Instrumentation through reflection. After
 * 1500 ms it re-arms stored reminders and checks for an app update, and it also registers
 * receivers for reminder alarms and package changes. Events posted on EventBus are routed by their
 * type to HomeLayout page switches or toasts. onDestroy undoes the EventBus and receiver
 * registrations.
 */
package com.draverix.e.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.draverix.e.BGApplication;
import com.draverix.e.MyInstrumentation;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.NotificationEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.receiver.AlarmRemindReceiver;
import com.draverix.e.receiver.UninstallReceiver;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.TimeWatcher;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.Utils;
import com.draverix.e.utils.updateapp.UpdateAppUtils;
import com.draverix.e.view.HomeLayout;
import com.draverix.e.view.dialog.SignOutAppAdDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.caltalix.common.utils.MKUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    /**
     * Storage and phone-state permissions that getPermissions asks for.
     */
    private final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    TimeWatcher timeWatcher;
    /**
     * Time of the last back press that showed the exit hint; 0 means the first press always shows
     * it.
     */
    private long mExitTime = 0;
    private long startTime = 0;

    private HomeLayout homeLayout;
    private AlarmRemindReceiver alarmRemindReceiver;//APP启动初始化接收器所有提醒任务
    private UninstallReceiver uninstallReceiver;

    private boolean mHasShowDownloadActive = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AlertDialog mFinalDialog;
    private View mSignOutAppADView;
    private SignOutAppAdDialog mSignOutAppAdDialog;
    private boolean isQuery = false;
    private FrameLayout mExpressContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate and stopped in bindViews, so the log shows the time
        // between those two points.
        timeWatcher = TimeWatcher.obtainAndStart("init layout");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindViews() {// 生命周期方法 创建视图
        super.bindViews();
        Log.d(TAG, "timeWatcher:" + timeWatcher.stopAndPrint());
        boolean init = MKUtils.decodeBoolean("app_main_init", false);

        homeLayout = findView(R.id.homeLayout_bottom);
        replaceActivityInstrumentation(this);
        Beta.strToastYourAreTheLatestVersion = "";
        // Deferred by 1500 ms on the main thread. The reminder database query and the update check
        // then run after the first layout instead of delaying it.
        homeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryRemindList();
                Log.d(TAG, "bindViews: " + (AdvConfig) MKUtils.decodeParcelable("app_config_adv_key", AdvConfig.class));

                UpdateAppUtils updateAppUtils = new UpdateAppUtils(MainActivity.this);
                // The update check is attempted only when the network is usable.
                if (Utils.isNetSystemUsable(BGApplication.getContext())) {
                    updateAppUtils.update(false);
                }
            }
        }, 1500);
        registerAlarmReceiver();
        registerUninstallReceiver();
    }

    private void getPermissions() {
        // Requests the three permissions in perms; both callbacks are empty, so the result is not
        // acted on here.
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * Reads the private mInstrumentation field declared on android.app.Activity and replaces it
     * with a MyInstrumentation built around the existing instance. Any reflection failure is
     * caught and printed, which leaves the original Instrumentation in place.
     */
    public void replaceActivityInstrumentation(Activity activity) {
        try {
            // 拿到 Activity 类对象
            Class<Activity> clazz = Activity.class;
            // 拿到 mInstrumentation 字段
            Field instrumentationField = clazz.getDeclaredField("mInstrumentation");
            // 保证字段可访问
            instrumentationField.setAccessible(true);
            // 拿到当前 Activity 对象的该字段的值
            Instrumentation instrumentation = (Instrumentation) instrumentationField.get(activity);
            // 将修改后的 Instrumentation 对象设置回去
            instrumentationField.set(activity, new MyInstrumentation(instrumentation));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main_page;
    }

    /**
     * 注册接收提醒任务
     */
    private void registerAlarmReceiver() {
        // 初始化定时服务接收
        alarmRemindReceiver = new AlarmRemindReceiver();
        // Custom actions for setting, repeating and deleting a timed reminder, all handled by one
        // receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.draverix.e.TIMER_ACTION");
        intentFilter.addAction("com.draverix.e.TIMER_ACTION_REPEATING");
        intentFilter.addAction("com.draverix.e.TIMER_ACTION_DEL");
        registerReceiver(alarmRemindReceiver, intentFilter);
    }

    /**
     * 注册包移除安装监听
     */
    private void registerUninstallReceiver() {
        IntentFilter intentFilterType = new IntentFilter();
        uninstallReceiver = new UninstallReceiver();
        intentFilterType.addAction(Intent.ACTION_PACKAGE_ADDED); //每安装一次就调用一次
        intentFilterType.addAction(Intent.ACTION_PACKAGE_REPLACED); //每替换一次就调用一次
        intentFilterType.addAction(Intent.ACTION_PACKAGE_REMOVED); //每移除一次就调用一次
        // Package add, replace and remove broadcasts carry a package: data URI, so without this
        // scheme the filter would not match them.
        intentFilterType.addDataScheme("package");
        registerReceiver(uninstallReceiver, intentFilterType);
    }

    /**
     * 查询所有预约定时提醒任务
     *
     */
    private void queryRemindList() {
        // With no DAO session there is nothing to query, so no alarms are set.
        if (null == BGApplication.getInstance().getDaoSession()) {
            return;
        }
        RemindInfoDao dao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
        // Selects reminders whose Parent equals 1, ordered by Type ascending, and re-registers an
        // alarm for each one. An empty result sets nothing.
        List<RemindInfo> remindList = dao.queryBuilder().where(RemindInfoDao.Properties.Parent.eq(1)).orderAsc(RemindInfoDao.Properties.Type).list();
        Log.d(TAG, "queryRemindList: " + remindList);
        if (null == remindList) {
            return;
        }
        for (int i = 0; i < remindList.size(); i++) {
            AlarmRemindUtils.setAlarm(remindList.get(i));
        }
    }

    /**
     * EventBus picks the remoteSwitchToPage overload by the class of the posted event. A Calendar
     * opens the almanac page for that date, a String shows a toast and an Integer switches to that
     * page index. All three are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteSwitchToPage(Calendar calendar) {//远程切换到黄历
        Logger.d("huanghuang remoteSwitchToPage");
        homeLayout.remoteSwitchTohuangli(calendar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteSwitchToPage(String message) {//远程提示消息
        ToastUtil.toastShort(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteSwitchToPage(Integer pos) {//远程切换到指定页面
        Log.d(TAG, "remoteSwitchToPage: " + pos);
        homeLayout.goFragment(pos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationEvent(NotificationEvent notificationEvent) {
        Log.d(TAG, "notificationEvent: " + notificationEvent);
    }


    /**
     * Double press to leave: a second press within 2000 ms moves the task to the background
     * instead of finishing the activity. Example: presses 1500 ms apart send the app to the
     * background, while presses 2500 ms apart only show the hint again and reset the timer.
     */
    public void onBackPressed() {
        Log.i("Q", "---------onBackPressed----------" + (mSignOutAppADView == null));
        if ((System.currentTimeMillis() - mExitTime) < 2000) {
            moveTaskToBack(true);
        } else {
            mExitTime = System.currentTimeMillis();
            ToastUtil.toastShort("再按一次退出");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so it is removed here to stop events reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // The null checks cover the case where bindViews never created the receivers, since
        // unregistering a receiver that was never registered throws.
        if (null != alarmRemindReceiver) {
            unregisterReceiver(alarmRemindReceiver);
        }
        if (null != uninstallReceiver) {
            unregisterReceiver(uninstallReceiver);
        }
        super.onDestroy();
    }

}
