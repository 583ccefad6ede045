/*
 * Exposes the solvinoCloud table of SolvinoCloudDBHelper through content URIs under the authority
 * PROVIDER_NAME. onCreate opens the database once and keeps the handle in a field that query,
 * insert, delete and update all share. The vnd path and vnd/<segment> map to the same code, so
 * every operation acts on the whole table, narrowed only by the caller's selection. insert returns
 * CONTENT_URI with the new row id appended, and each write notifies the content resolver so that
 * cursors from query can refresh.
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

public class SolvinoCloudProvider extends ContentProvider {

    public static final String PROVIDER_NAME = "com.pelnetro.iv01.provider.SolvinoCloudProvider";
    public static final String URL = "content://" + PROVIDER_NAME + "/vnd";
    public static final Uri CONTENT_URI = Uri.parse(URL);

    /**
     * These column names must match SolvinoCloudDBHelper.CREATE_DB_TABLE.
     */
    static final String id = "id";
    public static final String creatorid = "creatorid";
    public static final String download_count = "download_count";
    public static final String is_published = "is_published";
    public static final String title = "title";
    public static final String liked_count = "liked_count";
    public static final String object_id = "object_id";
    public static final String created_at = "created_at";
    public static final String updated_at = "updated_at";
    public static final String created_at_utc = "created_at_utc";
    public static final String updated_at_utc = "updated_at_utc";
    public static final String liked = "liked";
    public static final String downloaded = "downloaded";
    public static final String meta = "meta";
    public static final String size = "size";
    public static final String editable = "editable";
    public static final String author_name = "author_name";
    public static final String first_author_name = "first_author_name";
    public static final String creation_time = "creation_time";
    public static final String description = "description";
    public static final String portrait = "portrait";

    static final int uriCode = 1;
    static final UriMatcher uriMatcher;
    private static HashMap<String, String> values;

    static{
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "vnd", uriCode);
        // "*" matches any single segment, such as the vnd/7 that insert returns, but the segment
        // is never read, so vnd/7 queries, updates or deletes the same rows as vnd.
        uriMatcher.addURI(PROVIDER_NAME, "vnd/*", uriCode);


    }

    private SQLiteDatabase db;
    private SolvinoCloudDBHelper dbHelper;
    private Context context;

    @Override
    public boolean onCreate() {

        context = getContext();
        dbHelper = new SolvinoCloudDBHelper(context);
        // Opens the database eagerly, creating it on first run, so table creation or an upgrade
        // happens while the provider starts.
        db = dbHelper.getWritableDatabase();
        return (db == null)? false:true;
    }


    /**
     * Reads the single table with the caller's projection, selection and sort order, with no
     * grouping. An unmatched URI throws before the database is touched, and the cursor is
     * registered on the request URI so that notifications on it reach its observers.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(SolvinoCloudDBHelper.TABLE_NAME);


        switch (uriMatcher.match(uri)) {
            case uriCode:
                qb.setProjectionMap(values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor c = qb.query(db,	projection,	selection,
                selectionArgs,null, null, sortOrder);

        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)){

            case uriCode:

                // Both URI forms report the same directory MIME type.
                return "vnd.android.cursor.dir/vnd";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * The URI is not matched here, so any URI for this authority inserts into solvinoCloud.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 instead of throwing when it fails; AUTOINCREMENT ids
        // start at 1, so rowID > 0 marks success and any other result becomes the SQLException
        // below.
        long rowID = db.insert(
                SolvinoCloudDBHelper.TABLE_NAME, "", values);

        if (rowID > 0){
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;}

        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case uriCode:
                // A null selection deletes every row; count is the number of rows removed.
                count = db.delete(SolvinoCloudDBHelper.TABLE_NAME, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notification is sent even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = 0;

        switch (uriMatcher.match(uri)){
            case uriCode:
                // Updates every row that matches selection; with a null selection, all rows
                // change.
                count = db.update(SolvinoCloudDBHelper.TABLE_NAME, values,
                        selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri );
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
