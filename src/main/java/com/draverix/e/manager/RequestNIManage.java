package com.draverix.e.manager;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.model.bean.EventBean;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.callback.HttpCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 万年历服务器接口：每个方法把参数以表单 POST 到 AppServerUrl 中对应的地址，
 * 回复是 {ret, msg, data}，由 setMyInterface 拆开后交给 HttpCallback。
 */
public class RequestNIManage {
    private static final String TAG = "RequestNIManage";

    /**
     * Transport failures go to onError with the Call; a body that arrives is parsed by
     * setMyInterface. The tag is a Context when the caller has one, otherwise TAG.
     */
    private static void initHttp(String url, HashMap<String, String> params, Object tag, final HttpCallback callback) {
        Log.i(TAG, "=========[请求路径]=========:" + url + " " + params);
        HttpUtils.postStringAsync(url, params, tag, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                setMyInterface(response, callback);
            }
        });
    }

    /**
     * A missing ret becomes 0 and data is handed on as its JSON text. A reply that does not parse,
     * or an exception thrown inside onSucceed, goes to onError with a null call.
     */
    private static void setMyInterface(String response, HttpCallback callback) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            Integer ret = jsonObject.getInteger("ret");
            callback.onSucceed(ret != null ? ret : 0, jsonObject.getString("data"), jsonObject);
        } catch (Exception e) {
            callback.onError(null, e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the form from name/value pairs; a null value leaves its name out (the form body
     * cannot carry null).
     */
    private static HashMap<String, String> params(String... nameValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                map.put(nameValues[i], nameValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * 版本信息，data: {app_version, app_url}
     */
    public static void VersionUpdate(HttpCallback callback) {
        initHttp(AppServerUrl.VERSION_UPDATE, params(), TAG, callback);
    }

    /**
     * 全部宜忌，data: [{yi, ji, gz, jx}]
     */
    public static void getAllYIji(HttpCallback callback) {
        initHttp(AppServerUrl.ALL_YIJI, params(), TAG, callback);
    }

    /**
     * 全部吉凶神煞，data: [{year, datetime, yq, xs}]
     */
    public static void getAllShensha(HttpCallback callback) {
        initHttp(AppServerUrl.ALL_SHENSHA, params(), TAG, callback);
    }

    /**
     * 渠道平台配置，data: [{value}]
     */
    public static void ApplicationPlatform(String qid, HttpCallback callback) {
        initHttp(AppServerUrl.APPLICATION_PLATFORM, params("qid", qid), TAG, callback);
    }

    /**
     * 城市天气
     */
    public static void WeatherData(String cityId, String districtId, HttpCallback callback) {
        initHttp(AppServerUrl.WEATHER_DATA, params("city_id", cityId, "district_id", districtId), TAG, callback);
    }

    /**
     * 意见反馈
     */
    public static void Feedback(String content, HttpCallback callback) {
        initHttp(AppServerUrl.FEEDBACK, params("content", content), TAG, callback);
    }

    /**
     * 添加（id 为 0）或修改生日纪念日。字段名与列表接口返回的 BirthdayBean 一致：
     * type 1=生日 2=纪念日，timetype 1=公历 2=农历，reminder 1=提醒 2=不提醒，
     * remindtime 为 "提前天数+小时"。
     */
    public static void festivalFestivaladd(int id, String uid, EventBean eventBean, Context context, HttpCallback callback) {
        initHttp(AppServerUrl.FESTIVAL_ADD, params(
                "id", String.valueOf(id),
                "uid", uid,
                "type", String.valueOf(eventBean.getEventType()),
                "alias", eventBean.getName(),
                "timetype", String.valueOf(eventBean.getBirthTimeType()),
                "settime", eventBean.getBirthTime(),
                "reminder", String.valueOf(eventBean.getIsRmind()),
                "remindtime", eventBean.getRemindTime()), context, callback);
    }

    /**
     * 删除生日纪念日，pid 为登录用户的 uid
     */
    public static void festivalFestivaldel(int id, String pid, Context context, HttpCallback callback) {
        initHttp(AppServerUrl.FESTIVAL_DEL, params("id", String.valueOf(id), "uid", pid), context, callback);
    }

    /**
     * 生日纪念日列表（分页），data: [BirthdayBean]
     */
    public static void getFestivalFestivallist(String uid, int page, int limit, Context context, HttpCallback callback) {
        initHttp(AppServerUrl.FESTIVAL_LIST, params("uid", uid, "page", String.valueOf(page), "limit", String.valueOf(limit)), context, callback);
    }

    /**
     * 传统节日，data: [{name, date, week, num}]
     */
    public static void getFestivalHoliday(Context context, HttpCallback callback) {
        initHttp(AppServerUrl.FESTIVAL_HOLIDAY, params(), context, callback);
    }

    /**
     * 国际节日，data: [{name, week, jrtime}]
     */
    public static void getFestivalInternational(Context context, HttpCallback callback) {
        initHttp(AppServerUrl.FESTIVAL_INTERNATIONAL, params(), context, callback);
    }

    /**
     * 某年的放假（fjtime）与补班（bxtime）安排，data: [HolidayEntity]；
     * 调用方把整个回复存为 HolidayBean。
     */
    public static void getFJ(String year, HttpCallback callback) {
        initHttp(AppServerUrl.HOLIDAY_FJ, params("year", year), TAG, callback);
    }

    /**
     * 广告位，data: {list: [...]}
     */
    public static void createAdRequset(String url, String area, String modId, String id, HttpCallback callback) {
        initHttp(url, params("consulimg_area", area, "consulmod_id", modId, "id", id), TAG, callback);
    }

    /**
     * 资讯列表。type "1" 为首页各分类，"0" 为某分类的更多资讯（带 page、category_id）。
     */
    public static void requestZxData(String url, String type, String page, String categoryId, HttpCallback callback) {
        initHttp(url, params("type", type, "page", page, "category_id", categoryId), TAG, callback);
    }

    /**
     * 首页某分类“换一换”，page 为该分类已换的次数
     */
    public static void requestChangeData(String url, String type, String page, String categoryId, HttpCallback callback) {
        initHttp(url, params("type", type, "page", page, "category_id", categoryId), TAG, callback);
    }

    /**
     * 资讯详情，data: {info, list}
     */
    public static void requestZxDeatiData(String url, String id, String categoryId, HttpCallback callback) {
        initHttp(url, params("id", id, "category_id", categoryId), TAG, callback);
    }
}
