/*
 * Runs continuous AMap location updates through one shared client and converts each fix from
 * GCJ-02 to BD-09 coordinates. It caches the result with MKUtils under "location_info_key" and
 * posts it on EventBus. When a fix reports a new district, it builds province, city and district
 * push tags plus optional "solar" and "festival" tags. It registers these with PushManager and
 * posts the place names to a tag server, at most once per half hour. Failed fixes post a bean
 * whose street is "-200" and clear the cache. getDetailsAddress and getAddressNotify build and
 * shorten the "district  street" text.
 */
package com.draverix.e.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.draverix.e.BGApplication;
import com.draverix.e.model.bean.LocationBean;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LocationUtils {

  private static final String TAG = "LocationUtils";

  /**
   * The holder class creates the single instance on first call, relying on class initialization
   * for thread safety.
   */
  public static LocationUtils getInstance() {
    return LocationHolder.INSTANCE;
  }

  /**
   * Static, so there is one client per process; stopLocalService nulls it so the next start builds
   * a fresh one.
   */
  private static AMapLocationClient mLocationClient;
  //声明mLocationOption对象
  private AMapLocationClientOption mLocationOption = null;
  /**
   * Last district that triggered tagging; it starts null, so the first successful fix with a
   * district always goes on to setPushTag.
   */
  private static String districtName;
  private static String mAddress;

  public void startLocalService() {
    Log.i(TAG, "startLocalService: ");
    // The client and listener are built only on the first call; later calls just call
    // startLocation again on the existing client.
    if (null == mLocationClient) {
      mLocationClient = new AMapLocationClient(BGApplication.getInstance());
      mLocationOption = getDefaultOption();
      //设置定位参数
      mLocationClient.setLocationOption(mLocationOption);
      mLocationClient.setLocationListener(new AMapLocationListener() {
            LocationBean locationBean = null;

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
              if (aMapLocation != null) {
                Log.w(TAG, "onLocationChanged: " + aMapLocation.getErrorCode());
                //可在其中解析amapLocation获取相应内容。
                if (aMapLocation.getErrorCode() == 0) {
                  locationBean = new LocationBean();
                  //定位成功回调信息，设置相关消息
                  LatLonPoint point = GPSConverterUtils.gcj02_To_Bd09(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                  locationBean.setLongitude(point.getLongitude());
                  locationBean.setLatitude(point.getLatitude());
                  locationBean.setAddress(aMapLocation.getAddress());
                  locationBean.setProvince(aMapLocation.getProvince());//省信息
                  locationBean.setCity(aMapLocation.getCity());//城市信息
                  locationBean.setDistrict(aMapLocation.getDistrict());//城区信息
                  locationBean.setStreet(aMapLocation.getStreet());//街道信息
                  String address = getDetailsAddress(locationBean);
                  // An empty detail text stops this fix from being cached or posted.
                  if (AppValidationMgr.isEmpty(address)) {
                    return;
                  }
                  // Tags change only when the district differs from the stored one. districtName
                  // is updated before setPushTag, so the half-hour check there always applies on
                  // this path.
                  if (aMapLocation.getDistrict() != null && !aMapLocation.getDistrict().equals(districtName)) {
                    districtName = aMapLocation.getDistrict();
                    String[] tagNames = new String[3];
                    tagNames[0] = AppValidationMgr.isEmptyValue(aMapLocation.getProvince(), "");
                    tagNames[1] = AppValidationMgr.isEmptyValue(aMapLocation.getCity(), "");
                    tagNames[2] = AppValidationMgr.isEmptyValue(aMapLocation.getDistrict(), "");
                    // The location string is longitude first, then latitude, e.g. "116.4,39.9".
                    String pushTag = point.getLongitude() + "," + point.getLatitude();
                    setPushTag(tagNames, pushTag);
                  }
                  Log.i(TAG, "locationBean 定位成功：" + locationBean);
                  // The bean is cached before it is posted, so a subscriber that reads the cache
                  // sees the same fix.
                  MKUtils.encodeParcelable("location_info_key", locationBean);
                  EventBus.getDefault().post(locationBean);
                } else {
                  locationBean = new LocationBean();
                  // The "-200" street is the failure marker that getDetailsAddress checks for.
                  locationBean.setStreet("-200");
                  EventBus.getDefault().post(locationBean);
                  MKUtils.encodeParcelable("location_info_key", null);
                  //定位失败
                  Log.i(TAG, "定位失败\n错误码：" + aMapLocation.getErrorCode() + "\n错误信息:" + aMapLocation.getErrorInfo() + "\n错误描述:" + aMapLocation.getLocationDetail());
                }
              } else {
                ToastUtil.toastShort("定位失败，loc is null");
              }
            }
          }
      );
    }
    mLocationClient.startLocation();
  }

  // Half an hour back, so that the first push of the process is not held back.
  private long startTime = SystemClock.elapsedRealtime() - 1800000L;

  /**
   * With districtName set, the elapsed time since the previous call decides. startTime is reset
   * even when the call returns early, so calls closer than 30 minutes keep pushing the window out.
   * Example: a first call proceeds because startTime begins 30 minutes back. A call 10 minutes
   * later returns, and another 25 minutes after that also returns.
   */
  public void setPushTag(String[] tagNames, String latitude_longitude) {
    if (!TextUtils.isEmpty(this.districtName)) {
      long l = SystemClock.elapsedRealtime();
      long endTime = l - this.startTime;
      this.startTime = SystemClock.elapsedRealtime();
      Log.i(TAG, "endTime:" + endTime);
      if (endTime < 1800000L) {
        return;
      }
    }
    List<String> tagList = new ArrayList<>();
    List<String> tags = Arrays.asList(tagNames);
    tagList.addAll(tags);
    // Both extra tags come from boolean flags stored with MKUtils.
    boolean solarTag = MKUtils.decodeBoolean("solar");
    boolean festival = MKUtils.decodeBoolean("festival");
    if (solarTag) {
      tagList.add("solar");
    }
    if (festival) {
      tagList.add("festival");
    }
    List<Tag> tagObjs = new ArrayList<>();
    StringBuffer sb = new StringBuffer();
    // Empty names are skipped; each kept name becomes a Tag and is appended with a trailing comma.
    for (int i = 0; i < tagList.size(); i++) {
      if (!TextUtils.isEmpty(tagList.get(i))) {
        Tag tag = new Tag();
        tag.setName(tagList.get(i));
        tagObjs.add(tag);
        sb.append(tagList.get(i));
        sb.append(",");
      }
    }
    Log.d(TAG, "设置标签 setPushTag:" + sb.toString());
    // More than three characters are required. A single name "ab" gives "ab," of length 3 and
    // sends nothing, while "abc," passes.
    if (sb.length() > 3) {
      //个推
      PushManager.getInstance().setTag(BGApplication.getContext(), tagObjs.toArray(new Tag[0]), String.valueOf(System.currentTimeMillis()));
      // Only the original three place names go to the server, not the solar or festival tags.
      httpAddTag(tagNames, latitude_longitude);
    }
  }

  public void stopLocalService() {
    Log.i(TAG, "stopLocalService: ");
    if (null != mLocationClient) {
      mLocationClient.onDestroy();
      mLocationClient.stopLocation();
      mLocationClient = null;
      mLocationOption = null;
    }
  }

  /**
   * 获取默认的定位参数配置
   */
  private AMapLocationClientOption getDefaultOption() {
    // The options request continuous fixes every 2000 ms with GPS first. Addresses are needed
    // because the listener reads province, city, district and street.
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
    option.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
    option.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
    option.setInterval(2000);//可选，设置定位间隔。默认为2秒
    option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
    option.setOnceLocation(false);//可选，设置是否单次定位。默认是false
    option.setMockEnable(true);//可选，设置是否允许模拟位置,默认为false，不允许模拟位置
    option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
    // This setter is static, so the HTTPS protocol applies to every option object, not just this
    // one.
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
    option.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
    option.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
    option.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
    option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
    return option;
  }


  /**
   * 信息推送
   */
  private void httpAddTag(String[] tags, String latitude_longitude) {
    // Exactly province, city and district are expected, in that order.
    if (tags.length != 3) {
      return;
    }
    String url = "https://push.example/calendar/addtag.php";
    Map<String, String> params = new HashMap<>();
    String province = tags[0];
    String city = tags[1];
    String district = tags[2];
    params.put("province", province);
    params.put("city", city);
    params.put("district", district);
    // When province and city match, the district is the tag; otherwise the city is. For example,
    // "P","P","D" gives "D", while "P","C","D" gives "C".
    if (province.equals(city)) {
      params.put("tag", district);
    } else {
      params.put("tag", city);
    }
    params.put("location", latitude_longitude);
    HttpUtils.postStringAsyncOutTime(url, params, this, new StringCallback() {
      @Override
      public void onError(Call call, Exception e) {
        Log.e("OKHttp", "h", e);
      }

      @Override
      public void onResponse(String response) {
        Log.i("OKHttp", " httpAddTag onResponse:" + response);
      }
    });
  }

  /**
   * 地址详情
   */
  public static String getDetailsAddress(LocationBean locationBea) {
    try {
      // A failed fix yields a fixed failure message instead of an address.
      if ("-200".equals(locationBea.getStreet())) return "获取位置失败";
      // Falls back from district to city to province. The chosen name is joined to the street with
      // two spaces, e.g. "D" and "S" give "D  S".
      String district = locationBea.getDistrict();
      if (AppValidationMgr.isEmpty(district)) {
        district = locationBea.getCity();
      }
      if (AppValidationMgr.isEmpty(district)) {
        district = locationBea.getProvince();
      }
      return district + "  " + AppValidationMgr.isEmptyValue(locationBea.getStreet(), "");
    } catch (Exception e) {
      Log.e(TAG, "isLocationEquals: ", e);
    }
    // Reached only when building the text threw an exception.
    return "";
  }


  /**
   * 剪切详细信息
   */
  public static String getAddressNotify(String address) {
    // Null or empty input is returned unchanged.
    String district = AppValidationMgr.isEmptyValue(address, "");
    if (AppValidationMgr.isEmpty(district)) {
      return address;
    }
    // Splitting on the two-space separator from getDetailsAddress keeps only the place name, e.g.
    // "D  S" gives "D".
    String[] s = district.split("  ");
    try {
      if (s.length > 0) {
        address = s[0];
      }
    } catch (Exception e) {

    }
    return address;
  }

  private static class LocationHolder {
    private static final LocationUtils INSTANCE = new LocationUtils();
  }
}
