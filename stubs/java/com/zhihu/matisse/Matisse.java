/*
 * Stand-in for Matisse (com.zhihu.matisse), written for this project: instead of its own album
 * screen it asks the system picker (ACTION_GET_CONTENT) for images, and turns the picked content
 * into file paths (content is copied into the app's cache) for obtainPathResult.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static final String TAG = "Matisse";

    /** The app context of the last picker started, to read the picked content. */
    static Context sContext;
    /** The selection of the last picker started: its limit and listener. */
    static SelectionCreator sLastCreator;

    final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked images as file paths, at most maxSelectable of them. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = sLastCreator != null ? sLastCreator.mMaxSelectable : uris.size();
        List<Uri> picked = uris.subList(0, Math.min(max, uris.size()));
        List<String> paths = new ArrayList<>();
        for (Uri uri : picked) {
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (sLastCreator != null && sLastCreator.mOnSelectedListener != null) {
            sLastCreator.mOnSelectedListener.onSelected(picked, paths);
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(sContext.getCacheDir(), "matisse");
        dir.mkdirs();
        String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }
}
