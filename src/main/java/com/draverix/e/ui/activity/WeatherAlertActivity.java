/*
 * Shows one weather alert passed in through the intent as JSON text. The weather_alert_content
 * extra is tried first, with lower-case keys and a single combined code string. Otherwise
 * alert_content is parsed, with upper-case keys and separate type and level codes. In both cases
 * WeatherUtil turns the codes into the alert name, its level colour and an icon, and the screen
 * finishes if neither extra yields an object. When alert_content is present, leaving by the back
 * icon or the back key first starts WelcomeZZActivity.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.view.weatherview.WeatherUtil;
import com.caltalix.common.utils.AppValidationMgr;

/**
 * 灾害预警
 *
 */

public class WeatherAlertActivity extends BaseActivity {
    private static final String TAG = "WeatherAlertActivity";
    private TextView mTextAlertName;
    private TextView mTextAlertTitle;
    private TextView mTextAlertDesc;
    private ImageView mIvWeaIocn;
    /**
     * Kept as a field because both back handlers check it, even when the first extra is the one
     * displayed.
     */
    private String alertJson1 ;
    public static final String KEY_WEATHER_ALERT_CONTENT = "weather_alert_content";
    public static final String ALERT_CONTENT = "alert_content";
  @Override
  protected void bindViews() {
    super.bindViews();
    mIvWeaIocn = findViewById(R.id.iv_weather_alert_icon);
    mTextAlertName = findViewById(R.id.tv_wea_alert_name);
    mTextAlertTitle = findViewById(R.id.tv_wea_alert_title);
    mTextAlertDesc = findViewById(R.id.tv_wea_alert_desc);
    findViewAttachOnclick(R.id.main_back);
    String WeatherAlertContent = getIntent().getStringExtra(KEY_WEATHER_ALERT_CONTENT);
    Log.d(TAG, "bindViews: "+WeatherAlertContent);
    alertJson1 = getIntent().getStringExtra(ALERT_CONTENT);

    // An empty first extra falls through to the second one; parseObject returning null finishes
    // the screen.
    if(AppValidationMgr.isNotEmpty(WeatherAlertContent)){
      JSONObject jsonObject = JSONObject.parseObject(WeatherAlertContent);
      Log.d(TAG, "bindViews3333: "+jsonObject);
      if(null != jsonObject){
        String city = jsonObject.getString("city");
        // The header uses the city unless it is empty or "无" (none), in which case it uses the
        // province, then appends the word for alert.
        setHeadTitle(("无".equals(city)||TextUtils.isEmpty(city)?jsonObject.getString("province"):city) + "预警");
        String code = jsonObject.getString("code");
        // The first two characters of code give the type and the rest give the level: for "1102"
        // the type is "11" and the level "02". code must therefore hold at least two characters.
        String typeCodeCH = WeatherUtil.getWeatherAlertType(code.substring(0, 2)) + WeatherUtil.getWeatherAlertLevel(code.substring(2)) + "预警";
        String title = jsonObject.getString("title");
        String description = jsonObject.getString("description");
        String source = jsonObject.getString("source");
        int levelColor = WeatherUtil.getWeaAlertLevelTextColor(code.substring(2));
        mTextAlertName.setTextColor(levelColor);
        mIvWeaIocn.setImageResource(WeatherUtil.getWeatherAlertIcon(code));
        mTextAlertName.setText(typeCodeCH);
        mTextAlertTitle.setText(title);
        // The source is appended in brackets after the description, labelled as the alert's
        // source.
        mTextAlertDesc.setText(description + "    (预警信息来源：" + source + ")");
      } else {
        finish();
      }
    }else if (AppValidationMgr.isNotEmpty(alertJson1)){
      JSONObject jsonObject = JSONObject.parseObject(alertJson1);
      if (null != jsonObject){
        String city = jsonObject.getString("CITY");
        setHeadTitle(("无".equals(city)||TextUtils.isEmpty(city)?jsonObject.getString("PROVINCE"):city) + "预警");
        String WeatherTypeCode = jsonObject.getString("TYPECODE");
        String WeatherLevelCode = jsonObject.getString("LEVELCODE");
        String typeCodeCH = WeatherUtil.getWeatherAlertType(WeatherTypeCode) + WeatherUtil.getWeatherAlertLevel(WeatherLevelCode) + "预警";
        String title = jsonObject.getString("head");
        String description = jsonObject.getString("ISSUECONTENT");
        int levelColor = WeatherUtil.getWeaAlertLevelTextColor(WeatherLevelCode);
        mTextAlertName.setTextColor(levelColor);
        // Joining type and level rebuilds the same combined code that the first format carries, so
        // getWeatherAlertIcon serves both formats.
        mIvWeaIocn.setImageResource(WeatherUtil.getWeatherAlertIcon(WeatherTypeCode+WeatherLevelCode));
        mTextAlertName.setText(typeCodeCH);
        mTextAlertTitle.setText(title);
        mTextAlertDesc.setText(description);
      }else {
        finish();
      }
    }else {
      finish();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.main_back:
        // Same rule as onBackPressed: a non-empty alert_content extra sends the user on to
        // WelcomeZZActivity before this screen closes.
        if(!AppValidationMgr.isEmpty(alertJson1)){
          Intent intent = new Intent(mContext, WelcomeZZActivity.class);
          startActivity(intent);
        }
        finish();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    if(!AppValidationMgr.isEmpty(alertJson1)){
        Intent intent = new Intent(mContext, WelcomeZZActivity.class);
        startActivity(intent);
    }
    super.onBackPressed();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_weather_alert;
  }
}
