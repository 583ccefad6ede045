/*
 * Exposes the profileFollowers table through a content provider under one authority. onCreate
 * opens a writable database once through FollowerDBHelper, and query, insert, delete and update
 * all run against that shared handle. Query, delete and update check the URI with the matcher
 * first, while insert writes without matching. Each write notifies the content resolver, and query
 * cursors register for notifications on the requested URI so that observers can reload.
 */
package com.pelnetro.iv01.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class FollowerDBProvider extends ContentProvider {

    public static final String PROVIDER_NAME = "com.pelnetro.iv01.provider.FollowerDBProvider";
    public static final String URL = "content://" + PROVIDER_NAME + "/vnd";

    public static final Uri CONTENT_URI = Uri.parse(URL);
    static final int uriCode = 1;
    static final UriMatcher uriMatcher;
    private static HashMap<String, String> values;

    public static final String objectid = "objectid";
    public static final String deleteid = "deleteid";
    static final String id = "id";

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "vnd", uriCode);
        // Both the bare vnd path and any single segment below it match the same code. The segment
        // is not applied as a filter, so .../vnd/5 with no selection still covers every row.
        uriMatcher.addURI(PROVIDER_NAME, "vnd/*", uriCode);
    }

    private SQLiteDatabase db;
    FollowerDBHelper dbHelper;
    private Context context;

    @Override
    public boolean onCreate() {
        // The database is opened once here, and every later call reuses this handle instead of
        // asking the helper again.
        context = getContext();
        dbHelper = new FollowerDBHelper(context);
        db = dbHelper.getWritableDatabase();
        return (db == null)? false:true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(FollowerDBHelper.TABLE_NAME);

        switch (uriMatcher.match(uri)) {
            case uriCode:
                qb.setProjectionMap(values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // The projection, selection, arguments and sort order pass straight through, with no
        // grouping or having clause.
        Cursor c = qb.query(db,	projection,	selection,
                selectionArgs,null, null, sortOrder);

        /**
         * register to watch a content URI for changes
         */
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)){
            case uriCode:
                // Both matched URI forms report the same directory MIME type; there is no
                // single-row type.
                return "vnd.android.cursor.dir/vnd";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert does not check the URI. db.insert returns -1 when the row cannot be written, and
        // that case reaches the SQLException below.
        long rowID = db.insert(FollowerDBHelper.TABLE_NAME, "", values);

        /**
         * If record is added successfully
         */
        if (rowID > 0)
        {
            // The new row id is appended to CONTENT_URI, so row 7 yields .../vnd/7, and observers
            // of that URI are notified.
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        switch (uriMatcher.match(uri))
        {
            case uriCode:
                count = db.delete(FollowerDBHelper.TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case uriCode:
                // A null selection updates every row, and observers are notified below whatever
                // the count.
                count = db.update(FollowerDBHelper.TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri );
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
