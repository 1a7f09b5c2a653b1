/*
 * Provider that serves no data: query, insert, update, delete and getType return null or 0, and
 * onCreate only runs ad setup. When declared in the manifest, the system creates it at process
 * start before Application.onCreate, so AdUtils and the ad SDK are set up early.
 */
package com.caltalix.ad;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.caltalix.ad.utils.AdUtils;

public class AdContentProvider extends ContentProvider {
    private final static String TAG = "AdContentProvider";

    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "onCreate: 初始化");
        init(getContext());
        return false;
    }

    /**
     * AdUtils must hold the Context first, because TTAdHolder.get later reads it back through
     * AdUtils.getContext for its process log.
     */
    public void init(Context context) {
        //设置全局的Context
        AdUtils.init(context);
        TTAdHolder.getInstance().init(context);

    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        return 0;
    }
}
