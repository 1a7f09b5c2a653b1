package com.draverix.e.view.weatherview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多日趋势里的一列：星期、日期、白天天气和图标、温度曲线区（由 WeatherView 画）、夜间图标和天气、风向风力
 */
public class WeatherItemView extends LinearLayout {
    private static final int CHART_HEIGHT_DP = 120;

    private final TextView mTextWeek, mTextDate, mTextDayName, mTextNightName, mTextWindOri, mTextWindLevel;
    private final ImageView mIvDay, mIvNight;
    private final View mChart;

    public WeatherItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        setPadding(0, pad, 0, pad);
        mTextWeek = addText(14, "#333333");
        mTextDate = addText(11, "#999999");
        mTextDayName = addText(13, "#333333");
        mIvDay = addIcon();
        mChart = new View(context);
        addView(mChart, new LayoutParams(LayoutParams.MATCH_PARENT, dp(CHART_HEIGHT_DP)));
        mIvNight = addIcon();
        mTextNightName = addText(13, "#333333");
        mTextWindOri = addText(11, "#999999");
        mTextWindLevel = addText(11, "#999999");
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView addText(int sp, String color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(3);
        addView(tv, lp);
        return tv;
    }

    private ImageView addIcon() {
        ImageView iv = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(dp(26), dp(26));
        lp.topMargin = dp(4);
        addView(iv, lp);
        return iv;
    }

    void setData(WeatherModel model) {
        mTextWeek.setText(model.getWeek());
        mTextDate.setText(model.getDate());
        mTextDayName.setText(WeatherUtil.getDayWeatherName(model.getDayWeather()));
        mIvDay.setImageResource(WeatherUtil.getDayWeatherPic(model.getDayWeather()));
        mIvNight.setImageResource(WeatherUtil.getDayWeatherPic(model.getNightWeather()));
        mTextNightName.setText(WeatherUtil.getDayWeatherName(model.getNightWeather()));
        mTextWindOri.setText(model.getWindOrientation());
        mTextWindLevel.setText(model.getWindLevel());
    }

    /** 曲线区在本列里的上、下边 */
    int getChartTop() {
        return mChart.getTop();
    }

    int getChartBottom() {
        return mChart.getBottom();
    }
}
