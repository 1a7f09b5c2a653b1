/*
 * Builds a custom-layout weather notification from a WeatherModel and a city name, and posts it on
 * request. The constructor builds the Notification at once, choosing builder calls by API level,
 * so the data shown is fixed when the object is created. getContentView fills the layout with the
 * city, weather name, temperatures, an air-quality label and an icon. Tapping the notification
 * opens MainActivity, and showNotification posts it.
 */
package com.draverix.e.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.draverix.e.R;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.view.weatherview.WeatherModel;
import com.draverix.e.view.weatherview.WeatherUtil;

public class WeatherNotification {

    /**
     * notify is always called with this id, so posting again replaces the earlier weather
     * notification instead of stacking a second one.
     */
    public static int NOTIFICATION_ID = 100004;

    private Context mContext;
    private NotificationManager notificationManager;
    private Notification notification;

    private WeatherModel mWeatherModel;
    private String mCityName;

    /**
     * The model and city are stored before initNotification runs, because getContentView reads
     * them; a null model would fail there during construction.
     */
    public WeatherNotification(Context context, WeatherModel weatherModel, String cityName) {
        mContext = context;
        mWeatherModel = weatherModel;
        mCityName = cityName;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        initNotification();
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * On Android O and later the channel is registered before the builder names its id, as posting
     * needs an existing channel; older branches pass the id only to the compat builder.
     */
    public void initNotification() {
        //渠道ID
        String channelId = "com.draverix.e.weather";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("天气预报");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(mChannel);
            // getContentView is called separately for the expanded and collapsed views, so each
            // gets its own RemoteViews instance with the same content.
            notification = new NotificationCompat.Builder(mContext, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)  //小图标
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(getDefaultIntent(64))
                    .setCustomBigContentView(getContentView())
                    .setCustomContentView(getContentView())
                    .setPriority(Notification.PRIORITY_MIN)         //优先级不高
                    .setChannelId(mChannel.getId())  //通道Id
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Jelly Bean up to before O supports separate custom expanded and collapsed views but
            // has no channels to create.
            notification = new NotificationCompat.Builder(mContext, channelId)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(getDefaultIntent(64))
                    .setCustomBigContentView(getContentView())
                    .setCustomContentView(getContentView())
                    .setPriority(Notification.PRIORITY_MIN)//不高
                    .build();
        } else {
            // 旧版本只能使用 setContent 设置自定义布局
            notification = new NotificationCompat.Builder(mContext, channelId)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(getDefaultIntent(64))
                    .setContent(getContentView())
                    .setPriority(Notification.PRIORITY_MIN)//不高
                    .build();
        }
    }

    //在需要展示的地方调用
    public void showNotification() {
        // Guards against posting before a notification has been built.
        if (notification == null) return;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Request code 1 is fixed, so every call addresses the same PendingIntent for MainActivity.
     */
    private PendingIntent getDefaultIntent(int flags) {
        Intent intent = new Intent(mContext, MainActivity.class);
        return PendingIntent.getActivity(mContext, 1, intent, flags);
    }

    //通知栏自定义展示的内容
    private RemoteViews getContentView() {
        Log.d("======================", "getContentView:" + mWeatherModel);
        RemoteViews rv;
        rv = new RemoteViews(mContext.getPackageName(), R.layout.view_notification_weather);
        // Title reads city, all-day weather name and average temperature, separated by two spaces,
        // e.g. "City  Sunny  26°".
        rv.setTextViewText(R.id.tv_notification_wea_name, mCityName + "  " + WeatherUtil.getDayWeatherName(mWeatherModel.getDayAllWeather()) + "  " + mWeatherModel.getAvgTemp() + "°");
        String dayWeather = WeatherUtil.getDayWeatherName(mWeatherModel.getDayWeather());
        String nightWeather = WeatherUtil.getDayWeatherName(mWeatherModel.getNightWeather());

        // With day 30, night 22 and weather names Sunny then Rain this gives "30~22°  Sunny转Rain";
        // if both names match, no 转 suffix is added.
        String tmp = mWeatherModel.getDayTemp() + "~" + mWeatherModel.getNightTemp() + "°  " + dayWeather;
        if (!dayWeather.equals(nightWeather)) {
            tmp += "转" + nightWeather;
        }
        rv.setTextViewText(R.id.tv_notification_wea_desc, tmp);
        // Shows the AQI category text directly followed by the raw AQI number.
        rv.setTextViewText(R.id.tv_notification_wea_zl, WeatherUtil.getWeatherAQI(mWeatherModel.getAqi()) + mWeatherModel.getAqi());
        rv.setImageViewResource(R.id.iv_notification_wea_icon, WeatherUtil.getDayWeatherPic(mWeatherModel.getDayAllWeather()));
        return rv;
    }
}
