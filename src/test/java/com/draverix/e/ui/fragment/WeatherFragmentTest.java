package com.draverix.e.ui.fragment;

import static com.draverix.e.WeatherTestKit.caiyun;
import static com.draverix.e.WeatherTestKit.clickText;
import static com.draverix.e.WeatherTestKit.finishAll;
import static com.draverix.e.WeatherTestKit.http;
import static com.draverix.e.WeatherTestKit.launch;
import static com.draverix.e.WeatherTestKit.requests;
import static com.draverix.e.WeatherTestKit.restartLocation;
import static com.draverix.e.WeatherTestKit.startWeatherTab;
import static com.draverix.e.WeatherTestKit.storeBeijing;
import static com.draverix.e.WeatherTestKit.text;
import static com.draverix.e.WeatherTestKit.useChinaTime;
import static com.draverix.e.WeatherTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.WeatherAlertActivity;
import com.draverix.e.ui.activity.WeatherDetailsActivity;
import com.draverix.e.ui.activity.WeatherRealtimeActivity;
import com.draverix.e.utils.LocationUtils;
import com.draverix.e.utils.LocationUtilsTest;
import com.draverix.e.view.MultiStateView;
import com.draverix.e.view.weatherview.WeatherModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** The 天气 tab for the stored place or a new install's first fix, and the screens it opens; the stand-in server answers. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {
    private static final String BEIJING = "116.42,39.93";

    @Before
    public void setUp() {
        useChinaTime();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    private static String minMax(JSONObject day, String separator) {
        return Math.round(day.getFloat("min")) + separator + Math.round(day.getFloat("max"));
    }

    @Test
    public void tabShowsTheForecastOfTheStoredPlace() throws Exception {
        storeBeijing();
        MainActivity main = startWeatherTab();
        JSONObject daily = caiyun(BEIJING, "weather.json?hourlysteps=24&dailysteps=15&alert=true")
                .getJSONObject("result").getJSONObject("daily");
        JSONObject today = daily.getJSONArray("temperature").getJSONObject(0);

        assertEquals("东城区  东华门街道", text(main, R.id.tv_weather_address_white));
        assertTrue(text(main, R.id.tv_weather_desc).startsWith("今天" + minMax(today, " ~ ") + "°"));
        RecyclerView days = main.findViewById(R.id.rv_wea_list);
        assertEquals(15, days.getAdapter().getItemCount());
        assertEquals(24, ((RecyclerView) main.findViewById(R.id.rv_day_h)).getAdapter().getItemCount());
        assertTrue(MKUtils.decodeString("weather_info_notifi_key").contains("东城区  东华门街道"));
        // the notification's 明天 line reads the second day
        WeatherModel tomorrow = JSON.parseArray(MKUtils.decodeString("weather_info_notifi_key"), WeatherModel.class).get(1);
        assertEquals(minMax(daily.getJSONArray("temperature").getJSONObject(1), "~"), tomorrow.getDayTemp() + "~" + tomorrow.getNightTemp());
        assertEquals(daily.getJSONArray("skycon_08h_20h").getJSONObject(1).getString("value"), tomorrow.getDayWeather());
        // the province's alerts are asked for at 北京市's point in citys_location.json
        waitFor(() -> {
            try {
                return requests().contains("GET https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_API_KEY/116.41,39.9/weather.json");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void dayInTheListOpensItsDetails() throws Exception {
        storeBeijing();
        MainActivity main = startWeatherTab();
        RecyclerView days = main.findViewById(R.id.rv_wea_list);
        days.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra(WeatherDetailsActivity.WEATHER_DAY_INDEX, -1));
        assertEquals(BEIJING, intent.getStringExtra(WeatherDetailsActivity.WEATHER_DAY_LOCATION));
        WeatherDetailsActivity details = launch(WeatherDetailsActivity.class, intent);
        waitFor(() -> details.mDaily != null);
        JSONObject tomorrow = details.mDaily.getJSONArray("temperature").getJSONObject(1);

        assertEquals("东城区  东华门街道", text(details, R.id.tv_wea_details_title));
        waitFor(() -> ((TabLayout) details.findViewById(R.id.tab_weather)).getSelectedTabPosition() == 1);
        Fragment page = details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeatherDetailsFragment && f.getArguments().getInt(WeatherDetailsFragment.KEY_INDEX) == 1)
                .findFirst().get();
        assertEquals(minMax(tomorrow, "~") + "°", text(page.getView(), R.id.tv_details_wea_temperature));
        assertEquals("明天24小时天气", text(page.getView(), R.id.tv_wea_details_hour_title));
        assertEquals(24, ((RecyclerView) page.getView().findViewById(R.id.rv_day_hour)).getAdapter().getItemCount());
    }

    @Test
    public void forecastLineOpensTheRealtimeWeather() throws Exception {
        storeBeijing();
        MainActivity main = startWeatherTab();
        main.findViewById(R.id.tv_weather_desc_forecast).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        JSONObject before = caiyun(BEIJING, "weather.json").getJSONObject("result").getJSONObject("realtime");
        WeatherRealtimeActivity realtime = launch(WeatherRealtimeActivity.class, intent);
        waitFor(() -> ((MultiStateView) realtime.findViewById(R.id.state_view)).getViewState() == MultiStateView.ViewState.CONTENT);
        JSONObject after = caiyun(BEIJING, "weather.json").getJSONObject("result").getJSONObject("realtime");

        assertEquals("东城区  东华门街道", text(realtime, R.id.head_title));
        String shown = text(realtime, R.id.tv_realtime_temperature);
        assertTrue(shown.equals(Math.round(before.getFloat("temperature")) + "°")
                || shown.equals(Math.round(after.getFloat("temperature")) + "°"));
        assertEquals(12, ((LinearLayout) realtime.findViewById(R.id.ll_realtime_rain)).getChildCount());
    }

    @Test
    public void publishedAlertShowsOnTheTabAndOpens() throws Exception {
        http("POST", "https://api.caiyunapp.com/v2.5/alert", "province=" + URLEncoder.encode("北京市", "UTF-8")
                + "&code=0702&title=" + URLEncoder.encode("北京市气象台发布高温黄色预警", "UTF-8")
                + "&description=" + URLEncoder.encode("最高气温将达35℃以上", "UTF-8")
                + "&source=" + URLEncoder.encode("北京市气象台", "UTF-8"));
        storeBeijing();
        MainActivity main = startWeatherTab();
        waitFor(() -> main.findViewById(R.id.ll_weather_alert).getVisibility() == View.VISIBLE);
        assertEquals("高温预警", text(main, R.id.tv_weather_alert));

        main.findViewById(R.id.ll_weather_alert).performClick();
        WeatherAlertActivity alert = launch(WeatherAlertActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("北京市预警", text(alert, R.id.head_title));
        TextView name = alert.findViewById(R.id.tv_wea_alert_name);
        assertEquals("高温黄色预警", name.getText().toString());
        assertEquals(Color.parseColor("#F6DE0C"), name.getCurrentTextColor());
        assertEquals("北京市气象台发布高温黄色预警", text(alert, R.id.tv_wea_alert_title));
        assertEquals("最高气温将达35℃以上    (预警信息来源：北京市气象台)", text(alert, R.id.tv_wea_alert_desc));
    }

    @Test
    @Config(shadows = LocationUtilsTest.BeijingGeocoder.class)
    public void firstRunShowsThePlaceOnceLocationIsAllowedOnTheTab() throws Exception {
        // a device that has a fix, on an install that has not been allowed to read it
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.90923);
        fix.setLongitude(116.397428);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        restartLocation();
        StandInServer.ensureStarted();
        MainActivity main = launch(MainActivity.class, null);
        clickText(main.findViewById(R.id.home_tab_layout), "天气");
        MultiStateView state = main.findViewById(R.id.state_view);
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);

        Dialog ask = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_alert_msg) != null
                        && text(d.getWindow().getDecorView(), R.id.tv_alert_msg).startsWith("开启位置权限"))
                .findFirst().get();
        ask.findViewById(R.id.btn_alert_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].contains("LOCATION"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        assertEquals("东城区  东长安街", text(main, R.id.tv_weather_address_white));
        waitFor(() -> text(main, R.id.tv_weather_desc).startsWith("今天"));
        LocationUtils.getInstance().stopLocalService();
    }
}
