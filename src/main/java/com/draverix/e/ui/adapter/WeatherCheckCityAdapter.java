/*
 * Binds saved cities to rows showing the name, temperature range and weather icon, with a location
 * marker on the first row only. A row whose WeatherModel is null falls back to a placeholder icon
 * and "--" instead of a temperature. Each bind also hands the delete view and the content row to
 * the holder's setClickView.
 */
package com.draverix.e.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.CityLocationBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;

import java.util.List;

public class WeatherCheckCityAdapter extends BaseRecycleAdapter<CityLocationBean> {


    public WeatherCheckCityAdapter(List<CityLocationBean> datas) {
        super(datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, int position) {
        ImageView loc = (ImageView) holder.getView(R.id.iv_item_wea_location);
        ImageView icon = (ImageView) holder.getView(R.id.iv_item_wea_icon);
        TextView temp = (TextView) holder.getView(R.id.tv_item_wea_temp);
        holder.setText(R.id.tv_item_wea_name, datas.get(position).getCityName());
        // Only position 0 shows the marker, so it follows whichever city sits at index 0 of datas.
        loc.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        WeatherModel weatherModel = datas.get(position).getWeatherModel();
        if (weatherModel!=null){
            // Shows the day temperature first, then night, so 25 and 18 give "25~18°"; the icon is
            // looked up by WeatherUtil from the combined day weather.
            temp.setText(weatherModel.getDayTemp()+"~"+weatherModel.getNightTemp()+"°");
            icon.setImageResource(WeatherUtil.getDayWeatherPic(weatherModel.getDayAllWeather()));
        }else {
            icon.setImageResource(R.drawable.ic_weather_a_null);
            temp.setText("--");
        }
        // This runs on every bind, for both the delete view and the whole content row.
        holder.setClickView(holder.getView(R.id.tv_item_wea_right_del));
        holder.setClickView(holder.getView(R.id.ll_item_wea_content));
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_check_city;
    }

}
