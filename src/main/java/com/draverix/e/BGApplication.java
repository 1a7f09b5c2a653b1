package com.draverix.e;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.manager.LockScreenManager;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.event.NotificationEvent;
import com.draverix.e.model.greendao.DaoMaster;
import com.draverix.e.model.greendao.DaoSession;
import com.draverix.e.model.greendao.DreamDao;
import com.draverix.e.service.LongRunningService;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.UpgradeActivity;
import com.draverix.e.ui.notification.GuideNotification;
import com.draverix.e.utils.LocalJsonUtil;
import com.draverix.e.utils.LocationUtils;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.message.MessagePump;
import com.draverix.e.utils.system.NetworkChangeReceiver;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;
import java.util.List;

public class BGApplication extends Application {
    private static final String TAG = "BGApplication";
    private static final String DB_NAME = "zgjm.db";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private static BGApplication sInstance;
    /** 天气页：是否是从城市列表选择的城市 */
    public static boolean isSelCity = false;

    private DaoSession mDaoSession;
    private MessagePump mMessagePump;
    /** 友盟正式初始化和 Bugly 是否已启动（用户同意隐私政策之后才启动） */
    private boolean mSdkInited;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        MKUtils.init(this);
        SharedPrefUtilis.init();
        mMessagePump = new MessagePump();
        initDatabase();
        initDreamData();
        initCityMap();
        // 天气页、城市列表、后台天气都读 MMKV 里的定位，进程启动就开始定位
        LocationUtils.getInstance().startLocalService();
        initSystem();
        // 充电锁屏、锁屏资讯、WiFi 弹窗
        LockScreenManager.init(this);
    }

    /** 省/市经纬度表，天气页按省名查省级预警用 */
    private void initCityMap() {
        String json = LocalJsonUtil.getLocalJson(this, "json/citys_location.json");
        LocalJsonUtil.cityMap = JSONObject.parseObject(json, new TypeReference<LinkedHashMap<String, Double[]>>() {
        });
    }

    /**
     * 第三方 SDK、网络变化广播、后台天气刷新、常驻通知栏。
     * 友盟先预初始化（不采集、不上报）；用户同意隐私政策（Agree_Privacy_key）后才正式初始化友盟和 Bugly：
     * 已同意的在启动时初始化，第一次同意的由启动页在同意后调用 initSdk。
     */
    private void initSystem() {
        UMConfigure.preInit(this, UMENG_APP_KEY, getChannelName());
        initSdk();
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 定时刷新通知栏天气（21:00 / 07:10 / 00:01），之后由 AlarmReceiver 接着启动
        startService(new Intent(this, LongRunningService.class));
        GuideNotification.getSingleton(this).showNotification();
        EventBus.getDefault().register(this);
    }

    /** 常驻通知栏开关变化（NotificationSettingActivity）：打开时显示，关闭时移除 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        GuideNotification.getSingleton(this).showNotification();
    }

    public void initSdk() {
        if (mSdkInited || !MKUtils.decodeBoolean("Agree_Privacy_key", false)) {
            return;
        }
        mSdkInited = true;
        UMConfigure.submitPolicyGrantResult(this, true);
        UMConfigure.init(this, UMENG_APP_KEY, getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Bugly 升级：检查到新版本时打开自定义的升级页 UpgradeActivity，只在首页弹出
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeListener = (ret, upgradeInfo, isManual, isSilence) -> {
            Log.d(TAG, "onUpgrade: " + ret + " " + upgradeInfo);
            if (upgradeInfo != null) {
                Intent intent = new Intent(getContext(), UpgradeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        Bugly.init(this, BUGLY_APP_ID, false);
    }

    private void initDatabase() {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
            mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        } catch (Exception e) {
            // 数据库打不开时 getDaoSession 返回 null，调用处自行判断
            Log.e(TAG, "initDatabase: ", e);
        }
    }

    /** 周公解梦词条：表还空着时（第一次用）把 assets/json/zgjm.json 导入 DREAM 表 */
    private void initDreamData() {
        if (mDaoSession == null) {
            return;
        }
        DreamDao dreamDao = mDaoSession.getDreamDao();
        if (dreamDao.count() > 0) {
            return;
        }
        List<Dream> list = JSON.parseArray(LocalJsonUtil.getLocalJson(this, "json/zgjm.json"), Dream.class);
        if (list != null) {
            dreamDao.insertOrReplaceInTx(list);
        }
        Log.d(TAG, "initDreamData: " + (list == null ? 0 : list.size()));
    }

    public static BGApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public MessagePump getMessagePump() {
        return mMessagePump;
    }

    /** 渠道名，取自 AndroidManifest 的 meta-data CHANNEL */
    public static String getChannelName() {
        try {
            ApplicationInfo info = sInstance.getPackageManager()
                    .getApplicationInfo(sInstance.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getChannelName: ", e);
        }
        return "";
    }

    /** 渠道号：wannianli_ + 渠道名 */
    public static String getqid() {
        return "wannianli_" + getChannelName();
    }

    /** 已安装的应用：name、package、version */
    public static JSONObject[] getInstalledApplications() {
        PackageManager pm = sInstance.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        JSONObject[] apps = new JSONObject[packages.size()];
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = packages.get(i);
            JSONObject app = new JSONObject();
            app.put("name", info.applicationInfo == null ? info.packageName : String.valueOf(info.applicationInfo.loadLabel(pm)));
            app.put("package", info.packageName);
            app.put("version", info.versionName);
            apps[i] = app;
        }
        return apps;
    }
}
