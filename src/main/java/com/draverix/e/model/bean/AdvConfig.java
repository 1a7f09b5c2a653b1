/*
 * Holds the switches and links that decide which ad and promotion slots appear, such as splash,
 * interstitial, banners, news feeds and boutique entries, and passes them between Android
 * components as a Parcelable. When an object is constructed, three flags take defaults from the
 * channel name that BGApplication reports: with "xiaomi", homeBDNews and lockScreenNews are false,
 * and with "baidu", isHomeYJ is true. Those initializers also run in the parcel constructor, but
 * it then overwrites all 24 fields. writeToParcel and that constructor must list the fields in the
 * same order and with matching types, because a parcel stores no field names.
 */
package com.draverix.e.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draverix.e.BGApplication;

/**
 * 加载广告的配置类
 */
public class AdvConfig implements Parcelable {
    /**
     * calendarBoutique  日历精品
     */
    public boolean calendarBoutique;
    /**
     * homeFl 首页福利
     */
    public boolean homeFl;
    /**
     * homeYun 首页云播
     */
    public boolean homeYun;
    /**
     * homeBDNews 首页百度
     */
    public boolean homeBDNews = !BGApplication.getChannelName().equals("xiaomi");
    /**
     * lockScreenNews 锁屏网盟
     */
    public boolean lockScreenNews = !BGApplication.getChannelName().equals("xiaomi");
    //闪屏开屏广告轮询
    public boolean splashAdMore;
    //是否显示插屏广告
    public boolean showPlugScreen;
    //日历顶部运势活动连接
    public String homeYunIcon;
    /**
     * homeYunUrl goes with homeYunIcon above; both are parcelled as adjacent strings.
     */
    public String homeYunUrl;
    //是否首页云捷
    public boolean isHomeYJ = BGApplication.getChannelName().equals("baidu");
    //日程通知
    public boolean calendarDay;
    public String calendarDayIcon;
    public String calendarDayUrl;

    //日历底部BANNER
    public boolean rightBottom;
    public String rightBottomIcon;
    public String rightBottomUrl;

    //闪屏广告展示条数
    public int splashAdNumber;

    //日历工具页面显示精品
    public boolean toolBoutique;

    /**
     * This starts false even when built with the no-arg constructor, and is parcelled as a byte
     * like the other flags.
     */
    public boolean isUpdate =false;

    //日历工具页面软件名
    public String boutiqueName;
    //日历工具页面软件图标地址
    public String boutiqueIcon;
    //日历工具页面软件地址
    public String boutiqueHttp;


    /**
     * fenjietime and timestamp are the last two values in the parcel, and toString leaves them
     * out.
     */
    public String fenjietime;
    public String timestamp;

    /**
     * Keeps the declared defaults: the channel-based values for homeBDNews, lockScreenNews and
     * isHomeYJ, and false, null or 0 for every other field.
     */
    public AdvConfig() {
    }

    /**
     * Each boolean is one byte, and any non-zero byte reads as true. Reads must follow exactly the
     * order written in writeToParcel, or later fields pick up the wrong bytes.
     */
    protected AdvConfig(Parcel in) {
        calendarBoutique = in.readByte() != 0;
        homeFl = in.readByte() != 0;
        homeYun = in.readByte() != 0;
        homeBDNews = in.readByte() != 0;
        lockScreenNews = in.readByte() != 0;
        splashAdMore = in.readByte() != 0;
        showPlugScreen = in.readByte() != 0;
        homeYunIcon = in.readString();
        homeYunUrl = in.readString();
        isHomeYJ = in.readByte() != 0;
        calendarDay = in.readByte() != 0;
        calendarDayIcon = in.readString();
        calendarDayUrl = in.readString();
        rightBottom = in.readByte() != 0;
        rightBottomIcon = in.readString();
        rightBottomUrl = in.readString();
        // splashAdNumber is the only int and sits between byte and string fields, so moving it
        // shifts everything after it.
        splashAdNumber = in.readInt();
        toolBoutique = in.readByte() != 0;
        isUpdate = in.readByte() != 0;
        boutiqueName = in.readString();
        boutiqueIcon = in.readString();
        boutiqueHttp = in.readString();
        fenjietime = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0, matching the non-zero test on read.
        dest.writeByte((byte) (calendarBoutique ? 1 : 0));
        dest.writeByte((byte) (homeFl ? 1 : 0));
        dest.writeByte((byte) (homeYun ? 1 : 0));
        dest.writeByte((byte) (homeBDNews ? 1 : 0));
        dest.writeByte((byte) (lockScreenNews ? 1 : 0));
        dest.writeByte((byte) (splashAdMore ? 1 : 0));
        dest.writeByte((byte) (showPlugScreen ? 1 : 0));
        dest.writeString(homeYunIcon);
        dest.writeString(homeYunUrl);
        dest.writeByte((byte) (isHomeYJ ? 1 : 0));
        dest.writeByte((byte) (calendarDay ? 1 : 0));
        dest.writeString(calendarDayIcon);
        dest.writeString(calendarDayUrl);
        dest.writeByte((byte) (rightBottom ? 1 : 0));
        dest.writeString(rightBottomIcon);
        dest.writeString(rightBottomUrl);
        dest.writeInt(splashAdNumber);
        dest.writeByte((byte) (toolBoutique ? 1 : 0));
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeString(boutiqueName);
        dest.writeString(boutiqueIcon);
        dest.writeString(boutiqueHttp);
        dest.writeString(fenjietime);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<AdvConfig> CREATOR = new Creator<AdvConfig>() {
        @Override
        public AdvConfig createFromParcel(Parcel in) {
            return new AdvConfig(in);
        }

        @Override
        public AdvConfig[] newArray(int size) {
            return new AdvConfig[size];
        }
    };

    @Override
    public String toString() {
        // fenjietime and timestamp are not printed, so log output does not show them.
        return "AdvConfig{" +
                "calendarBoutique=" + calendarBoutique +
                ", homeFl=" + homeFl +
                ", homeYun=" + homeYun +
                ", homeBDNews=" + homeBDNews +
                ", lockScreenNews=" + lockScreenNews +
                ", splashAdMore=" + splashAdMore +
                ", showPlugScreen=" + showPlugScreen +
                ", homeYunIcon='" + homeYunIcon + '\'' +
                ", homeYunUrl='" + homeYunUrl + '\'' +
                ", isHomeYJ=" + isHomeYJ +
                ", calendarDay=" + calendarDay +
                ", calendarDayIcon='" + calendarDayIcon + '\'' +
                ", calendarDayUrl='" + calendarDayUrl + '\'' +
                ", rightBottom=" + rightBottom +
                ", rightBottomIcon='" + rightBottomIcon + '\'' +
                ", rightBottomUrl='" + rightBottomUrl + '\'' +
                ", splashAdNumber=" + splashAdNumber +
                ", toolBoutique=" + toolBoutique +
                ", isUpdate=" + isUpdate +
                ", boutiqueName='" + boutiqueName + '\'' +
                ", boutiqueIcon='" + boutiqueIcon + '\'' +
                ", boutiqueHttp='" + boutiqueHttp + '\'' +
                '}';
    }
}
