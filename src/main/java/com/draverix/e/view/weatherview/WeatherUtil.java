/*
 * Turns weather-service codes and numeric readings into Chinese display labels, drawable resource
 * ids and colors, and builds a list of WeatherModel days from a daily-forecast JSON object.
 * getJSONResult reads parallel per-day arrays and stores the raw sky codes. It converts wind angle
 * and speed to labels through getWeatherWindDir and getWeatherWindLevel. Callers can later pass
 * the stored codes to getDayWeatherName and getDayWeatherPic. getWeatherPlayText reads such a list
 * back and reuses getDayWeatherName and getWeatherAQI to compose spoken text for the first two
 * days. No method keeps state between calls; only the log tag is shared.
 */
package com.draverix.e.view.weatherview;

import android.graphics.Color;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static and no method writes shared state, so results depend only on the
 * arguments passed.
 */
public class WeatherUtil {
    /**
     * Log tag shared by the alert lookups, the speech-text builder and the JSON parser.
     */
    private static final String TAG = "WeatherUtil";

    /**
     * @return 天气名
     */
    public static String getDayWeatherName(String code) {
        // Day and night variants of clear and partly cloudy share one name, so getWeatherPlayText
        // treats CLEAR_DAY and CLEAR_NIGHT as the same weather when comparing names. Any unlisted
        // code yields "--". A null code throws NullPointerException, because a String switch calls
        // hashCode on its argument.
        switch (code) {
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                return "晴";
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                return "多云";
            case "CLOUDY":
                return "阴";
            case "LIGHT_RAIN":
                return "小雨";
            case "MODERATE_RAIN":
                return "中雨";
            case "HEAVY_RAIN":
                return "大雨";
            case "LIGHT_SNOW":
                return "小雪";
            case "MODERATE_SNOW":
                return "中雪";
            case "HEAVY_SNOW":
                return "大雪";
            case "STORM_RAIN":
                return "暴雨";
            case "STORM_SNOW":
                return "暴雪";
            case "DUST":
                return "浮尘";
            case "SAND":
                return "沙尘";
            case "WIND":
                return "大风";
            case "LIGHT_HAZE":
                return "轻度雾霾";
            case "MODERATE_HAZE":
                return "中度雾霾";
            case "HEAVY_HAZE":
                return "重度雾霾";
            case "FOG":
                return "雾";
            default:
                return "--";
        }
    }

    /**
     * @return 天气图
     */
    public static int getDayWeatherPic(String code) {
        // Uses the same code set as getDayWeatherName but returns drawables. Here clear and partly
        // cloudy keep separate day and night images, while all three haze levels share one image.
        // Unknown codes get the null-weather drawable, and null throws as in the name lookup.
        switch (code) {
            case "CLEAR_DAY":
                return R.drawable.ic_weather_a_32;
            case "CLEAR_NIGHT":
                return R.drawable.ic_weather_b_32;
            case "PARTLY_CLOUDY_DAY":
                return R.drawable.ic_weather_a_28;
            case "PARTLY_CLOUDY_NIGHT":
                return R.drawable.ic_weather_b_28;
            case "CLOUDY":
                return R.drawable.ic_weather_a_26;
            case "LIGHT_RAIN":
                return R.drawable.ic_weather_a_11;
            case "MODERATE_RAIN":
                return R.drawable.ic_weather_a_64;
            case "HEAVY_RAIN":
                return R.drawable.ic_weather_a_12;
            case "STORM_RAIN":
                return R.drawable.ic_weather_a_60;
            case "LIGHT_SNOW":
                return R.drawable.ic_weather_a_13;
            case "MODERATE_SNOW":
                return R.drawable.ic_weather_a_16;
            case "HEAVY_SNOW":
                return R.drawable.ic_weather_a_14;
            case "STORM_SNOW":
                return R.drawable.ic_weather_a_42;
            case "SAND":
                return R.drawable.ic_weather_a_63;
            case "WIND":
                return R.drawable.ic_weather_a_62;
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
                return R.drawable.ic_weather_a_65;
            case "HEAVY_HAZE":
                return R.drawable.ic_weather_a_65;
            case "FOG":
                return R.drawable.ic_weather_a_20;
            case "DUST":
                return R.drawable.ic_weather_a_19;
            default:
                return R.drawable.ic_weather_a_null;
        }
    }

    /**
     * @return 空气质量颜色
     */
    public static int getWeatherAQIColor(float aqi) {

        // Bands are [0,50], (50,100], (100,150], (150,200], (200,300], then everything else. The
        // last branch also catches negatives and NaN, because every comparison with NaN is false;
        // for example, -1 gets the same color as 350. getWeatherAQI, getWeatherAQIBg and
        // getWeatherAQIIcon use identical bands, so a boundary change must be made in all four to
        // keep label, color, background and icon agreeing.
        if (aqi >= 0 && aqi <= 50) {
            return Color.parseColor("#81D741");
        } else if (aqi > 50 && aqi <= 100) {
            return Color.parseColor("#ffd50c");
        } else if (aqi > 100 && aqi <= 150) {
            return Color.parseColor("#ff980c");
        } else if (aqi > 150 && aqi <= 200) {
            return Color.parseColor("#ee4b48");
        } else if (aqi > 200 && aqi <= 300) {
            return Color.parseColor("#d0308c");
        } else {
            return Color.parseColor("#ae1c95");
        }
    }

    /**
     * @return 生活指数
     */
    public static String getWeatherLifeIndexName(String type) {
        // Comparing with the constant first makes a null type fall through to "--" instead of
        // throwing, unlike the switch-based lookups in this class.
        if ("carWashing".equals(type)) {
            return "洗车指数";
        } else if ("coldRisk".equals(type)) {
            return "感冒指数";
        } else if ("comfort".equals(type)) {
            return "舒适度指数";
        } else if ("dressing".equals(type)) {
            return "穿衣指数";
        } else if ("ultraviolet".equals(type)) {
            return "紫外线指数";
        }
        return "--";
    }

    /**
     * @return 预警类型（台风...）
     */
    public static String getWeatherAlertType(String code) {
        Log.e(TAG, "getWeatherAlertType:" + code);
        // Accepts bare two-digit type codes "01" to "16". Anything else, including a combined
        // type-plus-level code, returns an empty string rather than the "--" used by the
        // weather-name lookups. A null code throws NullPointerException.
        switch (code) {
            case "01":
                return "台风";
            case "02":
                return "暴雨";
            case "03":
                return "暴雪";
            case "04":
                return "寒潮";
            case "05":
                return "大风";
            case "06":
                return "沙尘暴";
            case "07":
                return "高温";
            case "08":
                return "干旱";
            case "09":
                return "雷电";
            case "10":
                return "冰雹";
            case "11":
                return "霜冻";
            case "12":
                return "大雾";
            case "13":
                return "霾";
            case "14":
                return "道路结冰";
            case "15":
                return "森林火灾";
            case "16":
                return "雷雨大风";
        }
        return "";
    }

    /**
     * @return 预警级别（蓝色...）
     */
    public static String getWeatherAlertLevel(String code) {
        // Level codes "01" to "04" map in ascending order to blue, yellow, orange and red names.
        // The same four codes drive getWeaAlertLevelColor and getWeaAlertLevelTextColor, and any
        // other code gives "".
        switch (code) {
            case "01":
                return "蓝色";
            case "02":
                return "黄色";
            case "03":
                return "橙色";
            case "04":
                return "红色";
        }
        return "";
    }

    /**
     * @return 预警图标
     */
    public static int getWeatherAlertIcon(String code) {
        Log.e(TAG, "getWeatherAlertIcon:" + code);
        // The code must have at least two characters: the first two select the alert type and the
        // rest is the level. For example, "0902" splits into "09" and "02" and returns the yellow
        // lightning drawable. A shorter string throws StringIndexOutOfBoundsException and null
        // throws NullPointerException.
        String alertType = code.substring(0, 2);
        String alertLevel = code.substring(2);
        // Within each type only "01", "02" and "03" are tested explicitly. Every other remainder,
        // including "04", an empty string or a three-character level, takes the final else and
        // returns that type's red variant. A type outside "01" to "16" skips the switch and
        // reaches the white drawable below.
        switch (alertType) {
            case "01":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_typhoon_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_typhoon_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_typhoon_orange;
                } else {
                    return R.drawable.ic_warning_conten_typhoon_red;
                }
            case "02":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_rainstorm_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_rainstorm_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_rainstorm_orange;
                } else {
                    return R.drawable.ic_warning_conten_rainstorm_red;
                }
            case "03":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_snowstorm_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_snowstorm_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_snowstorm_orange;
                } else {
                    return R.drawable.ic_warning_conten_snowstorm_red;
                }
            case "04":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_coldwave_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_coldwave_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_coldwave_orange;
                } else {
                    return R.drawable.ic_warning_conten_coldwave_red;
                }
            case "05":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_gale_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_gale_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_gale_orange;
                } else {
                    return R.drawable.ic_warning_conten_gale_red;
                }
            case "06":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_heatwave_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_sandstorm_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_sandstorm_orange;
                } else {
                    return R.drawable.ic_warning_conten_sandstorm_red;
                }
            case "07":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_heatwave_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_heatwave_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_heatwave_orange;
                } else {
                    return R.drawable.ic_warning_conten_heatwave_red;
                }
            case "08":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_lightning_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_lightning_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_drought_orange;
                } else {
                    return R.drawable.ic_warning_conten_drought_red;
                }
            case "09":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_lightning_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_lightning_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_lightning_orange;
                } else {
                    return R.drawable.ic_warning_conten_lightning_red;
                }
            case "10":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_frost_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_hail_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_hail_orange;
                } else {
                    return R.drawable.ic_warning_conten_hail_red;
                }
            case "11":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_frost_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_frost_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_frost_orange;
                } else {
                    return R.drawable.ic_warning_conten_heavyfog_red;
                }
            case "12":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_wildfire_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_heavyfog_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_heavyfog_orange;
                } else {
                    return R.drawable.ic_warning_conten_heavyfog_red;
                }
            case "13":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_wildfire_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_haze_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_haze_orange;
                } else {
                    return R.drawable.ic_warning_conten_haze_red;
                }
            case "14":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_wildfire_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_roadicing_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_roadicing_orange;
                } else {
                    return R.drawable.ic_warning_conten_roadicing_red;
                }
            case "15":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_wildfire_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_wildfire_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_wildfire_orange;
                } else {
                    return R.drawable.ic_warning_conten_wildfire_red;
                }
            case "16":
                if ("01".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_thundergust_blue;
                } else if ("02".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_thundergust_yellow;
                } else if ("03".equals(alertLevel)) {
                    return R.drawable.ic_warning_conten_thundergust_orange;
                } else {
                    return R.drawable.ic_warning_conten_thundergust_red;
                }

        }
        return R.drawable.ic_warning_conten_white;
    }

    /**
     * @return 预警级别颜色
     */
    public static int getWeaAlertLevelColor(String code) {
        // An unknown level code returns the air-quality shape rather than one of the four alert
        // shapes.
        switch (code) {
            case "01":
                return R.drawable.weather_alert_blue_shape;
            case "02":
                return R.drawable.weather_alert_yellow_shape;
            case "03":
                return R.drawable.weather_alert_orange_shape;
            case "04":
                return R.drawable.weather_alert_red_shape;
        }
        return R.drawable.weather_air_shape;
    }

    /**
     * @return 预警级别颜色
     */
    public static int getWeaAlertLevelTextColor(String code) {
        // Two branches use hex literals with full alpha and two parse strings; Color.parseColor
        // given "#RRGGBB" also sets full alpha, so all four results are opaque ARGB ints. Unknown
        // codes return black.
        switch (code) {
            case "01":
                // 蓝色
                return 0xFF0000FF;
            case "02":
                // 黄色
                return Color.parseColor("#F6DE0C");
            case "03":
                // 橙色
                return Color.parseColor("#FF8000");
            case "04":
                // 红色
                return 0xFFFF0000;
        }
        return Color.BLACK;
    }

    /**
     * @return 播报天气文本
     */
    public static String getWeatherPlayText(List<WeatherModel> weatherList, String place) {
        // Speaks at most the first two entries, labelled "今天" and "明天". An empty list yields only
        // the fixed prefix, and a null list throws NullPointerException.
        StringBuilder sb = new StringBuilder();
        sb.append("当代万年历天气预报 ");
        for (int i = 0; i < weatherList.size(); i++) {
            if (i >= 2) {
                break;
            }
            String dayWea = getDayWeatherName(weatherList.get(i).getDayWeather());
            String nightWea = getDayWeatherName(weatherList.get(i).getNightWeather());
            String tts;
            // When the day and night names differ, the text reads "day转night"; for example, 小雨 by
            // day and 阴 by night gives "小雨转阴". Equal names are spoken once.
            if (!dayWea.equals(nightWea)) {
                tts = dayWea + "转" + nightWea;
            } else {
                tts = dayWea;
            }
            String daqi = getWeatherAQI(weatherList.get(i).getAqi());
            // Only the two best bands are spoken bare; worse bands get "污染" appended, so an aqi of
            // 120 gives "轻度" and then "轻度污染". The label is computed for every day but appended
            // only for today below.
            if (!"优".equals(daqi) && !"良".equals(daqi)) {
                daqi = daqi + "污染";
            }
            if (i == 0) {
                sb.append("今天");
            } else if (i == 1) {
                sb.append("明天");
            }
            // Both branches put the lower number first. With dayTemp 18 and nightTemp 25 the else
            // branch gives "温度18到25摄氏度,", and swapped values take the first branch and still read
            // 18 to 25. Equal values take the else branch and repeat the number.
            if (weatherList.get(i).getDayTemp() > weatherList.get(i).getNightTemp()) {
                sb.append("天气");
                sb.append(tts);
                sb.append(",");
                sb.append("温度");
                sb.append(weatherList.get(i).getNightTemp());// 夜间比白天低
                sb.append("到");
                sb.append(weatherList.get(i).getDayTemp());
                sb.append("摄氏度,");
            } else {
                sb.append("天气");
                sb.append(tts);
                sb.append(",");
                sb.append("温度");
                sb.append(weatherList.get(i).getDayTemp());
                sb.append("到");
                sb.append(weatherList.get(i).getNightTemp());
                sb.append("摄氏度,");
            }

            // Air quality is spoken only for the first day, because later days would repeat a
            // single daqi per entry.
            if (i == 0) {
                // 加上空气质量
                sb.append("空气质量");
                sb.append(daqi);
                sb.append(",");
            }

            // The substring test on the Chinese names matches 小雨, 中雨, 大雨 and 暴雨, so the umbrella
            // reminder follows rain in either half of the day. The snow names contain no 雨 and add
            // nothing.
            if (dayWea.contains("雨") || nightWea.contains("雨")) {
                sb.append("出门记得带伞哦。");
            }
        }
        Log.d(TAG, "ttsText:" + sb.toString());
        return sb.toString();
    }

    /**
     * 初始化Json对象
     */
    public static List<WeatherModel> getJSONResult(JSONObject result, int returnDay) {
        // Expects result.daily to hold the arrays temperature, wind, skycon, skycon_08h_20h and
        // skycon_20h_32h, all indexed by day. Entry i of every array must describe the same day,
        // and each array needs at least returnDay entries.
        try {
            JSONObject dailyJson = result.getJSONObject("daily");// 未来几天的天气
            JSONArray temJsonArray = dailyJson.getJSONArray("temperature");// 未来几天的温度
            JSONArray windJsonArray = dailyJson.getJSONArray("wind");// 风强度

            List<WeatherModel> dailyList = new ArrayList<>();// 未来几天天气的集合
            JSONArray weaJsonArray = dailyJson.getJSONArray("skycon");// 未来几天的天气
            JSONArray skycon08h20hArray = dailyJson.getJSONArray("skycon_08h_20h");// 白天天气
            JSONArray skycon20h32hArray = dailyJson.getJSONArray("skycon_20h_32h");// 晚上天气
            // A returnDay of zero or less skips the loop and returns an empty list, not null.
            for (int i = 0; i < returnDay; i++) {
                WeatherModel daily = new WeatherModel();
                JSONObject temCurrentJson = temJsonArray.getJSONObject(i);

                String date = temCurrentJson.getString("date");// 对应的日期
                // The date text is parsed with a pattern that has a literal T and a numeric zone
                // offset, then reformatted as two-digit month and day separated by a slash. The
                // same Calendar also supplies the weekday.
                Calendar calendar = DateUtils.stringToCalendar(date,
                        "yyyy-MM-dd'T'HH:mmZ");
                String dateStr = DateUtils.dateToString(calendar.getTimeInMillis(),
                        "MM/dd");

                // The whole-day code goes to dayAllWeather, while the two windowed codes become
                // dayWeather and nightWeather, the pair that getWeatherPlayText compares.
                String weaCurrentValue = weaJsonArray.getJSONObject(i).getString("value");// 全天
                String weaDayValue = skycon08h20hArray.getJSONObject(i).getString("value");// 白天
                String weaNightValue = skycon20h32hArray.getJSONObject(i).getString("value");// 晚上

                daily.setWeek(CalendarUtil.getWeek(calendar));
                daily.setDate(dateStr);
                daily.setDayWeather(weaDayValue);
                daily.setDayAllWeather(weaCurrentValue);
                daily.setNightWeather(weaNightValue);

                // Math.round on a float rounds half up, so 24.5 becomes 25 and -2.5 becomes -2.
                int max = Math.round(temCurrentJson.getFloat("max"));// 最高
                int min = Math.round(temCurrentJson.getFloat("min"));// 最低
                int avg = Math.round(temCurrentJson.getFloat("avg"));// 平均温度

                // Readers of dayTemp therefore get the daily minimum and readers of nightTemp the
                // maximum. getWeatherPlayText compares the two fields itself and does not rely on
                // this order.
                daily.setDayTemp(min);// 最低温度，白天
                daily.setNightTemp(max);// 最高温度，晚上
                daily.setAvgTemp(avg);

                // Each wind entry holds an "avg" object whose direction angle and speed are turned
                // into Chinese labels. Only the labels are stored, not the raw numbers.
                float dir = windJsonArray.getJSONObject(i).getJSONObject("avg").getFloat("direction");// 风向角度
                float speed = windJsonArray.getJSONObject(i).getJSONObject("avg").getFloat("speed"); // 风速

                daily.setWindOrientation(getWeatherWindDir(dir));// 风向
                daily.setWindLevel(getWeatherWindLevel(speed));// 风力级别
                // Every parsed day gets the same fixed AirLevel; no JSON value feeds this field.
                daily.setAirLevel(AirLevel.HIGH);// 空气质量
                dailyList.add(daily);
            }
            return dailyList;
        } catch (Exception e) {
            Log.e(TAG, "initWeather: ", e);
        }
        return null;
    }

    /**
     * 穿衣
     *
     * @param index 值（1~5）
     * @return 穿衣
     */
    public static String getLifeClothes(int index) {
        // Indexes 3 to 5 are suitable and 1 and 2 are not. Anything else, including 0, yields
        // "--".
        switch (index) {
            case 3:
            case 4:
            case 5:
                return "适宜";
            case 1:
            case 2:
                return "不适宜";
            default:
                return "--";
        }
    }

    /**
     * 感冒
     *
     * @param status 值（1~4）
     * @return 感冒指数
     */
    public static String getLifeColdRiskLevel(int status) {
        // Statuses 1 to 4 rise from least to most likely; other values give "--".
        switch (status) {
            case 1:
                return "少发";
            case 2:
                return "较易发";
            case 3:
                return "易发";
            case 4:
                return "极易发";
            default:
                return "--";
        }
    }

    /**
     * 着装
     *
     * @param index 值（0~8）
     * @return 着装指数
     */
    public static String getLifeDressingLevel(int index) {
        // A higher index means colder: 8 is the coldest label, and 0 and 1 both give the hottest
        // one. Values outside 0 to 8 give "--". getLifeDressingProposal reads the same scale.
        switch (index) {
            case 8:
                return "极冷";
            case 7:
                return "寒冷";
            case 6:
                return "冷";
            case 5:
                return "凉爽";
            case 4:
                return "温暖";
            case 3:
                return "闷热";
            case 2:
                return "很热";
            case 0:
            case 1:
                return "极热";
            default:
                return "--";
        }
    }

    /**
     * 着装建议
     *
     * @param index 值（0~8）
     * @return 着装建议
     */
    public static String getLifeDressingProposal(int index) {
        // Uses the same 0 to 8 scale as getLifeDressingLevel, with 0 and 1 sharing the lightest
        // advice. Both switches must stay aligned when values are added.
        switch (index) {
            case 1:
            case 0:
                return "适宜着丝麻、轻棉织物制作的短衣、短裙、薄短裙、短裤等夏季服装";
            case 2:
                return "适宜着短衫、短裙、短裤、薄型T恤衫、敞领短袖棉衫等夏季服装";
            case 3:
                return "适宜着短衫、短裙、短套装、T恤等夏季服装";
            case 4:
                return "适宜着单层棉麻面料的短套装、T恤衫、薄牛仔衫裤、休闲服、职业套装等春秋过渡装";
            case 5:
                return "适宜着夹衣、马甲衬衫、长裤、夹克衫、西服套装加薄羊毛衫等春秋服装";
            case 6:
                return "适宜着一到两件羊毛衫、大衣、毛套装、皮夹克等春秋着装";
            case 7:
                return "冬季着装：棉衣、羽绒衣、冬大衣、皮夹克、毛衣再外罩大衣等";
            case 8:
                return "冬季着装：棉衣、羽绒服、冬大衣、皮夹克加羊毛衫、厚呢外套、呢帽、手套等";
            default:
                return "--";
        }
    }

    /**
     * 旅游
     *
     * @param comfortindex 值
     * @return 旅游指数
     */
    public static String getLifeTravel(int comfortindex) {
        // Only 3 to 6 count as suitable at all, with 4 and 5 rated higher. Every other value,
        // including out-of-range ones, returns "不适宜" rather than "--".
        switch (comfortindex) {
            case 3:
            case 6:
                return "较适宜";
            case 4:
            case 5:
                return "适宜";
            default:
                return "不适宜";
        }
    }

    /**
     * 紫外线
     *
     * @param uvindex 值（1~5）
     * @return 紫外线指数
     */
    public static String getLifeUltravioletLevel(int uvindex) {
        // The cases are listed out of order, but each of 1 to 5 maps to one step from weakest (1)
        // to strongest (5). Other values give "--".
        switch (uvindex) {
            case 5:
                return "很强";
            case 4:
                return "强";
            case 2:
                return "弱";
            case 3:
                return "中等";
            case 1:
                return "最弱";
            default:
                return "--";
        }
    }

    /**
     * 雨伞
     *
     * @param weather_level 值（天气名）
     * @return 雨伞指数
     */
    public static String getLifeUmbrellaLevel(String weather_level) {
        // Takes a raw sky code, not a Chinese name. Only the four rain codes return "需要"; snow
        // codes, null and unknown codes return "无需".
        if ("LIGHT_RAIN".equals(weather_level)
                || "MODERATE_RAIN".equals(weather_level)
                || "HEAVY_RAIN".equals(weather_level)
                || "STORM_RAIN".equals(weather_level)) {
            return "需要";
        } else {
            return "无需";
        }
    }

    /**
     * @param aqi 空气质量数值
     * @return 空气质量（优、良、轻度、中度……）
     */
    public static String getWeatherAQI(float aqi) {
        // Uses the same bands as getWeatherAQIColor. getWeatherPlayText treats only "优" and "良" as
        // unpolluted, so renaming either label changes the spoken text.
        if (aqi >= 0 && aqi <= 50) {
            return "优";
        } else if (aqi > 50 && aqi <= 100) {
            return "良";
        } else if (aqi > 100 && aqi <= 150) {
            return "轻度";
        } else if (aqi > 150 && aqi <= 200) {
            return "中度";
        } else if (aqi > 200 && aqi <= 300) {
            return "重度";
        } else {
            return "严重";
        }
    }

    /**
     * @param aqi 空气质量数值
     * @return 空气质量背景
     */
    public static int getWeatherAQIBg(float aqi) {
        // Shape suffixes 0 to 5 follow the band order of getWeatherAQI, with NaN and negatives
        // landing on shape 5.
        if (aqi >= 0 && aqi <= 50) {
            return R.drawable.weather_aqi_shape_0;
        } else if (aqi > 50 && aqi <= 100) {
            return R.drawable.weather_aqi_shape_1;
        } else if (aqi > 100 && aqi <= 150) {
            return R.drawable.weather_aqi_shape_2;
        } else if (aqi > 150 && aqi <= 200) {
            return R.drawable.weather_aqi_shape_3;
        } else if (aqi > 200 && aqi <= 300) {
            return R.drawable.weather_aqi_shape_4;
        } else {
            return R.drawable.weather_aqi_shape_5;
        }
    }

    /**
     * @param aqi 空气质量数值
     * @return 空气质量图标
     */
    public static int getWeatherAQIIcon(float aqi) {
        // Icons 1 to 6 follow the same six bands, with the final else again catching negatives and
        // NaN.
        if (aqi >= 0 && aqi <= 50) {
            return R.drawable.ic_weather_air_1;
        } else if (aqi > 50 && aqi <= 100) {
            return R.drawable.ic_weather_air_2;
        } else if (aqi > 100 && aqi <= 150) {
            return R.drawable.ic_weather_air_3;
        } else if (aqi > 150 && aqi <= 200) {
            return R.drawable.ic_weather_air_4;
        } else if (aqi > 200 && aqi <= 300) {
            return R.drawable.ic_weather_air_5;
        } else {
            return R.drawable.ic_weather_air_6;
        }
    }

    /**
     * @return 风向
     */
    public static String getWeatherWindDir(float windDegrees) {
        // Splits degrees into eight sectors of uneven width. North, east, south and west each
        // cover 22.5 degrees centred on 0, 90, 180 and 270, and the diagonals take the 67.5
        // degrees between them. So 45 gives "东北风" and 80 gives "东风". Values below 0, above 360 or
        // NaN return "--".
        if ((windDegrees > 348.75F && windDegrees <= 360) || (windDegrees >= 0 && windDegrees <= 11.25F)) {
            return "北风";
        } else if (windDegrees > 11.25F && windDegrees <= 78.75F) {
            return "东北风";
        } else if (windDegrees > 78.75F && windDegrees <= 101.25F) {
            return "东风";
        } else if (windDegrees > 101.25F && windDegrees <= 168.75F) {
            return "东南风";
        } else if (windDegrees > 168.75F && windDegrees <= 191.25F) {
            return "南风";
        } else if (windDegrees > 191.25F && windDegrees <= 258.75F) {
            return "西南风";
        } else if (windDegrees > 258.75F && windDegrees <= 281.25F) {
            return "西风";
        } else if (windDegrees > 281.25F && windDegrees <= 348.75F) {
            return "西北风";
        } else {
            return "--";
        }
    }

    /**
     * @return 风级别描述
     */
    public static String getWeatherWindLevel(float windPower) {
        // Speeds are bucketed by upper bounds 11, 19, 28 and so on up to 220. The lowest bucket is
        // labelled "微风" and the next starts at "3级", so 11.5 gives "3级" and 25 gives "4级".
        // Anything below 1, above 220 or NaN falls through to "无风".
        if (windPower >= 1 && windPower <= 11) {// 蒲福风级
            return "微风";
        } else if (windPower > 11 && windPower <= 19) {
            return "3级";
        } else if (windPower > 19 && windPower <= 28) {
            return "4级";
        } else if (windPower > 28 && windPower <= 38) {
            return "5级";
        } else if (windPower > 38 && windPower <= 49) {
            return "6级";
        } else if (windPower > 49 && windPower <= 61) {
            return "7级";
        } else if (windPower > 61 && windPower <= 74) {
            return "8级";
        } else if (windPower > 74 && windPower <= 88) {
            return "9级";
        } else if (windPower > 88 && windPower <= 102) {
            return "10级";
        } else if (windPower > 102 && windPower <= 117) {
            return "11级";
        } else if (windPower > 117 && windPower <= 133) {
            return "12级";
        } else if (windPower > 133 && windPower <= 149) {
            return "13级";
        } else if (windPower > 149 && windPower <= 166) {
            return "14级";
        } else if (windPower > 166 && windPower <= 183) {
            return "15级";
        } else if (windPower > 183 && windPower <= 201) {
            return "16级";
        } else if (windPower > 201 && windPower <= 220) {
            return "17级";
        }
        return "无风";
    }
}
