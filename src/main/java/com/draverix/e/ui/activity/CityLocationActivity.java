/*
 * Lets the user pick a city from a hot list or from a country list grouped by province, each entry
 * carrying a longitude and latitude pair. bindViews loads the saved selection from
 * SharedPreferences, fills the hot list and builds the adapters. It then loads the country data,
 * either from the map held in LocalJsonUtil.cityMap or by reading a bundled JSON file on a
 * background thread. paresData turns the flat map into parents with child lists and hands them to
 * the UI thread, which also marks hot cities that are already saved. Tapping a hot city posts it
 * on EventBus; tapping a country entry that has children opens CityLocationChildActivity with
 * them.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.draverix.e.R;
import com.draverix.e.model.bean.CityLocationBean;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.ui.adapter.WeatherCityAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.LocalJsonUtil;
import com.draverix.e.utils.SharedPreUtils;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.hb.dialog.utils.DensityUtils;
import com.caltalix.common.utils.MKUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CityLocationActivity extends BaseActivity {

    /**
     * The last located position, read from MKUtils; when present it heads the hot list.
     */
    private LocationBean mLocationBean;
    //EventBus 传递对象
    private List<CityLocationBean> mListHot = new ArrayList<>();
    private List<CityLocationBean> mListChina = new ArrayList<>();
    /**
     * Cities saved earlier, used only to mark matching hot cities.
     */
    private List<CityLocationBean> mSelectedList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_city_location;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("添加城市");
        findViewAttachOnclick(R.id.main_back);
        mRvHotCity = findViewById(R.id.rv_hot_city);
        mRvChinaCity = findViewById(R.id.rv_china_city);
        mLocationBean = MKUtils.decodeParcelable("location_info_key", LocationBean.class);
        // The saved value is a JSON array of CityLocationBean; an empty string leaves the
        // selection empty.
        String json = SharedPreUtils.getString(this, "weather_citys_key", "");
        Log.d("=============","json:"+json);
        if (!TextUtils.isEmpty(json)) {
            List<CityLocationBean> list = JSONObject.parseArray(json, CityLocationBean.class);
            mSelectedList.addAll(list);
        }
        // initRecyclerView must create the adapters before initChinaCity runs. On the cached path
        // paresData runs on the UI thread at once and notifies mChinaAdapter.
        initHouCity();
        initRecyclerView();
        initChinaCity();
    }

    /**
     * 初始化热门城市信息
     */
    private void initHouCity() {
        mListHot.clear();
        if (mLocationBean != null) {
            mListHot.add(new CityLocationBean(true, mLocationBean.getCity(), new double[]{mLocationBean.getLongitude(), mLocationBean.getLatitude()}));
        }
        // Fixed entries give longitude first, then latitude, the same order the map values and
        // initSelected use.
        mListHot.add(new CityLocationBean("北京", "北京市", new double[]{116.413384, 39.910925}));
        mListHot.add(new CityLocationBean("上海", "上海市", new double[]{121.480539, 31.235929}));
        mListHot.add(new CityLocationBean("广州", "广东省", new double[]{113.271431, 23.135336}));
        mListHot.add(new CityLocationBean("深圳", "广东省", new double[]{114.064552, 22.548457}));
        mListHot.add(new CityLocationBean("武汉", "湖北省", new double[]{114.311582, 30.598467}));
        mListHot.add(new CityLocationBean("南京", "江苏省", new double[]{118.802422, 32.064653}));
        mListHot.add(new CityLocationBean("杭州", "浙江省", new double[]{120.215512, 30.253083}));
    }

    private void initChinaCity() {
        // A non-empty cached map is parsed right away; otherwise the file is read off the UI
        // thread.
        if (LocalJsonUtil.cityMap != null && LocalJsonUtil.cityMap.size() > 0) {
            paresData(LocalJsonUtil.cityMap);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = LocalJsonUtil.getLocalJson(CityLocationActivity.this, "json/citys_location.json");
                // Parsed into a LinkedHashMap so the file's key order is kept, which paresData
                // relies on to attach each child to the entry before it.
                LinkedHashMap<String, Double[]> map = JSONObject.parseObject(json, new TypeReference<LinkedHashMap<String, Double[]>>() {
                });
                paresData(map);
            }
        }).start();
    }

    /**
     * Keys without "-" become top-level entries. A key "A-B" becomes child B with province A,
     * appended to the most recently added top-level entry; for example, keys "X", "X-Y", "X-Z"
     * give one entry X with children Y and Z. Keys that split into three or more parts are
     * dropped, and a two-part key must follow at least one top-level key. Each value needs at
     * least two numbers.
     */
    private void paresData(LinkedHashMap<String, Double[]> map) {
        if (map == null) return;
        final List<CityLocationBean> cities = new ArrayList<>();
        for (Map.Entry<String, Double[]> entry : map.entrySet()) {
            String key = entry.getKey();
            String[] splitStr = key.split("-");
            Log.d("============", " key:" + key + " Value:" + entry.getValue()[0] + "," + entry.getValue()[1] + " keyTmp:" + splitStr.length);
            if (splitStr.length == 1) {
                CityLocationBean cityBean = new CityLocationBean();
                cityBean.setCityName(key);
                cityBean.setLocation(new double[]{entry.getValue()[0], entry.getValue()[1]});
                cities.add(cityBean);
            } else if (splitStr.length == 2) {
                int size = cities.size() - 1;
                CityLocationBean cityBean = new CityLocationBean();
                cityBean.setCityName(splitStr[1]);
                cityBean.setProvinceName(splitStr[0]);
                cityBean.setLocation(new double[]{entry.getValue()[0], entry.getValue()[1]});
                ArrayList<CityLocationBean> list = cities.get(size).getChildList();
                // The child list is created on first use and stored back on the parent.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(cityBean);
                cities.get(size).setChildList(list);
            }
        }
        // The lists are swapped in on the UI thread because the adapters read them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListChina.clear();
                mListChina.addAll(cities);
                initSelected();
                mChinaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A hot city is marked when both of its coordinates exactly equal a saved city's as doubles;
     * country entries are not marked here.
     */
    private void initSelected() {
        for (int i = 0; i < mListHot.size(); i++) {
            for (int j = 0; j < mSelectedList.size(); j++) {
                if (mListHot.get(i).getLocation()[0] == mSelectedList.get(j).getLocation()[0]
                        && mListHot.get(i).getLocation()[1] == mSelectedList.get(j).getLocation()[1]) {
                    mListHot.get(i).setSelected(true);
                }
            }
        }
        mChinaAdapter.notifyDataSetChanged();
        mHotAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        mHotAdapter = new WeatherCityAdapter(this, mListHot);
        mChinaAdapter = new WeatherCityAdapter(this, mListChina);
        mRvHotCity.setLayoutManager(new GridLayoutManager(CityLocationActivity.this, 4));
        mRvHotCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.VERTICAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvHotCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10), Color.WHITE));

        mRvChinaCity.setLayoutManager(new GridLayoutManager(CityLocationActivity.this, 4));
        mRvChinaCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.VERTICAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvChinaCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10), Color.WHITE));

        mRvHotCity.setAdapter(mHotAdapter);
        mRvChinaCity.setAdapter(mChinaAdapter);

        mHotAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // Posts the tapped hot city object itself on EventBus.
                EventBus.getDefault().post(mListHot.get(position));
            }
        });
        mChinaAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // Entries without children do nothing when tapped.
                if (mListChina.get(position).getChildList() != null) {
                    Intent intent = new Intent(CityLocationActivity.this, CityLocationChildActivity.class);
                    intent.putParcelableArrayListExtra("city_list_key", mListChina.get(position).getChildList());
                    intent.putExtra("city_name", mListChina.get(position).getCityName());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
        }
    }

    private RecyclerView mRvHotCity;
    private WeatherCityAdapter mHotAdapter;
    private RecyclerView mRvChinaCity;
    private WeatherCityAdapter mChinaAdapter;
}
