/*
 * Stand-in server part written for this project: the Caiyun weather API v2.5 on api.caiyunapp.com,
 * which the app calls as https://api.caiyunapp.com/v2.5/<key>/<longitude>,<latitude>/weather.json
 * (realtime, minutely, hourly, daily, forecast_keypoint, alert) or .../daily.json (daily only),
 * with its placeholder keys as written in the code.
 *
 * The forecast is computed from the place and the time, the same for every call about the same
 * place and hour: a climate from the latitude (yearly mean and swing, read off a table of Chinese
 * stations, colder on the Tibetan and Yunnan-Guizhou plateaus), a daily swing, and day-to-day
 * weather drawn from a hash of the place (a 0.25-degree cell) and the date: rain more likely in
 * summer and in the south, snow below freezing, haze in northern winters. Sunrise and sunset come
 * from the solar position. Times are China Standard Time (+08:00), as Caiyun gives them for China.
 * Alerts are worked out from that forecast (heat, rainstorm, snowstorm, cold wave, gale, haze,
 * fog) and named after the nearest place in the app's json/citys_location.json; alerts can also
 * be published with POST https://api.caiyunapp.com/v2.5/alert (province, city, code, title,
 * description, source) and are then given to every place in that province (or city) for a day.
 * Beside it, the push-tag post the app's location service makes after a fix
 * (https://push.example/calendar/addtag.php: province, city, district, tag, location) is kept,
 * one list of places per tag.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class WeatherRoutes {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx");
    /** The keys the app's code writes in its URLs (placeholders). */
    private static final List<String> KEYS = Arrays.asList("YOUR_CAIYUN_API_KEY", "YOUR_CAIYUN_TOKEN");
    private static final File PLACES = new File("src/main/assets/json/citys_location.json");
    /** Alerts published with POST .../v2.5/alert. */
    private static final List<JSONObject> PUBLISHED = new CopyOnWriteArrayList<>();
    /** Push tag -> the places posted under it. */
    private static final Map<String, List<String>> TAGS = new ConcurrentHashMap<>();

    private static final String[] CLOUDS = {"CLEAR", "PARTLY_CLOUDY", "CLOUDY"};
    private static final String[] INTENSITY = {"LIGHT", "MODERATE", "HEAVY", "STORM"};

    private WeatherRoutes() {
    }

    static void addTo() {
        StandInServer.route("https://api.caiyunapp.com/v2.5/", WeatherRoutes::caiyun);
        StandInServer.route("https://push.example/calendar/addtag.php", WeatherRoutes::addTag);
    }

    private static StandInServer.Reply addTag(StandInServer.Request request) {
        String tag = request.param("tag");
        if (tag == null || tag.isEmpty() || request.param("location") == null) {
            return StandInServer.Reply.json(obj("code", 400, "msg", "tag and location are required"));
        }
        List<String> places = TAGS.computeIfAbsent(tag, t -> new CopyOnWriteArrayList<>());
        places.add(request.param("province") + request.param("city") + request.param("district") + "@" + request.param("location"));
        return StandInServer.Reply.json(obj("code", 200, "msg", "ok", "tag", tag, "count", places.size()));
    }

    private static StandInServer.Reply caiyun(StandInServer.Request request) throws Exception {
        String[] parts = request.path.split("/");
        if (parts.length == 3 && "alert".equals(parts[2]) && "POST".equals(request.method)) {
            return publish(request);
        }
        if (parts.length != 5 || !(parts[4].equals("weather.json") || parts[4].equals("daily.json"))) {
            return StandInServer.Reply.text(404, "no such endpoint");
        }
        if (!KEYS.contains(parts[2])) {
            return failed(401, "token is invalid");
        }
        String[] lonLat = parts[3].split(",");
        double lon, lat;
        try {
            lon = Double.parseDouble(lonLat[0]);
            lat = Double.parseDouble(lonLat[1]);
        } catch (RuntimeException e) {
            return failed(400, "location is invalid: " + parts[3]);
        }
        if (lonLat.length != 2 || Math.abs(lon) > 180 || Math.abs(lat) > 90) {
            return failed(400, "location is invalid: " + parts[3]);
        }
        Forecast forecast = new Forecast(lon, lat);
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        int dailySteps = steps(request.param("dailysteps"), 5, 15);

        JSONObject result = new JSONObject(true);
        if (parts[4].equals("weather.json")) {
            int hourlySteps = steps(request.param("hourlysteps"), 48, 360);
            JSONObject minutely = forecast.minutely(now);
            result.put("realtime", forecast.realtime(now));
            result.put("minutely", minutely);
            result.put("hourly", forecast.hourly(now, hourlySteps));
            result.put("daily", forecast.daily(now.toLocalDate(), dailySteps));
            result.put("primary", 0);
            result.put("forecast_keypoint", minutely.getBooleanValue("rain")
                    ? minutely.getString("description") : forecast.keypoint(now.toLocalDate()));
            minutely.remove("rain");
            if ("true".equals(request.param("alert"))) {
                result.put("alert", alerts(forecast, now));
            }
        } else {
            result.put("daily", forecast.daily(now.toLocalDate(), dailySteps));
            result.put("primary", 0);
        }
        JSONObject body = new JSONObject(true);
        body.put("status", "ok");
        body.put("api_version", "v2.5");
        body.put("api_status", "active");
        body.put("lang", "zh_CN");
        body.put("unit", "metric");
        body.put("tzshift", 28800);
        body.put("timezone", "Asia/Shanghai");
        body.put("server_time", now.toEpochSecond());
        body.put("location", new JSONArray(Arrays.<Object>asList(lat, lon)));
        body.put("result", result);
        return StandInServer.Reply.json(body);
    }

    private static StandInServer.Reply failed(int status, String error) {
        JSONObject body = new JSONObject(true);
        body.put("status", "failed");
        body.put("error", error);
        return new StandInServer.Reply(status, "application/json; charset=utf-8",
                body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Caiyun's defaults when a step count is missing; at least 1, at most max. */
    private static int steps(String value, int def, int max) {
        try {
            return Math.max(1, Math.min(max, value == null ? def : Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static StandInServer.Reply publish(StandInServer.Request request) {
        String province = request.param("province");
        String code = request.param("code");
        if (province == null || code == null || !code.matches("\\d{4}")) {
            return failed(400, "province and a 4-digit code are required");
        }
        JSONObject alert = new JSONObject(true);
        alert.put("province", province);
        alert.put("city", request.param("city") == null || request.param("city").isEmpty() ? "无" : request.param("city"));
        alert.put("county", "");
        alert.put("status", "预警中");
        alert.put("code", code);
        alert.put("title", request.param("title") == null ? province + "发布预警" : request.param("title"));
        alert.put("description", request.param("description") == null ? "" : request.param("description"));
        alert.put("source", request.param("source") == null ? "国家预警信息发布中心" : request.param("source"));
        alert.put("pubtimestamp", Instant.now().getEpochSecond());
        alert.put("alertId", province + "_" + code + "_" + Instant.now().toEpochMilli());
        alert.put("request_status", "ok");
        PUBLISHED.add(0, alert);
        return StandInServer.Reply.json(alert);
    }

    /** Published alerts for the place's province (and city), then the ones its forecast calls for; newest first. */
    private static JSONObject alerts(Forecast forecast, ZonedDateTime now) throws Exception {
        List<JSONObject> content = new ArrayList<>();
        String[] place = nearestPlace(forecast.lon, forecast.lat);
        if (place != null) {
            long dayAgo = now.toEpochSecond() - 24 * 3600;
            for (JSONObject alert : PUBLISHED) {
                String city = alert.getString("city");
                if (alert.getLongValue("pubtimestamp") > dayAgo && place[0].equals(alert.getString("province"))
                        && ("无".equals(city) || city.equals(place[1]))) {
                    content.add(alert);
                }
            }
            content.addAll(forecast.alerts(now, place[0], place[1]));
        }
        content.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("pubtimestamp")).reversed());
        JSONObject alert = new JSONObject(true);
        alert.put("status", "ok");
        alert.put("content", new JSONArray(new ArrayList<Object>(content)));
        return alert;
    }

    /**
     * {province, city} of the nearest entry in the app's place list ("省" or "省-市" -> [lon, lat]);
     * a city is preferred over its province at the same spot; city "无" for a province; null when
     * nothing lies within about 250 km.
     */
    static String[] nearestPlace(double lon, double lat) throws Exception {
        Map<String, Object> places = JSON.parseObject(new String(Files.readAllBytes(PLACES.toPath()), StandardCharsets.UTF_8));
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        double cos = Math.cos(Math.toRadians(lat));
        for (Map.Entry<String, Object> entry : places.entrySet()) {
            JSONArray at = (JSONArray) entry.getValue();
            double dx = (at.getDoubleValue(0) - lon) * cos, dy = at.getDoubleValue(1) - lat;
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance || (distance == bestDistance && entry.getKey().contains("-"))) {
                best = entry.getKey();
                bestDistance = distance;
            }
        }
        if (best == null || bestDistance > 2.5 * 2.5) {
            return null;
        }
        String[] names = best.split("-");
        return new String[]{names[0], names.length > 1 ? names[1] : "无"};
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static String name(String skycon) {
        switch (skycon) {
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                return "晴";
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                return "多云";
            case "CLOUDY":
                return "阴";
            case "LIGHT_HAZE":
                return "轻度雾霾";
            case "MODERATE_HAZE":
                return "中度雾霾";
            case "HEAVY_HAZE":
                return "重度雾霾";
            case "FOG":
                return "雾";
            default:
                String[] level = {"小", "中", "大", "暴"};
                for (int i = 0; i < INTENSITY.length; i++) {
                    if (skycon.startsWith(INTENSITY[i])) {
                        return level[i] + (skycon.endsWith("SNOW") ? "雪" : "雨");
                    }
                }
                return skycon;
        }
    }

    /** The weather of one place. */
    static final class Forecast {
        /** latitude -> yearly mean temperature, and half the July-January difference (Haikou ... Mohe). */
        private static final double[][] CLIMATE = {
                {18, 25.5, 4.5}, {20, 24.3, 5.5}, {23, 22.0, 7.6}, {30.6, 17.0, 12.5},
                {40, 12.5, 15.0}, {46, 4.5, 20.0}, {53, -2.0, 24.0}};

        final double lon, lat;
        private final long cellX, cellY;
        private final double mean, swing, plateauPa;
        private final boolean dry;

        Forecast(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
            cellX = (long) Math.floor(lon * 4);
            cellY = (long) Math.floor(lat * 4);
            double absLat = Math.abs(lat);
            double[] climate = CLIMATE[CLIMATE.length - 1];
            double m = climate[1], s = climate[2];
            if (absLat <= CLIMATE[0][0]) {
                m = CLIMATE[0][1];
                s = CLIMATE[0][2];
            }
            for (int i = 1; i < CLIMATE.length; i++) {
                if (absLat > CLIMATE[i - 1][0] && absLat <= CLIMATE[i][0]) {
                    double t = (absLat - CLIMATE[i - 1][0]) / (CLIMATE[i][0] - CLIMATE[i - 1][0]);
                    m = CLIMATE[i - 1][1] + t * (CLIMATE[i][1] - CLIMATE[i - 1][1]);
                    s = CLIMATE[i - 1][2] + t * (CLIMATE[i][2] - CLIMATE[i - 1][2]);
                }
            }
            boolean tibet = lon > 78 && lon < 103 && lat > 27 && lat < 38;
            boolean yunGui = lon > 98 && lon < 108 && lat > 22 && lat < 29;
            mean = m - (tibet ? 11 : yunGui ? 5 : 0);
            swing = s;
            plateauPa = tibet ? 38000 : yunGui ? 18000 : 0;
            dry = lon < 105 && lat > 35;
        }

        /** A number in [0, 1) fixed by the place's cell, a day (or hour) and a purpose. */
        private double hash(long when, int salt) {
            long z = cellX * 0x9E3779B97F4A7C15L ^ cellY * 0xC2B2AE3D27D4EB4FL ^ when * 0x165667B19E3779F9L ^ salt * 0x27D4EB2F165667C5L;
            z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
            z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
            z = z ^ (z >>> 31);
            return (z >>> 11) / (double) (1L << 53);
        }

        /** 0 in mid-January, 1 in mid-July (the other way round south of the equator). */
        private double summer(LocalDate date) {
            double s = (1 - Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0)) / 2;
            return lat >= 0 ? s : 1 - s;
        }

        /** The day's mean temperature: climate plus a few degrees of weather, smoothed over neighbouring days. */
        double dayMean(LocalDate date) {
            long d = date.toEpochDay();
            double anomaly = 0.5 * hash(d, 1) + 0.25 * hash(d - 1, 1) + 0.25 * hash(d + 1, 1) - 0.5;
            double t = mean - swing + 2 * swing * summer(date) + 10 * anomaly;
            return rainy(date, true) ? t - 1.5 : t;
        }

        double dayRange(LocalDate date) {
            double range = Math.max(6, Math.min(13, 6 + 0.15 * (Math.abs(lat) - 18))) + (dry ? 3 : 0);
            return rainy(date, true) ? range * 0.6 : range;
        }

        private double rainChance(LocalDate date) {
            double south = Math.max(0, Math.min(1, (40 - Math.abs(lat)) / 20));
            return (0.10 + 0.15 * south + 0.35 * summer(date)) * (dry ? 0.3 : 1);
        }

        private boolean rainy(LocalDate date, boolean day) {
            return hash(date.toEpochDay(), day ? 2 : 3) < rainChance(date);
        }

        /** The sky of one half of a day, daytime 08-20 or night 20-32, as a Caiyun skycon (day form). */
        String halfDaySky(LocalDate date, boolean day) {
            long d = date.toEpochDay();
            int salt = day ? 10 : 20;
            if (rainy(date, day)) {
                double u = hash(d, salt + 1);
                String level = INTENSITY[u < 0.55 ? 0 : u < 0.8 ? 1 : u < 0.93 ? 2 : 3];
                double t = mean - swing + 2 * swing * summer(date);
                return level + (t < 1 ? "_SNOW" : "_RAIN");
            }
            if (Math.abs(lat) > 32 && summer(date) < 0.3 && hash(d, salt + 2) < 0.15) {
                double u = hash(d, salt + 3);
                return u < 0.5 ? "LIGHT_HAZE" : u < 0.8 ? "MODERATE_HAZE" : "HEAVY_HAZE";
            }
            if (hash(d, salt + 4) < 0.03) {
                return "FOG";
            }
            double u = hash(d, salt + 5);
            String cloud = CLOUDS[u < 0.4 ? 0 : u < 0.7 ? 1 : 2];
            return cloud.equals("CLOUDY") ? cloud : cloud + "_DAY";
        }

        /** The whole day: the worse of its two halves. */
        String daySky(LocalDate date) {
            String day = halfDaySky(date, true), night = halfDaySky(date, false);
            return rank(night) > rank(day) ? night : day;
        }

        private static int rank(String sky) {
            for (int i = INTENSITY.length - 1; i >= 0; i--) {
                if (sky.startsWith(INTENSITY[i])) {
                    return 10 + i;
                }
            }
            return sky.contains("HAZE") || sky.equals("FOG") ? 5 : sky.equals("CLOUDY") ? 3 : sky.startsWith("PARTLY") ? 2 : 1;
        }

        private String asNight(String sky) {
            return sky.endsWith("_DAY") ? sky.replace("_DAY", "_NIGHT") : sky;
        }

        /** Sunrise and sunset (local hours) from the solar declination and the place's longitude. */
        double[] sun(LocalDate date) {
            double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
            double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
            double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15.0;
            double noon = 12 - (lon - 120) / 15.0;
            return new double[]{noon - half, noon + half};
        }

        /** Temperature at a local time: the day's mean, warmest at 14:00, coolest at 02:00. */
        double temperature(LocalDateTime time) {
            double hour = time.getHour() + time.getMinute() / 60.0;
            return dayMean(time.toLocalDate()) + dayRange(time.toLocalDate()) / 2 * Math.cos(2 * Math.PI * (hour - 14) / 24);
        }

        /** The sky in one hour, in the day or night form by the sun. */
        String sky(LocalDateTime time) {
            int h = time.getHour();
            LocalDate date = time.toLocalDate();
            String sky = h >= 8 && h < 20 ? halfDaySky(date, true) : halfDaySky(h < 8 ? date.minusDays(1) : date, false);
            double[] sun = sun(date);
            return h + 0.5 > sun[0] && h + 0.5 < sun[1] ? sky : asNight(sky);
        }

        double windSpeed(LocalDate date) {
            double u = hash(date.toEpochDay(), 30);
            return 4 + 28 * u * u + (rank(daySky(date)) >= 12 ? 12 : 0);
        }

        /** Northerlies in winter, southerlies in summer, anything in between. */
        double windDirection(LocalDate date) {
            double s = summer(date), u = hash(date.toEpochDay(), 31);
            double base = s < 0.3 ? 330 : s > 0.7 ? 150 : 360 * u;
            return (base + 90 * (hash(date.toEpochDay(), 32) - 0.5) + 360) % 360;
        }

        double humidity(LocalDate date) {
            double south = Math.max(0, Math.min(1, (40 - Math.abs(lat)) / 20));
            double h = 0.35 + 0.3 * south + 0.15 * summer(date) + (rank(daySky(date)) >= 10 ? 0.2 : 0) - (dry ? 0.15 : 0);
            return Math.max(0.15, Math.min(0.98, h));
        }

        double pressure(LocalDate date) {
            double p = 101325 + 900 * (1 - 2 * summer(date)) - (rank(daySky(date)) >= 10 ? 500 : 0) - plateauPa;
            return p + 400 * (hash(date.toEpochDay(), 40) - 0.5);
        }

        double visibility(String sky) {
            int rank = rank(sky);
            return rank >= 10 ? 6 - (rank - 10) : rank == 5 ? (sky.equals("FOG") ? 0.8 : 4) : rank == 3 ? 16 : 25;
        }

        /** China AQI: worse in northern winters and haze, cleaner after rain. */
        double aqi(LocalDate date) {
            double north = Math.max(0, Math.min(1, (Math.abs(lat) - 25) / 15));
            String sky = daySky(date);
            double aqi = 35 + 70 * north * (1 - summer(date)) + 30 * hash(date.toEpochDay(), 50);
            if (sky.contains("HAZE")) {
                aqi += sky.startsWith("LIGHT") ? 80 : sky.startsWith("MODERATE") ? 130 : 210;
            }
            return Math.max(8, rank(sky) >= 10 ? aqi - 25 : aqi);
        }

        JSONObject realtime(ZonedDateTime now) {
            LocalDateTime hour = now.toLocalDateTime().withMinute(0).withSecond(0).withNano(0);
            LocalDate date = hour.toLocalDate();
            double t = temperature(hour), speed = windSpeed(date), humidity = humidity(date);
            double aqi = aqi(date);
            String sky = sky(hour);
            int uv = uvIndex(date, sky);
            int comfort = comfortIndex(t);
            JSONObject o = obj("status", "ok", "temperature", round2(t), "humidity", round2(humidity),
                    "cloudrate", rank(sky) <= 1 ? 0.05 : rank(sky) == 2 ? 0.45 : 0.9, "skycon", sky,
                    "visibility", round2(visibility(sky)),
                    "wind", obj("speed", round2(speed), "direction", round2(windDirection(date))),
                    "pressure", round2(pressure(date)),
                    "apparent_temperature", round2(t - speed / 8 + (humidity > 0.7 && t > 25 ? 2 : 0)),
                    "precipitation", obj("local", obj("status", "ok", "intensity", rainIntensity(sky, 0))),
                    "air_quality", obj("pm25", Math.round(aqi * 0.7), "aqi", obj("chn", Math.round(aqi), "usa", Math.round(aqi * 1.2)),
                            "description", obj("chn", aqiName(aqi))),
                    "comfort", obj("index", comfort, "desc", COMFORT[comfort]),
                    "ultraviolet", obj("index", uv, "desc", UV[uv]));
            return o;
        }

        /** mm/h for a rain or snow sky, varying every 10 minutes; 0 otherwise. */
        private double rainIntensity(String sky, long tenMinutes) {
            double[] mmh = {1.2, 5, 12, 30};
            for (int i = 0; i < INTENSITY.length; i++) {
                if (sky.startsWith(INTENSITY[i])) {
                    return round2(mmh[i] * (0.7 + 0.6 * hash(tenMinutes, 60)));
                }
            }
            return 0;
        }

        /** The next two hours minute by minute, and what they say; "rain" marks rain or snow within them. */
        JSONObject minutely(ZonedDateTime now) {
            LocalDateTime start = now.toLocalDateTime().withSecond(0).withNano(0);
            JSONArray values = new JSONArray();
            int firstWet = -1, firstDry = -1;
            boolean snow = false;
            for (int m = 0; m < 120; m++) {
                LocalDateTime t = start.plusMinutes(m);
                String sky = sky(t);
                double v = rainIntensity(sky, t.atZone(ZONE).toEpochSecond() / 600);
                values.add(v);
                if (v > 0 && firstWet < 0) {
                    firstWet = m;
                    snow = sky.endsWith("SNOW");
                }
                if (v == 0 && firstDry < 0) {
                    firstDry = m;
                }
            }
            String what = snow ? "雪" : "雨";
            String description;
            if (firstWet < 0) {
                description = "未来两小时不会下雨，放心出门吧";
            } else if (firstWet == 0) {
                description = firstDry < 0 ? "未来两小时" + what + "一直下，出门记得带伞" : what + "将在" + firstDry + "分钟后停止";
            } else {
                description = firstWet + "分钟后开始下" + what;
            }
            return obj("status", "ok", "datasource", "radar", "precipitation_2h", values,
                    "description", description, "rain", firstWet >= 0);
        }

        JSONObject hourly(ZonedDateTime now, int steps) {
            LocalDateTime start = now.toLocalDateTime().withMinute(0).withSecond(0).withNano(0);
            JSONArray temperature = new JSONArray(), skycon = new JSONArray(), wind = new JSONArray(), aqi = new JSONArray();
            for (int i = 0; i < steps; i++) {
                LocalDateTime t = start.plusHours(i);
                String datetime = TIME.format(t.atZone(ZONE));
                LocalDate date = t.toLocalDate();
                double day = Math.cos(2 * Math.PI * (t.getHour() - 14) / 24);
                temperature.add(obj("datetime", datetime, "value", round2(temperature(t))));
                skycon.add(obj("datetime", datetime, "value", sky(t)));
                wind.add(obj("datetime", datetime, "speed", round2(windSpeed(date) * (0.8 + 0.3 * day)),
                        "direction", round2((windDirection(date) + 20 * (hash(t.getHour(), 33) - 0.5) + 360) % 360)));
                double a = aqi(date) * (1 - 0.15 * day);
                aqi.add(obj("datetime", datetime, "value", obj("chn", Math.round(a), "usa", Math.round(a * 1.2))));
            }
            return obj("status", "ok", "description", keypoint(now.toLocalDate()), "temperature", temperature,
                    "skycon", skycon, "wind", wind, "air_quality", obj("aqi", aqi));
        }

        JSONObject daily(LocalDate today, int steps) {
            JSONArray temperature = new JSONArray(), skycon = new JSONArray(), sky08 = new JSONArray(), sky20 = new JSONArray();
            JSONArray wind = new JSONArray(), astro = new JSONArray(), aqi = new JSONArray(), humidity = new JSONArray();
            JSONArray pressure = new JSONArray(), visibility = new JSONArray();
            JSONArray carWashing = new JSONArray(), coldRisk = new JSONArray(), comfort = new JSONArray(), dressing = new JSONArray(), ultraviolet = new JSONArray();
            for (int i = 0; i < steps; i++) {
                LocalDate date = today.plusDays(i);
                String d = TIME.format(date.atStartOfDay(ZONE));
                double avg = dayMean(date), range = dayRange(date);
                String all = daySky(date);
                temperature.add(obj("date", d, "max", round2(avg + range / 2), "min", round2(avg - range / 2), "avg", round2(avg)));
                skycon.add(obj("date", d, "value", all));
                sky08.add(obj("date", d, "value", halfDaySky(date, true)));
                sky20.add(obj("date", d, "value", asNight(halfDaySky(date, false))));
                double speed = windSpeed(date), dir = windDirection(date);
                wind.add(obj("date", d, "max", obj("speed", round2(speed * 1.5), "direction", round2(dir)),
                        "min", obj("speed", round2(speed * 0.5), "direction", round2(dir)),
                        "avg", obj("speed", round2(speed), "direction", round2(dir))));
                double[] sun = sun(date);
                astro.add(obj("date", d, "sunrise", obj("time", clock(sun[0])), "sunset", obj("time", clock(sun[1]))));
                double a = aqi(date);
                aqi.add(obj("date", d, "max", obj("chn", Math.round(a * 1.2), "usa", Math.round(a * 1.4)),
                        "avg", obj("chn", Math.round(a), "usa", Math.round(a * 1.2)),
                        "min", obj("chn", Math.round(a * 0.7), "usa", Math.round(a * 0.85))));
                double h = humidity(date);
                humidity.add(obj("date", d, "max", round2(Math.min(1, h + 0.1)), "min", round2(h - 0.1), "avg", round2(h)));
                double p = pressure(date);
                pressure.add(obj("date", d, "max", round2(p + 150), "min", round2(p - 150), "avg", round2(p)));
                double v = visibility(all);
                visibility.add(obj("date", d, "max", round2(v * 1.3), "min", round2(v * 0.6), "avg", round2(v)));

                int wash = rank(all) >= 10 ? 4 : rank(daySky(date.plusDays(1))) >= 10 ? 3 : all.contains("HAZE") ? 2 : 1;
                carWashing.add(obj("date", d, "index", String.valueOf(wash), "desc", WASH[wash]));
                int cold = avg < -5 ? 4 : avg < 5 || range > 12 ? 3 : avg < 15 ? 2 : 1;
                coldRisk.add(obj("date", d, "index", String.valueOf(cold), "desc", COLD[cold]));
                int c = comfortIndex(avg);
                comfort.add(obj("date", d, "index", String.valueOf(c), "desc", COMFORT[c]));
                int dress = avg >= 32 ? 1 : avg >= 28 ? 2 : avg >= 25 ? 3 : avg >= 20 ? 4 : avg >= 15 ? 5 : avg >= 8 ? 6 : avg >= 0 ? 7 : 8;
                dressing.add(obj("date", d, "index", String.valueOf(dress), "desc", DRESS[dress]));
                int uv = uvIndex(date, all);
                ultraviolet.add(obj("date", d, "index", String.valueOf(uv), "desc", UV[uv]));
            }
            return obj("status", "ok", "astro", astro, "temperature", temperature, "humidity", humidity,
                    "pressure", pressure, "visibility", visibility, "wind", wind, "skycon", skycon,
                    "skycon_08h_20h", sky08, "skycon_20h_32h", sky20, "air_quality", obj("aqi", aqi),
                    "life_index", obj("ultraviolet", ultraviolet, "carWashing", carWashing, "dressing", dressing,
                            "comfort", comfort, "coldRisk", coldRisk));
        }

        private static String clock(double hours) {
            int minutes = (int) Math.round(hours * 60);
            return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
        }

        private int uvIndex(LocalDate date, String sky) {
            int base = rank(sky) <= 1 ? 4 : rank(sky) == 2 ? 3 : rank(sky) < 10 ? 2 : 1;
            return Math.max(1, Math.min(5, base + (summer(date) > 0.6 ? 1 : 0) - (summer(date) < 0.2 ? 1 : 0)));
        }

        private static int comfortIndex(double t) {
            return t >= 32 ? 1 : t >= 28 ? 2 : t >= 26 ? 3 : t >= 22 ? 4 : t >= 17 ? 5 : t >= 12 ? 6 : t >= 5 ? 7 : t >= 0 ? 8 : t >= -10 ? 9 : 10;
        }

        /** "今天白天晴，夜间多云，最高26度，最低18度" */
        String keypoint(LocalDate date) {
            double avg = dayMean(date), range = dayRange(date);
            return "今天白天" + name(halfDaySky(date, true)) + "，夜间" + name(halfDaySky(date, false))
                    + "，最高" + Math.round(avg + range / 2) + "度，最低" + Math.round(avg - range / 2) + "度";
        }

        /** Alerts the forecast for today and tomorrow calls for, published at 06:00 (or now, if earlier). */
        List<JSONObject> alerts(ZonedDateTime now, String province, String city) {
            LocalDate today = now.toLocalDate();
            double max = dayMean(today) + dayRange(today) / 2, min = dayMean(today) - dayRange(today) / 2;
            String day = daySky(today);
            List<String[]> found = new ArrayList<>();
            if (max >= 35) {
                found.add(new String[]{"07", max >= 40 ? "04" : max >= 37 ? "03" : "02",
                        "预计今天最高气温将达" + Math.round(max) + "℃，请注意防暑降温。"});
            }
            if (day.equals("STORM_RAIN")) {
                found.add(new String[]{"02", "02", "预计未来12小时内可能出现暴雨，请注意防范城乡积涝和山洪。"});
            }
            if (day.equals("STORM_SNOW")) {
                found.add(new String[]{"03", "02", "预计未来12小时内可能出现暴雪，请注意道路结冰和交通安全。"});
            }
            if (min <= -15 || dayMean(today.plusDays(1)) - dayMean(today) <= -8) {
                found.add(new String[]{"04", "01", "受冷空气影响，未来24小时气温将明显下降，请注意添衣保暖。"});
            }
            if (windSpeed(today) >= 39) {
                found.add(new String[]{"05", "01", "预计今天平均风力可达6级以上，请注意高空坠物。"});
            }
            if (day.contains("HAZE") && !day.startsWith("LIGHT")) {
                found.add(new String[]{"13", day.startsWith("HEAVY") ? "03" : "02", "预计今天将出现霾，能见度降低，请减少户外活动。"});
            }
            if (day.equals("FOG")) {
                found.add(new String[]{"12", "02", "预计今天将出现大雾，能见度小于500米，请注意交通安全。"});
            }
            ZonedDateTime six = today.atTime(6, 0).atZone(ZONE);
            long pub = (now.isBefore(six) ? now : six).toEpochSecond();
            String[] types = {"台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电", "冰雹", "霜冻", "大雾", "霾"};
            String[] levels = {"蓝色", "黄色", "橙色", "红色"};
            String where = "无".equals(city) ? province : city;
            List<JSONObject> alerts = new ArrayList<>();
            for (String[] a : found) {
                String code = a[0] + a[1];
                alerts.add(obj("province", province, "city", city, "county", "", "status", "预警中", "code", code,
                        "title", where + "气象台发布" + types[Integer.parseInt(a[0]) - 1] + levels[Integer.parseInt(a[1]) - 1] + "预警",
                        "description", where + "气象台" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日发布：" + a[2],
                        "source", "国家预警信息发布中心", "pubtimestamp", pub,
                        "alertId", province + where + "_" + code + "_" + today, "request_status", "ok"));
            }
            return alerts;
        }

        private static String aqiName(double aqi) {
            return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
        }

        private static final String[] WASH = {"", "适宜", "较适宜", "较不宜", "不宜"};
        private static final String[] COLD = {"", "少发", "较易发", "易发", "极易发"};
        private static final String[] UV = {"", "最弱", "弱", "中等", "强", "很强"};
        private static final String[] DRESS = {"极热", "极热", "很热", "闷热", "温暖", "凉爽", "冷", "寒冷", "极冷"};
        private static final String[] COMFORT = {"闷热", "酷热", "很热", "热", "温暖", "舒适", "凉爽", "冷", "很冷", "寒冷", "极冷"};
    }
}
