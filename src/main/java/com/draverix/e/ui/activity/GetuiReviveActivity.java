/*
 * Shows the guide notification when this activity is created, then refreshes it with a two-day
 * weather forecast for the stored location. The location is read through MKUtils; without one,
 * nothing further happens. A cached weather response is reused when it was saved for the same
 * address and its server date is today. Otherwise the weather API is queried, and the response,
 * tagged with the address, replaces the cache. Both paths end in responseData, which turns the
 * daily arrays into WeatherModel objects, pushes the first two into the notification and stores
 * them as JSON.
 */
package com.draverix.e.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.ui.notification.GuideNotification;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.LocationUtils;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.weatherview.WeatherModel;
import com.igexin.sdk.GTServiceManager;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GetuiReviveActivity extends AppCompatActivity {
    private static final String TAG = "GetuiReviveActivity";
    private LocationBean mLocationBean; // 定位信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "GetuiReviveActivity 进程拉活");

        // Reports this activity's creation to the push SDK's service manager before any other
        // work.
        GTServiceManager.getInstance().onActivityCreate(this);

        // 通知栏初始化
        GuideNotification.getSingleton(getApplication()).showNotification();
        httpWeather();
    }

    private void httpWeather() {
        mLocationBean = MKUtils.decodeParcelable("location_info_key", LocationBean.class);
        String location = "";
        String address = "";
        if (mLocationBean == null) {
            // 通知栏初始化
            GuideNotification.getSingleton(this).showNotification();
        } else {
            // The query value puts longitude before latitude, separated by a comma.
            location = mLocationBean.getLongitude() + "," + mLocationBean.getLatitude();
            address = LocationUtils.getDetailsAddress(mLocationBean);
        }
        Log.i(TAG, "httpWeather: location:" + location + "  address:" + address);

        // An empty location means no stored position, so no cache check or request is made.
        if (AppValidationMgr.isEmpty(location)) {
            return;
        }

        String weatherJson = MKUtils.decodeString("weatherJson");
        Log.i(TAG, "httpWeather: weatherJson:" + weatherJson);

        if (!TextUtils.isEmpty(weatherJson)) {
            JSONObject jsonObject = JSONObject.parseObject(weatherJson);
            // server_time is in seconds and is multiplied by 1000 for the millisecond date
            // conversion.
            long serverData1 = jsonObject.getLong("server_time");
            String city = jsonObject.getString("city");
            String serverData = DateUtils.dateToString(serverData1 * 1000, "yyyy-MM-dd");
            String newData = DateUtils.getNewDateString();
            Log.d(TAG, "httpWeather serverData：" + serverData + "  newData:" + newData + " city:" + city);
            // The cache is used only when the stored city equals the current address and the
            // server date, formatted yyyy-MM-dd, matches today's date string. Moving to another
            // address or reaching a new day forces a fresh request.
            if (address.equals(city) && newData.equals(serverData)) {
                JSONObject result = jsonObject.getJSONObject("result");
                responseData(result, address);
                return;
            }
        }

        final String weatherKey = "YOUR_CAIYUN_API_KEY";
        final StringBuilder weatherUrl = new StringBuilder();
        weatherUrl.append("https://api.caiyunapp.com/");
        weatherUrl.append("v2.5");
        weatherUrl.append("/");
        weatherUrl.append(weatherKey);
        weatherUrl.append("/");
        weatherUrl.append(location);
        weatherUrl.append("/");
        weatherUrl.append("weather.json");
        weatherUrl.append("?");
        // Requests 24 hourly steps, 15 daily steps and weather alerts.
        weatherUrl.append("hourlysteps=24");
        weatherUrl.append("&");
        weatherUrl.append("dailysteps=15");
        weatherUrl.append("&");
        weatherUrl.append("alert=true");

        // 日志中隐藏接口密钥
        Log.i(TAG, "weatherUrl.toString()：" + weatherUrl.toString().replace(weatherKey, "***"));

        // Copied to an effectively final local so the anonymous callback can capture it.
        String finalAddress = address;
        HttpUtils.getStringSyncOutTimeH(weatherUrl.toString(), null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
            }

            @Override
            public void onResponse(String o) {
                Log.i("OKHttp", " main onResponse:" + o);
                JSONObject jsonObject = JSONObject.parseObject(o);
                String status = jsonObject.getString("status");
                // Any status other than ok is logged and is neither cached nor shown.
                if (!"ok".equals(status)) {
                    Log.e("OKHttp", "error:" + jsonObject.getString("error"));
                    return;
                }

                // Stores the address with the response so the cache check above can compare it on
                // a later run.
                jsonObject.put("city", finalAddress);
                MKUtils.encode("weatherJson", jsonObject.toJSONString());

                JSONObject result = jsonObject.getJSONObject("result");
                responseData(result, finalAddress);
            }
        });
    }

    private void responseData(JSONObject result, String address) {
        if (result != null) {
            try {
                JSONObject daily = result.getJSONObject("daily");
                JSONObject realtime = result.getJSONObject("realtime");
                JSONArray temperatures = daily.getJSONArray("temperature"); // 高温和低温
                JSONArray dayWeatherArray = daily.getJSONArray("skycon_08h_20h"); // 白天天气
                JSONArray nightWeatherArray = daily.getJSONArray("skycon_20h_32h"); // 晚上天气

                List<WeatherModel> weatherModels = new ArrayList<>();
                // 高温低温
                for (int i = 0; i < temperatures.size(); i++) {
                    String dayAllWeather = "";
                    String dayWeather = dayWeatherArray.getJSONObject(i).getString("value"); // 白天天气
                    String nightWeather = nightWeatherArray.getJSONObject(i).getString("value"); // 晚上天气
                    dayAllWeather = realtime.getString("skycon"); // 当天天气
                    int avgTemp = Math.round(realtime.getFloat("temperature")); // 平均温度
                    int aqi = Math.round(realtime.getJSONObject("air_quality").getJSONObject("aqi").getFloat("chn")); // 空气质量指数
                    JSONObject temperature = temperatures.getJSONObject(i); // 高温数据
                    int maxTemperature = Math.round(temperature.getFloat("max")); // 高温
                    int minTemperature = Math.round(temperature.getFloat("min")); // 低温

                    WeatherModel weatherModel = new WeatherModel();
                    weatherModel.setAddress(address); // 地址
                    weatherModel.setDayAllWeather(dayAllWeather); //当天天气
                    weatherModel.setDayWeather(dayWeather); //白天天气
                    weatherModel.setNightWeather(nightWeather); //晚上天气
                    weatherModel.setDayTemp(minTemperature); //白天低温
                    weatherModel.setNightTemp(maxTemperature); //晚上高温
                    weatherModel.setAqi(aqi); //空气质量指数
                    weatherModel.setAvgTemp(avgTemp); //平均温度

                    weatherModels.add(weatherModel);
                }

                // At least three models are needed before anything is shown; only the first two
                // are then used.
                if (weatherModels.size() <= 2) {
                    return;
                }

                // subList is a view of the first two models. It is serialised immediately and
                // stored under weather_info_notifi_key.
                List<WeatherModel> subList = weatherModels.subList(0, 2);
                GuideNotification.getSingleton(this).updateNotification(subList).showNotification();
                String s = JSONObject.toJSONString(subList);
                Log.i(TAG, "responseData: " + s);
                MKUtils.encode("weather_info_notifi_key", s);
            } catch (Exception e) {
                Log.e("OKHttp", "OKHttp", e);
            }
        }
    }
}
