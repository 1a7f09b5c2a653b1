package com.draverix.e;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.model.greendao.DaoMaster;
import com.draverix.e.model.greendao.DaoSession;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.message.MessagePump;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

public class BGApplication extends Application {
    private static final String TAG = "BGApplication";
    private static final String DB_NAME = "wannianli.db";

    private static BGApplication sInstance;
    /** 天气页：是否是从城市列表选择的城市 */
    public static boolean isSelCity = false;

    private DaoSession mDaoSession;
    private MessagePump mMessagePump;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        MKUtils.init(this);
        SharedPrefUtilis.init();
        mMessagePump = new MessagePump();
        initDatabase();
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
