package com.draverix.e.ui.activity;

import static com.draverix.e.WeatherTestKit.clickText;
import static com.draverix.e.WeatherTestKit.finishAll;
import static com.draverix.e.WeatherTestKit.launch;
import static com.draverix.e.WeatherTestKit.requests;
import static com.draverix.e.WeatherTestKit.startWeatherTab;
import static com.draverix.e.WeatherTestKit.storeBeijing;
import static com.draverix.e.WeatherTestKit.text;
import static com.draverix.e.WeatherTestKit.useChinaTime;
import static com.draverix.e.WeatherTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.draverix.e.R;
import com.draverix.e.model.bean.CityLocationBean;
import com.draverix.e.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** 我的城市 from the 天气 tab, and adding a city through the province and city pickers. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCityActivityTest {

    @Before
    public void setUp() {
        useChinaTime();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    @Test
    public void addedCityIsSavedAndShownOnTheTab() throws Exception {
        storeBeijing();
        MainActivity main = startWeatherTab();
        main.findViewById(R.id.iv_weather_add_white).performClick();
        WeatherCityActivity cities = launch(WeatherCityActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = cities.findViewById(R.id.rv_weather_list);
        waitFor(() -> !"--".equals(text(list.getChildAt(0), R.id.tv_item_wea_temp)));
        assertEquals("东城区  东华门街道", text(list.getChildAt(0), R.id.tv_item_wea_name));

        cities.findViewById(R.id.head_right_text).performClick();
        CityLocationActivity provinces = launch(CityLocationActivity.class, shadowOf(cities).getNextStartedActivity());
        clickText(provinces.findViewById(R.id.rv_china_city), "广东省");
        CityLocationChildActivity cityPicker = launch(CityLocationChildActivity.class, shadowOf(provinces).getNextStartedActivity());
        assertEquals("广东省", text(cityPicker, R.id.tv_child_city_name));
        clickText(cityPicker.findViewById(R.id.rv_child_city), "广州市");

        assertTrue(provinces.isFinishing() && cityPicker.isFinishing());
        waitFor(cities::isFinishing);
        List<CityLocationBean> saved = JSON.parseArray(SharedPreUtils.getString(cities, "weather_citys_key", ""), CityLocationBean.class);
        assertEquals("广州市", saved.get(0).getCityName());
        assertEquals("广东省", saved.get(0).getProvinceName());
        assertTrue(saved.get(0).getWeatherModel() != null);
        waitFor(() -> "广州市".equals(text(main, R.id.tv_weather_address_white)));
        waitFor(() -> {
            try {
                return requests().contains("GET https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_API_KEY/113.26,23.13/weather.json");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aCityDeletedBeforeItsTimedRefreshIsSkipped() {
        List<Throwable> errors = new ArrayList<>();
        TestScheduler computation = new TestScheduler();
        RxJavaPlugins.setErrorHandler(errors::add);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> computation);
        try {
            storeBeijing();
            SharedPreUtils.saveString(RuntimeEnvironment.getApplication(), "weather_citys_key", JSON.toJSONString(List.of(
                    new CityLocationBean("广州市", "广东省", new double[]{113.26, 23.13}),
                    new CityLocationBean("杭州市", "浙江省", new double[]{120.16, 30.27}))));
            WeatherCityActivity cities = launch(WeatherCityActivity.class, null);
            RecyclerView list = cities.findViewById(R.id.rv_weather_list);
            list.getChildAt(2).findViewById(R.id.tv_item_wea_right_del).performClick();

            computation.advanceTimeBy(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void savedCitiesComeBackOncePerNameInNameOrder() {
        List<CityLocationBean> cities = WeatherCityActivity.removeDuplicteUsers(List.of(
                new CityLocationBean("杭州市", "浙江省", new double[]{120.16, 30.27}),
                new CityLocationBean("广州市", "广东省", new double[]{113.26, 23.13}),
                new CityLocationBean("杭州市", "浙江省", new double[]{120.2, 30.3})));
        assertEquals(2, cities.size());
        assertEquals("广州市", cities.get(0).getCityName());
        assertEquals(120.16, cities.stream().filter(c -> c.getCityName().equals("杭州市")).findFirst().get().getLocation()[0], 0);
    }
}
