package com.draverix.e.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class PackageUtil {
    public PackageUtil() {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context open the system uninstall screen.
     */
    public static void startUninstall(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(packageURI);
        context.startActivity(intent);
    }

    /**
     * The archive is handed on through the app's FileProvider, so it must lie under one of the
     * folders that file_paths names.
     */
    public static void startInstall(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * getLaunchIntentForPackage returns null for a missing package or one without a launcher
     * activity. The resulting exception is caught, logged, and reported as false.
     */
    public static boolean startApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            XUtilLog.log_e(e.toString());
        }
        return false;
    }

    /**
     * 获取App的versionCode
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    /**
     * Returns -1 for an empty name or any lookup failure, including a package that is not
     * installed.
     */
    public static int getAppVersionCode(Context context, String pacakgeName) {
        if (TextUtils.isEmpty(pacakgeName)) {
            return -1;
        }

        try {
            return context.getPackageManager().getPackageInfo(pacakgeName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取App的versionName
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    /**
     * Returns "" for an empty name or any lookup failure.
     */
    public static String getAppVersionName(Context context, String pacakgeName) {
        if (TextUtils.isEmpty(pacakgeName)) {
            return "";
        }

        try {
            return context.getPackageManager().getPackageInfo(pacakgeName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }


    public static boolean isApkValid(Context context, File filePath) {
        PackageInfo packageInfo = queryPackageInfo(context, filePath);
        return packageInfo != null;
    }

    /**
     * True only if the package is installed and has at least one launcher activity. A missing
     * package is logged and gives false.
     */
    public static boolean isAPPCanLaunch(Context context, String packeageName) {
        boolean cango = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packeageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(info.packageName);

            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = apps != null && apps.size() > 0 ? (ResolveInfo) apps.iterator().next() : null;
            if (ri != null) {
                cango = true;
            }
        } catch (Exception e) {
            XUtilLog.log_e(e.toString());
        }
        return cango;
    }


    /**
     * Returns null for a null context, an empty name, or a package that is not installed.
     */
    public static PackageInfo queryPackageInfo(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                return context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * The file must exist. An archive that fails to parse counts as invalid and gives null.
     */
    public static PackageInfo queryPackageInfo(Context context, File filePath) {
        if (FileUtil.isFileExist(filePath) && !TextUtils.isEmpty(filePath.getAbsolutePath())) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    return packageInfo;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static boolean isAppInstall(Context mContext, String packageName) {
        if (mContext.getPackageManager() == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo = queryPackageInfo(mContext, packageName);
        return packageInfo != null;
    }

    /**
     * True only when installed with exactly this versionCode.
     */
    public static boolean isAppInstall(Context mContext, String packageName, int lastVersion) {
        int version = getAppVersionCode(mContext, packageName);
        PackageInfo packageInfo = queryPackageInfo(mContext, packageName);
        if (packageInfo == null) {
            return false;
        }

        return lastVersion == version;
    }

    /**
     * lastVersion must be non-null. The versionName must match exactly, case included.
     */
    public static boolean isAppInstall(Context mContext, String packageName, String lastVersion) {
        String version = getAppVersionName(mContext, packageName);
        PackageInfo packageInfo = queryPackageInfo(mContext, packageName);
        if (packageInfo == null) {
            return false;
        }

        return lastVersion.equals(version);
    }


    /**
     * Returns "" if either reflective lookup fails.
     */
    public static String getApkFileTitle(Context ctx, String apkFileName) {
        ApplicationInfo info = getApkFileApplicationInfo(apkFileName);
        Resources pRes = getApkFileResources(ctx, apkFileName);
        if (pRes == null || info == null) {
            return "";
        }

        String apkLable = pRes.getText(info.labelRes).toString();
        return apkLable;
    }

    public static Drawable getApkFileIcon(Context ctx, String apkFileName) {
        ApplicationInfo info = getApkFileApplicationInfo(apkFileName);
        Resources pRes = getApkFileResources(ctx, apkFileName);
        if (pRes == null || info == null) {
            return null;
        }

        return pRes.getDrawable(info.icon);
    }

    /**
     * Loads the resources of an APK file that need not be installed, through AssetManager's hidden
     * constructor and addAssetPath. Current display metrics and configuration are used so resource
     * qualifiers resolve as for this app. Any reflective failure gives null.
     */
    public static Resources getApkFileResources(Context ctx, String apkFileName) {
        Resources res = null;
        try {
            Class pAssetMangerClass = Class.forName("android.content.res.AssetManager");
            //反射得到它的构造器，并创建对象
            Constructor pAssetMagCon = pAssetMangerClass.getConstructor();
            Object pAssetMag = pAssetMagCon.newInstance();
            //调用方法得到addAssetPath方法对象
            Method pAsset_addAssetPath_method = pAssetMangerClass.getDeclaredMethod("addAssetPath", String.class);
            //调用方法
            pAsset_addAssetPath_method.invoke(pAssetMag, apkFileName);
            //通过context得到资源对象，再得到显示矩阵，以便创建Resource对象
            Resources mResource = ctx.getResources();
            DisplayMetrics metrics = mResource.getDisplayMetrics();
            Configuration config = mResource.getConfiguration();
            // The constructor is looked up from the runtime classes of the three arguments.
            Constructor pResConstrt = Resources.class.getConstructor(pAssetMag.getClass(), metrics.getClass(), config.getClass());
            res = (Resources) pResConstrt.newInstance(pAssetMag, metrics, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Reflects into the hidden PackageParser. From API 20 it uses a no-argument constructor and
     * parseMonolithicPackage(File, int). Before that, the constructor takes the path and
     * parsePackage takes (File, String, DisplayMetrics, int). Failures are logged and give null.
     */
    public static ApplicationInfo getApkFileApplicationInfo(String apkFileName) {
        try {
            Class mClass = Class.forName("android.content.pm.PackageParser");
            Constructor mConstr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? mClass.getConstructor() : mClass.getConstructor(String.class);
            Object[] mArgs = new Object[]{apkFileName};
            Object mPackageParser = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? mConstr.newInstance() : mConstr.newInstance(mArgs);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Class[] mArgsClass = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) ? new Class[]{File.class, int.class} : new Class[]{File.class, String.class, DisplayMetrics.class, int.class};
            Method mPkgMethod = null;
            Object packageObj;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                mPkgMethod = mClass.getDeclaredMethod("parseMonolithicPackage", mArgsClass);
            } else {
                mPkgMethod = mClass.getDeclaredMethod("parsePackage", mArgsClass);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                mArgs = new Object[]{new File(apkFileName), 0};
                packageObj = mPkgMethod.invoke(mPackageParser, mArgs);
            } else {
                mArgs = new Object[]{new File(apkFileName), apkFileName, displayMetrics, 0};
                packageObj = mPkgMethod.invoke(mPackageParser, mArgs);
            }

            // Reads the applicationInfo field from the parsed package object.
            Field appInfoField = packageObj.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo mInfo = (ApplicationInfo) appInfoField.get(packageObj);
            return mInfo;
        } catch (Exception e) {
            XUtilLog.log_e(e.toString());
        }
        return null;
    }

    /**
     * Walks every installed package comparing names ignoring case, so unlike isAppInstall a
     * differently cased name also matches.
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * Unlike startApp, no flags are set and exceptions reach the caller.
     */
    public static void StartOutsideApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

}
