/*
 * Stand-in server part written for this project: the app's statistics endpoint
 * (AppServerUrl.STATISTICS_BASEURL, utils.system.AppStatistics). Each report is a form
 * {service, T, data}: service is Openapp.Newindex (every launch), Firstlogin.Newindex (first launch,
 * with the installed-app list) or Catchs.Newindex (an exception); data is the JSON payload that
 * utils.jm.JmTools.encryptionEnhanced encrypted with T (AES/CBC, key MD5(secret + T), IV MD5(T),
 * Base64). The server decrypts it with the same rule, stores the report and answers the envelope
 * {ret, msg, data:{id}}. The stored reports are read back at http://localhost/statistics.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StatisticsRoutes {
    /** The secret the app and the statistics server share (JmTools.APP_SECRET). */
    private static final String APP_SECRET = "wannianli@statistics#71";
    private static final List<String> SERVICES = Arrays.asList("Openapp.Newindex", "Firstlogin.Newindex", "Catchs.Newindex");
    private static final List<Map<String, Object>> REPORTS = new CopyOnWriteArrayList<>();

    private StatisticsRoutes() {
    }

    static void addTo() {
        StandInServer.route("https://api.calendar-app.example/calendar/statistics.php", StatisticsRoutes::report);
        StandInServer.route("http://localhost/statistics", request -> StandInServer.Reply.json(REPORTS));
    }

    private static StandInServer.Reply report(StandInServer.Request request) {
        String service = request.param("service");
        String t = request.param("T");
        if (!SERVICES.contains(service)) {
            return StandInServer.Reply.envelope(400, "service 参数错误", null);
        }
        JSONObject fields;
        try {
            fields = JSON.parseObject(decrypt(t, request.param("data")));
        } catch (Exception e) {
            return StandInServer.Reply.envelope(401, "数据解密失败", null);
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("id", REPORTS.size() + 1);
        report.put("service", service);
        report.put("T", t);
        report.put("data", fields);
        REPORTS.add(report);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", report.get("id"));
        return StandInServer.Reply.envelope(200, "ok", data);
    }

    private static String decrypt(String t, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(APP_SECRET + t), "AES"), new IvParameterSpec(md5(t)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
