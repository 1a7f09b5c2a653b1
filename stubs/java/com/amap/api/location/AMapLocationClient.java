/*
 * Stand-in for AMap's location client (com.amap.api.location), written for this project: the
 * served AMap jars need AMap's servers and key. This client reports the fix Android's
 * LocationManager holds (the newest last-known location of the enabled providers), then, unless
 * set to a single fix, each new fix the system delivers at the option's interval. Place names come
 * from android.location.Geocoder on a worker thread; results reach the listener on the main
 * thread. Without a location permission it reports AMap's error 12, as AMap does; in continuous
 * mode it tries again at the option's interval until stopLocation, so a fix follows once the
 * permission is granted.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private LocationListener mUpdates;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mRetry);
        locate();
    }

    /** The next try of a continuous client that had no permission. */
    private final Runnable mRetry = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    private void locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(mRetry, mOption.getInterval());
            }
            return;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                last = fix;
            }
        }
        if (last != null) {
            report(last);
        }
        if (!mOption.isOnceLocation() && mUpdates == null) {
            mUpdates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    report(location);
                }
            };
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, mOption.getInterval(), 0f, mUpdates, Looper.getMainLooper());
            }
        }
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mRetry);
        if (mUpdates != null) {
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mUpdates);
            mUpdates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private boolean granted(String permission) {
        return mContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(Location fix) {
        final AMapLocation location = new AMapLocation(fix);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mOption.isNeedAddress() && Geocoder.isPresent()) {
                    try {
                        List<Address> list = new Geocoder(mContext, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            Address a = list.get(0);
                            location.setNames(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null, a.getAdminArea(),
                                    a.getLocality() != null ? a.getLocality() : a.getSubAdminArea(), a.getSubLocality(), a.getThoroughfare());
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Geocoder: " + e);
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        }, TAG).start();
    }

    private void deliver(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
