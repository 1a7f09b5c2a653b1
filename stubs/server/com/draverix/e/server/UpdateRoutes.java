/*
 * Stand-in server part written for this project: the update check. The published release lives
 * in stubs/server/data/release.json (version code, name, notes, APK name); the APK itself is a
 * small dummy archive built from that release when asked for (not an app build), and its size and
 * MD5 are taken from those bytes. Served on both hosts the code asks:
 * https://www.calendar-app.example/update.json (UpdateAppUtils, MineNewFragment) and
 * https://www.app.example/update.json (AboutUsActivity), with the APK under /download/ on the
 * same host. The app's own API answers the start's version check with the same release:
 * AppServerUrl.VERSION_UPDATE (RequestNIManage.VersionUpdate from CalendarFragmentManager).
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateRoutes {
    private static final String[] HOSTS = {"www.calendar-app.example", "www.app.example"};
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private UpdateRoutes() {
    }

    static void addTo() {
        for (String host : HOSTS) {
            StandInServer.route("https://" + host + "/update.json", UpdateRoutes::updateJson);
            StandInServer.route("https://" + host + "/download/", UpdateRoutes::download);
            StandInServer.route("https://" + host + "/release", UpdateRoutes::publish);
        }
        StandInServer.route("https://api.calendar-app.example/calendar/version.php", UpdateRoutes::version);
    }

    /** The release published last by POST /release, else the one in data/release.json. */
    private static volatile JSONObject published;

    private static JSONObject release() throws Exception {
        return published != null ? published : JSON.parseObject(StandInServer.data("release.json"));
    }

    /** Publishes a release: form fields versionCode, versionName, apkName, notes. */
    private static StandInServer.Reply publish(StandInServer.Request request) {
        if (!"POST".equals(request.method) || request.param("versionCode") == null) {
            return StandInServer.Reply.text(400, "POST versionCode, versionName, apkName, notes");
        }
        JSONObject release = new JSONObject();
        release.put("versionCode", Integer.parseInt(request.param("versionCode")));
        release.put("versionName", request.param("versionName"));
        release.put("apkName", request.param("apkName"));
        release.put("notes", request.param("notes"));
        published = release;
        return StandInServer.Reply.json(release);
    }

    private static String apkFile(JSONObject release) {
        return release.getString("apkName") + "-" + release.getString("versionName") + ".apk";
    }

    /** UpdateAppInfoBean: {update: {Code, Msg, VersionCode, ...}} with the capitalised keys the bean reads. */
    private static StandInServer.Reply updateJson(StandInServer.Request request) throws Exception {
        JSONObject release = release();
        byte[] apk = apk(release);
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("Code", 0);
        update.put("Msg", "ok");
        update.put("VersionCode", release.getIntValue("versionCode"));
        update.put("VersionName", release.getString("versionName"));
        update.put("ModifyContent", release.getString("notes"));
        update.put("DownloadUrl", request.origin() + "/download/" + apkFile(release));
        update.put("ApkSize", String.valueOf(apk.length));
        update.put("ApkMd5", md5(apk));
        update.put("ApkName", release.getString("apkName"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("update", update);
        return StandInServer.Reply.json(body);
    }

    /** The envelope with data {app_version: version name, app_url: the APK on the first host}. */
    private static StandInServer.Reply version(StandInServer.Request request) throws Exception {
        JSONObject release = release();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_version", release.getString("versionName"));
        data.put("app_url", "https://" + HOSTS[0] + "/download/" + apkFile(release));
        return StandInServer.Reply.envelope(200, "ok", data);
    }

    /** The APK of the published release; any other file name under /download/ is not there. */
    private static StandInServer.Reply download(StandInServer.Request request) throws Exception {
        JSONObject release = release();
        if (!request.path.equals("/download/" + apkFile(release))) {
            return StandInServer.Reply.text(404, "no such file");
        }
        return StandInServer.Reply.bytes(APK_TYPE, apk(release));
    }

    /**
     * A dummy archive standing for the release: one text entry naming it. The entry time is fixed,
     * so the same release always gives the same bytes (and MD5).
     */
    static byte[] apk(JSONObject release) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/release.txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            String text = "stand-in release " + release.getString("versionName")
                    + " (" + release.getIntValue("versionCode") + ")\n" + release.getString("notes") + "\n";
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
