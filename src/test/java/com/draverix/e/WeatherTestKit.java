package com.draverix.e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.utils.LocationUtils;
import com.draverix.e.view.MultiStateView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** What the weather tests share: a stored place, the main screen on the 天气 tab, the stand-in server. */
public final class WeatherTestKit {
    public static final String CAIYUN = "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_API_KEY/";
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static TimeZone sZone;

    private WeatherTestKit() {
    }

    /**
     * LocationUtils keeps its client (made with an earlier test's Application) and the last district
     * it tagged in static fields; this test's process starts without them.
     */
    public static void restartLocation() {
        LocationUtils.getInstance().stopLocalService();
        try {
            Field district = LocationUtils.class.getDeclaredField("districtName");
            district.setAccessible(true);
            district.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LocationUtils.getInstance().startLocalService();
    }

    /**
     * 东城区, Beijing, stored as the location service stores a fix; the user has allowed location,
     * so the service (the device has no fix of its own here) reports nothing over it.
     */
    public static LocationBean storeBeijing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        restartLocation();
        LocationBean bean = new LocationBean();
        bean.setLongitude(116.42);
        bean.setLatitude(39.93);
        bean.setProvince("北京市");
        bean.setCity("北京市");
        bean.setDistrict("东城区");
        bean.setStreet("东华门街道");
        MKUtils.encodeParcelable("location_info_key", bean);
        return bean;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The main screen with the 天气 tab chosen and its forecast shown. */
    public static MainActivity startWeatherTab() throws InterruptedException {
        StandInServer.ensureStarted();
        MainActivity main = launch(MainActivity.class, null);
        clickText(main.findViewById(R.id.home_tab_layout), "天气");
        waitFor(() -> main.findViewById(R.id.ll_top_view).getVisibility() == View.VISIBLE
                && ((MultiStateView) main.findViewById(R.id.state_view)).getViewState() == MultiStateView.ViewState.CONTENT);
        return main;
    }

    /** The app's users are in China; Caiyun's dates are +08:00 and the app reads them in local time. */
    public static void useChinaTime() {
        sZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /** Destroys what the test started, so their EventBus subscribers leave; restores the time zone. */
    public static void finishAll() {
        if (sZone != null) {
            TimeZone.setDefault(sZone);
            sZone = null;
        }
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        STARTED.clear();
        BGApplication.isSelCity = false;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the clickable view holding the visible text. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A request to the stand-in server, as the app would send it. */
    public static String http(String method, String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    public static JSONObject caiyun(String lonLat, String file) throws Exception {
        return JSON.parseObject(http("GET", CAIYUN + lonLat + "/" + file, null));
    }

    /** The requests the stand-in server has answered, "METHOD scheme://host/path" each. */
    public static List<String> requests() throws Exception {
        return JSON.parseArray(http("GET", "http://localhost/requests", null), String.class);
    }
}
