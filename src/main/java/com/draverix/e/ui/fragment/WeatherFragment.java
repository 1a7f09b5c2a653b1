/*
 * Shows one place's weather: current conditions, a 24-hour strip, a daily forecast drawn either as
 * a chart or as a list, a grid of life-index tiles and the most recent alert. Coordinates and a
 * place name come from three sources: the stored location read in onLazyBeforeView,
 * location-change events and city-add events. Each source updates mLocation and mAddress and then
 * calls httpWeather. A successful forecast response is cached under "weatherJson" with the place
 * name added, parseData fills the views from it, and httpProvinceWeather then fetches the
 * province's alert so that weatherAlert can show the newer of the city and province alerts.
 * parseData does nothing until the views are bound, and initData reuses the cached JSON only when
 * its city and server date match the current place and today's date.
 */
package com.draverix.e.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.model.event.CityAddEvent;
import com.draverix.e.ui.activity.WeatherAlertActivity;
import com.draverix.e.ui.activity.WeatherCityActivity;
import com.draverix.e.ui.activity.WeatherDetailsActivity;
import com.draverix.e.ui.activity.WeatherRealtimeActivity;
import com.draverix.e.ui.adapter.LifeMenuAdapter;
import com.draverix.e.ui.adapter.WeatherDayListAdapter;
import com.draverix.e.ui.adapter.WeatherHListAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.LocalJsonUtil;
import com.draverix.e.utils.LocationUtils;
import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.MultiStateView;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.dialog.AlertDialog;
import com.draverix.e.view.weatherview.AirLevel;
import com.draverix.e.view.weatherview.WeatherHourModel;
import com.draverix.e.view.weatherview.WeatherItemView;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.draverix.e.view.weatherview.WeatherView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state lives in fields that the network callbacks, the EventBus subscribers and the click
 * handlers all read and overwrite, so whichever of them runs last decides what the screen shows;
 * both subscribers are delivered on the main thread.
 */
public class WeatherFragment extends BaseFragment {
    private static final String TAG = "WeatherFragment";

    /**
     * httpWeather and httpProvinceWeather join these constants as URL_WEATHER + API_VERSION + "/"
     * + key + "/" + "lng,lat" + "/weather.json?..."; for coordinates "116.4,39.9" the path ends in
     * "/116.4,39.9/weather.json".
     */
    private static final String URL_WEATHER = "https://api.caiyunapp.com/";
    private static final String API_VERSION = "v2.5";
    private static final String WEATHER_API_KEY = "YOUR_CAIYUN_API_KEY";

    /**
     * Last cached forecast string, holding the extra "city" field that onResponse adds; initData
     * reads it from storage and onResponse compares each new response against it before writing
     * storage again.
     */
    private String weatherJson;
    /**
     * Parsed forecast that parseData renders; while it is null, parseData does nothing and the
     * views keep whatever they showed before.
     */
    private JSONObject weaObj;
    /**
     * alertCity is taken from the forecast's "result.alert" in parseData and alertProvince from
     * the province request; weatherAlert chooses between them, and a null means that source has no
     * alert.
     */
    private JSONObject alertCity, alertProvince;

    private boolean mAdvSuccess;
    private MultiStateView mStateView;
    private FrameLayout mFlAdv;
    private FrameLayout mFlTitle;
    /**
     * The hour adapter keeps this same list instance, so weather24HourSkycon clears and refills it
     * in place rather than replacing it.
     */
    private List<WeatherHourModel> mListHour = new ArrayList<>();
    /**
     * Filled from R.array.life_menus; weatherDailySteps and lifeIndexWea overwrite positions 0 to
     * 4, so the array needs at least five entries, or set throws and parseData's catch switches to
     * the error view.
     */
    private List<String> mListLife = new ArrayList<>();
    private WeatherHListAdapter mAdapterHour;
    private WeatherDayListAdapter mAdapterDays;
    private LifeMenuAdapter mAdapterLife;
    private SmartRefreshLayout mRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mRlWeaTitle,mRlWeaTitleWhite;
    private TextView mTextTitleAddress;
    private TextView mTextTitleAddressW;
    private WeatherView mWeatherView;
    private View mLlTopView;
    private TextView mTextTemperature;
    private TextView mTextWeatherName;
    private ImageView mIvWeatherAir, mIvWeatherAudio;
    private TextView mTextWeatherDesc;
    private TextView mTextForecast;
    private TextView mTextWeatherAir;
    private TextView mTextWeatherAlert;
    private TextView mTextLifeDressing;
    private TextView mTextLifeDressingProposal;
    private LinearLayout mLlWeatherAlert;
    private TextView mTextWeaTagTrend, mTextWeaTagList;
    //本地保存的天气预警
    private String mWeaAlertJson;
    private RecyclerView mRvHour, mRvLife, mRvWeaList;
    //锁屏提醒
    private WeatherModel mNotifiWeatherModel;
    /**
     * Keeps the location prompt to one showing per fragment instance; the stored
     * "app_permission_location" flag checked in showDialog keeps it to one across launches.
     */
    private boolean isShowDialog;
    /**
     * 城市名称
     */
    private String mNotifiCityName;
    private long startTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; both subscriber methods below
        // depend on it.
        EventBus.getDefault().register(this);
        Log.d(TAG, "WeatherFragment");

    }


    @Override
    public void onVisible() {
        super.onVisible();
        Log.d(TAG, "onVisible: ");

        // Re-applied each time the fragment becomes visible, because the offset listener keeps
        // changing the status bar font.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .init();

        // Forces the chart to redraw 300 ms after the fragment becomes visible again.
        if (mWeatherView != null) {
            mWeatherView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWeatherView.invalidate();
                }
            },300);
        }

        loadAdv("YOUR_AD_CODE_ID", DensityUtils.getScreenWidth(mActivity));

        // The prompt is considered only while either location permission is missing.
        if (!XXPermissions.isGranted(mActivity, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            if (!isShowDialog) {
                showDialog();
                isShowDialog = true;
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        Log.d(TAG, "onLazyAfterView: ");
    }

    private void showDialog() {
        // Set to true by both buttons, so after the user answers once the dialog never appears
        // again.
        boolean decodeAdFloat = MKUtils.decodeBoolean("app_permission_location", false);
        if (decodeAdFloat) {
            return;
        }
        new AlertDialog(mContext).builder().setMsg("开启位置权限\n可查看更进准天气")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MKUtils.encodeBool("app_permission_location", true);
                    }
                }).setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MKUtils.encodeBool("app_permission_location", true);
                // The grant callback is empty; new coordinates reach this fragment only through
                // onEventLocationChanged or onEventAddCity.
                XXPermissions.with(WeatherFragment.this)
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

    /**
     * mAddress is the title text; mLocation is "longitude,latitude" and is placed directly in the
     * request path, and an empty value makes initData show the "set a city" empty state.
     */
    private String mAddress;
    private String mLocation = "";
    private LocationBean mLocationBean;

    /**
     * Last city-add event; httpProvinceWeather reads its province while a city is selected by
     * hand.
     */
    private CityAddEvent mCityAddEvent;

    @Override
    public void onLazyBeforeView() {
        super.onLazyBeforeView();
        // Coordinates come from the stored location, longitude first, and the title is its place
        // name. "定位中" stands in when the stored location has no name.
        mLocationBean = MKUtils.decodeParcelable("location_info_key", LocationBean.class);
        if (mLocationBean != null) {
            mAddress = LocationUtils.getDetailsAddress(mLocationBean);
            mNotifiCityName = mAddress;
            if (AppValidationMgr.isEmpty(mAddress)) {
                mAddress = "定位中";
            }
            // Longitude comes first because the request path expects "lng,lat"; for example, 116.4
            // and 39.9 give "116.4,39.9".
            mLocation = mLocationBean.getLongitude() + "," + mLocationBean.getLatitude();
        }

        httpWeather();
    }

    Broccoli mBroccoli = null;

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_weather_layout;
    }

    @Override
    protected void bindView() {
        super.bindView();
        Log.d("==============", "mLocationBean：" + mLocationBean);
        mBroccoli = new Broccoli();
        initView();

        loadWeather();

        initData();
        initViewListener();

        initTts();

        initTTSDKConfig();
    }

    /**
     * Opens the day detail for a tapped list row and passes the tapped index, the full day list
     * held by the chart and the coordinates, so the detail screen can page through every day.
     */
    private MyItemClickListener myItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(mContext, WeatherDetailsActivity.class);
            intent.putExtra("weather_day_index_key", position);
            intent.putExtra("weather_day_address_key", mNotifiCityName);
            intent.putParcelableArrayListExtra("weather_day_list_key", mWeatherView.getArrayList());
            intent.putExtra("weather_day_location_key", mLocation);
            startActivity(intent);
        }
    };

    private void initView() {
        mStateView = findView(R.id.state_view);
        mRefreshLayout = findView(R.id.refreshLayout);
        mAppBarLayout = findView(R.id.AppBarLayout);
        mRlWeaTitle = findView(R.id.rl_weather_title);
        mRlWeaTitleWhite = findView(R.id.rl_weather_title_white);
        mTextTitleAddress = findView(R.id.tv_weather_address);
        mTextTitleAddressW = findView(R.id.tv_weather_address_white);
        mWeatherView = findView(R.id.weather_view);
        mLlTopView = findView(R.id.ll_top_view);
        mTextTemperature = findView(R.id.tv_weather_temperature);
        mTextWeatherName = findView(R.id.tv_weather_name);
        mIvWeatherAudio = findView(R.id.iv_weather_audio);
        mTextWeatherDesc = findView(R.id.tv_weather_desc);
        mTextForecast = findView(R.id.tv_weather_desc_forecast);
        mTextWeatherAir = findView(R.id.tv_weather_air);
        mIvWeatherAir = findView(R.id.iv_weather_air);
        mLlWeatherAlert = findView(R.id.ll_weather_alert);
        mTextWeatherAlert = findView(R.id.tv_weather_alert);
        mRvHour = findView(R.id.rv_day_h);
        mRvLife = findView(R.id.rv_life_menu);
        mTextWeaTagTrend = findView(R.id.tv_wea_tag_trend);
        mTextWeaTagList = findView(R.id.tv_wea_tag_list);
        mRvWeaList = findView(R.id.rv_wea_list);
        mFlAdv = findView(R.id.ff_wea_adv);

        mTextLifeDressing = findView(R.id.tv_life_dressing);
        mTextLifeDressingProposal = findView(R.id.tv_life_dressing_proposal);

        // The audio icon's background must be an AnimationDrawable, or this cast throws; onDestroy
        // stops it if it is still running.
        mWeaAudioAd = (AnimationDrawable) mIvWeatherAudio.getBackground();
        mWeatherView.setHorizontalScrollBarEnabled(false);
        // A marquee scrolls only when the text is single-line and selected, so all four settings
        // are needed for long forecast text to move.
        mTextForecast.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTextForecast.setSingleLine(true);
        mTextForecast.setSelected(true);
        mTextForecast.setFocusable(true);

        mRefreshLayout.setEnableLoadMore(false);
        findViewAttachOnclick(R.id.iv_weather_audio);
        findViewAttachOnclick(R.id.tv_wea_tag_trend);
        findViewAttachOnclick(R.id.tv_wea_tag_list);
        findViewAttachOnclick(R.id.iv_weather_add_white);
        findViewAttachOnclick(R.id.iv_weather_add);
        findViewAttachOnclick(R.id.tv_weather_desc_forecast);
        findViewAttachOnclick(R.id.ll_weather_alert);

        // Because onVisible sets fitsSystemWindows(false), both title bars would sit under the
        // status bar without this top padding.
        mRlWeaTitle.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        mRlWeaTitleWhite.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        mTextTitleAddress.setText(mAddress);
        mTextTitleAddressW.setText(mAddress);
        mAdapterHour = new WeatherHListAdapter(mListHour, false, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvHour.setLayoutManager(layoutManager);
        mRvHour.setAdapter(mAdapterHour);

        mAdapterDays = new WeatherDayListAdapter(new ArrayList<WeatherModel>());
        mRvWeaList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvWeaList.setAdapter(mAdapterDays);

        // There are two overlapping title bars: the white one starts fully transparent and the
        // transparent one fully visible, and mListOffsetChanged cross-fades them as the app bar
        // collapses.
        mRlWeaTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        mRlWeaTitle.getBackground().setAlpha(255);
        mRlWeaTitle.setAlpha(0f);

        mRlWeaTitleWhite.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        mRlWeaTitleWhite.setAlpha(1f);

        // Runs onClick for the list tab, so the daily list is shown and the chart hidden at start;
        // it must follow findViewAttachOnclick, or the click would have no handler.
        mTextWeaTagList.performClick();

    }

    private void initData() {
        initLifeMenu();

        Log.d(TAG, mLocation + "mAddress:" + mAddress + "   mLocationBean" + mLocationBean);
        // With no coordinates or no place name, the empty state offers to set a city ("获取位置失败"
        // means failed to get location) and nothing is rendered.
        if (AppValidationMgr.isEmpty(mLocation) || AppValidationMgr.isEmpty(mAddress)) {
            mStateView.setTextEmptyContent("获取位置失败");
            mStateView.setTextEmptyBtn("去设置城市");
            return;
        }
        // The cache is used only when its "city" equals the current mAddress and its server_time,
        // in seconds and therefore multiplied by 1000, falls on today's date; otherwise weaObj is
        // left unchanged.
        weatherJson = MKUtils.decodeString("weatherJson");
        Log.i(TAG, "httpWeather: weatherJson:" + weatherJson);
        if (!TextUtils.isEmpty(weatherJson)) {
            try {
                JSONObject weaJson = JSONObject.parseObject(weatherJson);
                long serverTime = weaJson.getLong("server_time");
                String city = weaJson.getString("city");
                String serverData = DateUtils.dateToString(serverTime * 1000L, "yyyy-MM-dd");
                String newDateString = DateUtils.getNewDateString();
                Log.d(TAG, "httpWeather serverData：" + serverData + "  newData:"
                        + newDateString + " city:" + city);
                if (mAddress.equals(city) && newDateString.equals(serverData)) {
                    weaObj = weaJson;
                }
            } catch (Exception e) {
                // A corrupt cache is only logged; weaObj stays as it was and the fresh request
                // fills the screen later.
                Log.e(TAG, "initData: ", e);
            }


        }
        // Runs even when the cache was rejected; with weaObj null, parseData returns without
        // touching the views.
        parseData();
    }

    private void initLifeMenu() {
        String[] life_menu_text = getResources().getStringArray(R.array.life_menus);
        mListLife.addAll(Arrays.asList(life_menu_text));
        mAdapterLife = new LifeMenuAdapter(mListLife);
        // Four tiles per row; nested scrolling is turned off so the grid scrolls with the page
        // instead of by itself.
        mRvLife.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvLife.setNestedScrollingEnabled(false);
        mRvLife.setAdapter(mAdapterLife);
    }


    private AppBarLayout.OnOffsetChangedListener mListOffsetChanged = new AppBarLayout.OnOffsetChangedListener() {
        boolean isBarDark = false;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int v) {


            // v is 0 when the app bar is expanded and minus the total scroll range when it is
            // fully collapsed, so alpha runs from 0 to 1; for example, with a range of 400 and v =
            // -200, alpha is 0.5, the background alpha is 127 and both bars are at half opacity.
            float alpha = (-1f * v) / appBarLayout.getTotalScrollRange();

            int i = (int) (alpha * 255);
            Log.d("===========", i + "  alpha: " + alpha);
            mRlWeaTitle.getBackground().setAlpha(i);
            mRlWeaTitleWhite.setAlpha(1 - alpha);
            mRlWeaTitle.setAlpha(alpha);

            // Past 80% collapse the white bar dominates, so the status bar switches to dark icons
            // and text.
            if (alpha > 0.8f) {
                ImmersionBar.with(WeatherFragment.this)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            } else {
                ImmersionBar.with(WeatherFragment.this)
                        .statusBarDarkFont(false, 0.2f)
                        .init();
            }
        }
    };

    private void initTTSDKConfig() {
    }

    private AnimationDrawable mWeaAudioAd;

    private void initTts() {
    }


    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    private void initViewListener() {
        // The empty-state button opens the city chooser, and an error reload simply repeats the
        // forecast request.
        mStateView.setOnEmptyClickListener(new MultiStateView.OnEmptyClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mContext, WeatherCityActivity.class);
                startActivity(intent);
            }
        });
        mStateView.setOnErrorReloadListener(new MultiStateView.OnErrorReloadListener() {
            @Override
            public void reload() {
                httpWeather();
            }
        });
        // Pull-to-refresh clears the ad flag, reloads the ad and refetches; the spinner is stopped
        // by finishRefresh in httpWeather's callbacks.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh: ");
                mAdvSuccess = false;
                loadAdv("YOUR_AD_CODE_ID", DensityUtils.getScreenWidth(mActivity));
                httpWeather();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(mListOffsetChanged);

        mAdapterDays.setOnItemClickListener(myItemClickListener);

    }

    /**
     * Draws seven placeholder days marked "--" so the chart has columns and line settings before
     * any data arrives; setWeatherViewData later repeats the same settings with real days.
     */
    private void loadWeather() {
        List<WeatherModel> list = new ArrayList<WeatherModel>();
        List<String> columnList = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            WeatherModel model = new WeatherModel();
            model.setNightWeather("--");
            model.setDayWeather("--");
            model.setDayAllWeather("--");
            list.add(model);
        }
        mWeatherView.setList(list);
        mWeatherView.setLineType(1);
        mWeatherView.setLineWidth(6);
        try {
            mWeatherView.setColumnNumber(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWeatherView.setDayAndNightLineColor(Color.parseColor("#E4AE47"), Color.parseColor("#58ABFF"));
    }

    /**
     * The same day list feeds both the chart and the list adapter, so the trend and list tabs
     * always show the same days.
     */
    private void setWeatherViewData(final List<WeatherModel> list) {
        mWeatherView.setList(list);
        mAdapterDays.refresh(list);
        mWeatherView.setLineType(1);
        mWeatherView.setLineWidth(6);
        try {
            mWeatherView.setColumnNumber(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWeatherView.setDayAndNightLineColor(Color.parseColor("#E4AE47"), Color.parseColor("#58ABFF"));

        // Re-set on every render; the chart's tap opens the same detail screen as a list row but
        // passes mAddress as the place name.
        mWeatherView.setOnWeatherItemClickListener(new WeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView view, final int position1, WeatherModel model) {
                Intent intent = new Intent(mContext, WeatherDetailsActivity.class);
                intent.putExtra("weather_day_index_key", position1);
                intent.putExtra("weather_day_address_key", mAddress);
                intent.putParcelableArrayListExtra("weather_day_list_key", mWeatherView.getArrayList());

                intent.putExtra("weather_day_location_key", mLocation);
                startActivity(intent);
            }
        });
        // The top block becomes visible only once real forecast data has been rendered, and the
        // posted invalidate redraws the chart after layout.
        mLlTopView.setVisibility(View.VISIBLE);
        mWeatherView.post(new Runnable() {
            @Override
            public void run() {
                mWeatherView.invalidate();
            }
        });
    }

    private void httpWeather() {
        // Asks for 24 hourly steps, 15 daily steps and alert data for the current coordinates.
        StringBuilder weatherUrl = new StringBuilder(URL_WEATHER);
        weatherUrl.append(API_VERSION);
        weatherUrl.append("/");
        weatherUrl.append(WEATHER_API_KEY);
        weatherUrl.append("/");
        weatherUrl.append(mLocation);
        weatherUrl.append("/");
        weatherUrl.append("weather.json");
        weatherUrl.append("?");
        weatherUrl.append("hourlysteps=24"); // 24小时
        weatherUrl.append("&");
        weatherUrl.append("dailysteps=15"); // 15天
        weatherUrl.append("&");
        weatherUrl.append("alert=true");
        // Only the logged copy of the URL has the key replaced with "***"; the request itself uses
        // the full URL.
        Log.d(TAG, "weatherUrl:" + weatherUrl.toString().replace(WEATHER_API_KEY, "***"));
        HttpUtils.getStringSyncOutTimeH(weatherUrl.toString(), null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
                // On failure the page switches to the error view and stops the refresh spinner,
                // and a toast ("network unavailable, try refreshing") appears only when there is
                // no network.
                if (mStateView != null) {
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                    mRefreshLayout.finishRefresh();
                    if (!NetUtil.isNetworkEnable(mContext)) {
                        ToastUtil.toastShort("网络不可用，刷新试试");
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, " OKHttp onResponse:" + response);
                // A response that parses to null is treated like a failed request.
                weaObj = JSONObject.parseObject(response);
                if (weaObj == null) {
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                    mRefreshLayout.finishRefresh();
                    return;
                }
                // The current mAddress is stored as "city" so that initData can later check
                // whether the cache belongs to the same place.
                if (!response.equals(weatherJson)) {
                    weaObj.put("city", mAddress);
                    weatherJson = weaObj.toJSONString();
                    MKUtils.encode("weatherJson", weatherJson);
                }
                if (mStateView != null) {
                    mRefreshLayout.finishRefresh();
                    parseData();
                }
                // 省级预警
                httpProvinceWeather();


            }
        });

    }

    /**
     * Finds the province of the current place, looks up stored coordinates for it and fetches that
     * point's forecast only to read its alert.
     */
    private void httpProvinceWeather() {
        Log.d(TAG, mLocationBean + " httpProvinceWeather: " + mCityAddEvent);
        String provinceName = "";
        // A city chosen by hand takes priority; otherwise the stored location's province is used.
        if (BGApplication.isSelCity && mCityAddEvent != null && mCityAddEvent.cityBean != null) {
            provinceName = mCityAddEvent.cityBean.getProvinceName();
        } else if (mLocationBean != null) {
            provinceName = mLocationBean.getProvince();
        }

        // Without a province, or with one missing from LocalJsonUtil.cityMap, the province alert
        // is cleared and weatherAlert falls back to the city alert alone.
        if (AppValidationMgr.isEmpty(provinceName)) {
            alertProvince = null;
            weatherAlert();
            return;
        }
        String location = "";
        if (LocalJsonUtil.cityMap != null && LocalJsonUtil.cityMap.containsKey(provinceName)) {
            // cityMap values are coordinate pairs; elements 0 and 1 are joined as "a,b", in the
            // same order as the forecast path.
            location = LocalJsonUtil.cityMap.get(provinceName)[0] + "," + LocalJsonUtil.cityMap.get(provinceName)[1];
        } else {
            alertProvince = null;
            weatherAlert();
            return;
        }
        if (AppValidationMgr.isEmpty(location)) {
            return;
        }
        StringBuilder weatherUrl = new StringBuilder(URL_WEATHER);
        weatherUrl.append(API_VERSION);
        weatherUrl.append("/");
        weatherUrl.append(WEATHER_API_KEY);
        weatherUrl.append("/");
        weatherUrl.append(location);
        weatherUrl.append("/");
        weatherUrl.append("weather.json");
        weatherUrl.append("?");
        weatherUrl.append("hourlysteps=24"); // 24小时
        weatherUrl.append("&");
        // Only the alert part of this response is read, so two daily steps are enough.
        weatherUrl.append("dailysteps=2"); // 2天
        weatherUrl.append("&");
        weatherUrl.append("alert=true");
        Log.d(TAG, "httpProvinceWeather:" + weatherUrl.toString().replace(WEATHER_API_KEY, "***"));
        HttpUtils.getStringSyncOutTime(weatherUrl.toString(), null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
                // A failed province request counts as no province alert, so the city alert can
                // still be shown.
                alertProvince = null;
                weatherAlert();
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, " OKHttp onResponse:" + response);

                // When "result" is missing, alertProvince keeps its previous value before
                // weatherAlert runs.
                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                if (result != null) {
                    alertProvince = result.getJSONObject("alert");
                }
                weatherAlert();
            }
        });
    }

    /**
     * Renders weaObj into every section; it returns early until the views are bound and while
     * there is no forecast.
     */
    private void parseData() {
        if (mStateView == null) {
            return;
        }
        try {
            if (weaObj != null) {
                String statusData = weaObj.getString("status");
                // Any status other than "ok" shows the error view; a missing result returns and
                // leaves the view state unchanged.
                if (!"ok".equals(statusData)) {
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                    return;
                }
                JSONObject result = weaObj.getJSONObject("result");
                if (result == null) {
                    return;
                }
                // Created before the daily and realtime steps because both of them write into it.
                mNotifiWeatherModel = new WeatherModel();
                mNotifiWeatherModel.setAddress(mNotifiCityName);
                JSONObject daily = result.getJSONObject("daily");
                JSONObject hourly = result.getJSONObject("hourly");
                JSONObject realtime = result.getJSONObject("realtime");
                JSONObject alert = result.getJSONObject("alert");
                // CONTENT is set before the sections are filled; a missing key in any of them
                // throws, and the catch below switches back to ERROR.
                mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                String keypoint = result.getString("forecast_keypoint");
                mTextForecast.setText(keypoint);
                alertCity = alert;
                // 全日天气
                weatherDailySteps(daily);
                // 实时天气
                weatherRealtime(realtime);
                // 24 小时预报
                weather24HourSkycon(hourly);
                //生活指数
                weatherLifeIndex(realtime);

                // The lock-screen summary uses mAddress, so it can hold the "定位中" fallback,
                // whereas the on-screen models use mNotifiCityName.
                notificationData(result, mAddress);
            }
        } catch (Exception e) {
            Log.e("OKHttp", "OKHttp", e);
            mStateView.setViewState(MultiStateView.ViewState.ERROR);
        }
    }

    // 实时天气
    private void weatherRealtime(JSONObject realtime) {
        // Values are rounded to whole numbers; for example, 23.6 degrees shows as 24.
        int temperature = Math.round(realtime.getFloat("temperature"));
        String skycon = realtime.getString("skycon");
        JSONObject air_quality = realtime.getJSONObject("air_quality");
        JSONObject aqi = air_quality.getJSONObject("aqi");
        int chn = Math.round(aqi.getFloat("chn"));
        // The label is WeatherUtil's text for the index followed by the index number; the same
        // rounded number also selects the icon.
        String aqiStr = WeatherUtil.getWeatherAQI(chn) + chn;
        mTextTemperature.setText(temperature + "");
        mTextWeatherName.setText(WeatherUtil.getDayWeatherName(skycon));
        mTextWeatherAir.setText(aqiStr);
        mIvWeatherAir.setImageResource(WeatherUtil.getWeatherAQIIcon(chn));

        mNotifiWeatherModel.setAqi(chn);
        mNotifiWeatherModel.setAvgTemp(temperature);
    }

    //锁屏提醒
    private void notificationData(JSONObject result, String mAddress) {
        if (result == null) {
            return;
        }

        try {
            JSONObject daily = result.getJSONObject("daily");
            JSONObject realtime = result.getJSONObject("realtime");
            JSONArray temperature = daily.getJSONArray("temperature");
            JSONArray skycon_08h_20h = daily.getJSONArray("skycon_08h_20h");
            JSONArray skycon_20h_32h = daily.getJSONArray("skycon_20h_32h");

            List<WeatherModel> list = new ArrayList<>();

            for (int i = 0; i < temperature.size(); i++) {
                // The day and night sky conditions come from each day's entry, while the current
                // sky, temperature and air index are taken from realtime and repeated in every
                // entry.
                String daySky = skycon_08h_20h.getJSONObject(i).getString("value");
                String nightSky = skycon_20h_32h.getJSONObject(i).getString("value");
                String skycon = realtime.getString("skycon");
                int averageT = Math.round(realtime.getFloat("temperature"));
                JSONObject air_quality = realtime.getJSONObject("air_quality");
                JSONObject aqi = air_quality.getJSONObject("aqi");
                int chn = Math.round(aqi.getFloat("chn"));
                JSONObject temperatureObj = temperature.getJSONObject(i);
                int temperatureMax = Math.round(temperatureObj.getFloat("max"));
                int temperatureMin = Math.round(temperatureObj.getFloat("min"));

                WeatherModel weatherModel = new WeatherModel();
                weatherModel.setAddress(mAddress);
                weatherModel.setDayAllWeather(skycon);
                weatherModel.setDayWeather(daySky);
                weatherModel.setNightWeather(nightSky);
                weatherModel.setDayTemp(temperatureMin);
                weatherModel.setNightTemp(temperatureMax);
                weatherModel.setAqi(chn);
                weatherModel.setAvgTemp(averageT);

                list.add(weatherModel);
            }
            String jsonString = JSONObject.toJSONString(list);
            Log.i(TAG, "responseData: " + jsonString);
            MKUtils.encode("weather_info_notifi_key", jsonString);
        } catch (Exception e) {
            Log.e("OKHttp", "OKHttp", e);
        }

    }

    // 全日天气
    private void weatherDailySteps(JSONObject daily) throws Exception {
        if (daily == null) {
            return;
        }

        JSONArray temperature = daily.getJSONArray("temperature");
        JSONArray wind = daily.getJSONArray("wind");
        JSONArray astro = daily.getJSONArray("astro");
        JSONObject air_quality1 = daily.getJSONObject("air_quality");
        JSONObject life_index = daily.getJSONObject("life_index");

        // Without temperature entries there is no day to show, so the chart keeps its previous
        // content.
        if (temperature == null || temperature.size() <= 0) {
            return;
        }

        JSONObject temperatureObj = temperature.getJSONObject(0);
        int temperatureMax = Math.round(temperatureObj.getFloat("max"));
        int temperatureMin = Math.round(temperatureObj.getFloat("min"));

        JSONArray skycon = daily.getJSONArray("skycon");
        JSONArray skycon_08h_20h = daily.getJSONArray("skycon_08h_20h");
        JSONArray skycon_20h_32h = daily.getJSONArray("skycon_20h_32h");

        String allWeather = skycon.getJSONObject(0).getString("value");
        String dayWeather = skycon_08h_20h.getJSONObject(0).getString("value");
        String nightWeather = skycon_20h_32h.getJSONObject(0).getString("value");
        String day = WeatherUtil.getDayWeatherName(dayWeather);
        String night = WeatherUtil.getDayWeatherName(nightWeather);

        // The headline reads "今天min ~ max°" followed by one condition, or by "day转night" when the
        // two differ; for example, 18 and 26 with different conditions A and B give "今天18 ~ 26°
        // A转B".
        if (!day.equals(night)) {
            mTextWeatherDesc.setText("今天" + temperatureMin + " ~ " + temperatureMax + "°   " + day + "转" + night);
        } else {
            mTextWeatherDesc.setText("今天" + temperatureMin + " ~ " + temperatureMax + "°   " + day);
        }

        JSONObject astroObj = astro.getJSONObject(0);
        String sunriseTime = astroObj.getJSONObject("sunrise").getString("time");
        String sunsetTime = astroObj.getJSONObject("sunset").getString("time");

        //生活指数
        mListLife.set(0, WeatherUtil.getLifeUmbrellaLevel(allWeather) + "带伞");
        lifeIndexWea(life_index);

        mNotifiWeatherModel.setDayAllWeather(allWeather);
        mNotifiWeatherModel.setDayWeather(dayWeather);
        mNotifiWeatherModel.setNightWeather(nightWeather);
        mNotifiWeatherModel.setDayTemp(temperatureMin);
        mNotifiWeatherModel.setNightTemp(temperatureMax);
        mNotifiWeatherModel.setAddress(mNotifiCityName);


        List<WeatherModel> list = new ArrayList<>();

        // The wind, skycon, skycon_08h_20h and skycon_20h_32h arrays are indexed with the
        // temperature positions, so each must have at least as many entries, or the loop throws
        // and parseData shows the error view.
        for (int i = 0; i < temperature.size(); i++) {
            WeatherModel model = new WeatherModel();
            JSONObject obj = temperature.getJSONObject(i);
            //date带时区，需要转换
            Calendar calendar = DateUtils.stringToCalendar(obj.getString("date"), "yyyy-MM-dd'T'HH:mmZ");
            String dateString = DateUtils.dateToString(calendar.getTimeInMillis(), "MM/dd");
            String valueAll = skycon.getJSONObject(i).getString("value");
            String value08h20h = skycon_08h_20h.getJSONObject(i).getString("value");
            String value20h32h = skycon_20h_32h.getJSONObject(i).getString("value");
            // The first two days are labelled today ("今天") and tomorrow ("明天"); later days get a
            // weekday name from the parsed calendar date.
            if (i == 0) {
                model.setWeek("今天");
            } else if (i == 1) {
                model.setWeek("明天");
            } else {
                model.setWeek(CalendarUtil.getWeek(calendar));
            }
            model.setDate(dateString);
            model.setDayWeather(value08h20h);
            model.setDayAllWeather(valueAll);
            model.setNightWeather(value20h32h);
            int max = Math.round(obj.getFloat("max"));
            int min = Math.round(obj.getFloat("min"));
            int avg = Math.round(obj.getFloat("avg"));
            model.setDayTemp(max);
            model.setNightTemp(min);
            model.setAvgTemp(avg);
            model.setAddress(mNotifiCityName);
            // 风向角度
            float windAvg = wind.getJSONObject(i).getJSONObject("avg").getFloat("direction");

            // 风速
            float windAvgSpeed = wind.getJSONObject(i).getJSONObject("avg").getFloat("speed");
            model.setWindOrientation(WeatherUtil.getWeatherWindDir(windAvg));
            model.setWindLevel(WeatherUtil.getWeatherWindLevel(windAvgSpeed));

            // Every day is given AirLevel.HIGH, whatever the forecast says.
            model.setAirLevel(AirLevel.HIGH);

            list.add(model);
        }

        setWeatherViewData(list);
    }

    /**
     * Reads the first entry, which is today, of each life-index array and writes tiles 1 to 4,
     * then refreshes the grid once for these tiles and for tile 0 set just before.
     */
    private void lifeIndexWea(JSONObject life_index) {

        // 洗车
        JSONObject carWash = life_index.getJSONArray("carWashing").getJSONObject(0);
        // 感冒风险
        JSONObject coldRisk = life_index.getJSONArray("coldRisk").getJSONObject(0);
        // 舒适指数
        JSONObject comfortSk = life_index.getJSONArray("comfort").getJSONObject(0);
        // 穿衣
        JSONObject dressing = life_index.getJSONArray("dressing").getJSONObject(0);
        // 紫外线指数
        JSONObject ultraviolet = life_index.getJSONArray("ultraviolet").getJSONObject(0);

        int index = dressing.getIntValue("index");
        int coldRiskIndex = coldRisk.getIntValue("index");
        int ultravioletIndex = ultraviolet.getIntValue("index");
        int comfortSkIndex = comfortSk.getIntValue("index");


        mTextLifeDressing.setText("天气" + WeatherUtil.getLifeDressingLevel(index));
        mTextLifeDressingProposal.setText(WeatherUtil.getLifeDressingProposal(index));
        mListLife.set(1, WeatherUtil.getLifeColdRiskLevel(coldRiskIndex) + "感冒");
        mListLife.set(2, "紫外线" + WeatherUtil.getLifeUltravioletLevel(ultravioletIndex));
        // Drying advice is derived from the ultraviolet index, travel advice from the comfort index.
        mListLife.set(3, WeatherUtil.getLifeClothes(ultravioletIndex) + "晾晒");
        mListLife.set(4, WeatherUtil.getLifeTravel(comfortSkIndex) + "旅游");
        mAdapterLife.notifyDataSetChanged();
    }

    // 24 小时预报
    private void weather24HourSkycon(JSONObject hourly) {
        if (hourly == null) {
            return;
        }
        JSONArray temperature = hourly.getJSONArray("temperature");
        JSONArray skycon = hourly.getJSONArray("skycon");

        // The list is cleared first so that a refresh replaces the hours instead of appending to
        // them.
        mListHour.clear();
        for (int i = 0; i < temperature.size(); i++) {
            JSONObject obj = temperature.getJSONObject(i);
            String datetime = obj.getString("datetime");
            int value = Math.round(obj.getFloat("value"));
            String s = skycon.getJSONObject(i).getString("value");
            int wp = WeatherUtil.getDayWeatherPic(s);

            WeatherHourModel model = new WeatherHourModel(datetime, value, wp);
            mListHour.add(model);
        }
        mAdapterHour.notifyDataSetChanged();
    }

    // 生活指数
    private void weatherLifeIndex(JSONObject realtime) {
        if (realtime.containsKey("comfort")) {
            JSONObject comfort = realtime.getJSONObject("comfort");
            String desc = comfort.getString("desc");
        }
        if (realtime.containsKey("ultraviolet")) {
            JSONObject ultraviolet = realtime.getJSONObject("ultraviolet");
            String desc = ultraviolet.getString("desc");
        }
    }

    /**
     * Chooses between the city and province alerts, keeps the choice only if it was published
     * today, stores it under "weather_alert_key" and shows or hides the alert row.
     */
    private void weatherAlert() {

        JSONObject jsonObject = null;
        // With both alerts present, the first content entries' pubtimestamp values are compared,
        // and missing content counts as 0; the province alert wins only when strictly newer, so a
        // tie keeps the city alert.
        if (alertCity != null && alertProvince != null) {
            JSONArray contentCity = alertCity.getJSONArray("content");
            long pubtimestampCity = 0;
            if (contentCity != null && contentCity.size() > 0) {
                pubtimestampCity = contentCity.getJSONObject(0).getLong("pubtimestamp");
            }

            JSONArray contentPro = alertProvince.getJSONArray("content");

            long pubtimestampPro = 0;
            if (contentPro != null && contentPro.size() > 0) {
                pubtimestampPro = contentPro.getJSONObject(0).getLong("pubtimestamp");
            }

            if (pubtimestampPro > pubtimestampCity) {
                jsonObject = alertProvince;
            } else {
                jsonObject = alertCity;
            }
        } else if (alertCity != null) {
            jsonObject = alertCity;
        } else if (alertProvince != null) {
            jsonObject = alertProvince;
        }
        // Each branch that has no alert to show clears the stored alert, so other screens reading
        // "weather_alert_key" see an empty value.
        if (jsonObject == null) {
            MKUtils.encode("weather_alert_key", "");
            mLlWeatherAlert.setVisibility(View.GONE);
            return;
        }

        JSONArray content = jsonObject.getJSONArray("content");
        //只保留当天的预警信息
        if (content == null || content.size() <= 0) {
            MKUtils.encode("weather_alert_key", "");
            mLlWeatherAlert.setVisibility(View.GONE);
            return;
        }
        JSONObject jsonContentObj = content.getJSONObject(0);
        long pubtimestamp = jsonContentObj.getLong("pubtimestamp");
        // Local midnight at the start of today; an alert published before it is treated as stale
        // and hidden.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar calendarPubtimestamp = Calendar.getInstance();
        //pubtimestamp 是秒，需要转成毫秒
        calendarPubtimestamp.setTimeInMillis(pubtimestamp * 1000);
        if (calendarPubtimestamp.getTimeInMillis() < calendar.getTimeInMillis()) {
            MKUtils.encode("weather_alert_key", "");
            mLlWeatherAlert.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, "weatherAlert: " + pubtimestamp);


        mWeaAlertJson = jsonContentObj.toJSONString();
        String code = jsonContentObj.getString("code");
        Log.d("============", mWeaAlertJson + " code：" + code);
        // The first two characters of the code select the alert type text and the rest is the
        // level; for example, "0902" splits into "09" and "02".
        String alertType = code.substring(0, 2);
        String levelCode = code.substring(2);
        StringBuilder levelTextBuilder = new StringBuilder();
        levelTextBuilder.append(WeatherUtil.getWeatherAlertType(alertType)).append("预警");

        MKUtils.encode("weather_alert_key", mWeaAlertJson);

        WeatherUtil.getWeaAlertLevelColor(levelCode);

        mTextWeatherAlert.setText(levelTextBuilder.toString());
        mLlWeatherAlert.setVisibility(View.VISIBLE);
    }


    private void loadAdv(String codeid, int auto) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_weather_add_white:
            case R.id.iv_weather_add:
                startActivity(new Intent(mContext, WeatherCityActivity.class));
                break;

            case R.id.tv_weather_desc_forecast:
                Intent mIntent = new Intent(mContext, WeatherRealtimeActivity.class);
                mIntent.putExtra("address", mAddress);
                mIntent.putExtra("location", mLocation);
                startActivity(mIntent);
                break;
            // The trend and list tabs toggle which of the chart and the list is visible and swap
            // the highlight; the chart needs a posted redraw because it was GONE before.
            case R.id.tv_wea_tag_trend:
                mWeatherView.setVisibility(View.VISIBLE);
                mRvWeaList.setVisibility(View.GONE);
                mTextWeaTagList.setBackgroundColor(Color.TRANSPARENT);
                mTextWeaTagTrend.setBackgroundResource(R.drawable.weather_tag_shape);

                mWeatherView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWeatherView.invalidate();
                    }
                });
                break;
            case R.id.tv_wea_tag_list:
                mWeatherView.setVisibility(View.GONE);
                mRvWeaList.setVisibility(View.VISIBLE);
                mTextWeaTagList.setBackgroundResource(R.drawable.weather_tag_shape);
                mTextWeaTagTrend.setBackgroundColor(Color.TRANSPARENT);

                break;
            // The alert screen receives the in-memory mWeaAlertJson.
            case R.id.ll_weather_alert:
                String json = MKUtils.decodeString("weather_alert_key");
                Intent intent = new Intent(mContext, WeatherAlertActivity.class);
                intent.putExtra("weather_alert_content", mWeaAlertJson);
                startActivity(intent);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocationChanged(LocationBean bean) {
        mLocationBean = bean;
        Log.d(TAG, mAddress + "onEventLocationChanged: " + bean);
        // A street value of "-200" leads to the error view when offline, or otherwise to the "set
        // a city" empty state.
        if (bean != null && "-200".equals(bean.getStreet()) && mStateView != null) {
            if (!NetUtil.isNetworkEnable(mContext)) {
                mStateView.setViewState(MultiStateView.ViewState.ERROR);
            } else {
                mStateView.setViewState(MultiStateView.ViewState.EMPTY);
                mStateView.setTextEmptyContent("获取位置失败");
                mStateView.setTextEmptyBtn("去设置城市");
            }
        } else {
            // Before the views exist, only mLocationBean is updated; onLazyBeforeView and initData
            // pick up the stored location later.
            if (bean != null && mTextTitleAddress != null) {
                //已手动选择城市时不跟随定位刷新
                if (BGApplication.isSelCity) {
                    return;
                }
                mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                mNotifiCityName = mAddress = LocationUtils.getDetailsAddress(bean);
                mTextTitleAddress.setText(mAddress);
                mTextTitleAddressW.setText(mAddress);


                mLocation = bean.getLongitude() + "," + bean.getLatitude();
                httpWeather();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddCity(CityAddEvent cityAddEvent) {
        mCityAddEvent = cityAddEvent;
        Log.d(TAG, "onEventAddCity: " + cityAddEvent);
        if (cityAddEvent != null) {
            // Choosing the entry marked isLocation clears isSelCity, so location updates are
            // followed again.
            BGApplication.isSelCity = !mCityAddEvent.isLocation;
            mLocation = cityAddEvent.cityBean.getLocation()[0] + "," + cityAddEvent.cityBean.getLocation()[1];
            mAddress = cityAddEvent.cityBean.getCityName();
            mNotifiCityName = mAddress;
            mTextTitleAddress.setText(mAddress);
            mTextTitleAddressW.setText(mAddress);
            httpWeather();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters to match the registration in onCreate, and stops the audio animation if it
        // is still running.
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        if (mWeaAudioAd != null && mWeaAudioAd.isRunning()) {
            mWeaAudioAd.stop();
        }
    }


}
