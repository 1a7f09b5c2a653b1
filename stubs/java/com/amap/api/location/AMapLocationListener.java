/*
 * Stand-in for AMap location (com.amap.api.location), written for this project; see
 * AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
