/*
 * Stand-in server part written for this project: the two almanac tables the app downloads into
 * greenDAO (CalendarFragmentManager.initYijiShensha through RequestNIManage.getAllYIji and
 * getAllShensha) and LunarCalendar reads back.
 * - yiji.php: data/yiji.json holds the 宜/忌 of each of the sixty 干支 days by name; each row is
 *   sent as YijiBean {yi, ji, gz, jx}, gz the day's place in the sixty-day cycle ("00".."59", as
 *   LunarCalendarData.Sixshichen keys it) and jx its branch index ("0".."11").
 * - shensha.php: data/shensha.json holds the 吉神宜趋 / 凶神宜忌 of each date by year and "dMMdd";
 *   each is sent as ShenshaBean {year, datetime, yq, xs}.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class AlmanacRoutes {

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    private AlmanacRoutes() {
    }

    static void addTo() {
        StandInServer.route("https://api.calendar-app.example/calendar/almanac/yiji.php", AlmanacRoutes::yiji);
        StandInServer.route("https://api.calendar-app.example/calendar/almanac/shensha.php", AlmanacRoutes::shensha);
    }

    private static StandInServer.Reply yiji(StandInServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Object> day : JSON.parseObject(StandInServer.data("yiji.json")).entrySet()) {
            int stem = GAN.indexOf(day.getKey().charAt(0));
            int branch = ZHI.indexOf(day.getKey().charAt(1));
            // 干支序号 n 满足 n % 10 == stem、n % 12 == branch
            int n = (6 * stem - 5 * branch + 60) % 60;
            JSONObject row = new JSONObject(true);
            row.putAll((JSONObject) day.getValue());
            row.put("gz", String.format("%02d", n));
            row.put("jx", String.valueOf(branch));
            rows.add(row);
        }
        return StandInServer.Reply.envelope(200, "ok", rows);
    }

    private static StandInServer.Reply shensha(StandInServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Object> year : JSON.parseObject(StandInServer.data("shensha.json")).entrySet()) {
            for (Map.Entry<String, Object> date : ((JSONObject) year.getValue()).entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("year", Integer.parseInt(year.getKey()));
                row.put("datetime", date.getKey());
                row.putAll((JSONObject) date.getValue());
                rows.add(row);
            }
        }
        return StandInServer.Reply.envelope(200, "ok", rows);
    }
}
