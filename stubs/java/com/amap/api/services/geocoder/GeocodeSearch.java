/*
 * Stand-in for AMap's geocoding search (com.amap.api.services.geocoder), written for this project:
 * the served AMap jars need AMap's servers and key. getFromLocationNameAsyn looks the place name up
 * with android.location.Geocoder (as the location stand-in names places) on a worker thread and
 * hands the result to the listener on the main thread: code 1000 with the places found (an empty
 * list when there are none), or AMap's unknown-error code 1900 and no result when the look-up
 * fails. The query's city is not used: Geocoder has no city bound.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    private static final String TAG = "GeocodeSearch";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_UNKNOWN = 1900;
    private static final int MAX_RESULTS = 10;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int code = CODE_UNKNOWN;
                try {
                    List<GeocodeAddress> addresses = new ArrayList<>();
                    if (Geocoder.isPresent()) {
                        List<Address> found = new Geocoder(mContext, Locale.CHINA)
                                .getFromLocationName(query.getLocationName(), MAX_RESULTS);
                        for (int i = 0; found != null && i < found.size(); i++) {
                            Address a = found.get(i);
                            if (a.hasLatitude() && a.hasLongitude()) {
                                addresses.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                            }
                        }
                    }
                    result = new GeocodeResult(addresses);
                    code = CODE_SUCCESS;
                } catch (Exception e) {
                    Log.w(TAG, "Geocoder: " + e);
                }
                final GeocodeResult answer = result;
                final int rCode = code;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onGeocodeSearched(answer, rCode);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
