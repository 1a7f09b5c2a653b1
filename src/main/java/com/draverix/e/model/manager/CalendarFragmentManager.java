/*
 * Coordinates the calendar screen's network-backed chores: launch statistics, the version check
 * with APK download and install, runtime permission requests, caching of the yiji and shensha
 * tables in the greenDAO database, weather display and holiday lookup. Each request goes through
 * RequestNIManage, AppStatistics or HttpUtils with an asynchronous callback, and results are
 * applied inside that callback, so callers get nothing back directly. The update path runs
 * getVersionData, then downloadApk once the user confirms, then isSignedLikeSelf before the
 * installer is launched. JSON parse errors inside the callbacks are caught and printed rather than
 * rethrown.
 */
package com.draverix.e.model.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocationListener;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.HolidayBean;
import com.draverix.e.model.bean.HolidayEntity;
import com.draverix.e.model.bean.ShenshaBean;
import com.draverix.e.model.bean.WeatherDataBean;
import com.draverix.e.model.bean.YijiBean;
import com.draverix.e.model.greendao.ShenshaBeanDao;
import com.draverix.e.model.greendao.YijiBeanDao;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.FileUtil;
import com.draverix.e.utils.FileUtils;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.utils.load.LocationService;
import com.draverix.e.utils.system.AppStatistics;
import com.draverix.e.view.ColorTextView;
import com.draverix.e.view.dialog.CustomProgressDialog;
import com.draverix.e.widget.update.CallBack;
import com.draverix.e.widget.update.CheckVersionDialog;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CalendarFragmentManager {

    /**
     * Holds the update dialog so its own click handler can dismiss it; a new instance replaces it
     * each time the server reports a newer version.
     */
    public CheckVersionDialog CVDialog;

    /**
     * 启动 APP 统计
     */
    public void startApp() {
        // Both outcomes are ignored, so nothing here depends on whether the launch was recorded.
        AppStatistics.openAppStatistics(new HttpCallback() {
            @Override
            public void onSucceed(int response_state, String result, JSONObject rt) {

            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * 首次打开 APP 统计
     */
    public void FirstOpenApp() {

        // Defaults to true, so a fresh install reports once; the flag is cleared only after the
        // server replies with ret 200, so a failed or rejected report is sent again on the next
        // call.
        boolean isFirstOpen = DefaultSharePrefManager.getBoolean("isFirstOpen", true);

        if (isFirstOpen) {
            AppStatistics.FirstOpenApp(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        // getInteger yields an Integer; a missing "ret" unboxes null and throws,
                        // which the catch below absorbs, leaving the flag set.
                        int ret = object.getInteger("ret");
                        if (ret == 200) {
                            DefaultSharePrefManager.putBoolean("isFirstOpen", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * app版本更新
     */
    public void getVersionData(final Context context) {
        RequestNIManage.VersionUpdate(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSucceed(int code, String response, JSONObject jsonObject) {
                if (code == 200) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String versionCode = object.getString("app_version");
                        final String appUrl = object.getString("app_url");
                        String versionNameDate = FileUtil.getVersion(context);
                        // Versions are compared by deleting the dots and parsing the digits as one
                        // integer, e.g. server "2.1.0" becomes 210 and local "2.0.9" becomes 209,
                        // so 210 > 209 shows the dialog; a non-numeric version throws
                        // NumberFormatException, which the catch swallows, and no dialog appears.
                        versionNameDate = versionNameDate.replace(".", "");
                        versionCode = versionCode.replace(".", "");
                        if (Integer.parseInt(versionCode) > Integer.parseInt(versionNameDate)) {
                            CVDialog = new CheckVersionDialog(context, "", new CallBack() {
                                @Override
                                public void onClick() {
                                    // The download starts before the dialog is dismissed, and the
                                    // file is saved as wannianli.apk.
                                    downloadApk(context, appUrl, "wannianli");
                                    CVDialog.dismiss();
                                }
                            });
                            CVDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Downloads the APK into FileUtils.getDownloadApk() under apkName plus ".apk", then hands it
     * to the system installer only if isSignedLikeSelf accepts it; a network error and a rejected
     * file show the same failure toast. inProgress is empty, so no progress is shown.
     */
    private void downloadApk(final Context context, String apkUrl, String apkName) {
        HttpUtils.downloadNewSelf(apkUrl, new FileCallBack(FileUtils.getDownloadApk(), apkName + ".apk") {
            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.toastLong(context, "app下载失败，请稍后重试！");
            }

            @Override
            public void onResponse(File response) {
                if (!isSignedLikeSelf(context, response)) {
                    ToastUtil.toastLong(context, "app下载失败，请稍后重试！");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must match the FileProvider declared as packageName +
                // ".fileprovider", otherwise getUriForFile throws; the read grant lets the
                // installer open the content URI.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", response), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Accepts the downloaded archive only when its package name equals this app's and its signing
     * certificates equal the installed app's; Arrays.equals compares both arrays element by
     * element in order. An unparseable archive, an empty signature array or any exception yields
     * false.
     */
    private static boolean isSignedLikeSelf(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && self.signatures != null
                    && Arrays.equals(archive.signatures, self.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取权限,定位
     *
     * @param activity
     */
    public void getPersimmions(Activity activity) {
        // Below API 23 permissions are granted at install time, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 定位精确位置
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // 粗略定位权限
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // 读取电话状态权限
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Only missing permissions are asked for, and no system dialog appears when all are
            // already granted; the outcome arrives in the activity's onRequestPermissionsResult
            // with request code 0x7f.
            if (permissions.size() > 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()])
                        , 0x7f);
            }
        }
    }

    /**
     * 初始化吉凶神煞数据
     */
    public static void initYijiShensha(Activity activity, final Init init, Boolean dialog) {

        // Two dialogs are shown, one per request, and each callback dismisses only its own, so the
        // screen stays covered until both requests finish. The Boolean flag is unboxed, so passing
        // null throws NullPointerException.
        final CustomProgressDialog ypd1 = new CustomProgressDialog(activity);
        final CustomProgressDialog ypd2 = new CustomProgressDialog(activity);
        if (dialog){
            ypd1.setMessage("加载中...");
            ypd1.show();
            ypd2.setMessage("加载中...");
            ypd2.show();
        }
        RequestNIManage.getAllYIji(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismiss(ypd1);
                init.view();
            }

            @Override
            public void onSucceed(int code, String response, JSONObject jsonObject) {
                dismiss(ypd1);
                if (code == 200) {
                    try {
                        // Parsing happens before deleteAll, so malformed JSON keeps the previously
                        // cached rows; after a successful parse the table is emptied and the new
                        // rows are inserted in one transaction.
                        List<YijiBean> beans = JSONObject.parseArray(response, YijiBean.class);
                        YijiBeanDao dao = BGApplication.getInstance().getDaoSession().getYijiBeanDao();
                        dao.deleteAll();
                        dao.insertOrReplaceInTx(beans);
                        dao.loadAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // init.view() runs after each of the two requests, whether it succeeded, failed or
                // returned a non-200 code, so the callback fires twice per initYijiShensha call,
                // in whichever order the responses arrive.
                init.view();
            }
        });

        RequestNIManage.getAllShensha(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismiss(ypd2);
                init.view();
            }

            @Override
            public void onSucceed(int code, String response, JSONObject jsonObject) {
                dismiss(ypd2);
                if (code == 200) {
                    try {
                        // Same replace-the-table sequence as the yiji branch, applied to the
                        // shensha table.
                        List<ShenshaBean> beans = JSONObject.parseArray(response, ShenshaBean.class);
                        ShenshaBeanDao dao = BGApplication.getInstance().getDaoSession().getShenshaBeanDao();
                        dao.deleteAll();
                        dao.insertOrReplaceInTx(beans);
                        dao.loadAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                init.view();
            }
        });

    }

    /**
     * Null-safe; setCancelable(true) is applied before the dialog is dismissed.
     */
    public static void dismiss(CustomProgressDialog ypd) {
        if (ypd != null) {
            ypd.setCancelable(true);
            ypd.dismiss();
        }

    }

    /**
     * 查询应用平台配置,值为"1"时跳转到天气下载页
     */
    public void ApplicationPlatform(final Context context) {
        // Only the "value" field of the first array element is read; an empty array throws inside
        // the try and is printed, so no jump happens.
        RequestNIManage.ApplicationPlatform(BGApplication.getqid(), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSucceed(int code, String response, JSONObject jsonObject) {
                try {
                    if (code == 200) {
                        JSONArray array = JSON.parseArray(response);
                        if ("1".equals(((JSONObject) array.get(0)).getString("value"))) {
                            ActivityJump.startWeatherDownload(context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示空气质量颜色标识
     *
     * @param displayQualityWeather
     * @param qualityWeather
     */
    public void showQualityWeather(ImageView displayQualityWeather, String qualityWeather) {

        // Matching is on the exact string; any other label, including an empty one, falls through
        // to the green icon, while a null label throws NullPointerException from the string
        // switch.
        switch (qualityWeather) {
            case "优":
                displayQualityWeather.setImageResource(R.drawable.airquality_ico_green);
                break;
            case "良":
                displayQualityWeather.setImageResource(R.drawable.airquality_ico_yellow);
                break;
            case "轻":
                displayQualityWeather.setImageResource(R.drawable.airquality_ico_orange);
                break;
            case "中":
                displayQualityWeather.setImageResource(R.drawable.airquality_ico_purple);
                break;
            case "重":
                displayQualityWeather.setImageResource(R.drawable.airquality_ico_red);
                break;
            default:
                displayQualityWeather.setImageResource(R.drawable.airquality_ico_green);
                break;
        }
    }

    /**
     * 获取天气信息
     *
     * @param container
     * @param displayQualityWeather
     * @param displayWeatherImg
     * @param displayCity
     * @param displayWeather
     * @param displayTemperature
     * @param cityId
     * @param districtId
     * @param mLocationClient
     * @param mListener
     */
    public void getWeatherData(final View container, final ImageView displayQualityWeather, final ImageView displayWeatherImg, final TextView displayCity, final TextView displayWeather, final ColorTextView displayTemperature, String cityId, String districtId, final LocationService mLocationClient, final BDLocationListener mListener) {
        XUtilLog.log_i("wbb", "=======  获取 天气  ");
        RequestNIManage.WeatherData(cityId, districtId, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSucceed(int code, String response, JSONObject jsonObject) {
                XUtilLog.log_i("wbb", "=======  \u83b7\u53d6 \u5929\u6c14   \u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                if (code == 200) {
                    try {
                        // Views are filled in order and the container is made visible last, so an
                        // exception midway, such as an empty col list or a non-numeric imgnum,
                        // leaves the container's visibility unchanged with some texts already set.
                        WeatherDataBean bean = JSON.parseObject(response, WeatherDataBean.class);
                        displayCity.setText(bean.getCityname());
                        // Example: weather "晴", ltemp 10 and htemp 20 give "晴 10~20℃".
                        displayWeather.setText(bean.getWeather() + " " + bean.getLtemp() + "~" + bean.getHtemp() + "℃");
                        displayTemperature.setText(bean.getStemp() + "°");
                        showQualityWeather(displayQualityWeather, (String) bean.getAir().getCol().get(0));
                        int imgnum = Integer.parseInt(bean.getImgnum());
                        selectWeatherWarning(imgnum, displayWeatherImg);
                        container.setVisibility(View.VISIBLE);
                        // Location updates stop only after a successful weather display; on an
                        // error or a non-200 code the client keeps running with the listener still
                        // registered.
                        mLocationClient.stop();
                        mLocationClient.unregisterListener(mListener); //注销掉监听
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void selectWeatherWarning(int imgnum, ImageView displayWeatherImg) {
    }


    /**
     * Callback that initYijiShensha invokes once after each of its two requests completes.
     */
    public interface Init {
        void view();
    }

    /**
     * 读取当年节假日数据,填充放假/补班日期和节假日列表
     *
     * @param context
     * @param currentTimeYear
     * @param days
     * @param holidays
     */
    public void sendHolidayValue(Context context, int currentTimeYear, Map<String, Integer> days, List<HolidayEntity> holidays) {
        HolidayBean bean = null;
        try {
            // The stored value is looked up by the year of the system clock, while the empty-data
            // reset below writes under currentTimeYear; a value that cannot be parsed shows a
            // toast, and like an absent value it returns with days and holidays untouched.
            final String holidayValue = SharedPrefUtilis.getHolidayValue(Integer.parseInt(TimeFormate.getYear(System.currentTimeMillis())));
            bean = JSON.parseObject(holidayValue, HolidayBean.class);
        } catch (Exception e) {
            ToastUtil.toastLong( context, "数据异常,暂时无法查看当前年节假日。" );
            e.printStackTrace();
        }
        if (bean == null)
            return;
        // An empty data list clears the stored value for currentTimeYear, and days and holidays
        // then end up empty.
        if (bean.getData().size() == 0) {
            SharedPrefUtilis.saveHolidayValue( currentTimeYear, "" );
        }
        // days maps a date string to 1 for a day off from fjtime or 2 for a make-up workday from
        // bxtime; both collections are cleared first so only entries from the stored value remain.
        days.clear();
        holidays.clear();
        for (HolidayEntity holidayBean : bean.getData()) {
            holidays.add( holidayBean );
            for (String str : holidayBean.getFjtime()) {
                days.put( str, 1 );
            }
            if (holidayBean.getBxtime() != null) {
                for (String str : holidayBean.getBxtime()) {
                    // Make-up days are written after days off, so a date listed in both ends with
                    // value 2; a null bxtime is skipped.
                    days.put( str, 2 );
                }
            }
        }
    }
}
