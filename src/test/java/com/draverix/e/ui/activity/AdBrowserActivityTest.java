package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.MineNewFragment;
import com.draverix.e.ui.fragment.MineTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → horoscope tool and boutique tiles, opened in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class AdBrowserActivityTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 1080, 2000);
    }

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    @Test
    public void horoscopeToolLoadsItsPageWithoutShare() {
        AdBrowserActivity browser = MineTab.open(R.id.tv_tool_01);
        WebView web = browser.findViewById(R.id.user_agreement_web_view);
        assertEquals("https://www.calendar-app.example/fortune/aries/", shadowOf(web).getLastLoadedUrl());
        assertTrue(MineTab.get(shadowOf(web).getLastLoadedUrl()).contains("<title>星座运势</title>"));
        assertEquals(View.GONE, browser.findViewById(R.id.head_right_text).getVisibility());
    }

    @Test
    public void boutiqueTileOpensItsPageThatCanBeShared() {
        MainActivity main = MineTab.mine();
        // 黄历页也有 rv_boutique，只在“我的”页里找
        RecyclerView tiles = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineNewFragment).findFirst().get().getView().findViewById(R.id.rv_boutique);
        layout(tiles);
        tiles.findViewHolderForAdapterPosition(6).itemView.performClick();   // 姓名详批
        assertEquals("正在前往第三方页面......", ShadowToast.getTextOfLatestToast());
        AdBrowserActivity browser = MineTab.next(main);
        String url = "http://ce.fortune-partner.example/jieming/?spread=partner&theme=1";
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.user_agreement_web_view)).getLastLoadedUrl());
        assertTrue(MineTab.get(url).contains("<title>姓名详批</title>"));

        browser.findViewById(R.id.head_right_text).performClick();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_grid);
        layout(grid);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();   // 复制连接
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
