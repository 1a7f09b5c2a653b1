/*
 * Stand-in server part written for this project: what the 万年历 tab asks for besides holidays.
 * - The news feed (RequestNIManage.requestZxData / requestChangeData / requestZxDeatiData) from
 *   data/news.json: information/index.php gives each category with its first article as the
 *   banner and the next three as the list; change.php gives the category's page-th group of four;
 *   more.php the category's page-th page of 20 (an empty array past the end); detail.php one
 *   article, its content address on content.example and up to four more of its category.
 *   content.example serves each article as an HTML page and /img/<name>.png as a small picture.
 * - Ad slots (RequestNIManage.createAdRequset, advert/index.php) from data/adverts.json by the
 *   requested area and module.
 * - Birthdays and anniversaries of a user (RequestNIManage festival calls), kept by uid and seeded
 *   from data/festivals.json: list.php pages them (page, limit), nearest next date first, each
 *   with num, the days until its next date; add.php stores a new one (id 0) or replaces the
 *   user's one with that id, from what AddEventActivity posts; del.php removes one. uid "0"
 *   (signed out) or none is refused.
 * - The weather app's download page (CalendarZZPresenter.jumpWeather) on weather-download.example.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class CalendarRoutes {
    private static final String API = "https://api.calendar-app.example/calendar/";
    private static final String CONTENT = "http://content.example";
    /** 首页与“换一换”每组的条数：一条大图 + 三条列表 */
    private static final int GROUP = 4;
    private static final int MORE_PAGE = 20;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Birthdays and anniversaries (BirthdayBean) by uid, seeded from data/festivals.json. */
    private static final Map<String, List<JSONObject>> FESTIVALS = new ConcurrentHashMap<>();

    private CalendarRoutes() {
    }

    static void addTo() {
        StandInServer.route(API + "information/index.php", CalendarRoutes::index);
        StandInServer.route(API + "information/change.php", CalendarRoutes::change);
        StandInServer.route(API + "information/more.php", CalendarRoutes::more);
        StandInServer.route(API + "information/detail.php", CalendarRoutes::detail);
        StandInServer.route(CONTENT + "/Index/content/id/", CalendarRoutes::articlePage);
        StandInServer.route(CONTENT + "/img/", CalendarRoutes::image);
        StandInServer.route(API + "advert/index.php", CalendarRoutes::advert);
        StandInServer.route(API + "festival/list.php", CalendarRoutes::festivalList);
        StandInServer.route(API + "festival/add.php", CalendarRoutes::festivalAdd);
        StandInServer.route(API + "festival/del.php", CalendarRoutes::festivalDel);
        StandInServer.route("http://weather-download.example/wap_download.html", request -> html("下载天气君",
                "<h1>天气君</h1><p>逐小时预报、十五天天气和预警提醒。</p>"));
    }

    private static StandInServer.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return StandInServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject news() throws Exception {
        return JSON.parseObject(StandInServer.data("news.json"));
    }

    private static List<JSONObject> articles(JSONObject news, String categoryId) {
        return news.getJSONArray("articles").toJavaList(JSONObject.class).stream()
                .filter(a -> a.getString("category_id").equals(categoryId)).collect(Collectors.toList());
    }

    private static int pageNumber(StandInServer.Request request) {
        String page = request.param("page");
        return page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
    }

    /** ZxInfoBean {title, category_id, advert, list}: the page-th group of four of one category. */
    private static JSONObject section(JSONObject category, List<JSONObject> articles, int page) {
        JSONObject section = new JSONObject(true);
        section.put("title", category.getString("title"));
        section.put("category_id", category.getString("category_id"));
        JSONArray advert = new JSONArray();
        JSONArray list = new JSONArray();
        int from = (page - 1) * GROUP;
        for (int i = from; i < Math.min(from + GROUP, articles.size()); i++) {
            if (i == from) {
                JSONObject a = item(articles.get(i));
                a.put("content_logo_url", a.remove("img_url"));
                a.remove("ctime");
                advert.add(a);
            } else {
                list.add(item(articles.get(i)));
            }
        }
        section.put("advert", advert);
        section.put("list", list);
        return section;
    }

    /** One list row: {id, title, category_id, ctime, img_url}. */
    private static JSONObject item(JSONObject article) {
        JSONObject item = new JSONObject(true);
        item.put("id", article.getString("id"));
        item.put("title", article.getString("title"));
        item.put("category_id", article.getString("category_id"));
        item.put("ctime", article.getString("ctime"));
        item.put("img_url", CONTENT + "/img/" + article.getString("id") + ".png");
        return item;
    }

    private static JSONObject category(JSONObject news, String categoryId) {
        for (JSONObject c : news.getJSONArray("categories").toJavaList(JSONObject.class)) {
            if (c.getString("category_id").equals(categoryId)) {
                return c;
            }
        }
        return null;
    }

    private static StandInServer.Reply index(StandInServer.Request request) throws Exception {
        JSONObject news = news();
        JSONArray sections = new JSONArray();
        for (JSONObject c : news.getJSONArray("categories").toJavaList(JSONObject.class)) {
            sections.add(section(c, articles(news, c.getString("category_id")), 1));
        }
        return StandInServer.Reply.envelope(200, "ok", sections);
    }

    private static StandInServer.Reply change(StandInServer.Request request) throws Exception {
        JSONObject news = news();
        JSONObject category = category(news, String.valueOf(request.param("category_id")));
        if (category == null) {
            return StandInServer.Reply.envelope(400, "没有这个分类", new JSONArray());
        }
        JSONArray data = new JSONArray();
        data.add(section(category, articles(news, category.getString("category_id")), pageNumber(request)));
        return StandInServer.Reply.envelope(200, "ok", data);
    }

    private static StandInServer.Reply more(StandInServer.Request request) throws Exception {
        JSONObject news = news();
        JSONObject category = category(news, String.valueOf(request.param("category_id")));
        if (category == null) {
            return StandInServer.Reply.envelope(400, "没有这个分类", new JSONArray());
        }
        List<JSONObject> articles = articles(news, category.getString("category_id"));
        int from = (pageNumber(request) - 1) * MORE_PAGE;
        JSONArray data = new JSONArray();
        if (from < articles.size()) {
            JSONObject section = new JSONObject(true);
            section.put("title", category.getString("title"));
            section.put("category_id", category.getString("category_id"));
            section.put("advert", new JSONArray());
            section.put("list", articles.subList(from, Math.min(from + MORE_PAGE, articles.size())).stream()
                    .map(CalendarRoutes::item).collect(Collectors.toList()));
            data.add(section);
        }
        return StandInServer.Reply.envelope(200, "ok", data);
    }

    private static JSONObject article(JSONObject news, String id) {
        for (JSONObject a : news.getJSONArray("articles").toJavaList(JSONObject.class)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** ZxDetailBean {info: {title, ctime, content (the page's address)}, list: more of the category}. */
    private static StandInServer.Reply detail(StandInServer.Request request) throws Exception {
        JSONObject news = news();
        JSONObject article = article(news, String.valueOf(request.param("id")));
        if (article == null) {
            return StandInServer.Reply.envelope(404, "资讯不存在", new JSONObject());
        }
        JSONObject info = new JSONObject(true);
        info.put("title", article.getString("title"));
        info.put("ctime", article.getString("ctime"));
        info.put("content", CONTENT + "/Index/content/id/" + article.getString("id"));
        JSONObject data = new JSONObject(true);
        data.put("info", info);
        data.put("list", articles(news, article.getString("category_id")).stream()
                .filter(a -> !a.getString("id").equals(article.getString("id"))).limit(4)
                .map(CalendarRoutes::item).collect(Collectors.toList()));
        return StandInServer.Reply.envelope(200, "ok", data);
    }

    private static StandInServer.Reply articlePage(StandInServer.Request request) throws Exception {
        JSONObject article = article(news(), request.path.substring(request.path.lastIndexOf('/') + 1));
        if (article == null) {
            return StandInServer.Reply.text(404, "no such article");
        }
        return html(article.getString("title"), "<h1>" + article.getString("title") + "</h1><p>"
                + article.getString("ctime") + "</p><p>" + article.getString("body") + "</p>");
    }

    /** A 240x160 picture in one colour taken from the file name, so each article has its own. */
    private static StandInServer.Reply image(StandInServer.Request request) throws Exception {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StandInServer.Reply.bytes("image/png", out.toByteArray());
    }

    /** AdvertBean {list}: the slots of the asked area (and module, when given). */
    private static StandInServer.Reply advert(StandInServer.Request request) throws Exception {
        String area = request.param("consulimg_area");
        String modId = request.param("consulmod_id");
        JSONArray list = new JSONArray();
        for (JSONObject slot : JSON.parseObject(StandInServer.data("adverts.json")).getJSONArray("slots").toJavaList(JSONObject.class)) {
            if (slot.getString("area").equals(area) && (modId == null || slot.getString("mod_id").equals(modId))) {
                list.add(slot);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return StandInServer.Reply.envelope(200, "ok", data);
    }

    /** The uid's entries, read from data/festivals.json the first time the uid is asked for. */
    private static List<JSONObject> festivals(String uid) {
        return FESTIVALS.computeIfAbsent(uid, key -> {
            List<JSONObject> rows = new CopyOnWriteArrayList<>();
            try {
                JSONArray seed = JSON.parseObject(StandInServer.data("festivals.json")).getJSONArray(key);
                if (seed != null) {
                    rows.addAll(seed.toJavaList(JSONObject.class));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return rows;
        });
    }

    /** The next day (today or later) with the month and day of settime "yyyy年MM月dd日"; 2-29 falls on 2-28 in other years. */
    private static LocalDate nextDate(String settime, LocalDate today) {
        LocalDate date = LocalDate.parse(settime, DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        LocalDate next = date.withYear(today.getYear());
        return next.isBefore(today) ? date.withYear(today.getYear() + 1) : next;
    }

    private static StandInServer.Reply festivalList(StandInServer.Request request) throws Exception {
        String uid = request.param("uid");
        if (uid == null || uid.equals("0")) {
            return StandInServer.Reply.envelope(401, "请先登录", new JSONArray());
        }
        LocalDate today = LocalDate.now(ZONE);
        List<JSONObject> rows = festivals(uid).stream().map(row -> {
            JSONObject item = new JSONObject(true);
            item.putAll(row);
            item.put("num", String.valueOf(ChronoUnit.DAYS.between(today, nextDate(row.getString("settime"), today))));
            return item;
        }).sorted(Comparator.comparingInt(item -> Integer.parseInt(item.getString("num")))).collect(Collectors.toList());
        String limit = request.param("limit");
        int size = limit != null && limit.matches("\\d+") ? Integer.parseInt(limit) : 30;
        int from = (pageNumber(request) - 1) * size;
        return StandInServer.Reply.envelope(200, "ok",
                from < rows.size() ? rows.subList(from, Math.min(from + size, rows.size())) : new JSONArray());
    }

    /**
     * AddEventActivity's form: id (0 = new), uid, type (1 生日, 2 纪念日), alias, timetype (1 公历,
     * 2 农历), settime "yyyy-MM-dd" (the solar date), reminder (1 提醒, 2 不提醒), remindtime
     * "days before+hour", e.g. "1+08时". Stored as the list gives it back.
     */
    private static StandInServer.Reply festivalAdd(StandInServer.Request request) {
        String uid = request.param("uid");
        if (uid == null || uid.equals("0")) {
            return StandInServer.Reply.envelope(401, "请先登录", new JSONObject());
        }
        String alias = request.param("alias");
        String remindtime = String.valueOf(request.param("remindtime"));
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(request.param("settime")));
        } catch (DateTimeParseException e) {
            return StandInServer.Reply.envelope(400, "日期不对", new JSONObject());
        }
        if (alias == null || alias.trim().isEmpty() || !remindtime.matches("\\d+\\+\\d{1,2}\\D*")) {
            return StandInServer.Reply.envelope(400, "称呼和提醒时间不能为空", new JSONObject());
        }
        List<JSONObject> rows = festivals(uid);
        int id = intParam(request, "id");
        JSONObject old = rows.stream().filter(row -> row.getIntValue("id") == id).findFirst().orElse(null);
        if (id != 0 && old == null) {
            return StandInServer.Reply.envelope(404, "没有这条记录", new JSONObject());
        }
        String settime = date.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        int before = Integer.parseInt(remindtime.substring(0, remindtime.indexOf('+')));
        int hour = Integer.parseInt(remindtime.substring(remindtime.indexOf('+') + 1).replaceAll("\\D", ""));
        LocalDate remindDay = nextDate(settime, LocalDate.now(ZONE)).minusDays(before);
        JSONObject row = new JSONObject(true);
        row.put("id", id != 0 ? id : rows.stream().mapToInt(r -> r.getIntValue("id")).max().orElse(0) + 1);
        row.put("uid", uid);
        row.put("type", request.param("type"));
        row.put("calls", alias.trim());
        row.put("alias", alias.trim());
        row.put("settime", settime);
        row.put("oldtime", String.valueOf(date.getYear()));
        row.put("rtime", String.valueOf(before));
        row.put("reminder", intParam(request, "reminder"));
        row.put("remindertime", String.format("%02d月%02d日%02d时", remindDay.getMonthValue(), remindDay.getDayOfMonth(), hour));
        row.put("timetype", intParam(request, "timetype"));
        row.put("r_status", "1");
        if (old != null) {
            rows.set(rows.indexOf(old), row);
        } else {
            rows.add(row);
        }
        return StandInServer.Reply.envelope(200, old != null ? "修改成功" : "添加成功", row);
    }

    private static int intParam(StandInServer.Request request, String name) {
        String value = request.param(name);
        return value != null && value.matches("\\d{1,9}") ? Integer.parseInt(value) : 0;
    }

    private static StandInServer.Reply festivalDel(StandInServer.Request request) {
        String uid = request.param("uid");
        if (uid == null || uid.equals("0")) {
            return StandInServer.Reply.envelope(401, "请先登录", new JSONObject());
        }
        String id = String.valueOf(request.param("id"));
        List<JSONObject> rows = festivals(uid);
        boolean removed = rows.removeIf(row -> row.getString("id").equals(id));
        return removed ? StandInServer.Reply.envelope(200, "删除成功", new JSONObject())
                : StandInServer.Reply.envelope(404, "没有这条记录", new JSONObject());
    }
}
