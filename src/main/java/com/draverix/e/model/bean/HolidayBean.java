package com.draverix.e.model.bean;

import java.util.List;

/**
 * 某年法定节假日安排：getFJ 的整个回复，缓存在 holiday_value_<年>，这里只取 data
 */
public class HolidayBean {
    private List<HolidayEntity> data;

    public List<HolidayEntity> getData() {
        return data;
    }

    public void setData(List<HolidayEntity> data) {
        this.data = data;
    }
}
