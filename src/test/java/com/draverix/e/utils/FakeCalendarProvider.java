package com.draverix.e.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * For tests: the system calendar (content://com.android.calendar) kept in memory, one list of rows
 * per table (calendars, events, reminders); "instances" lists the events with their event_id.
 */
public class FakeCalendarProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    public static FakeCalendarProvider install() {
        return Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
    }

    public List<ContentValues> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        List<ContentValues> rows = rows("instances".equals(table) ? "events" : table);
        Set<String> columns = new LinkedHashSet<>(List.of("_id", "event_id", "title", "description", "calendar_id", "dtstart"));
        rows.forEach(row -> columns.addAll(row.keySet()));
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            cursor.addRow(columns.stream().map(c -> row.get("event_id".equals(c) ? "_id" : c)).toArray());
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = rows(uri.getPathSegments().get(0));
        ContentValues row = new ContentValues(values);
        row.put("_id", rows.size() + 1L);
        rows.add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        return rows(uri.getPathSegments().get(0)).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
