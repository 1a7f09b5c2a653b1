package com.draverix.e.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.draverix.e.R;
import com.draverix.e.receiver.AlarmRemindReceiver;
import com.draverix.e.ui.activity.RemindPagerActivity;
import com.caltalix.common.utils.AppUtils;

/**
 * Posts reminder notifications on channel id. On Android 8.0+ activities are reached through a
 * full-screen intent, while below 8.0 some overloads start the activity directly.
 */
public class NotificationUtils extends ContextWrapper {
    // 通知渠道的id
    public static final String id = "channel_1_2021_05_14";
    // 用户可以看到的通知渠道的名字.
    public static final String name = "notification";
    /**
     * Shared by all instances and incremented per post, so notifications without their own id
     * never replace each other.
     */
    public static int notifyID = 1000;
    public static final String TAG = "NotificationUtils";


    private NotificationManager manager;

    private Context mContext;



    public NotificationUtils(Context base) {
        super(base);
        mContext = base;
    }

    /**
     * Only called under the Android 8.0 check, since NotificationChannel needs API 26. Re-creating
     * a channel with an existing id is allowed and keeps the user's settings for it, so calling
     * this before every post is harmless.
     */
    public void createNotificationChannel() {
        //创建渠道对象，传递你要添加到此渠道的通知的channelid，channeln，以及重要性。这里的通知重要性是最重要的
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        //创建NotificationManager并使用该对象创建渠道.
        getManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Fetched lazily and cached per instance.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * A positive type is used as the notification id, so a new reminder of the same type replaces
     * the shown one. Type 0 or less takes the next notifyID. Below Android 8.0 nothing is posted.
     */
    public void sendNotificationFullScreen(long id, String title, String text, Class<?> cl, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//要在安卓8.0以上才显示通知
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(id,title, text, cl, type);
            if(type>0) {
                getManager().notify(type, notification);
            }else{
                getManager().notify(notifyID++, notification);
            }
        }
    }

    //Q拉起activity
    public void sendNotificationFullScreen(Class<?> cl) {
        Log.d(TAG, "sendNotificationFullScreen: " + AppUtils.isForeground(mContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(cl);
            Log.d(TAG, "sendNotificationFullScreen: "+notifyID);
            getManager().notify(notifyID++, notification);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required because mContext may be a non-Activity context.
            Intent intent = new Intent(mContext, cl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    //Q拉起activity
    public void sendNotificationFullScreen(Class<?> cl, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(cl);
            getManager().notify(notifyID++, notification);
        } else {
            Intent intent = new Intent(mContext, cl);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    //清除所有通知消息
    public void clearAllNotifiication() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //取消所有消息
        notificationManager.cancelAll();
    }

    public Notification getChannelNotificationQ(long id, String title, String text, Class<?> cl, int type) {
        NotificationCompat.Builder builders=new NotificationCompat.Builder(this,NotificationUtils.id)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle(title)
                .setTicker(text)
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_CALL);

        // Broadcast sent when the user dismisses the notification, carrying type. Request code 0
        // with FLAG_UPDATE_CURRENT means every such notification shares one PendingIntent, and the
        // newest extras replace earlier ones.
        Intent intent = new Intent(this, AlarmRemindReceiver.class);
        intent.setAction("com.draverix.e.TIMER_ACTION_DEL");
        intent.putExtra("type", type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builders.setDeleteIntent(pendingIntent);
        if (cl != null) {
            // Carries the reminder id under RemindPagerActivity.REMIND_ID. The same request code 0
            // applies, so a pending full-screen intent gets the latest id.
            Intent fullScreenIntent = new Intent(this, cl);
            fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fullScreenIntent.putExtra("action", "callfromdevice");
            fullScreenIntent.putExtra("type", "type");
            fullScreenIntent.putExtra(RemindPagerActivity.REMIND_ID, id);
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0, fullScreenIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builders.setFullScreenIntent(fullScreenPendingIntent, true);
        }
        return builders.build();
    }

    /**
     * Content is blank because the notification only exists to fire the full-screen intent to cl.
     * The fixed request code 10102 makes repeat calls reuse and update one PendingIntent.
     */
    public Notification getChannelNotificationQ(Class<?> cl) {
        Intent intent = new Intent(this, cl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                10102,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this,NotificationUtils.id)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle("")
                .setTicker("")
                .setContentText("")
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .build();
    }

    /**
     * Uses its own silent, high-importance channel, created only if missing. Channel settings are
     * fixed once created, so editing them here does not change devices that already have the
     * channel.
     */
    public void getChannelNotificationQTest(Class<?> cl) {
        Log.d(TAG, "getChannelNotificationQTest: ");
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager
                .getNotificationChannel("sm_lkr_ntf_hl_pr_chn_id_7355608") == null) {
            NotificationChannel channel = new NotificationChannel(
                    "sm_lkr_ntf_hl_pr_chn_id_7355608", "title", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("content");
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.setBypassDnd(true);
            notificationManager
                    .createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, cl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                10102,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The tag and id 10101 must match those in CancelR. Cancelling first removes any earlier
        // copy so the new post is shown afresh.
        String tag="AA_TAG1";
        notificationManager
                .cancel(tag, 10101);
        Notification notification = new NotificationCompat.Builder(
                mContext, "sm_lkr_ntf_hl_pr_chn_id_7355608")
                .setSmallIcon(R.drawable.push_small)
                .setFullScreenIntent(pendingIntent, true)
                .setCustomHeadsUpContentView(
                        new RemoteViews(mContext.getPackageName(), R.layout.view_notification_weather))
                .build();

        notificationManager
                .notify(tag, 10101, notification);

        // 200ms 后撤销该通知
        Handler h=new Handler();
        h.postDelayed(new CancelR(notificationManager), 200);
    }

    /**
     * Removes the notification posted by getChannelNotificationQTest, so its tag and id must stay
     * in step with that method.
     */
    static final class CancelR implements Runnable {
        NotificationManager notificationManager;

        public CancelR(NotificationManager notificationManager) {
            this.notificationManager = notificationManager;
        }

        @Override
        public void run() {
            Log.d(TAG, "run: cancel");
            String tag="AA_TAG1";
            notificationManager.cancel(tag,
                    10101);
        }
    }

}
