/*
 * Shows a searchable city list with a letter index. Cities are loaded from a bundled JSON asset on
 * a worker thread and copied into the shared list on the UI thread. The list then gets group
 * headers, a side index and the current-location row at position 0. Typing in the search box swaps
 * the indexed list for a filtered results list, and tapping a city in either list starts an
 * asynchronous geocode lookup. Location updates arrive through EventBus between registration in
 * onCreate and unregistration in onDestroy, and are written into row 0 once the list exists.
 */
package com.draverix.e.ui.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.CityBean;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.ui.adapter.CityListAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.LocalJsonUtil;
import com.draverix.e.utils.SharedPreUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.ClearEditText;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.indexlayout.IndexBar;
import com.draverix.e.view.indexlayout.IndexLayout;
import com.draverix.e.view.indexlayout.NormalDecoration;
import com.hb.dialog.utils.DensityUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityListActivity extends BaseActivity {
    private RelativeLayout mRlIndex; // 城市列表与索引所在布局
    private ClearEditText mEditSearchCity;
    private TextView mTextCitySearch; // 搜索框右侧的操作布局
    private RecyclerView mRvCityList; // 城市列表
    private RecyclerView mRvSearchCity; // 城市搜索结果列表
    private IndexLayout mIndexLayout; // 城市列表索引布局
    /**
     * Read from shared preferences in initData; it also holds a location that arrives before the
     * city list has loaded, so initCityData can apply it later.
     */
    private LocationBean mLocationBean; // 定位信息

    /**
     * This same list instance is handed to mCityAdapter, so it is only cleared and refilled, never
     * reassigned. Row 0 is reserved for the current-location entry.
     */
    private List<CityBean> cityBeanList = new ArrayList<>(); // 城市列表
    private CityListAdapter mCityAdapter = null; // 城市列表adapter
    /**
     * Starts empty and gets a fresh filter result on each non-empty text change.
     */
    private CityListAdapter mCitySearchAdapter = null; // 搜索adapter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onEventLocationChanged receives location updates; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("城市选择");
        findView(R.id.main_back);

        mEditSearchCity = findViewById(R.id.et_search_city);
        mTextCitySearch = findViewById(R.id.tv_city_search);
        mRvCityList = findViewById(R.id.rv_city_list);
        mIndexLayout = findViewById(R.id.index_layout);
        mRvSearchCity = findViewById(R.id.rv_search_city);
        mRlIndex = findViewById(R.id.rl_city_index);

        // Order matters: initData creates both adapters and restores the saved location before
        // initCity's UI callback and initListener use them.
        initData();
        initCity();
        initListener();
    }

    private void initData() {
        // The saved location is stored as a parcel. When nothing is saved, mLocationBean stays
        // null and row 0 later shows the location-failed entry unless an update event arrives.
        Parcel parcelable = SharedPreUtils.getObjP(BGApplication.getContext(), "location_info_key");
        if (parcelable != null) {
            mLocationBean = LocationBean.CREATOR.createFromParcel(parcelable);
        }

        // The results list gets its own adapter and layout manager up front so text changes can
        // update it before any search has run.
        mCitySearchAdapter = new CityListAdapter(new ArrayList<CityBean>()); // 初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvSearchCity.setLayoutManager(layoutManager);
        mRvSearchCity.setAdapter(mCitySearchAdapter);

        // The adapter keeps this list reference, which is why initCity refills it in place.
        mCityAdapter = new CityListAdapter(cityBeanList);
    }

    private void initCity() {
        // Reading and parsing the asset happen off the UI thread. Parsed rows go into a local list
        // first, so the adapter's list is not touched from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = LocalJsonUtil.getLocalJson(CityListActivity.this, "json/citys.json");
                JSONArray array = JSONArray.parseArray(json);
                // If parsing yields no array, nothing is set up and the city list stays empty.
                if (array == null) {
                    return;
                }
                final List<CityBean> loadedList = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    CityBean cityBean = new CityBean();
                    String name = array.getJSONObject(i).getString("name");
                    String pinyin = array.getJSONObject(i).getString("pinyin");
                    cityBean.name = name;
                    cityBean.pinyin = pinyin;
                    loadedList.add(cityBean);
                }

                // The swap and all view setup run on the UI thread because the adapter and
                // RecyclerView belong to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cityBeanList.clear();
                        cityBeanList.addAll(loadedList);
                        initCityData();
                    }
                });
            }
        }).start();
    }

    private void initCityData() {
        //设置定位数据
        initCurLocation(mLocationBean);

        // Headers come from each row's getSou() value, so consecutive rows sharing a value fall
        // under one header.
        NormalDecoration decoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return cityBeanList.get(pos).getSou();
            }
        };
        //设置分组头部的高度
        decoration.setHeaderHeight(DensityUtils.dp2px(this, 35));
        final LinearLayoutManager manager = new LinearLayoutManager(this);

        mRvCityList.setLayoutManager(manager);
        mRvCityList.addItemDecoration(decoration);
        mRvCityList.setAdapter(mCityAdapter);

        // Builds the index bar entries from each distinct getSou() value in list order. The
        // location row's entry is labelled 位置 instead.
        List<String> array = new ArrayList<>();
        for (CityBean cityBean : cityBeanList) {
            if (!array.contains(cityBean.getSou())) {
                if ("DANGQIANWEIZHI".equals(cityBean.pinyin)) {
                    array.add("位置");
                } else {
                    array.add(cityBean.getSou());
                }
            }
        }

        //索引功能
        //索引栏高度比例
        mIndexLayout.setIndexBarHeightRatio(0.9f);
        //view 圆的半径
        mIndexLayout.setCircleRadius(DensityUtils.dp2px(this, 34));
        //动画时间
        mIndexLayout.setCircleDuration(500);
        //设置 IndexBar的集合
        mIndexLayout.getIndexBar().setIndexsList(array);
        //索引改变时监听
        mIndexLayout.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
            @Override
            public void indexChanged(String index) {
                // Scrolls so the first row whose getSou() equals the touched index sits at the
                // top. For example, touching B jumps to the first row whose getSou() is B, and 位置
                // jumps to the location row. An index with no match leaves the list where it is.
                for (int i = 0; i < cityBeanList.size(); i++) {
                    String sou = cityBeanList.get(i).getSou();
                    if (index.equals(sou)) {
                        manager.scrollToPositionWithOffset(i, 0);
                        return;
                    } else if ("位置".equals(index) && "DANGQIANWEIZHI".equals(cityBeanList.get(i).pinyin)) {
                        manager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });

        mCityAdapter.notifyDataSetChanged();
    }

    public void initListener() {
        mEditSearchCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence cs, int start, int before, int count) {
                final String filterString = cs.toString();
                // Clearing the box restores the indexed list, hides and empties the results, and
                // resets the side label to 取消.
                if (TextUtils.isEmpty(filterString)) {
                    mTextCitySearch.setText("取消");
                    mRvSearchCity.setVisibility(View.GONE);
                    mRlIndex.setVisibility(View.VISIBLE);
                    mCitySearchAdapter.updateContactInfoList(new ArrayList<CityBean>());
                    return;
                }
                // Rewrites the label only when it differs, so a keystroke does not trigger a
                // redundant setText.
                if (!"搜索".equals(mTextCitySearch.getText().toString())) {
                    mTextCitySearch.setText("搜索");
                }

                // Filtering runs synchronously on every keystroke over the whole loaded list.
                List<CityBean> result = contactsFilter(filterString, cityBeanList);
                mCitySearchAdapter.updateContactInfoList(result);
                mRvSearchCity.setVisibility(View.VISIBLE);
                mRlIndex.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        mEditSearchCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key is consumed, so it triggers nothing further; other actions fall
                // through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEditSearchCity.getText().toString().length() > 0) {

                    }
                    return true;
                }
                return false;
            }
        });

        //item触摸事件回调
        mCityAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String cityName = mCityAdapter.getItem(position).name;
                // Tapping the location row that holds the failure text only shows a toast; no
                // geocode lookup is made.
                if ("定位失败".equals(cityName)) {
                    ToastUtil.toastShort("定位失败");
                } else {
                    searchCityLocation(cityName);
                }
            }
        });

        mCitySearchAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    String cityName = mCitySearchAdapter.getItem(position).name;
                    searchCityLocation(cityName);
                } catch (Exception e) {
                }
            }
        });
    }

    private void searchCityLocation(String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(cityName, cityName);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // 查询失败或无结果时不处理
                if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                // Only the first match is used, and its coordinates are only written to the log.
                GeocodeAddress districtResult = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = districtResult.getLatLonPoint();
                Log.d("==============", "districtResult:" + (latLonPoint.getLongitude() + "," + latLonPoint.getLatitude()));
            }
        });
        geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * Overwrites row 0 instead of inserting, so the loaded list must already reserve that row.
     * With an empty list, the location is kept and applied once the list is loaded.
     */
    private void initCurLocation(LocationBean locationBean) {
        if (cityBeanList.isEmpty()) {
            mLocationBean = locationBean;
            return;
        }
        if (locationBean == null) {
            CityBean cityBean = new CityBean();
            // The DANGQIANWEIZHI marker is how the index builder, the index listener and the
            // filter recognise this row.
            cityBean.pinyin = "DANGQIANWEIZHI";
            cityBean.name = "定位失败";
            cityBeanList.set(0, cityBean);
            mCityAdapter.notifyDataSetChanged();
        } else {
            CityBean cityBean = new CityBean();
            cityBean.pinyin = "DANGQIANWEIZHI";
            cityBean.name = locationBean.getCity();
            cityBeanList.set(0, cityBean);
            mCityAdapter.notifyDataSetChanged();

        }
    }

    //进行筛选
    public List<CityBean> contactsFilter(String filterStr, List<CityBean> cityBeanList) {
        // Row 0, the location row, is skipped. The filter is upper-cased, and a row matches when
        // its name contains the filter or its getInitial() value starts with it; typing bj, for
        // example, matches a row whose getInitial() begins with BJ. Matches are sorted by
        // CityBean's natural ordering. With an empty filter, the given list itself is sorted in
        // place and returned.
        List<CityBean> filterList = new ArrayList<>();
        if (!TextUtils.isEmpty(filterStr)) {
            filterList.clear();
            for (int i = 1; i < cityBeanList.size(); i++) {
                CityBean contactInfo = cityBeanList.get(i);
                filterStr = filterStr.toUpperCase();
                String rawName = contactInfo.name;
                String pinyinName = contactInfo.getInitial(); // 拼音
                Logger.d("rawName:" + rawName + "  pinyinName:" + pinyinName + "  upperFilterStr:" + filterStr);

                if ((!TextUtils.isEmpty(rawName) && rawName.contains(filterStr)) || (!TextUtils.isEmpty(pinyinName) && pinyinName.startsWith(filterStr))) {
                    filterList.add(contactInfo);
                }
            }
            cityBeanList = filterList;
        }
        Collections.sort(cityBeanList);
        return cityBeanList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.main_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocationChanged(LocationBean event) {
        Log.d("============", "city-onEventLocationChanged:" + event);
        // Delivered on the main thread by the subscription mode, so row 0 and the adapter are
        // updated there. Before the list has loaded, the event is only stored.
        initCurLocation(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
