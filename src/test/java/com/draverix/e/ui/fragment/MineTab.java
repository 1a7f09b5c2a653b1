package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.utils.SharedPrefUtilis;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Test helper: reaching the pages of the 我的 tab, and waiting for the stand-in server. */
public final class MineTab {

    private MineTab() {
    }

    /**
     * SharedPrefUtilis keeps one editor from the first Application of the JVM; Robolectric makes a
     * new Application for every test, as a new process would, so the editor is renewed to match.
     */
    public static void newProcess() {
        try {
            Field edit = SharedPrefUtilis.class.getDeclaredField("edit");
            edit.setAccessible(true);
            edit.set(null, SharedPrefUtilis.getPreferences().edit());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen with the 我的 tab chosen in the bottom bar. */
    public static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = find(main.findViewById(R.id.homeLayout_bottom), "我的");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a view of the 我的 page and starts the page it opened. */
    public static <T extends Activity> T open(int viewId) {
        MainActivity main = mine();
        main.findViewById(viewId).performClick();
        return next(main);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the page that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", intent != null);
        return launch(intent);
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
