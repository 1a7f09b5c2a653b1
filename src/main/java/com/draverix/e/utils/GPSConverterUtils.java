package com.draverix.e.utils;

import com.amap.api.services.core.LatLonPoint;

/**
 * 坐标系转换：高德/国测局 GCJ-02 → 百度 BD-09
 */
public class GPSConverterUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * @return BD-09 坐标（纬度、经度）
     */
    public static LatLonPoint gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLonPoint(bdLat, bdLon);
    }
}
