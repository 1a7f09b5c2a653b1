/*
 * Shows the user's weather city list, where slot 0 is the current location and the other rows are
 * saved cities restored from shared preferences. Each row gets today's high, low and sky condition
 * from the daily forecast API. bindViews builds and loads the list and starts a timed chain that
 * fetches the rows in turn. EventBus events from location updates rewrite slot 0, and events from
 * the city pickers insert a new city at slot 1. Tapping a row posts a CityAddEvent and closes the
 * screen, and the list without slot 0 is written back to preferences on deletes, after fetches and
 * on destroy.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.CityLocationBean;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.model.event.CityAddEvent;
import com.draverix.e.ui.adapter.WeatherCheckCityAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.ActivityUtils;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.SharedPreUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.draverix.e.view.dialog.AlertDialog;
import com.draverix.e.view.dialog.CProgressDialogUtils;
import com.draverix.e.view.weatherview.WeatherModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherCityActivity extends BaseActivity {

    /**
     * Row data shared by the adapter, the fetch callbacks and the event handlers; index 0 is kept
     * for the location entry and is never persisted.
     */
    private List<CityLocationBean> mListWeaCity = new ArrayList<>();
    private WeatherCheckCityAdapter mAdapter;
    private RecyclerView mRvWeaCity;
    private LocationBean mLocationBeanNew;
    /**
     * Subscription of the timed refresh chain built in zipList, disposed in onDestroy; each
     * zipList call overwrites it.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so location and add-city events reach
        // this screen for its whole life.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("");
        // Order matters: initRecyclerView needs mRvWeaCity from initView, and initData calls
        // mAdapter.notifyDataSetChanged, so the adapter has to exist before it runs.
        initView();
        initRecyclerView();
        initData();
    }

    private void showDialog() {
        new AlertDialog(this).builder().setMsg("开启位置权限\n可查看更进准天气")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either button records the same flag, so the choice is stored whether the
                        // user declines or goes on to the request.
                        MKUtils.encodeBool("app_permission_location",true);
                    }
                }).setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKUtils.encodeBool("app_permission_location",true);
                // Coarse and fine location are asked for together in one request.
                XXPermissions.with(WeatherCityActivity.this)
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                            }
                        });
            }
        }).show();
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        setRightText("添加城市");
        findViewAttachOnclick(R.id.head_right_text);

        mRvWeaCity = findViewById(R.id.rv_weather_list);
    }

    private void initData() {
        //当前定位在首位

        CityLocationBean bean = new CityLocationBean();
        bean.setLoc(true);

        // Slot 0 is rebuilt from the last cached location; with none it becomes the "立即定位"
        // placeholder, which has no coordinates.
        LocationBean locationBean = MKUtils.decodeParcelable("location_info_key", LocationBean.class);

        Log.e("=========","bean:"+locationBean);
        if (locationBean!=null){
            String district = locationBean.getDistrict();
            // Falls back from district to city name when the district is empty.
            if (AppValidationMgr.isEmpty(district)){
                district = locationBean.getCity();//市
            }

            String cityName = AppValidationMgr.isEmptyValue((AppValidationMgr.isEmpty(district) ? locationBean.getProvince() : district) + locationBean.getStreet(),"立即定位");
            bean.setCityName(cityName);
            bean.setCityName(locationBean.getDistrict()+"  "+locationBean.getStreet());
            // Coordinates are stored longitude first, and httpWeatherDay joins them in that order.
            bean.setLocation(new double[]{locationBean.getLongitude(),locationBean.getLatitude()});

        }else {
            bean.setCityName("立即定位");
        }
         mListWeaCity.add(bean);
        // Fetches slot 0 at once; for the placeholder it returns without a request because its
        // location is null.
        httpWeatherDay(0,false);

        String mData = SharedPreUtils.getString(this, "weather_citys_key", "");
        Log.d("=============", "json:" + mData);
        if (!AppValidationMgr.isEmpty(mData)) {
            List<CityLocationBean> listBean = JSONObject.parseArray(mData, CityLocationBean.class);
            // Saved cities are reduced to one per name and come back sorted by name, so their
            // stored order is not kept.
            ArrayList<CityLocationBean> cityLocationBeans = removeDuplicteUsers(listBean);
            if (listBean != null ) {
                mListWeaCity.addAll(cityLocationBeans);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Starts the timed refresh over every row now in the list, the location entry included.
        zipList();
    }

    // Requests the weather of each listed city one after another, every 3 seconds, on the main
    // thread, where the list is changed
    private void zipList(){

        mDisposable = Observable.zip(Observable.fromIterable(mListWeaCity),
                Observable.interval(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()), new BiFunction<CityLocationBean, Long, CityLocationBean>() {
            @Override
            public CityLocationBean apply(CityLocationBean s, Long l) throws Exception {
                // zip pairs the nth city with the nth tick. The first tick comes after 3 s and
                // refreshes slot 0 again. Example: 3 cities give requests at 3 s, 6 s and 9 s, and
                // then the chain completes. Each city is fetched where it now stands; one deleted
                // since is skipped.
                int index = mListWeaCity.indexOf(s);
                if (index >= 0) httpWeatherDay(index,false);
                return s;
            }
        }).doOnNext(new Consumer<CityLocationBean>() {
            @Override
            public void accept(CityLocationBean s) throws Exception {
                Log.d("==========", "accept:" + s );
            }
        }).subscribe();

    }

    /**
     * Keeps one entry per city name, the first one seen, since TreeSet.add leaves an equal
     * existing element in place; the result is sorted by name. Example: names [B, A, B] give [A,
     * B]. A null name makes compareTo throw.
     */
    public static ArrayList<CityLocationBean> removeDuplicteUsers(List<CityLocationBean> userList) {
        Set<CityLocationBean> set = new TreeSet<CityLocationBean>(new Comparator<CityLocationBean>() {
            @Override
            public int compare(CityLocationBean o1, CityLocationBean o2) {
                return o1.getCityName().compareTo(o2.getCityName());
            }
        });
        set.addAll(userList);

        return  new ArrayList<CityLocationBean>(set);
    }


    private void initRecyclerView() {

        mAdapter = new WeatherCheckCityAdapter(mListWeaCity);
        mRvWeaCity.setLayoutManager(new LinearLayoutManager(this));
        // One-pixel light grey divider between rows.
        mRvWeaCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.VERTICAL, 1, 0XFFD3D3D3));
        mRvWeaCity.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                super.onItemClick(view, postion);
                Log.d("qqqqqqqqqqqqqq",view.getId()+"点击："+postion);
                if (view.getId() == R.id.tv_item_wea_right_del){

                    // Deleting slot 0 puts a fresh placeholder back at index 0, so slot 0 stays
                    // the location entry and saveWeatherCity still drops the right item.
                    mListWeaCity.remove(postion);
                    if (postion == 0){
                        CityLocationBean bean = new CityLocationBean();
                        bean.setCityName("立即定位");
                        mListWeaCity.add(0,bean);
                    }
                    saveWeatherCity();
                    mAdapter.notifyDataSetChanged();
                }else if (view.getId() == R.id.ll_item_wea_content){

                    Log.d("=======","mListWeaCity.get(0):"+mListWeaCity.get(0));
                    // The placeholder row only asks for location permission when it is not yet
                    // granted; it does not close the screen.
                    if ("立即定位".equals(mListWeaCity.get(postion).getCityName())){
                        if (!XXPermissions.isGranted(WeatherCityActivity.this, "android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION")) {
                            showDialog();
                        }

                    }else {
                        CityAddEvent event = new CityAddEvent(mListWeaCity.get(postion));
                        // Position 0 is flagged as the location so the receiver can tell it from a
                        // saved city.
                        if (postion == 0){
                            event.isLocation = true;
                        }
                        EventBus.getDefault().post(event);
                        finish();
                    }


                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.head_right_text:
                startActivity(new Intent(this,CityLocationActivity.class));
                break;

            case R.id.main_back:
                // Leaving is blocked while the list holds only the placeholder, so the user cannot
                // go back with no located city.
                if (mListWeaCity.size() == 1 && "立即定位".equals(mListWeaCity.get(0).getCityName()) ){
                    ToastUtil.toastLong(this,"请定位当前位置");
                }else {
                    finish();
                }
                break;
        }
    }

    private void httpWeatherDay(final int index, final boolean isAdd) {

        Log.d("===========", index+"   httpWeatherDay:" + mListWeaCity.get(index));
        // Rows without coordinates, such as the placeholder, send no request.
        if (mListWeaCity == null || mListWeaCity.size() == 0 || mListWeaCity.get(index).getLocation() == null) {
            return;
        }
        // Example: location {116.4, 39.9} becomes the path segment "116.4,39.9".
        String mLocation = mListWeaCity.get(index).getLocation()[0] + "," + mListWeaCity.get(index).getLocation()[1];
        // dailysteps=1 asks for a single day, which weatherData reads at element 0.
        String userNo = "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/" + mLocation + "/daily.json?dailysteps=1";
        HttpUtils.getStringSyncOutTime(userNo, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
                // The progress dialog shown when adding a city is dismissed on both error and
                // response.
                CProgressDialogUtils.cancelProgressDialog(WeatherCityActivity.this);
            }

            @Override
            public void onResponse(String response) {
                CProgressDialogUtils.cancelProgressDialog(WeatherCityActivity.this);
                Log.i("OKHttp", "onResponse:" + response);
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    if (object != null) {
                        //"ok"——天气API调用成功，返回查询结果
                        if (!"ok".equals(object.getString("status"))) {
                            // Any status other than "ok" leaves the row unchanged.
                            return;
                        }
                        JSONObject obArray = object.getJSONObject("result");
                        if (obArray == null) {
                            return;
                        }
                        JSONObject mDaily = obArray.getJSONObject("daily");
                        // index is the slot captured when the request was made, so the result is
                        // written to that position even if the list changed meanwhile.
                        weatherData(index,mDaily,isAdd);

                    }
                } catch (Exception e) {
                    Log.e("OKHttp", "OKHttp", e);
                }
            }
        });

    }

    private void weatherData(final int index,JSONObject mDaily, boolean isAdd) {
        JSONArray mTemperature = mDaily.getJSONArray("temperature");
        JSONArray mSkyCon = mDaily.getJSONArray("skycon");
        // Reads only the first day of the temperature and skycon arrays.
        JSONObject dayTemp = mTemperature.getJSONObject(0);

        // Math.round turns 12.6 into 13 and -2.5 into -2.
        int mTempMax = Math.round(dayTemp.getFloat("max"));/*最高温度*/
        int mTempMin = Math.round(dayTemp.getFloat("min"));/*最低温度*/
        String mWeather = mSkyCon.getJSONObject(0).getString("value");

        WeatherModel weatherModel = new WeatherModel();
        weatherModel.setDayTemp(mTempMin);
        weatherModel.setNightTemp(mTempMax);

        weatherModel.setDayAllWeather(mWeather);

        mListWeaCity.get(index).setWeatherModel(weatherModel);
        mAdapter.notifyDataSetChanged();
        // Saving when the last row updates writes the list once the sequential refresh has reached
        // the end.
        if (index == mListWeaCity.size() - 1) {
            saveWeatherCity();
        }


        // For a newly added city the event is posted and the screen closed one second later, after
        // the row has shown its weather.
        if (isAdd) {

            final CityLocationBean bean = mListWeaCity.get(index);
                mRvWeaCity.postDelayed(new Runnable(){
                    public void run() {
                        CityAddEvent event = new CityAddEvent(bean);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }, 1000);

            saveWeatherCity();
        }

    }


    /**
     * Persists every row except index 0 as JSON; the location entry is rebuilt from the cached
     * location in initData instead. An empty list stores an empty string, which initData treats as
     * no saved cities.
     */
    private void saveWeatherCity() {
        if (mListWeaCity.size() > 0) {
            List<CityLocationBean> listBean = new ArrayList<>();
            listBean.addAll(mListWeaCity);
            listBean.remove(0);
            String json = JSONObject.toJSONString(listBean);
            SharedPreUtils.saveString(mContext, "weather_citys_key", json);
        } else {
            SharedPreUtils.saveString(mContext, "weather_citys_key", "");
        }
    }


    /**
     *  定位变化天气更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocationChanged(LocationBean event) {

        Log.d("============","wea_onEventLocationChanged:"+event);
        // Updates whose street is "-200" are ignored.
        if (event!=null && !"-200".equals(event.getStreet())){
            try {
                String district = event.getDistrict();
                if (AppValidationMgr.isEmpty(district)){
                    district = event.getCity();
                }
                String cityName = district + "  " + event.getStreet();
                // Slot 0 is rewritten and refetched only while it shows a placeholder or when the
                // name differs, so a repeat of the same place sends no request. Example: empty
                // district, city C, street S give "C  S".
                if ("定位中".equals(mListWeaCity.get(0).getCityName())||"立即定位".equals(mListWeaCity.get(0).getCityName()) || !cityName.equals(mListWeaCity.get(0).getCityName())){//定位 与当前定位相同则不定
                    mListWeaCity.get(0).setCityName(cityName);
                    mListWeaCity.get(0).setLocation(new double[]{event.getLongitude(), event.getLatitude()});
                    mListWeaCity.get(0).setLoc(true);//开启定位图标
                    httpWeatherDay(0,false);
                }

            } catch (Exception e) {
                Log.e("EventBus","onEventLocationChanged",e);
            }
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventAddCity(CityLocationBean event) {
        Log.d("============","onEventAddCity:"+event);
        if (event!=null){
            //如果是选择城市
            ActivityUtils.getScreenManager().popAllActivityExcept(CityLocationActivity.class,CityLocationChildActivity.class);

            // An unselected city is marked, inserted at 1 right after the location entry and
            // fetched with isAdd, so weatherData posts it and closes the screen; an already
            // selected one only restarts the timed refresh.
            if (!event.isSelected()){
                event.setSelected(true);
                mListWeaCity.add(1,event);
                mAdapter.notifyDataSetChanged();
                CProgressDialogUtils.showProgressDialog(this);
                httpWeatherDay(1,true);
            }else {
                zipList();
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_weather_city;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saved before the chain is disposed, so the weather values fetched so far are kept.
        saveWeatherCity();

        if (mDisposable!=null){
            mDisposable.dispose();
            mDisposable = null;
        }

        EventBus.getDefault().unregister(this);
    }
}
