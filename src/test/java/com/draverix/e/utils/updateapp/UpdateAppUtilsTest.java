package com.draverix.e.utils.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.utils.FileUtils;
import com.draverix.e.utils.PackageUtil;
import com.draverix.e.widget.update.CheckVersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The two version checks of the start, answered by the stand-in server: MainActivity's (update.json,
 * 1.5 s after start) and the 万年历 tab's (version.php, CheckVersionDialog). A downloaded archive
 * goes to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppUtilsTest {
    private static final String SITE = "https://www.calendar-app.example";

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        // FileProvider keeps each authority's folders for the life of the process, while each test
        // here has folders of its own.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    private static String http(String method, String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    private static void publish(int versionCode, String versionName, String notes) throws Exception {
        http("POST", SITE + "/release", "versionCode=" + versionCode + "&versionName=" + versionName
                + "&apkName=wannianli&notes=" + URLEncoder.encode(notes, "UTF-8"));
    }

    private static int updateRequests() throws Exception {
        return requests("/update.json");
    }

    private static int requests(String path) throws Exception {
        return (int) JSON.parseArray(http("GET", "http://localhost/requests", null)).stream()
                .filter(line -> line.toString().endsWith(path)).count();
    }

    private static CheckVersionDialog checkVersionDialog() {
        return (CheckVersionDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CheckVersionDialog && d.isShowing()).findFirst().orElse(null);
    }

    /**
     * The device's part: the installed app and the downloaded release are signed with the same key
     * (Robolectric's package manager reads no signatures, neither the app's nor an archive's).
     */
    private static void releaseSignedLikeTheApp(File apk) {
        Context app = RuntimeEnvironment.getApplication();
        Signature key = new Signature("30820122300d06092a864886f70d0101");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    @Test
    public void newerReleaseOffersUpdateAndInstallsTheDownload() throws Exception {
        publish(999, "9.9.9", "1. 新增节气提醒");
        MainActivity main = startMain();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 新增节气提醒", shadowOf(dialog).getMessage().toString());
        assertEquals("发现新版本 V9.9.9", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("wannianli.apk"));
        assertTrue(new File(FileUtils.getDownloadApk(), "wannianli.apk").length() > 0);
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        publish(210, "2.1.0", "当前版本");
        int before = updateRequests();
        startMain();

        waitFor(() -> {
            try {
                return updateRequests() > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void calendarTabOffersANewerVersionAndInstallsItsDownload() throws Exception {
        File apk = new File(FileUtils.getDownloadApk(), "wannianli.apk");
        releaseSignedLikeTheApp(apk);
        publish(230, "2.3.0", "1. 新增节气提醒");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> checkVersionDialog() != null);
        CheckVersionDialog dialog = checkVersionDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());

        dialog.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.draverix.e.fileprovider/download/Download/wannianli.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the file is the published release, as update.json describes it
        String md5 = JSON.parseObject(http("GET", SITE + "/update.json", null)).getJSONObject("update").getString("ApkMd5");
        assertEquals(md5, String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath())))));

        publish(210, "2.1.0", "当前版本");
        int before = requests("/version.php");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> {
            try {
                return requests("/version.php") > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(checkVersionDialog());
    }

    @Test
    public void noUsableNetworkSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // a 我的 tab shown at start asks for its version row by itself; only the start's check counts
        Thread.sleep(500);
        int before = updateRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, updateRequests());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLocalArchiveReachesTheInstallerThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(null), "calendar.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K'});

        PackageUtil.startInstall(app, apk.getPath());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.draverix.e.fileprovider/download/calendar.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(apk.length(), app.getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
    }
}
