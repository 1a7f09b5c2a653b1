/*
 * Binds one forecast day per row: weekday, date, weather description, temperature range and icon.
 * The weather codes are turned into names and pictures through WeatherUtil lookups.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;

import java.util.List;

public class WeatherDayListAdapter extends BaseRecycleAdapter<WeatherModel> {

    public WeatherDayListAdapter(List<WeatherModel> datas) {
        super(datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_item_wea_list_week, datas.get(position).getWeek());
        holder.setText(R.id.tv_item_wea_list_date, datas.get(position).getDate());
        String dayWea = WeatherUtil.getDayWeatherName(datas.get(position).getDayWeather());
        String nightWea = WeatherUtil.getDayWeatherName(datas.get(position).getNightWeather());
        // When the day and night names are equal the name appears once; otherwise the two are
        // joined with "转", so names A and B give "A转B".
        String wea = dayWea.equals(nightWea) ? dayWea : dayWea + "转" + nightWea;
        holder.setText(R.id.tv_item_wea_list_name, wea);
        // Night temperature comes first here, so 18 and 25 give "18~25°"; the city check list uses
        // the reverse order.
        holder.setText(R.id.tv_item_wea_list_temp, datas.get(position).getNightTemp() + "~" + datas.get(position).getDayTemp() + "°");
        holder.setImageResource(R.id.iv_item_wea_list_icon,
                WeatherUtil.getDayWeatherPic(datas.get(position).getDayAllWeather()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_day_list;
    }

}
