package com.draverix.e.model.bean;

import java.util.List;

/**
 * 调休与放假日期（MMKV "holidays_json_key" 或 json/overtimeAndVacation.json）
 */
public class OvertimeAndVacationBean {
    private List<OvertimeAndVacationInfoBean> data;

    public List getData() {
        return data;
    }

    public void setData(List<OvertimeAndVacationInfoBean> data) {
        this.data = data;
    }

    public static class OvertimeAndVacationInfoBean {
        private int year;
        private int month;
        private int day;
        /** 如 "休"、"班" */
        private String text;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
