/*
 * Stand-in server part written for this project: the horoscope JSON that HoroscopeActivity /
 * HoroscopeFragment read (http://api.almanac.example/api/aquarius.json and the same paths on
 * api.horoscope.example). GET /api/<sign>.json is the sign's reading for today, /api/<sign>/<type>.json
 * for type 1 明天, 2 本周, 3 本月, 4 今年, always for the day the request comes in. The answer is
 * HoroscopeBean {fenleiall: [{apiJson, name, date, icon}] (the twelve signs, apiJson on the host
 * asked), yunshi: ConstellDetails}. The reading is worked out from the sign, the period and the
 * period's first day: each aspect (整体, 爱情, 事业, 财运, 健康) gets 1–5 stars in half steps, and
 * its sentence is taken from data/horoscope.json at the level its stars give (high ≥ 4, mid ≥ 2.5,
 * low); lucky number, lucky colour and the matching sign (same element or its partner element)
 * come from the same draw, so one sign and period read the same all day. /img/<sign>.png is the
 * sign's icon, a disc in the sign's colour.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class HoroscopeRoutes {

    private static final String[] HOSTS = {"api.almanac.example", "api.horoscope.example"};
    private static final Pattern READING = Pattern.compile("/api/([a-z]+)(?:/([1-4]))?\\.json");
    private static final Pattern ICON = Pattern.compile("/img/([a-z]+)\\.png");

    private HoroscopeRoutes() {
    }

    static void addTo() throws Exception {
        JSONArray signs = JSON.parseObject(StandInServer.data("horoscope.json")).getJSONArray("signs");
        for (String host : HOSTS) {
            StandInServer.route("http://" + host + "/api/", HoroscopeRoutes::reading);
            StandInServer.route("http://" + host + "/img/", HoroscopeRoutes::icon);
            for (int i = 0; i < signs.size(); i++) {
                StandInServer.route("http://" + host + "/api/" + signs.getJSONObject(i).getString("key") + "/", HoroscopeRoutes::reading);
            }
        }
    }

    private static JSONObject sign(JSONArray signs, String key) {
        for (int i = 0; i < signs.size(); i++) {
            if (signs.getJSONObject(i).getString("key").equals(key)) {
                return signs.getJSONObject(i);
            }
        }
        return null;
    }

    private static StandInServer.Reply reading(StandInServer.Request request) throws Exception {
        Matcher m = READING.matcher(request.path);
        JSONObject data = JSON.parseObject(StandInServer.data("horoscope.json"));
        JSONArray signs = data.getJSONArray("signs");
        JSONObject sign = m.matches() ? sign(signs, m.group(1)) : null;
        if (sign == null) {
            return StandInServer.Reply.text(404, "no such sign or period");
        }
        int type = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        LocalDate today = LocalDate.now();
        LocalDate from;
        String period;
        switch (type) {
            case 1:
                from = today.plusDays(1);
                period = day(from);
                break;
            case 2:
                from = today.with(DayOfWeek.MONDAY);
                period = day(from) + "-" + day(from.plusDays(6));
                break;
            case 3:
                from = today.withDayOfMonth(1);
                period = from.getYear() + "年" + from.getMonthValue() + "月";
                break;
            case 4:
                from = today.withDayOfYear(1);
                period = from.getYear() + "年";
                break;
            default:
                from = today;
                period = day(from);
        }
        Random random = new Random((sign.getString("key") + "|" + type + "|" + from).hashCode());

        JSONObject yunshi = new JSONObject(true);
        yunshi.put("id", signs.indexOf(sign) + 1);
        yunshi.put("mingzi", sign.getString("name"));
        yunshi.put("touxiang", request.origin() + "/img/" + sign.getString("key") + ".png");
        yunshi.put("fenleiriqi", period);
        StringBuilder text = new StringBuilder();
        JSONArray aspects = data.getJSONArray("aspects");
        for (int i = 0; i < aspects.size(); i++) {
            JSONObject aspect = aspects.getJSONObject(i);
            float stars = 1 + random.nextInt(9) * 0.5f;
            JSONArray lines = aspect.getJSONArray(stars >= 4 ? "high" : stars >= 2.5f ? "mid" : "low");
            text.append(i == 0 ? data.getJSONArray("periods").getString(type) : "\n").append(aspect.getString("title"))
                    .append("：").append(lines.getString(random.nextInt(lines.size())));
            yunshi.put(aspect.getString("field"), stars);
        }
        yunshi.put("zongheyunshi", text.toString());
        yunshi.put("xingyunshuzi", String.valueOf(1 + random.nextInt(9)));
        JSONArray colors = data.getJSONArray("colors");
        yunshi.put("xingyunyanse", colors.getString(random.nextInt(colors.size())));
        List<String> partners = new ArrayList<>();
        String partnerElement = data.getJSONObject("partner").getString(sign.getString("element"));
        for (int i = 0; i < signs.size(); i++) {
            JSONObject other = signs.getJSONObject(i);
            String element = other.getString("element");
            if (!other.getString("key").equals(sign.getString("key")) && (element.equals(sign.getString("element")) || element.equals(partnerElement))) {
                partners.add(other.getString("name"));
            }
        }
        yunshi.put("supeixingzuo", partners.get(random.nextInt(partners.size())));

        JSONArray all = new JSONArray();
        for (int i = 0; i < signs.size(); i++) {
            JSONObject other = signs.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("apiJson", request.origin() + "/api/" + other.getString("key") + ".json");
            item.put("name", other.getString("name"));
            item.put("date", other.getString("date"));
            item.put("icon", request.origin() + "/img/" + other.getString("key") + ".png");
            all.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("fenleiall", all);
        reply.put("yunshi", yunshi);
        return StandInServer.Reply.json(reply);
    }

    private static String day(LocalDate date) {
        return date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    private static StandInServer.Reply icon(StandInServer.Request request) throws Exception {
        Matcher m = ICON.matcher(request.path);
        JSONObject sign = m.matches()
                ? sign(JSON.parseObject(StandInServer.data("horoscope.json")).getJSONArray("signs"), m.group(1)) : null;
        if (sign == null) {
            return StandInServer.Reply.text(404, "no such sign");
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(sign.getString("color")));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StandInServer.Reply.bytes("image/png", out.toByteArray());
    }
}
