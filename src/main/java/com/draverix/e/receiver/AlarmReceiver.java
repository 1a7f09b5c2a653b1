/*
 * On each alarm broadcast, starts LongRunningService and fetches a weather forecast for the last
 * saved location, then stores the parsed result for later use. The location is read from MKUtils
 * under location_info_key. Its longitude and latitude become part of the request path, and its
 * district, or its city when the district is empty, is copied into every day's WeatherModel. The
 * HTTP callback parses the JSON response into one WeatherModel per daily entry and builds a
 * summary for one day. It then serializes the whole list and writes it to MKUtils under
 * weather_info_notifi_key.
 */
package com.draverix.e.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.service.LongRunningService;
import com.draverix.e.ui.activity.WelcomeZZActivity;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.MKUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";

    private static final String WEATHER_TOKEN = "YOUR_CAIYUN_TOKEN";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "AlarmReceiver");
        // The service is started before the weather request, whether or not a location has been
        // saved.
        context.startService(new Intent(context,LongRunningService.class));
        httpWeather(context);
    }

    private void httpWeather(Context context) {

        LocationBean finalLocationBean = MKUtils.decodeParcelable("location_info_key",LocationBean.class);
        Log.d(TAG, "calendar locationBean:" + finalLocationBean);

        // Without a saved location no request is made and nothing is stored.
        if(finalLocationBean == null) return;
        String address = finalLocationBean.getDistrict();
        if(TextUtils.isEmpty(address)){
            address = finalLocationBean.getCity();
        }
        final String finalAddress = address;
        String localtion = finalLocationBean.getLongitude() + "," + finalLocationBean.getLatitude();

        StringBuilder weatherUrl = new StringBuilder("https://api.caiyunapp.com/");
        // The URL takes the form base/v2.5/token/lon,lat/weather.json?hourlysteps=10&dailysteps=2;
        // dailysteps=2 asks for two daily entries, which the evening branch below depends on.
        weatherUrl.append("v2.5").append("/").append(WEATHER_TOKEN)
                .append("/").append(localtion).append("/")
                .append("weather.json").append("?")
                .append("hourlysteps").append("=10").append("&")
                .append("dailysteps").append("=2");
        // The token is masked so it never reaches the log
        Log.d(TAG, "weatherUrl.toString()：" + weatherUrl.toString().replace(WEATHER_TOKEN, "***"));

        // A network failure only reaches onError, which logs it, so the stored weather keeps its
        // previous value.
        HttpUtils.getStringSyncOutTime(weatherUrl.toString(), null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);

            }

            @Override
            public void onResponse(String response) {

                Log.i("OKHttp", " main onResponse:" + response);
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    if (json != null) {
                        String status = json.getString("status");
                        // Any status other than ok ends processing without touching stored data.
                        if (!"ok".equals(status)) {
                            return;
                        }
                        Log.e("OKHttp", "error:" + json.getString("error"));
                        JSONObject result = json.getJSONObject("result");
                        if (result == null) return;
                        JSONObject daily = result.getJSONObject("daily");
                        JSONObject realtime = result.getJSONObject("realtime");
                        // The current sky condition, temperature and air quality come from the
                        // realtime block. The per-day values come from parallel arrays in the
                        // daily block, all read at the same index i.
                        String dayAllWeather = realtime.getString("skycon");
                        int currentTemp = Math.round(realtime.getFloat("temperature"));
                        JSONArray dailyTemps = daily.getJSONArray("temperature");
                        JSONArray skycon08h20hs = daily.getJSONArray("skycon_08h_20h");
                        JSONArray skycon20h32hs = daily.getJSONArray("skycon_20h_32h");
                        JSONArray skycons = daily.getJSONArray("skycon");
                        JSONArray windSpeeds = daily.getJSONArray("wind");

                        List<WeatherModel> models = new ArrayList<>();
                        // The loop is bounded by the temperature array's size, so the skycon and
                        // wind arrays need at least as many entries; otherwise the lookup throws
                        // and the catch below logs it.
                        for (int i = 0; i < dailyTemps.size(); i++) {

                            String dayWeather = skycon08h20hs.getJSONObject(i).getString("value");
                            String nightWeather = skycon20h32hs.getJSONObject(i).getString("value");
                            String allWeather = skycons.getJSONObject(i).getString("value");
                            float windOrientation = windSpeeds.getJSONObject(i).getJSONObject("avg").getFloat("direction");
                            float windLevel = windSpeeds.getJSONObject(i).getJSONObject("avg").getFloat("speed");
                            // The realtime AQI is the same for every day, so each model gets the
                            // current air quality rather than a per-day value.
                            JSONObject wean = realtime.getJSONObject("air_quality");

                            // Float readings are rounded to the nearest int, e.g. 23.6 becomes 24
                            // and 23.4 becomes 23.
                            int aqi = Math.round(wean.getJSONObject("aqi").getFloat("chn"));

                            JSONObject temperature = dailyTemps.getJSONObject(i);
                            int dayMaxTemp = Math.round(temperature.getFloat("max"));
                            int dayMinTemp = Math.round(temperature.getFloat("min"));
                            int avgTemp = Math.round(temperature.getFloat("avg"));

                            WeatherModel weatherModel = new WeatherModel();
                            weatherModel.setAddress(finalAddress);
                            weatherModel.setDayAllWeather(allWeather);
                            weatherModel.setDayWeather(dayWeather);
                            weatherModel.setNightWeather(nightWeather);
                            // The day's minimum goes into dayTemp and its maximum into nightTemp;
                            // getWeatherContent prints them as dayTemp~nightTemp, giving a
                            // low~high range.
                            weatherModel.setDayTemp(dayMinTemp);
                            weatherModel.setNightTemp(dayMaxTemp);
                            weatherModel.setAqi(aqi);
                            weatherModel.setAvgTemp(avgTemp);
                            weatherModel.setWindOrientation(WeatherUtil.getWeatherWindDir(windOrientation));
                            weatherModel.setWindLevel(WeatherUtil.getWeatherWindLevel(windLevel));
                            models.add(weatherModel);

                        }

                        if (TextUtils.isEmpty(finalLocationBean.getDistrict())) {
                            finalLocationBean.getCity();
                        }

                        Calendar instance = Calendar.getInstance();
                        // From 18:00 through 23:59 the summary uses index 1, the second daily
                        // entry, and at other hours index 0. With fewer than two daily entries the
                        // evening branch throws, and the exception is caught below.
                        if(instance.get(Calendar.HOUR_OF_DAY)>=18&&instance.get(Calendar.HOUR_OF_DAY)<=23){
                            WeatherModel tomorrowWeatherModel = models.get(1);
                            String weatherContent = getWeatherContent(tomorrowWeatherModel);
                            Intent weatherIntent = new Intent(context, WelcomeZZActivity.class);
                        }else{
                            WeatherModel tomorrowWeatherModel = models.get(0);
                            String weatherContent = getWeatherContent(tomorrowWeatherModel);
                            Intent weatherIntent = new Intent(context, WelcomeZZActivity.class);
                        }
                        String temp = JSONObject.toJSONString(models);
                        Log.d(TAG, " json:" + temp);

                        // The whole list is stored as one JSON array string, overwriting the
                        // previous value under this key.
                        MKUtils.encode("weather_info_notifi_key", temp);
                    }
                } catch (Exception e) {
                    // Parse errors, missing fields and index errors all end here before the encode
                    // call, so a bad response leaves the stored weather unchanged.
                    Log.e("OKHttp", "OKHttp", e);
                }

            }
        });
    }

    /**
     * Builds a one-line weather summary for the given day.
     */
    private String getWeatherContent(WeatherModel weatherModel) {
        StringBuilder weatherBuilder = new StringBuilder();
        String dayWeather = WeatherUtil.getDayWeatherName(weatherModel.getDayWeather());
        String nightWeather = WeatherUtil.getDayWeatherName(weatherModel.getNightWeather());
        // Differing day and night conditions are joined with 转, e.g. day name A and night name B
        // give "A转B"; equal ones appear once.
        if (!dayWeather.equals(nightWeather)) {
            dayWeather = dayWeather + "转" + nightWeather;
        }
        String weatherAQI = WeatherUtil.getWeatherAQI(weatherModel.getAqi());
        String aqi;
        // Only the two best AQI levels, 优 and 良, are shown alone; any other level gets 污染
        // appended.
        if ("优".equals(weatherAQI) || "良".equals(weatherAQI)) {
            aqi = weatherAQI;
        } else {
            aqi = weatherAQI + "污染";
        }
        // The text is 明天 followed by the weather, dayTemp~nightTemp°, 空气质量 with the AQI text, then
        // wind direction and level, with parts separated by full-width commas.
        weatherBuilder.append("明天").append(dayWeather).append("，").append(weatherModel.getDayTemp()).append("~")
                .append(weatherModel.getNightTemp()).append("°").append("，").append("空气质量").append(aqi).append("，")
                .append(weatherModel.getWindOrientation()).append(weatherModel.getWindLevel());

        return weatherBuilder.toString();
    }
}
