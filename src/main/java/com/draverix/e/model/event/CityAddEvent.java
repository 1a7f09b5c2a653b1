package com.draverix.e.model.event;

import com.draverix.e.model.bean.CityLocationBean;

/**
 * 城市列表里选中/新加的城市，天气页收到后改查这个城市
 * isLocation：选中的是首行的当前定位
 */
public class CityAddEvent {
    public CityLocationBean cityBean;
    public boolean isLocation;

    public CityAddEvent(CityLocationBean cityBean) {
        this.cityBean = cityBean;
    }

    @Override
    public String toString() {
        return "CityAddEvent{" +
                "cityBean=" + cityBean +
                ", isLocation=" + isLocation +
                '}';
    }
}
