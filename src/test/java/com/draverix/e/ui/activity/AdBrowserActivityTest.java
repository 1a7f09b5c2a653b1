package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.ui.fragment.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 我的 → partner and fortune pages in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class AdBrowserActivityTest {

    private static AdBrowserActivity open(Intent intent) {
        return MineTab.launch(intent.setClass(RuntimeEnvironment.getApplication(), AdBrowserActivity.class));
    }

    @Test
    public void pageWithoutShareLoadsItsUrl() {
        AdBrowserActivity browser = open(new Intent().putExtra("isShare", false)
                .putExtra("url", "https://www.calendar-app.example/fortune/aries/"));
        WebView web = browser.findViewById(R.id.user_agreement_web_view);
        assertEquals("https://www.calendar-app.example/fortune/aries/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, browser.findViewById(R.id.head_right_text).getVisibility());
    }

    @Test
    public void sharedPageOffersItsLink() {
        String url = "http://ce.fortune-partner.example/jieming/?spread=partner&theme=1";
        AdBrowserActivity browser = open(new Intent().putExtra("url", url));
        browser.findViewById(R.id.head_right_text).performClick();

        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();   // 复制连接
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
