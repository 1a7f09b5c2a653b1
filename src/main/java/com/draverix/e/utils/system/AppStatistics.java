/*
 * Builds device statistics reports and posts them asynchronously to the statistics server. Device
 * details (channel id, IMEI, build info, installed-app list) are read once into static constants
 * when the class loads, so BGApplication must already be able to supply them by then. Each report
 * method builds a JSON object of fields and takes the current millisecond time as T. It encrypts
 * the JSON with JmTools keyed by T, then posts a form holding the service name, T and the
 * encrypted data. openAppStatistics goes through initHttp, which turns the response into a
 * ret/data/JSON result, while the other two reports hand the raw response string to the caller's
 * StringCallback.
 */
package com.draverix.e.utils.system;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.global.Constants;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.PackageUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.XUtilNet;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.utils.jm.JmTools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class AppStatistics {

    public static final String APP_KEY = "71";
    /**
     * Evaluated once at class load, so a value that BGApplication changes later is never picked up
     * here.
     */
    public static final String QID = BGApplication.getqid();
    public static final String IMEI = Constants.IMEI;
    public static final String PHONE_MODEL = Build.MODEL;
    /**
     * Manufacturer and device are joined with no separator, so maker "abc" and device "d1" give
     * "abcd1".
     */
    public static final String PHONE_NAME = Build.MANUFACTURER + Build.DEVICE;
    public static final String SYSTEM_VERSION = Build.VERSION.RELEASE;
    private static final String TAG = "AppStatistics";
    /**
     * Captured once at class load; FirstOpenApp sends this same array as the app list, with its
     * length as the count.
     */
    public static final JSONObject[] PACKAGE_INFOS = BGApplication.getInstalledApplications();

    public static Context getContext() {
        return BGApplication.getContext();
    }

    /**
     * Posts the form map to URL with the application context. Transport errors go straight to
     * myInterface.onError, and response strings go through setMyInterface.
     */
    public static void initHttp(String URL, HashMap<String, String> map, final HttpCallback myInterface) {
        HttpUtils.postStringAsync(URL, map, getContext(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                myInterface.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                setMyInterface(response,myInterface);
            }
        });
    }

    /**
     * Parses the response and passes its "ret" integer (0 when absent) and "data" string to
     * onSucceed with the whole object. For example, {"ret":200,"data":"x"} gives onSucceed(200,
     * "x", obj), and {"data":"x"} gives ret 0. A parse failure, an empty response, or an exception
     * thrown inside onSucceed itself all end in onError with a null Call.
     */
    public static void setMyInterface(String response, HttpCallback myInterface) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            myInterface.onSucceed(jsonObject.getInteger("ret") != null ? jsonObject.getInteger("ret") : 0, jsonObject.getString("data"), jsonObject);
        } catch (Exception e) {
            myInterface.onError(null, e);
            e.printStackTrace();
        }
    }

    /**
     * 异常统计
     */
    public static void exceptionCatch(String msg, StringCallback stringCallback){
        //请求时T毫秒时间，同时用作加密参数
        String t = System.currentTimeMillis() + "";

        JSONObject parame = new JSONObject();
        parame.put("app_key",APP_KEY);
        parame.put("qid", QID);
        parame.put("imei", IMEI);
        parame.put("phone_name", PHONE_NAME);
        parame.put("phone_model", PHONE_MODEL);
        parame.put("system_version", SYSTEM_VERSION);
        parame.put("app_version", PackageUtil.getVersionName(getContext()));
        parame.put("internet", XUtilNet.getNetType());
        //错误类型
        parame.put("type","1");
        //错误消息
        parame.put("msg",msg);

        // The server gets only the service name, T and the encrypted JSON, so T must be the same
        // string that was used as the encryption key.
        HashMap<String, String> map = new HashMap<>();
        map.put("service", "Catchs.Newindex");
        map.put("T", t);
        map.put("data", JmTools.encryptionEnhanced(t,parame.toJSONString()));
        // Passes TAG instead of a Context, and the response string goes unparsed to
        // stringCallback.
        HttpUtils.postStringAsync(AppServerUrl.STATISTICS_BASEURL, map,TAG, stringCallback);
    }

    /**
     * 用户首次打开app使用该接口，上报设备信息和已安装应用列表
     */
    public static void FirstOpenApp(StringCallback stringCallback) {
        // The SIM operator name from this service is sent as "intertype".
        final TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        final JSONObject[] PACKAGE_INFOS = AppStatistics.PACKAGE_INFOS;
        XUtilLog.log_i("wbb", "PACKAGE_INFOS:" + PACKAGE_INFOS.toString());
        XUtilLog.log_i("wbb", "PACKAGE_INFOS.size():" + PACKAGE_INFOS.length);
        String t = System.currentTimeMillis() + "";
        JSONObject parame = new JSONObject();
        parame.put("app_key",APP_KEY);
        parame.put("qid", QID);
        parame.put("imei", IMEI);
        parame.put("phone_name", PHONE_NAME);
        parame.put("internet", XUtilNet.getNetType());
        parame.put("intertype", telephonyManager.getSimOperatorName());
        // The count and the list come from the same array, so appcount always equals the number of
        // entries in applist.
        parame.put("appcount", PACKAGE_INFOS.length);
        parame.put("applist", PACKAGE_INFOS);
        parame.put("app_version", PackageUtil.getVersionName(getContext()));
        parame.put("phone_model", PHONE_MODEL);
        parame.put("system_version", SYSTEM_VERSION);
        parame.put("type", "1");//客户端类型
        parame.put("contype", "1");//连接类型

        HashMap<String, String> map = new HashMap<>();
        map.put("service", "Firstlogin.Newindex");

        map.put("T", t);
        map.put("data", JmTools.encryptionEnhanced(t,parame.toString()));
        HttpUtils.postStringAsync(AppServerUrl.STATISTICS_BASEURL, map,TAG, stringCallback);
    }

    /**
     * 每次打开APP时调用，用于做统计
     */
    public static void openAppStatistics(HttpCallback myInterface) {
        String imei = IMEI;
        //app的key值
        String appKey = APP_KEY;
        //渠道标识
        String qid = QID;
        //app版本号
        String appVersion = PackageUtil.getAppVersionName(getContext(), getContext().getPackageName());
        //手机网络
        String internet = XUtilNet.getNetType();
        String T = System.currentTimeMillis() + "";

        // A smaller field set than the other reports: no phone name, model or system version.
        JSONObject parame = new JSONObject();
        parame.put("imei", imei);
        parame.put("app_key",appKey);
        parame.put("qid", qid);
        parame.put("app_version", appVersion);
        parame.put("type","1");
        parame.put("internet",internet);

        HashMap<String, String> map = new HashMap<>();
        map.put("service", "Openapp.Newindex");
        map.put("T", T);
        map.put("data", JmTools.encryptionEnhanced(T, parame.toJSONString()));
        // Routed through initHttp, so the callback receives the parsed ret and data rather than
        // the raw string.
        initHttp(AppServerUrl.STATISTICS_BASEURL, map, myInterface);
    }

}
