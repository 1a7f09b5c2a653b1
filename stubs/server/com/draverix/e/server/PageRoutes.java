/*
 * Stand-in server part written for this project: the web pages the app opens in its WebViews.
 * - The app's own pages, each a plain HTML file under stubs/server/data/pages/, at the URL the
 *   code writes: 用户协议, 隐私政策, 免责声明 (UserAgreementActivity, SecretPolicyActivity,
 *   ExemptionStatementActivity), 商务合作 and 星座运势 (MineNewFragment), the share page
 *   (ShareBean.shareUrl).
 * - The partner pages of the boutique tiles, http://ce.fortune.example/<name>/ (黄历 tab) and
 *   http://ce.fortune-partner.example/<name>/ (我的 tab): one plain page per name, made from
 *   data/pages/partner.json; a name not in the file gets 404.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

final class PageRoutes {
    private static final String HTML = "text/html; charset=utf-8";
    /** URL as the code writes it, and its file under data/pages/. */
    private static final String[][] PAGES = {
            {"https://calendar-app.example/agree.html", "agree.html"},
            {"https://calendar-app.example/privacy.html", "privacy.html"},
            {"https://calendar-app.example/exemption.html", "exemption.html"},
            {"https://www.calendar-app.example/partner.html", "partner.html"},
            {"https://www.calendar-app.example/fortune/aries/", "fortune-aries.html"},
            {"http://share.calendar.example/", "share.html"},
    };
    private static final String[] PARTNER_HOSTS = {"ce.fortune.example", "ce.fortune-partner.example"};

    private PageRoutes() {
    }

    static void addTo() {
        for (String[] page : PAGES) {
            StandInServer.route(page[0], request -> StandInServer.Reply.bytes(HTML,
                    StandInServer.data("pages/" + page[1]).getBytes(StandardCharsets.UTF_8)));
        }
        for (String host : PARTNER_HOSTS) {
            StandInServer.route("http://" + host + "/", PageRoutes::partnerPage);
        }
    }

    /** "/jieming/" (the query string is the partner's tracking and changes nothing) -> its page. */
    private static StandInServer.Reply partnerPage(StandInServer.Request request) throws Exception {
        String name = request.path.replaceAll("^/+|/+$", "");
        JSONObject page = JSON.parseObject(StandInServer.data("pages/partner.json")).getJSONObject(name);
        if (page == null || name.startsWith("_")) {
            return StandInServer.Reply.text(404, "no such page");
        }
        String title = page.getString("title");
        String html = "<!DOCTYPE html>\n<html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>\n"
                + "<body>\n<h1>" + title + "</h1>\n<p>" + page.getString("text") + "</p>\n"
                + "<p>本页面由合作方 " + request.host + " 提供。</p>\n</body></html>\n";
        return StandInServer.Reply.bytes(HTML, html.getBytes(StandardCharsets.UTF_8));
    }
}
