/*
 * Binds a short daily forecast strip in which the first row can show a city name instead of a
 * weekday. Every row shows the day weather icon and a night/day temperature pair.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.List;

public class WeatherHomeDayListAdapter extends BaseRecycleAdapter<WeatherModel> {

    private String cityName;

    public WeatherHomeDayListAdapter(List<WeatherModel> datas,String cityName) {
        super(datas);
        this.cityName = cityName;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, int position) {
        // With a non-empty cityName, row 0 shows only the text before the first space, so "X Y"
        // shows "X". A name made only of spaces splits into an empty array and is shown whole.
        if (position==0&&AppValidationMgr.isNotEmpty(cityName)){
            String[] split = cityName.split(" ");
            if (split.length>0) holder.setText(R.id.tv_item_weather_time, split[0]);
            else holder.setText(R.id.tv_item_weather_time, cityName);
        }else{
            holder.setText(R.id.tv_item_weather_time, datas.get(position).getWeek());
        }
        holder.setImageResource(R.id.iv_item_weather_icon,
                WeatherUtil.getDayWeatherPic(datas.get(position).getDayAllWeather()));
        // Night temperature first, so 18 and 25 give "18/25°".
        holder.setText(R.id.tv_item_weather_temperature, datas.get(position).getNightTemp()+"/"+datas.get(position).getDayTemp() + "°");
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_weather_home_day;
    }

}
