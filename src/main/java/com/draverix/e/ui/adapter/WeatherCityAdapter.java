/*
 * Shows candidate weather cities and highlights those already selected or saved. The constructor
 * reads the saved city list from shared preferences once; bindData then checks each row against
 * that snapshot and the bean's own flags. Cities saved after construction are therefore not
 * reflected until a new adapter is built.
 */
package com.draverix.e.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.CityLocationBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherCityAdapter extends BaseRecycleAdapter<CityLocationBean> {

    /**
     * Keyed by full city name, and the value repeats the key. The map works as a set, so duplicate
     * saved names collapse into one entry.
     */
    private Map<String , String> mSelMap;

    public WeatherCityAdapter(Context context,List<CityLocationBean> datas) {
        super(datas);
        mSelMap = new HashMap<>();
        String weatherCitys = SharedPreUtils.getString(context,"weather_citys_key","");
        Log.d("=============", "json:" + weatherCitys);
        // An empty or missing stored string leaves the map empty, and then only isSelected and
        // isLoc decide the styling.
        if (!TextUtils.isEmpty(weatherCitys)){
            List<CityLocationBean> cityLocationBeans = JSONObject.parseArray(weatherCitys, CityLocationBean.class);
            for (int i = 0; i < cityLocationBeans.size(); i++) {
                mSelMap.put(cityLocationBeans.get(i).getCityName(),cityLocationBeans.get(i).getCityName());
            }
        }

    }

    @Override
    protected void bindData(final BaseViewHolder holder, int position) {
        View cityMain = holder.getView(R.id.ll_item_wea_main);
        ImageView cityLoc = (ImageView) holder.getView(R.id.iv_item_wea_city_icon);
        TextView cityName = (TextView) holder.getView(R.id.tv_item_wea_city_name);
        // Only the text after the last "-" is shown, so "A-B-C" displays "C"; a name without "-"
        // is shown whole.
        String[] split = datas.get(position).getCityName().split("-");
        cityName.setText(split[split.length-1]);
        // Blue text and a blue background apply if the bean is selected or its full name was in
        // the saved list; otherwise the row gets gray.
        if (datas.get(position).isSelected() || mSelMap.containsKey(datas.get(position).getCityName())) {
            cityName.setTextColor(Color.parseColor("#2e96fc"));
            cityMain.setBackgroundResource(R.drawable.weather_city_item_blue_bg);
        } else {
            cityName.setTextColor(ContextCompat.getColor(BGApplication.getContext(),R.color.black22));
            cityMain.setBackgroundResource(R.drawable.weather_city_item_gray_bg);
        }

        // Runs after the color choice, so a located city always gets blue text, even when its
        // background stayed gray.
        if (datas.get(position).isLoc()){
            cityLoc.setVisibility(View.VISIBLE);
            cityName.setTextColor(Color.parseColor("#2e96fc"));
        }else {
            cityLoc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_weather_city;
    }

}
