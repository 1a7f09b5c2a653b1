package com.draverix.e.view.weatherview;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.amap.api.services.core.LatLonPoint;
import com.draverix.e.R;
import com.draverix.e.utils.GPSConverterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How Caiyun's codes and numbers become what the weather screens show. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilTest {

    @Test
    public void skyCodesNameAndPictureTheWeather() {
        assertEquals("暴雨", WeatherUtil.getDayWeatherName("STORM_RAIN"));
        assertEquals("晴", WeatherUtil.getDayWeatherName("CLEAR_NIGHT"));
        assertEquals(R.drawable.ic_weather_b_32, WeatherUtil.getDayWeatherPic("CLEAR_NIGHT"));
        assertEquals("--", WeatherUtil.getDayWeatherName("--"));
        assertEquals(R.drawable.ic_weather_a_null, WeatherUtil.getDayWeatherPic("--"));
        assertEquals("需要", WeatherUtil.getLifeUmbrellaLevel("LIGHT_RAIN"));
        assertEquals("无需", WeatherUtil.getLifeUmbrellaLevel("LIGHT_SNOW"));
    }

    @Test
    public void windDegreesAndSpeedsFallInTheirBands() {
        assertEquals("北风", WeatherUtil.getWeatherWindDir(355));
        assertEquals("东北风", WeatherUtil.getWeatherWindDir(45));
        assertEquals("东风", WeatherUtil.getWeatherWindDir(90));
        assertEquals("西南风", WeatherUtil.getWeatherWindDir(200));
        assertEquals("无风", WeatherUtil.getWeatherWindLevel(0.5f));
        assertEquals("微风", WeatherUtil.getWeatherWindLevel(11));
        assertEquals("3级", WeatherUtil.getWeatherWindLevel(12));
        assertEquals("6级", WeatherUtil.getWeatherWindLevel(40));
    }

    @Test
    public void aqiBandsIncludeTheirUpperBound() {
        assertEquals("优", WeatherUtil.getWeatherAQI(50));
        assertEquals("良", WeatherUtil.getWeatherAQI(50.5f));
        assertEquals("轻度", WeatherUtil.getWeatherAQI(150));
        assertEquals("严重", WeatherUtil.getWeatherAQI(301));
        assertEquals(R.drawable.ic_weather_air_4, WeatherUtil.getWeatherAQIIcon(180));
        assertEquals(Color.parseColor("#ff980c"), WeatherUtil.getWeatherAQIColor(120));
    }

    @Test
    public void alertCodeIsTypeThenLevel() {
        assertEquals("高温", WeatherUtil.getWeatherAlertType("07"));
        assertEquals("橙色", WeatherUtil.getWeatherAlertLevel("03"));
        assertEquals(R.drawable.ic_warning_conten_heatwave_orange, WeatherUtil.getWeatherAlertIcon("0703"));
        assertEquals(R.drawable.ic_warning_conten_rainstorm_red, WeatherUtil.getWeatherAlertIcon("0204"));
        assertEquals(R.drawable.ic_warning_conten_white, WeatherUtil.getWeatherAlertIcon("9901"));
        assertEquals(Color.parseColor("#FF8000"), WeatherUtil.getWeaAlertLevelTextColor("03"));
        assertEquals("", WeatherUtil.getWeatherAlertType("99"));
    }

    @Test
    public void lifeIndexesReadAsAdvice() {
        assertEquals("极冷", WeatherUtil.getLifeDressingLevel(8));
        assertEquals("极热", WeatherUtil.getLifeDressingLevel(0));
        assertEquals("--", WeatherUtil.getLifeDressingLevel(9));
        assertEquals("易发", WeatherUtil.getLifeColdRiskLevel(3));
        assertEquals("适宜", WeatherUtil.getLifeClothes(3));
        assertEquals("不适宜", WeatherUtil.getLifeTravel(7));
    }

    @Test
    public void amapCoordinatesConvertToBaidu() {
        // 天安门: GCJ-02 116.397428,39.90923 is BD-09 116.404,39.915
        LatLonPoint point = GPSConverterUtils.gcj02_To_Bd09(39.90923, 116.397428);
        assertEquals(39.915, point.getLatitude(), 0.001);
        assertEquals(116.404, point.getLongitude(), 0.001);
    }
}
