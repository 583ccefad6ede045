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

/**
 * Serves the single solvinoHome table. Every matched URI maps to uriCode, so the path after "vnd"
 * never narrows a query, update or delete. Only the caller's selection does.
 */
public class SolvinoHomeProvider extends ContentProvider {

    // fields for my content provider
    public static final String PROVIDER_NAME = "com.pelnetro.iv01.provider.SolvinoHomeProvider";
    public static final String URL = "content://" + PROVIDER_NAME + "/vnd";
    public static final Uri CONTENT_URI = Uri.parse(URL);

    // integer values used in content URI
    static final int uriCode = 1;

    static final UriMatcher uriMatcher;
    private static HashMap<String, String> values;

    // maps content URI "patterns" to the integer values that were set above
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "vnd", uriCode);
        uriMatcher.addURI(PROVIDER_NAME, "vnd/*", uriCode);
    }

    // declare the variables for the database
    private Context context;
    private SolvinoHomeDBHelper dbHelper;
    private SQLiteDatabase db;

    // database declarations
    static final String id = "id";
    public static final String object_id = "object_id";
    public static final String editable = "editable";
    public static final String is_published = "is_published";
    public static final String downloaded = "downloaded";
    public static final String title = "title";
    public static final String description = "description";
    public static final String meta = "meta";
    public static final String portrait = "portrait";
    public static final String creatorid = "creatorid";
    public static final String creation_time = "creation_time";
    public static final String download_count = "download_count";
    public static final String size = "size";
    public static final String author_name = "author_name";
    public static final String created_at = "created_at";
    public static final String updated_at = "updated_at";
    public static final String created_at_utc = "created_at_utc";
    public static final String updated_at_utc = "updated_at_utc";
    public static final String first_author_name = "first_author_name";
    public static final String liked = "liked";
    public static final String liked_count = "liked_count";

    /**
     * The database is opened once here and kept in db for every later call. Returning false tells
     * the system the provider could not start.
     */
    @Override
    public boolean onCreate() {
        context = getContext();
        dbHelper = new SolvinoHomeDBHelper(context);

        /**
         * Create a writable database, which triggers its creation if it
         * doesn't already exist.
         */
        db = dbHelper.getWritableDatabase();

        return (db == null) ? false : true;
    }

    /**
     * Sets the query builder to the home table and runs the query.
     */
    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("solvinoHome");

        // Unmatched URIs are rejected before any SQL runs.
        switch (uriMatcher.match(uri)) {
            case uriCode:
                qb.setProjectionMap(values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        Cursor c = qb.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);

        //Register to watch a content URI for changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    // Returned the MIME types consisting data from Content Provider
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case uriCode:
                return "vnd.android.cursor.dir/vnd";

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    // Inserting data with a given Uri with values
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert does not consult the matcher, so any URI routed to this provider inserts into
        // solvinoHome. SQLiteDatabase.insert returns -1 on failure instead of throwing, which is
        // why the row id is tested below.
        long row = db.insert("solvinoHome", "", values);

        // if record is added successfully
        if (row > 0) {
            Uri newUri = ContentUris.withAppendedId(CONTENT_URI, row);
            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }

        // A failed insert reaches the caller as SQLException, never as a null URI.
        throw new SQLException("Failed to add a record into " + uri);
    }

    // Deleting data with given value supplied
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count;

        switch (uriMatcher.match(uri)) {
            case uriCode:
                count = db.delete("solvinoHome", selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    // Update data with a passed in value
    @Override
    public int update(Uri uri, ContentValues values,
                      String selection,
                      String[] selectionArgs) {

        int count = 0;

        switch (uriMatcher.match(uri)) {
            case uriCode:
                count = db.update("solvinoHome", values, selection,
                        selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified on the request URI even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
