package com.draverix.e.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MultiStateView;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.caltalix.common.utils.AppValidationMgr;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 实时天气：所在地的当前天气、体感、湿度、风、气压、能见度、空气质量，
 * 以及未来两小时每 10 分钟的降水强度。extras：address 为标题，location 为 "经度,纬度"。
 */
public class WeatherRealtimeActivity extends BaseActivity {
    private static final String TAG = "WeatherRealtimeActivity";

    private MultiStateView mStateView;
    private ImageView mIvWeaIcon;
    private TextView mTextTemperature, mTextWeaName, mTextKeypoint, mTextMinutely;
    private TextView mTextApparent, mTextHumidity, mTextWind, mTextPressure, mTextVisibility, mTextAir;
    private LinearLayout mLlRain;
    private String mLocation;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_weather_realtime;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        findViewAttachOnclick(R.id.main_back);
        mStateView = findView(R.id.state_view);
        mIvWeaIcon = findView(R.id.iv_realtime_icon);
        mTextTemperature = findView(R.id.tv_realtime_temperature);
        mTextWeaName = findView(R.id.tv_realtime_name);
        mTextKeypoint = findView(R.id.tv_realtime_keypoint);
        mTextMinutely = findView(R.id.tv_realtime_minutely);
        mTextApparent = findView(R.id.tv_realtime_apparent);
        mTextHumidity = findView(R.id.tv_realtime_humidity);
        mTextWind = findView(R.id.tv_realtime_wind);
        mTextPressure = findView(R.id.tv_realtime_pressure);
        mTextVisibility = findView(R.id.tv_realtime_visibility);
        mTextAir = findView(R.id.tv_realtime_air);
        mLlRain = findView(R.id.ll_realtime_rain);

        setHeadTitle(AppValidationMgr.isEmptyValue(getIntent().getStringExtra("address"), "实时天气"));
        mLocation = getIntent().getStringExtra("location");
        mStateView.setOnErrorReloadListener(new MultiStateView.OnErrorReloadListener() {
            @Override
            public void reload() {
                httpRealtime();
            }
        });
        httpRealtime();
    }

    private void httpRealtime() {
        // 没有坐标就无从查询，提示后关闭
        if (AppValidationMgr.isEmpty(mLocation)) {
            ToastUtil.toastShort("坐标获取失败");
            finish();
            return;
        }
        mStateView.setViewState(MultiStateView.ViewState.LOADING);
        String url = "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/" + mLocation + "/weather.json?hourlysteps=1&dailysteps=1";
        HttpUtils.getStringSyncOutTime(url, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "httpRealtime", e);
                mStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    if (object == null || !"ok".equals(object.getString("status")) || object.getJSONObject("result") == null) {
                        mStateView.setViewState(MultiStateView.ViewState.ERROR);
                        return;
                    }
                    showRealtime(object.getJSONObject("result"), object.getLongValue("server_time"));
                    mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse", e);
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void showRealtime(JSONObject result, long serverTime) {
        JSONObject realtime = result.getJSONObject("realtime");
        String skycon = realtime.getString("skycon");
        mIvWeaIcon.setImageResource(WeatherUtil.getDayWeatherPic(skycon));
        mTextTemperature.setText(Math.round(realtime.getFloat("temperature")) + "°");
        mTextWeaName.setText(WeatherUtil.getDayWeatherName(skycon));
        mTextKeypoint.setText(result.getString("forecast_keypoint"));

        mTextApparent.setText("体感 " + Math.round(realtime.getFloat("apparent_temperature")) + "°");
        // 湿度是 0~1 的小数，气压单位是帕
        mTextHumidity.setText("湿度 " + (int) (realtime.getFloat("humidity") * 100) + "%");
        JSONObject wind = realtime.getJSONObject("wind");
        mTextWind.setText(WeatherUtil.getWeatherWindDir(wind.getFloat("direction")) + " "
                + WeatherUtil.getWeatherWindLevel(wind.getFloat("speed")));
        mTextPressure.setText("气压 " + (int) (realtime.getFloat("pressure") / 100) + "hPa");
        mTextVisibility.setText("能见度 " + realtime.getString("visibility") + "km");
        float aqi = realtime.getJSONObject("air_quality").getJSONObject("aqi").getFloat("chn");
        mTextAir.setText("空气" + WeatherUtil.getWeatherAQI(aqi) + " " + Math.round(aqi));
        mTextAir.setTextColor(WeatherUtil.getWeatherAQIColor(aqi));

        // 未来两小时逐分钟降水（毫米/小时），每 10 分钟取一个
        JSONObject minutely = result.getJSONObject("minutely");
        mTextMinutely.setText(minutely.getString("description"));
        JSONArray rain = minutely.getJSONArray("precipitation_2h");
        mLlRain.removeAllViews();
        for (int i = 0; i < rain.size(); i += 10) {
            float value = rain.getFloatValue(i);
            View row = getLayoutInflater().inflate(R.layout.item_realtime_rain, mLlRain, false);
            ((TextView) row.findViewById(R.id.tv_rain_time)).setText(DateUtils.dateToString((serverTime + i * 60L) * 1000L, "HH:mm"));
            ((ProgressBar) row.findViewById(R.id.pb_rain_value)).setProgress(Math.min(100, Math.round(value * 10)));
            ((TextView) row.findViewById(R.id.tv_rain_value)).setText(String.format("%.1f毫米/时", value));
            mLlRain.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_back) {
            finish();
        }
    }
}
