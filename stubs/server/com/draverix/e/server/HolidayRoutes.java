/*
 * Stand-in server part written for this project: RequestNIManage.getFJ(year), the public-holiday
 * schedule of one year (days off and make-up working days). The schedules live in
 * stubs/server/data/holidays.json by year; the answer is the envelope whose data is that year's
 * list of HolidayEntity {date, name, solar_terms, fjtime, bxtime}; the app stores the whole reply
 * and reads it back as HolidayBean. A year the file does not hold gets an empty list.
 * Also the old festival pages: RequestNIManage.getFestivalHoliday (the current year's holidays from
 * the same schedule as HolidaysBean {name, date, week, num}) and getFestivalInternational (the
 * international festivals of the current year, worked out from the rules under "international",
 * as FestivalBean {name, week, jrtime}); week is 1 for Monday … 7 for Sunday.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Comparator;

final class HolidayRoutes {

    private HolidayRoutes() {
    }

    static void addTo() {
        StandInServer.route("https://api.calendar-app.example/calendar/holiday/fj.php", HolidayRoutes::fj);
        StandInServer.route("https://api.calendar-app.example/calendar/festival/holiday.php", HolidayRoutes::holidays);
        StandInServer.route("https://api.calendar-app.example/calendar/festival/international.php", HolidayRoutes::international);
    }

    /** The current year's holidays: name, the holiday's date, its weekday and the number of days off. */
    private static StandInServer.Reply holidays(StandInServer.Request request) throws Exception {
        String year = String.valueOf(LocalDate.now().getYear());
        JSONArray schedule = JSON.parseObject(StandInServer.data("holidays.json")).getJSONArray(year);
        JSONArray list = new JSONArray();
        for (int i = 0; schedule != null && i < schedule.size(); i++) {
            JSONObject holiday = schedule.getJSONObject(i);
            LocalDate date = parse(holiday.getString("date"));
            JSONObject row = new JSONObject(true);
            row.put("name", holiday.getString("name"));
            row.put("date", date.toString());
            row.put("week", date.getDayOfWeek().getValue());
            row.put("num", holiday.getJSONArray("fjtime").size() + "天");
            list.add(row);
        }
        return StandInServer.Reply.envelope(200, "ok", list);
    }

    /** The international festivals of the current year in date order. */
    private static StandInServer.Reply international(StandInServer.Request request) throws Exception {
        int year = LocalDate.now().getYear();
        JSONArray rules = JSON.parseObject(StandInServer.data("holidays.json")).getJSONArray("international");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rules.size(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            LocalDate date;
            if (rule.containsKey("date")) {
                date = parse(year + "-" + rule.getString("date"));
            } else {
                date = LocalDate.of(year, rule.getIntValue("month"), 1).with(TemporalAdjusters.dayOfWeekInMonth(
                        rule.getIntValue("nth"), DayOfWeek.of(rule.getIntValue("week"))));
            }
            JSONObject row = new JSONObject(true);
            row.put("name", rule.getString("name"));
            row.put("week", date.getDayOfWeek().getValue());
            row.put("jrtime", date.toString());
            list.add(row);
        }
        list.sort(Comparator.comparing(row -> ((JSONObject) row).getString("jrtime")));
        return StandInServer.Reply.envelope(200, "ok", list);
    }

    /** "2026-1-4" */
    private static LocalDate parse(String date) {
        String[] ymd = date.split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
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
