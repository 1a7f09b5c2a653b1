package com.draverix.e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltalix.ad.AdContentProvider;
import com.draverix.e.server.StandInServer;
import com.draverix.e.view.HomeLayout;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * "Start the app" (the host's part): launches the manifest's launcher activity as Android would,
 * follows the activities it starts, prints each visible screen as a view tree and writes a PNG of
 * it to target/screens/, the main screen once per tab. On the consent screen it taps 同意 as a new user would. The stand-in server
 * (stubs/server) answers the app's network calls.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        // Android creates the manifest's providers when the process starts (AdContentProvider: the ad SDK's init); Robolectric only when asked
        Robolectric.setupContentProvider(AdContentProvider.class, "com.draverix.e.AdContentProvider");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.draverix.e", "com.draverix.e.ui.activity.WelcomeZZActivity");
        Deque<Activity> stack = new ArrayDeque<>();
        Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
        Activity current = launch(launch);
        stack.push(current);
        for (int step = 0; step < 10; step++) {
            if (!current.isFinishing()) {
                show(current);
            }
            ShadowActivity shadow = shadowOf(current);
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                requests.push(shadow.getNextStartedActivityForResult());
                current = launch(next);
                stack.push(current);
                continue;
            }
            View agree = current.findViewById(R.id.tv_agree);
            if (agree != null && !current.isFinishing()) {
                System.out.println("== tap " + ((TextView) agree).getText());
                agree.performClick();
                idle();
            }
            if (!current.isFinishing()) {
                showTabs(current);
                break;
            }
            // the finished screen's result goes to the one below it, as Android would deliver it
            Activity done = stack.pop();
            ShadowActivity.IntentForResult request = requests.pop();
            current = stack.peek();
            if (current == null) {
                break;
            }
            if (request.requestCode >= 0) {
                shadowOf(current).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                idle();
            }
        }
    }

    /** The main screen's tabs, each selected in turn as a tap on the tab bar would. */
    private static void showTabs(Activity activity) throws Exception {
        CommonTabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        HomeLayout home = activity.findViewById(R.id.homeLayout_bottom);
        if (tabs == null || home == null) {
            return;
        }
        for (int i = 0; i < tabs.getTabCount(); i++) {
            home.goFragment(i);
            idle();
            show(activity, "_tab" + i);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static void show(Activity activity) throws Exception {
        show(activity, "");
    }

    private static void show(Activity activity, String suffix) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getName() + suffix);
        dump(root, "");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screens/" + activity.getClass().getSimpleName() + suffix + ".png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== png " + out.getPath());
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
