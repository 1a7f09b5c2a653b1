/*
 * Stand-in server part written for this project: RequestNIManage.getFJ(year), the public-holiday
 * schedule of one year (days off and make-up working days). The schedules live in
 * stubs/server/data/holidays.json by year; the answer is the envelope whose data is that year's
 * list of HolidayEntity {date, name, solar_terms, fjtime, bxtime}; the app stores the whole reply
 * and reads it back as HolidayBean. A year the file does not hold gets an empty list.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

final class HolidayRoutes {

    private HolidayRoutes() {
    }

    static void addTo() {
        StandInServer.route("https://api.calendar-app.example/calendar/holiday/fj.php", HolidayRoutes::fj);
    }

    private static StandInServer.Reply fj(StandInServer.Request request) throws Exception {
        String year = request.param("year");
        if (year == null || !year.matches("\\d{4}")) {
            return StandInServer.Reply.envelope(400, "year 参数错误", new JSONArray());
        }
        JSONArray list = JSON.parseObject(StandInServer.data("holidays.json")).getJSONArray(year);
        return StandInServer.Reply.envelope(200, "ok", list != null ? list : new JSONArray());
    }
}
