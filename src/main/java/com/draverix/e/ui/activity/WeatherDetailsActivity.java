/*
 * Shows a multi-day weather detail screen for one place, with a tab strip over a pager of
 * WeatherDetailsFragment pages. The caller passes a list of day WeatherModels, a starting index,
 * an address title and a "lng,lat" location through the extras keyed by the constants below.
 * bindViews reads them and requests the forecast, and the loading view turns to content or error
 * from the reply. On success the daily and hourly JSON are kept in public fields, and
 * initTabLayout builds one tab and page per passed day, then selects the starting day.
 */
package com.draverix.e.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.ui.adapter.CommonPagerAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.fragment.WeatherDetailsFragment;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MultiStateView;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WeatherDetailsActivity extends BaseActivity {

    /**
     * Intent extra keys a caller uses to start this screen.
     */
    public static final String WEATHER_DAY_LIST = "weather_day_list_key";
    public static final String WEATHER_DAY_INDEX = "weather_day_index_key";
    public static final String WEATHER_DAY_ADDRESS = "weather_day_address_key";
    public static final String WEATHER_DAY_LOCATION = "weather_day_location_key";
    public static final String WEATHER_DETAILS_DAY = "weather_details_day_key";
    private TabLayout mTabLayout;
    private ViewPager mVpWeather;
    private MultiStateView mStateView;
    private List<WeatherModel> mWeatherList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Day to open on; it is used directly as a tab position, so it has to be below the size of the
     * passed list.
     */
    private int mIndex = 0;
    private String mLocation = "";

    private TextView mTextTitleAddress;
    /**
     * Set from the forecast response before the pages are built; public, so code outside this
     * class can read them.
     */
    public JSONObject mDaily;
    public JSONObject mHourly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar in the header blue, with the content laid out below it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor("#5ba6ff")
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_weather_details;
    }

    @Override
    protected void bindViews() {
        findViewAttachOnclick(R.id.iv_back);

        mStateView = findViewById(R.id.state_view);

        mTextTitleAddress = findViewById(R.id.tv_wea_details_title);
        mTabLayout = findViewById(R.id.tab_weather);
        mVpWeather = findViewById(R.id.view_pager_weather);

        // initData starts the request; the loading state set next stays until the reply switches
        // it.
        initData();

        mStateView.setViewState(MultiStateView.ViewState.LOADING);
        mStateView.setOnErrorReloadListener(new MultiStateView.OnErrorReloadListener() {
            @Override
            public void reload() {
                // Retrying from the error view repeats the same request.
                httpWeatherDays();
            }
        });
    }

    private void initData() {
        mWeatherList = getIntent().getParcelableArrayListExtra(WEATHER_DAY_LIST);
        mIndex = getIntent().getIntExtra(WEATHER_DAY_INDEX, 0);

        String address = getIntent().getStringExtra(WEATHER_DAY_ADDRESS);
        mLocation = getIntent().getStringExtra(WEATHER_DAY_LOCATION);
        mTextTitleAddress.setText(address);
        httpWeatherDays();
    }

    private void initTabLayout() {

        // Drops pages from an earlier build before new ones are added.
        mFragments.clear();

        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));

        // The tab listener drives the pager and the page listener moves the tab strip, keeping the
        // two in step both ways.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVpWeather.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mVpWeather.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("============","onPageScrolled positionOffset:"+position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("============","onPageSelected:"+position);
                mTabLayout.setScrollPosition(position,0f,true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs come from the passed list, not from the response, so the page count equals its
        // size. Example: 15 items give 今天, 明天, then 13 week labels.
        for (int i = 0; i < mWeatherList.size(); i++) {

            Log.d("=======", "data:" + mWeatherList.get(i).toString());
            TabLayout.Tab tab = mTabLayout.newTab();
            View v = LayoutInflater.from(this).inflate(R.layout.tab_item_weather, null);
            TextView tvTitle = v.findViewById(R.id.tv_tab_title);
            TextView tvSubTitle = v.findViewById(R.id.tv_tab_subtitle);
            ImageView mIvIcon = v.findViewById(R.id.iv_tab_icon);

            if (i == 0) {
                tvTitle.setText("今天");
            } else if (i == 1) {
                tvTitle.setText("明天");
            } else {
                tvTitle.setText(mWeatherList.get(i).getWeek());
            }
            tvSubTitle.setText(mWeatherList.get(i).getDate());
            mIvIcon.setImageResource(WeatherUtil.getDayWeatherPic(mWeatherList.get(i).getDayAllWeather()));
            tab.setCustomView(v);
            mTabLayout.addTab(tab);
            // Each page gets its position and its date.
            mFragments.add(WeatherDetailsFragment.newInstance(i, mWeatherList.get(i).getDate()));
        }

        mVpWeather.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), 1, mFragments));
        mVpWeather.setCurrentItem(mIndex, true);

        // Selecting the start tab is posted 100 ms later, so it runs after the tabs just added.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(mIndex).select();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void httpWeatherDays() {
        // Without coordinates there is nothing to query, so the screen shows a toast and closes.
        if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.toastShort("坐标获取失败");
            finish();
            return;
        }
        // One call asks for 360 hourly and 15 daily steps.
        String userNo = "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/" + mLocation + "/weather.json?hourlysteps=360&dailysteps=15";
        HttpUtils.getStringSyncOutTime(userNo, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
                mStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onResponse(String response) {
                Log.i("OKHttp", "onResponse:" + response);
                JSONObject object = JSONObject.parseObject(response);
                if (object != null) {
                    //"ok"——天气API调用成功，返回查询结果
                    if (!"ok".equals(object.getString("status"))) {
                        mStateView.setViewState(MultiStateView.ViewState.ERROR);
                        return;
                    }
                    // The view switches to content on an "ok" status; pages are built only when
                    // result is present.
                    mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    JSONObject obArray = object.getJSONObject("result");
                    if (obArray == null) {
                        return;
                    }
                    mDaily = obArray.getJSONObject("daily");
                    mHourly = obArray.getJSONObject("hourly");

                    initTabLayout();

                } else {
                    // A null parse result shows the error view, from which reload retries.
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }
}
