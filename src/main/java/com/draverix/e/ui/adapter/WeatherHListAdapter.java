/*
 * Renders hourly forecast cells whose time, icon and temperature come from WeatherHourModel. In
 * details mode each cell also shows wind and air quality. It then feeds a WeatherLineView with its
 * own temperature, its neighbours' temperatures and the shared min and max. These bounds are fixed
 * at construction and applied to every cell, so all cells draw against the same range.
 */
package com.draverix.e.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.weatherview.WeatherHourModel;
import com.draverix.e.view.weatherview.WeatherLineView;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.List;

public class WeatherHListAdapter extends BaseRecycleAdapter<WeatherHourModel> {
    private static final String TAG = "WeatherHListAdapter";
    /**
     * Set once in the constructor, it switches every cell between the compact look and the detail
     * panel with the temperature line.
     */
    private boolean isDetails = false;
    private int minValue, maxValue;

    public WeatherHListAdapter(List<WeatherHourModel> datas, boolean isDetails, int minValue, int maxValue) {
        super(datas);
        this.isDetails = isDetails;
        this.minValue = minValue;
        this.maxValue = maxValue;
        Log.d("===========","minValue:"+minValue+" maxValue:"+maxValue);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Set before the try, so the panel's visibility is right even when the row returns early
        // or throws.
        holder.getView(R.id.ll_item_weather_details).setVisibility(isDetails ? View.VISIBLE : View.GONE);
        try {
            String time = datas.get(position).dateTime;
            Log.d(TAG, "bindData: "+time);
            // An empty time ends binding here and leaves the row's other views unchanged.
            if (AppValidationMgr.isEmpty(time)) return;
            // Parses the timestamp with pattern yyyy-MM-dd'T'HH:mmZ and shows only hour and minute
            // (HH:mm). A string that does not parse is caught below.
            holder.setText(R.id.tv_item_weather_time, DateUtils.dateToString(
                    DateUtils.stringToCalendar(datas.get(position).dateTime, "yyyy-MM-dd'T'HH:mmZ")
                            .getTimeInMillis(), "HH:mm"));
            holder.setImageResource(R.id.iv_item_weather_icon, datas.get(position).weatherIcon);
            holder.setText(R.id.tv_item_weather_temperature, datas.get(position).temperatureValue + "°");

            WeatherLineView mLineView = (WeatherLineView) holder.getView(R.id.item_weather_line);
            if (isDetails) {
                TextView airTv = (TextView) holder.getView(R.id.tv_item_weather_air);
                // Hidden in details mode; the temperature goes to the line view instead.
                holder.getView(R.id.tv_item_weather_temperature).setVisibility(View.GONE);
                holder.setText(R.id.tv_item_weather_win_dir, "" + datas.get(position).weatherWindDirection);
                holder.setText(R.id.tv_item_weather_win, "" + datas.get(position).weatherWind);
                airTv.setText(WeatherUtil.getWeatherAQI(datas.get(position).weatherAir));
                airTv.setTextColor(WeatherUtil.getWeatherAQIColor(datas.get(position).weatherAir));
                // Neighbour values let each cell link to adjacent cells. With temperatures 20, 22,
                // 21, cell 0 has no left line and next value 22, cell 1 gets last 20 and next 21,
                // and cell 2 gets last 22 and no right line.
                if (position == 0) {
                    mLineView.setDrawLeftLine(false);
                } else {
                    mLineView.setDrawLeftLine(true);
                    mLineView.setlastValue(datas.get(position-1).temperatureValue);
                }
                mLineView.setMaxValue(maxValue);
                mLineView.setMinValue(minValue);
                mLineView.setCurrentValue(datas.get(position).temperatureValue);
                if (position == datas.size() - 1) {
                    mLineView.setDrawRightLine(false);
                } else {
                    mLineView.setDrawRightLine(true);
                    mLineView.setNextValue(datas.get(position + 1).temperatureValue);
                }

            }
        } catch (Exception e) {
            // Any failure, such as an unparsable time, is logged, and the row keeps whatever the
            // step before the failure had bound.
            Log.e(TAG, "bindData: ", e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_weather_hour;
    }

}
