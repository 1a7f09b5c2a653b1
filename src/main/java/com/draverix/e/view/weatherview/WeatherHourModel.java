package com.draverix.e.view.weatherview;

/**
 * 一小时的天气：时间（彩云 datetime）、温度、天气图标，详情页另有空气质量和风
 */
public class WeatherHourModel {
    public String dateTime;
    public int temperatureValue;
    public int weatherIcon;
    public float weatherAir;
    public String weatherWind;
    public String weatherWindDirection;

    public WeatherHourModel(String dateTime, int temperatureValue, int weatherIcon) {
        this.dateTime = dateTime;
        this.temperatureValue = temperatureValue;
        this.weatherIcon = weatherIcon;
    }

    @Override
    public String toString() {
        return "WeatherHourModel{" +
                "dateTime='" + dateTime + '\'' +
                ", temperatureValue=" + temperatureValue +
                ", weatherAir=" + weatherAir +
                ", weatherWind='" + weatherWind + '\'' +
                ", weatherWindDirection='" + weatherWindDirection + '\'' +
                '}';
    }
}
