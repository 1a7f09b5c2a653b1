package com.draverix.e.view.weatherview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一天的天气：星期、日期(MM/dd)、全天/白天/夜间天气（彩云 skycon 代码）、温度、空气、风。
 * 可 Parcel 传给详情页，也可用 fastjson 存成 JSON。
 */
public class WeatherModel implements Parcelable {
    private String week;
    private String date;
    private String dayWeather;
    private String nightWeather;
    private String dayAllWeather;
    private int dayTemp;
    private int nightTemp;
    private int avgTemp;
    private int aqi;
    private String windOrientation;
    private String windLevel;
    private AirLevel airLevel;
    private String address;

    public WeatherModel() {
    }

    protected WeatherModel(Parcel in) {
        week = in.readString();
        date = in.readString();
        dayWeather = in.readString();
        nightWeather = in.readString();
        dayAllWeather = in.readString();
        dayTemp = in.readInt();
        nightTemp = in.readInt();
        avgTemp = in.readInt();
        aqi = in.readInt();
        windOrientation = in.readString();
        windLevel = in.readString();
        String level = in.readString();
        airLevel = level == null ? null : AirLevel.valueOf(level);
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(week);
        dest.writeString(date);
        dest.writeString(dayWeather);
        dest.writeString(nightWeather);
        dest.writeString(dayAllWeather);
        dest.writeInt(dayTemp);
        dest.writeInt(nightTemp);
        dest.writeInt(avgTemp);
        dest.writeInt(aqi);
        dest.writeString(windOrientation);
        dest.writeString(windLevel);
        dest.writeString(airLevel == null ? null : airLevel.name());
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherModel> CREATOR = new Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(Parcel in) {
            return new WeatherModel(in);
        }

        @Override
        public WeatherModel[] newArray(int size) {
            return new WeatherModel[size];
        }
    };

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public String getDayAllWeather() {
        return dayAllWeather;
    }

    public void setDayAllWeather(String dayAllWeather) {
        this.dayAllWeather = dayAllWeather;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public int getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(int avgTemp) {
        this.avgTemp = avgTemp;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public AirLevel getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(AirLevel airLevel) {
        this.airLevel = airLevel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "WeatherModel{" +
                "week='" + week + '\'' +
                ", date='" + date + '\'' +
                ", dayWeather='" + dayWeather + '\'' +
                ", nightWeather='" + nightWeather + '\'' +
                ", dayAllWeather='" + dayAllWeather + '\'' +
                ", dayTemp=" + dayTemp +
                ", nightTemp=" + nightTemp +
                ", avgTemp=" + avgTemp +
                ", aqi=" + aqi +
                ", windOrientation='" + windOrientation + '\'' +
                ", windLevel='" + windLevel + '\'' +
                ", airLevel=" + airLevel +
                ", address='" + address + '\'' +
                '}';
    }
}
