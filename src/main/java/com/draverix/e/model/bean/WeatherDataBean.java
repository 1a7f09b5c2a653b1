package com.draverix.e.model.bean;

import java.util.List;

/**
 * 城市当前天气
 */
public class WeatherDataBean {
    private String cityname;
    private String weather;
    private String ltemp;
    private String htemp;
    private String stemp;
    private String imgnum;
    private AirBean air;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getLtemp() {
        return ltemp;
    }

    public void setLtemp(String ltemp) {
        this.ltemp = ltemp;
    }

    public String getHtemp() {
        return htemp;
    }

    public void setHtemp(String htemp) {
        this.htemp = htemp;
    }

    public String getStemp() {
        return stemp;
    }

    public void setStemp(String stemp) {
        this.stemp = stemp;
    }

    public String getImgnum() {
        return imgnum;
    }

    public void setImgnum(String imgnum) {
        this.imgnum = imgnum;
    }

    public AirBean getAir() {
        return air;
    }

    public void setAir(AirBean air) {
        this.air = air;
    }

    /**
     * 空气质量，col 第一项是等级（优、良、轻…）
     */
    public static class AirBean {
        private List<String> col;

        public List<String> getCol() {
            return col;
        }

        public void setCol(List<String> col) {
            this.col = col;
        }
    }
}
