package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.HoroscopeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/** 星座运势：由 http_api_url 打开（入口不在现有代码里），每页向 stand-in server 取该星座该时段的运势。 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeActivityTest {
    private static final String API = "http://api.almanac.example/api/aquarius.json";

    private HoroscopeActivity activity;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        Intent intent = new Intent().putExtra("http_api_url", API);
        activity = Robolectric.buildActivity(HoroscopeActivity.class, intent.setClassName("com.draverix.e",
                HoroscopeActivity.class.getName())).setup().get();
    }

    private static JSONObject reading(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("yunshi");
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** 第 page 页（今天 0 … 本年 4）上的 id 控件，页面不在时为 null */
    private <T extends View> T onPage(int page, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HoroscopeFragment && fragment.getArguments().getInt("type_key") == page
                    && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(int page, int id) {
        TextView view = onPage(page, id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void todayShowsTheServersReadingAndASwitchedSignReachesTheNextPage() throws Exception {
        JSONObject aquarius = reading(API);
        waitFor(() -> "水瓶座".equals(text(0, R.id.tv_horo_name)));
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                text(0, R.id.tv_horo_date));
        assertEquals(aquarius.getString("zongheyunshi"), text(0, R.id.tv_horo_content));
        assertTrue(text(0, R.id.tv_horo_content).startsWith("今天整体："));
        assertEquals("速配星座\n" + aquarius.getString("supeixingzuo"), text(0, R.id.tv_lucky_2));
        assertEquals("幸运数字\n" + aquarius.getString("xingyunshuzi"), text(0, R.id.tv_lucky_0));

        onPage(0, R.id.ll_switch_horo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView signs = dialog.findViewById(R.id.rv_horoscope);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, signs.getAdapter().getItemCount());
        View leo = signs.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("狮子座", ((TextView) leo.findViewById(R.id.tv_horo_item_name)).getText().toString());
        leo.performClick();
        assertTrue(!dialog.isShowing());

        JSONObject leoToday = reading("http://api.almanac.example/api/leo.json");
        waitFor(() -> "狮子座".equals(text(0, R.id.tv_horo_name)) && "狮子座".equals(text(1, R.id.tv_horo_name)));
        assertEquals(leoToday.getString("zongheyunshi"), text(0, R.id.tv_horo_content));
    }

    @Test
    public void eachPeriodAsksItsOwnAddressAndOnlyTodayAndTomorrowShowRatings() throws Exception {
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject month = reading("http://api.almanac.example/api/aquarius/3.json");
        waitFor(() -> month.getString("zongheyunshi").equals(text(3, R.id.tv_horo_content)));
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(3, R.id.tv_horo_date));
        assertTrue(text(3, R.id.tv_horo_content).startsWith("本月整体："));
        assertEquals(View.GONE, onPage(3, R.id.ll_zhishu).getVisibility());

        waitFor(() -> text(2, R.id.tv_horo_content).startsWith("本周整体："));
        assertEquals(View.GONE, onPage(2, R.id.ll_zhishu).getVisibility());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(1, R.id.tv_horo_content).startsWith("明天整体："));
        assertEquals(View.VISIBLE, onPage(1, R.id.ll_zhishu).getVisibility());
    }
}
