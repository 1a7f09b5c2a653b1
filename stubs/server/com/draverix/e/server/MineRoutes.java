/*
 * Stand-in server part written for this project: the calls of the 我的 (me) pages.
 * - http://api.example/calendar/feedback.php (FeedbackActivity): a multipart POST of content,
 *   userPhone and feedFile0..5; each feedback is kept (text fields, file names and sizes) and
 *   answered {code, msg}; GET lists the feedback kept so far.
 * - https://calendar.example/jieri/fadingjieri.php (HoliFestivalFragment): the table of the public
 *   holidays of the current year, one row of strings a holiday, built from the schedule in
 *   stubs/server/data/holidays.json (the same file as holiday/fj.php).
 * - AppServerUrl.USER_LOGIN_API (UserManage.UserWXLogin): stores the user under its openid and
 *   answers the envelope with the stored user and its uid (the same uid on a later sign-in).
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class MineRoutes {
    /** Feedback kept: {content, userPhone, files:[{field, filename, size}]}. */
    private static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Users by openid. */
    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();

    private MineRoutes() {
    }

    static void addTo() {
        StandInServer.route("http://api.example/calendar/feedback.php", MineRoutes::feedback);
        StandInServer.route("https://calendar.example/jieri/fadingjieri.php", MineRoutes::holidayTable);
        StandInServer.route("https://api.calendar-app.example/calendar/user/loginapi.php", MineRoutes::userLogin);
    }

    private static StandInServer.Reply feedback(StandInServer.Request request) {
        if ("GET".equals(request.method)) {
            return StandInServer.Reply.json(FEEDBACK);
        }
        JSONObject fields = new JSONObject(true);
        JSONArray files = new JSONArray();
        for (Part part : multipart(request.body)) {
            if (part.filename == null) {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                JSONObject file = new JSONObject(true);
                file.put("field", part.name);
                file.put("filename", part.filename);
                file.put("size", part.data.length);
                files.add(file);
            }
        }
        // A post without files comes url-encoded.
        fields.putAll(request.params);
        Map<String, Object> answer = new LinkedHashMap<>();
        String content = fields.getString("content");
        if (content == null || content.trim().isEmpty()) {
            answer.put("code", 400);
            answer.put("msg", "反馈内容不能为空");
            return StandInServer.Reply.json(answer);
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("content", content);
        feedback.put("userPhone", fields.getString("userPhone"));
        feedback.put("files", files);
        FEEDBACK.add(feedback);
        answer.put("code", 200);
        answer.put("msg", "提交成功，感谢您的反馈");
        return StandInServer.Reply.json(answer);
    }

    /**
     * Rows [name, date and weekday, days off, make-up working days, number of days off] of the
     * current year's holidays.
     */
    private static StandInServer.Reply holidayTable(StandInServer.Request request) throws Exception {
        String year = String.valueOf(LocalDate.now().getYear());
        JSONArray holidays = JSON.parseObject(StandInServer.data("holidays.json")).getJSONArray(year);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; holidays != null && i < holidays.size(); i++) {
            JSONObject holiday = holidays.getJSONObject(i);
            List<String> off = holiday.getJSONArray("fjtime").toJavaList(String.class);
            List<String> work = holiday.getJSONArray("bxtime").toJavaList(String.class);
            List<String> row = new ArrayList<>();
            row.add(holiday.getString("name"));
            row.add(dayText(holiday.getString("date")));
            row.add(off.isEmpty() ? "放假：无" : "放假：" + monthDay(off.get(0)) + " 至 " + monthDay(off.get(off.size() - 1)));
            List<String> workDays = new ArrayList<>();
            for (String day : work) {
                workDays.add(dayText(day));
            }
            row.add(workDays.isEmpty() ? "调休：无" : "调休上班：" + String.join("、", workDays));
            row.add("共" + off.size() + "天");
            rows.add(row);
        }
        return StandInServer.Reply.json(rows);
    }

    private static StandInServer.Reply userLogin(StandInServer.Request request) {
        String openid = request.param("openid");
        if (openid == null || openid.isEmpty()) {
            return StandInServer.Reply.envelope(400, "缺少 openid", null);
        }
        JSONObject user = USERS.computeIfAbsent(openid, id -> {
            JSONObject created = new JSONObject(true);
            created.put("uid", String.valueOf(10000 + USERS.size() + 1));
            return created;
        });
        for (String key : new String[]{"openid", "name", "city", "province", "country", "gender", "iconurl"}) {
            user.put(key, request.param(key));
        }
        return StandInServer.Reply.envelope(200, "登录成功", user);
    }

    /** "2026-1-4" -> "1月4日 周日" */
    private static String dayText(String date) {
        LocalDate day = parse(date);
        return monthDay(date) + " " + day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
    }

    private static String monthDay(String date) {
        LocalDate day = parse(date);
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    private static LocalDate parse(String date) {
        String[] ymd = date.split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    /** The parts of a multipart body; the boundary is its first line. Other bodies give none. */
    private static List<Part> multipart(byte[] body) {
        List<Part> parts = new ArrayList<>();
        int firstLineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (body.length < 2 || body[0] != '-' || body[1] != '-' || firstLineEnd < 0) {
            return parts;
        }
        byte[] delimiter = ("\r\n" + new String(body, 0, firstLineEnd, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = firstLineEnd + 2;
        while (pos < body.length) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(body, delimiter, headersEnd < 0 ? pos : headersEnd);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            Part part = new Part();
            for (String header : new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    part.name = attribute(header, "name");
                    part.filename = attribute(header, "filename");
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, end);
            parts.add(part);
            pos = end + delimiter.length + 2;   // past the delimiter and its CRLF (or the closing "--")
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String item : header.split(";")) {
            String trimmed = item.trim();
            if (trimmed.startsWith(name + "=")) {
                return trimmed.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
