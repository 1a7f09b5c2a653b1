/*
 * Static helpers that build a ShareDialog and show it at once; the first screenshots an Activity
 * when sharing, the second a WebView.
 */
package com.draverix.e.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.draverix.e.widget.share.ShareDialog;

public class DialogUtils {

    public static void showShareDialog(Context mContext, Activity mAcitivity) {
        ShareDialog shareDialog = new ShareDialog(mContext, mAcitivity);
        shareDialog.showDialog();
    }

    /**
     * No Activity is passed here, so the dialog requests no storage permission.
     */
    public static void showLifeShareDialog(Context mContext, WebView mWebView) {
        ShareDialog shareDialog = new ShareDialog(mContext, mWebView);
        shareDialog.showDialog();
    }
}
