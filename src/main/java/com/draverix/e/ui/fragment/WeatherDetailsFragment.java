/*
 * Shows one forecast day's weather inside WeatherDetailsActivity: sky condition, temperature
 * range, air quality, wind, humidity, pressure, visibility, sunrise/sunset, life-index tiles and
 * an hourly strip. The day is chosen by the index given to newInstance, which picks the matching
 * entry in every daily JSON array. bindView reads the arguments, looks up the views, builds the
 * life menu, then renders the daily and hourly JSON objects held by the host activity.
 * toDayWeatherDetails ends by calling lifeIndexWea to rewrite the menu tiles, and
 * weather24HourSkycon hands its hourly models to fillDateRecyclerView. httpWeatherDays can fetch
 * both objects from the Caiyun API and pass them through the same two rendering methods.
 */
package com.draverix.e.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.ui.activity.WeatherDetailsActivity;
import com.draverix.e.ui.adapter.LifeMenuAdapter;
import com.draverix.e.ui.adapter.WeatherHListAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.weatherview.WeatherHourModel;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class WeatherDetailsFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and bindView; the date title is compared with each
     * hourly entry formatted as MM/dd.
     */
    public static final String KEY_DATE_TITLE = "key_date_title";
    public static final String KEY_INDEX = "key_index";

    private TextView mTextWeaName,
            mTextWeaAqi,
            mTextWeaTemp,
            mTextWeaWin,
            mTextWeaWinDir,
            mTextWeaHumidity,
            mTextWeaUltraviolet,//紫外线强度
            mTextWeaPressure,
            mTextWeaVisibility,
            mTextWeaAstro,
            mTextWeaHourTitle;

    private RecyclerView mRvLife, mRvDayHour;

    private TextView mTextLifeDressing;      //穿衣指南
    private TextView mTextLifeDressingProposal;

    private LifeMenuAdapter mAdapterLife;
    private WeatherHListAdapter mAdapterHour;
    private List<String> mListLife = new ArrayList<>();
    private List<WeatherHourModel> mListHour = new ArrayList<>();

    /**
     * Position of the shown day in every daily array, and the selector for the hourly title and
     * filter; it must be a valid position in each daily array the renderers read.
     */
    private int mIndex = 0;
    /**
     * Longitude/latitude-style pair inserted into the request URL by httpWeatherDays only.
     */
    private String mLocation = "110.346479,19.99822";
    private String mDateTitle;

    /**
     * Intended factory: bindView reads both values from getArguments(), so a fragment created
     * without these arguments would fail there.
     */
    public static WeatherDetailsFragment newInstance(int index, String dateTitle) {
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putString(KEY_DATE_TITLE, dateTitle);
        WeatherDetailsFragment fragment = new WeatherDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_weather_details_layout;
    }


    /**
     * Arguments must be read before initData, because the renderers it calls depend on mIndex and
     * mDateTitle.
     */
    @Override
    protected void bindView() {
        Bundle bundle = getArguments();
        mIndex = bundle.getInt(KEY_INDEX);
        mDateTitle = bundle.getString(KEY_DATE_TITLE);
        Log.d("=======", "index:" + mIndex);
        initView();
        initData();
    }

    private void initView() {
        mTextWeaName = findView(R.id.tv_details_wea_name);
        mTextWeaAqi = findView(R.id.tv_details_wea_air_quality);
        mTextWeaTemp = findView(R.id.tv_details_wea_temperature);
        mTextWeaWin = findView(R.id.tv_details_wea_wind);
        mTextWeaWinDir = findView(R.id.tv_details_wea_wind_dir);
        mTextWeaHumidity = findView(R.id.tv_details_wea_humidity);
        mTextWeaUltraviolet = findView(R.id.tv_details_wea_ultraviolet);
        mTextWeaPressure = findView(R.id.tv_details_wea_pressure);
        mTextWeaVisibility = findView(R.id.tv_details_wea_visibility);
        mTextWeaAstro = findView(R.id.tv_details_wea_astro);
        mTextWeaHourTitle = findView(R.id.tv_wea_details_hour_title);

        mRvLife = findView(R.id.rv_life_menu);
        mRvDayHour = findView(R.id.rv_day_hour);

        mTextLifeDressing = findView(R.id.tv_life_dressing);
        mTextLifeDressingProposal = findView(R.id.tv_life_dressing_proposal);

    }


    private void initData() {
        // Must run before toDayWeatherDetails, since lifeIndexWea writes into mListLife and
        // notifies mAdapterLife, both created here.
        initLifeMenu();//初始化 Life 相关的 RecyclerView
        mRvDayHour.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Casts the host to WeatherDetailsActivity, so this fragment only works inside that
        // activity; a null mDaily or mHourly is ignored by the early returns in the two renderers.
        toDayWeatherDetails(((WeatherDetailsActivity) getActivity()).mDaily);
        weather24HourSkycon(((WeatherDetailsActivity) getActivity()).mHourly);
    }


    /**
     * <p>
     * 初始化 life 界面的 RecyclerView。
     */
    private void initLifeMenu() {
        String[] menus = getResources().getStringArray(R.array.life_menus);
        // The list is cleared and refilled from the resource, so lifeIndexWea can later overwrite
        // positions 1 to 4 in place; the array needs at least five items.
        mListLife.clear();
        mListLife.addAll(Arrays.asList(menus));
        mAdapterLife = new LifeMenuAdapter(mListLife);
        // Four columns, with nested scrolling off so the grid scrolls with the outer page.
        mRvLife.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvLife.setNestedScrollingEnabled(false);
        mRvLife.setAdapter(mAdapterLife);
    }//init_life_menu



    private void httpWeatherDays() {
        String url = "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/" + mLocation + "/weather.json?hourlysteps=24&dailysteps=15";
        HttpUtils.getStringSyncOutTime(url, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
            }

            @Override
            public void onResponse(String response) {
                Log.i("OKHttp", "onResponse:" + response);
                JSONObject responseObject = JSONObject.parseObject(response);
                if (responseObject != null) {
                    String statusOk = responseObject.getString("status");
                    // The overall status must be "ok" before the result is read; the daily and
                    // hourly sections are then rendered independently, each only when its own
                    // status is "ok".
                    if ("ok".equals(statusOk)) {
                        JSONObject result = responseObject.getJSONObject("result");
                        if (result != null) {
                            JSONObject daily = result.getJSONObject("daily");
                            JSONObject hourly = result.getJSONObject("hourly");
                            String statusDaily = daily.getString("status");
                            String statusHourly = hourly.getString("status");
                            if ("ok".equals(statusDaily)) {
                                toDayWeatherDetails(daily);
                            }
                            if ("ok".equals(statusHourly)) {
                                weather24HourSkycon(hourly);
                            }
                        }
                    }
                }
            }
        });
    }//http_weather


    /**
     * Every daily array is read at mIndex, so index 2 shows the third forecast day for all fields.
     */
    public void toDayWeatherDetails(JSONObject dayWeather) {
        if (dayWeather == null) {
            return;
        }
        Log.d("=============", "toDayWeatherDetails:" + mIndex);
        JSONArray dailySkyconValues = dayWeather.getJSONArray("skycon");
        JSONArray temperatureArray = dayWeather.getJSONArray("temperature");
        JSONArray wingArray = dayWeather.getJSONArray("wind");
        JSONObject airQuality = dayWeather.getJSONObject("air_quality");
        JSONArray humidityArray = dayWeather.getJSONArray("humidity");
        JSONObject lifeIndex = dayWeather.getJSONObject("life_index");
        JSONArray pressureArray = dayWeather.getJSONArray("pressure");
        JSONArray visibilityArray = dayWeather.getJSONArray("visibility");
        JSONArray astroArray = dayWeather.getJSONArray("astro");

        String skyconName = dailySkyconValues.getJSONObject(mIndex).getString("value");
        skyconName = WeatherUtil.getDayWeatherName(skyconName);
        mTextWeaName.setText(skyconName);

        // Each bound is rounded on its own, e.g. min 18.4 and max 26.6 show as "18~27°".
        float max = temperatureArray.getJSONObject(mIndex).getFloat("max");
        float min = temperatureArray.getJSONObject(mIndex).getFloat("min");
        int highTemperature = Math.round(max);
        int lowTemperature = Math.round(min);
        mTextWeaTemp.setText(lowTemperature + "~" + highTemperature + "°");


        // Takes the day's average "chn" AQI, rounds it and shows it in bold after the label.
        int aaa = Math.round(airQuality.getJSONArray("aqi").getJSONObject(mIndex).getJSONObject("avg").getFloat("chn"));
        SpannableStringBuilder spannableStringBuilderAir = SpannableStringUtils.getBuilder("空气质量：")
                .append(aaa + "").setBold()
                .create();

        mTextWeaAqi.setText(spannableStringBuilderAir);


        // Speed is mapped to a wind-level string and direction to a direction name by WeatherUtil,
        // both from the day's average entry.
        float direction = wingArray.getJSONObject(mIndex).getJSONObject("avg").getFloat("direction");
        float speed = wingArray.getJSONObject(mIndex).getJSONObject("avg").getFloat("speed");
        String windLevelStr = WeatherUtil.getWeatherWindLevel(speed);
        mTextWeaWin.setText(windLevelStr);
        mTextWeaWinDir.setText(WeatherUtil.getWeatherWindDir(direction));

        // Multiplies the average by 100 and truncates, so 0.856 shows as "85%".
        int humidity = (int) (humidityArray.getJSONObject(mIndex).getFloat("avg") * 100);
        mTextWeaHumidity.setText(humidity + "%");

        // Divides by 100 and truncates, so 101325 shows as "1013hPa".
        int pressure = (int) (pressureArray.getJSONObject(mIndex).getFloat("avg") / 100);
        mTextWeaPressure.setText(pressure + "hPa");

        // Visibility is shown as the raw "avg" string with a km suffix, without rounding.
        String visibility = visibilityArray.getJSONObject(mIndex).getString("avg");
        mTextWeaVisibility.setText(visibility + "km");

        String sunrise = astroArray.getJSONObject(mIndex).getJSONObject("sunrise").getString("time");
        String sunset = astroArray.getJSONObject(mIndex).getJSONObject("sunset").getString("time");
        mTextWeaAstro.setText(sunrise + "/" + sunset);
        // Life indices are filled last, from the same day's entries, through lifeIndexWea.
        lifeIndexWea(lifeIndex);
    }


    /**
     * <p>
     * 获取 24 小时天气情况
     */
    public void weather24HourSkycon(JSONObject hourly) {
        // Builds hourly models from parallel arrays that must share one order: entry i of
        // temperature, skycon, aqi and wind describes the same hour.
        if (hourly == null) {
            return;
        }
        JSONArray hourlyTemperatures = hourly.getJSONArray("temperature");//温度
        JSONArray hourlySkycon = hourly.getJSONArray("skycon");//天气状况
        JSONArray wing = hourly.getJSONArray("wind");//风
        JSONObject air = hourly.getJSONObject("air_quality");

        List<WeatherHourModel> weather24HourModelList = new ArrayList<>();
        //获取 24 小时天气情况
        if (mIndex == 0) {
            mTextWeaHourTitle.setText("未来24小时天气");
        } else if (mIndex == 1) {
            mTextWeaHourTitle.setText("明天24小时天气");
        } else {
            mTextWeaHourTitle.setText("当天24小时天气");
        }
        Log.d("hhhhhhhhhhhhhh", "size:" + hourlyTemperatures.size());
        for (int i = 0; i < hourlyTemperatures.size(); i++) {
            Log.d("hhhhhhhhhhhhhh", "");
            JSONObject temperatureObject = hourlyTemperatures.getJSONObject(i);
            String datetime = temperatureObject.getString("datetime");
            // Parses the ISO-style timestamp and reformats it as MM/dd so it can be compared with
            // mDateTitle.
            String dateString = DateUtils.dateToString(DateUtils.stringToCalendar(datetime, "yyyy-MM-dd'T'HH:mmZ").getTimeInMillis(),
                    "MM/dd");
            // Because && binds tighter than ||, an entry is kept either when index is 0 and fewer
            // than 24 have been collected, or when its MM/dd matches the date title for any index;
            // for index 0 this takes the first 24 entries, plus any later entries whose date
            // matches the title.
            if (mIndex == 0 && weather24HourModelList.size() < 24 || (dateString.equals(mDateTitle))) {
                Log.d("=============", mDateTitle + "结果 hourlyTemperatures datetime:" + datetime);
                // Temperatures are rounded to whole degrees, which is the integer field the hourly
                // sort compares.
                int temperatureValue = Math.round(temperatureObject.getFloat("value"));

                JSONObject skyconObject = hourlySkycon.getJSONObject(i);
                String skyconValue = skyconObject.getString("value");
                int weatherPic = WeatherUtil.getDayWeatherPic(skyconValue);

                WeatherHourModel weather24HourModel = new WeatherHourModel(datetime, temperatureValue, weatherPic);
                // Uses the same position i in the hourly aqi array, reading the "chn" value as a
                // float.
                JSONObject aaa = air.getJSONArray("aqi").getJSONObject(i).getJSONObject("value");
                weather24HourModel.weatherAir = aaa.getFloat("chn");
                JSONObject wingObject = wing.getJSONObject(i);
                float direction = wingObject.getFloat("direction");
                // Wind speed and direction are converted with the same WeatherUtil mappings as the
                // daily view.
                weather24HourModel.weatherWind = WeatherUtil.getWeatherWindLevel(wing.getJSONObject(i).getFloat("speed"));
                weather24HourModel.weatherWindDirection = WeatherUtil.getWeatherWindDir(direction);
                weather24HourModelList.add(weather24HourModel);
            }
        }//for_skycon
        // Passes the filtered list, which may be empty when no entry matches the date title.
        fillDateRecyclerView(weather24HourModelList);
    }//weatherSkycon

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }


    /**
     * 生活指数 - 衣
     */
    private void lifeIndexWea(JSONObject lifeIndex) {
        // Ultraviolet description goes straight to its text view; the numeric indices below drive
        // the dressing card and menu tiles.
        JSONArray ultraviolet = lifeIndex.getJSONArray("ultraviolet");        //紫外线强度
        JSONObject ultravioletObject = ultraviolet.getJSONObject(mIndex);
        String desc = ultravioletObject.getString("desc");
        mTextWeaUltraviolet.setText(desc);

        JSONObject carWashingObject = lifeIndex.getJSONArray("carWashing").getJSONObject(mIndex);//洗车
        JSONObject coldRiskObject = lifeIndex.getJSONArray("coldRisk").getJSONObject(mIndex);
        JSONObject comfortObject = lifeIndex.getJSONArray("comfort").getJSONObject(mIndex);
        JSONObject dressingObject = lifeIndex.getJSONArray("dressing").getJSONObject(mIndex);
        JSONObject ultravioletIndexObject = lifeIndex.getJSONArray("ultraviolet").getJSONObject(mIndex);//紫外线指数

        int dressingIndex = dressingObject.getIntValue("index");
        int coldRiskIndex = coldRiskObject.getIntValue("index");
        int ultravioletIndex = ultravioletIndexObject.getIntValue("index");
        int comfortIndex = comfortObject.getIntValue("index");

        // The dressing index sets both the headline text and the proposal text.
        mTextLifeDressing.setText("天气" + WeatherUtil.getLifeDressingLevel(dressingIndex));
        mTextLifeDressingProposal.setText(WeatherUtil.getLifeDressingProposal(dressingIndex));

        // Overwrites tiles 1 to 4 with level text for cold risk, ultraviolet, drying and travel;
        // tile 0 keeps its resource text.
        mListLife.set(1, WeatherUtil.getLifeColdRiskLevel(coldRiskIndex) + "感冒");
        mListLife.set(2, "紫外线" + WeatherUtil.getLifeUltravioletLevel(ultravioletIndex));
        mListLife.set(3, WeatherUtil.getLifeClothes(ultravioletIndex) + "晾晒");
        mListLife.set(4, WeatherUtil.getLifeTravel(comfortIndex) + "旅游");
        // The adapter was built on mListLife, so a full refresh shows the replaced strings.
        mAdapterLife.notifyDataSetChanged();
    }//init_chuan_yi


    /**
     * <p>
     * 填充要展示的天气信息
     */
    private void fillDateRecyclerView(List<WeatherHourModel> daily) {
        // Copies the models into mListHour before sorting, so the adapter keeps chronological
        // order while the sorts below reorder only the passed-in list.
        mListHour.clear();
        mListHour.addAll(daily);
        // Ascending by temperature so the first element is the minimum; e.g. 20, 25, 18 sorts to
        // 18 first.
        Collections.sort(daily, new Comparator<WeatherHourModel>() {
            @Override
            public int compare(WeatherHourModel lhs, WeatherHourModel rhs) {
                return lhs.temperatureValue - rhs.temperatureValue;
            }
        });
        Log.d("hhhhhhhhhhhhhh", "daily min:" + daily);
        // An empty list gives 0 for both bounds instead of failing.
        int minTemperature = daily.size() > 0 ? daily.get(0).temperatureValue : 0;
        // Re-sorted descending so the first element is the maximum, 25 in the same example.
        Collections.sort(daily, new Comparator<WeatherHourModel>() {
            @Override
            public int compare(WeatherHourModel lhs, WeatherHourModel rhs) {
                return rhs.temperatureValue - lhs.temperatureValue;
            }
        });
        int maxTemperature = daily.size() > 0 ? daily.get(0).temperatureValue : 0;
        Log.d("hhhhhhhhhhhhhh", "daily max:" + daily);
        // A new adapter is made on each call with the chronological list and the computed
        // temperature bounds.
        mAdapterHour = new WeatherHListAdapter(mListHour, true, minTemperature, maxTemperature);
        mRvDayHour.setAdapter(mAdapterHour);
    }
}//WeatherDetailsFragment
