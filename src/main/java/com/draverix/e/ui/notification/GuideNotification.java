package com.draverix.e.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.ui.activity.WelcomeZZActivity;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常驻通知栏：今天的日期，今天、明天两天的天气（没有天气时提示打开应用）。
 * 开关 notification_switch_key（默认打开），关闭时 showNotification 会移除通知。
 */
public class GuideNotification {
    private static final String TAG = "GuideNotification";

    /** 固定 id，每次显示都替换同一条通知 */
    public static int NOTIFICATION_ID = 100005;
    private static final String CHANNEL_ID = "com.draverix.e.guide";

    private static GuideNotification sSingleton;

    private final Context mContext;
    private final NotificationManager notificationManager;
    /** 第 0 天为今天，第 1 天为明天 */
    private List<WeatherModel> mWeatherModels;

    /**
     * 每个应用一份；开始时显示上次保存的通知栏天气（weather_info_notifi_key）
     */
    public static synchronized GuideNotification getSingleton(Context context) {
        Context app = context.getApplicationContext();
        if (sSingleton == null || sSingleton.mContext != app) {
            sSingleton = new GuideNotification(app);
        }
        return sSingleton;
    }

    private GuideNotification(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String json = MKUtils.decodeString("weather_info_notifi_key");
        if (!TextUtils.isEmpty(json)) {
            mWeatherModels = JSON.parseArray(json, WeatherModel.class);
        }
    }

    public GuideNotification updateNotification(List<WeatherModel> weatherModels) {
        mWeatherModels = weatherModels;
        return this;
    }

    public void showNotification() {
        if (!MKUtils.decodeBoolean("notification_switch_key", true)) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 常驻通知不响铃、不振动
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("常驻通知栏");
            notificationManager.createNotificationChannel(channel);
        }
        RemoteViews contentView = getContentView();
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.push_small)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(getDefaultIntent())
                .setCustomContentView(contentView)
                .setCustomBigContentView(contentView)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /** 点击从启动页进入应用 */
    private PendingIntent getDefaultIntent() {
        Intent intent = new Intent(mContext, WelcomeZZActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private RemoteViews getContentView() {
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.view_notification_guide);
        String date = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
        if (mWeatherModels == null || mWeatherModels.isEmpty()) {
            rv.setTextViewText(R.id.tv_guide_date, date);
            rv.setTextViewText(R.id.tv_guide_today, "点击查看今日黄历和天气");
            rv.setViewVisibility(R.id.tv_guide_tomorrow, View.GONE);
            return rv;
        }
        WeatherModel today = mWeatherModels.get(0);
        Log.d(TAG, "getContentView: " + today);
        // 例：北京  12月17日 星期四
        rv.setTextViewText(R.id.tv_guide_date, TextUtils.isEmpty(today.getAddress()) ? date : today.getAddress() + "  " + date);
        rv.setImageViewResource(R.id.iv_guide_icon, WeatherUtil.getDayWeatherPic(today.getDayWeather()));
        rv.setTextViewText(R.id.tv_guide_today, "今天  " + getDayText(today));
        if (mWeatherModels.size() > 1) {
            rv.setViewVisibility(R.id.tv_guide_tomorrow, View.VISIBLE);
            rv.setTextViewText(R.id.tv_guide_tomorrow, "明天  " + getDayText(mWeatherModels.get(1)));
        } else {
            rv.setViewVisibility(R.id.tv_guide_tomorrow, View.GONE);
        }
        return rv;
    }

    /** 例：晴转多云  -3~5° */
    private String getDayText(WeatherModel model) {
        String dayWeather = WeatherUtil.getDayWeatherName(model.getDayWeather());
        String nightWeather = WeatherUtil.getDayWeatherName(model.getNightWeather());
        if (!dayWeather.equals(nightWeather)) {
            dayWeather = dayWeather + "转" + nightWeather;
        }
        // 两处写入都把低温放在 dayTemp、高温放在 nightTemp
        return dayWeather + "  " + model.getDayTemp() + "~" + model.getNightTemp() + "°";
    }
}
