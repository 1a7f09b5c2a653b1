/*
 * Holds a TTNativeExpressAd and a View together behind plain getters and setters, and declares
 * itself Parcelable.
 */
package com.draverix.e.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TTAdBean implements Parcelable {


    private TTNativeExpressAd ttAd;
    private View advView;

    public TTNativeExpressAd getTtAd() {
        return ttAd;
    }

    public void setTtAd(TTNativeExpressAd ttAd) {
        this.ttAd = ttAd;
    }

    public View getAdvView() {
        return advView;
    }

    public void setAdvView(View advView) {
        this.advView = advView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, and the Parcel constructor reads nothing, so an instance recreated
     * through CREATOR has both ttAd and advView null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public TTAdBean() {
    }

    protected TTAdBean(Parcel in) {
    }

    /**
     * createFromParcel delegates to the empty Parcel constructor, and newArray only allocates an
     * array of the requested size.
     */
    public static final Parcelable.Creator<TTAdBean> CREATOR = new Parcelable.Creator<TTAdBean>() {
        @Override
        public TTAdBean createFromParcel(Parcel source) {
            return new TTAdBean(source);
        }

        @Override
        public TTAdBean[] newArray(int size) {
            return new TTAdBean[size];
        }
    };
}
