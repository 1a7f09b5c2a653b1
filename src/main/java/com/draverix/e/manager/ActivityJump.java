package com.draverix.e.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.draverix.e.ui.activity.AdBrowserActivity;
import com.draverix.e.ui.activity.FeedbackActivity;
import com.draverix.e.ui.activity.SCYJActivity;
import com.draverix.e.ui.activity.SettingActivity;
import com.draverix.e.ui.activity.UserInfoActivity;
import com.draverix.e.ui.activity.UserLoginActivity;
import com.draverix.e.ui.activity.ZxDetailActivity;
import com.draverix.e.ui.activity.ZxListActivity;
import com.draverix.e.utils.ToastUtil;

import java.util.Calendar;

/**
 * 页面跳转：资讯列表/详情、广告链接、天气君下载页、时辰宜忌、按页码跳转
 */
public class ActivityJump {

    /** 天气君下载页 */
    private static final String WEATHER_DOWNLOAD_URL = "http://weather-download.example/wap_download.html";

    /**
     * 某个分类的全部资讯
     */
    public static void SkipToDetailList(Activity activity, String categoryId, String title) {
        Intent intent = new Intent(activity, ZxListActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("titles", title);
        activity.startActivity(intent);
    }

    /**
     * 资讯详情，title 是页面标题（所在分类）
     */
    public static void SkipToDetailPage(Activity activity, String id, String title, String categoryId) {
        Intent intent = new Intent(activity, ZxDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("titles", title);
        intent.putExtra("category_id", categoryId);
        activity.startActivity(intent);
    }

    /**
     * 打开链接：urlType 为 "1" 时在应用内浏览器打开，其他交给系统浏览器
     */
    public static void SkipUrlType(Activity activity, String url, String urlType, String title) {
        if ("1".equals(urlType)) {
            Intent intent = new Intent(activity, AdBrowserActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, title));
            } else {
                ToastUtil.toastShort(activity, "没有可以打开链接的应用");
            }
        }
    }

    /**
     * 在应用内打开天气君下载页
     */
    public static void startWeatherDownload(Context context) {
        Intent intent = new Intent(context, AdBrowserActivity.class);
        intent.putExtra("url", WEATHER_DOWNLOAD_URL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 某天的时辰宜忌
     */
    public static void startSCYJ(Calendar calDay, Context context) {
        Intent intent = new Intent(context, SCYJActivity.class);
        intent.putExtra("calDay", calDay);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 按页码跳转：5 登录，8 个人资料（昵称），9 提醒设置，16 意见反馈
     */
    public static void switchToPage(Context context, int page) {
        switchToPage(context, page, null);
    }

    public static void switchToPage(Context context, int page, Bundle bundle) {
        Class<?> cls;
        switch (page) {
            case 5:
                cls = UserLoginActivity.class;
                break;
            case 8:
                cls = UserInfoActivity.class;
                break;
            case 9:
                cls = SettingActivity.class;
                break;
            case 16:
                cls = FeedbackActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
