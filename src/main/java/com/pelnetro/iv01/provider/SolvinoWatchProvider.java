/*
 * Serves four SQLite tables (collections, cloud, users, follow) under one authority. attachInfo
 * builds a UriMatcher that turns list paths and numeric item paths into integer codes, and every
 * method switches on that code. For item URIs, the row is chosen by the _id taken from the last
 * path segment. Changes are announced through the ContentResolver. Inserts are accepted only on
 * list URIs and updates only on item URIs. Rows in collections and cloud get GMT timestamps when
 * inserted or updated.
 */
package com.pelnetro.iv01.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.pelnetro.iv01.provider.contract.SolvinoCloudContract;
import com.pelnetro.iv01.provider.contract.SolvinoCollectionContract;
import com.pelnetro.iv01.provider.contract.SolvinoFollowContract;
import com.pelnetro.iv01.provider.contract.SolvinoUserContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SolvinoWatchProvider extends ContentProvider {
    /**
     * Match codes come in pairs per table: the odd code is the whole-table URI and the next even
     * code is the single-row URI with a numeric id.
     */
    private static final int URI_COLLECTION_LIST = 1;
    private static final int URI_COLLECTION_ITEM = 2;
    private static final int URI_CLOUD_LIST = 3;
    private static final int URI_CLOUD_ITEM = 4;
    private static final int URI_USER_LIST = 5;
    private static final int URI_USER_ITEM = 6;
    private static final int URI_FOLLOWER_LIST = 7;
    private static final int URI_FOLLOWER_ITEM = 8;

    /**
     * Filled in attachInfo and read by getType and every CRUD method, so a new path needs an
     * addURI call here plus a case in each switch that should accept it.
     */
    private UriMatcher mUriMatcher;
    /**
     * Set in onCreate; every CRUD method asks it for a writable database on each call.
     */
    private SolvinoWatchDBHelper dbHelper = null;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);

        // Any URI not added below matches NO_MATCH, reaches each switch's default branch and
        // raises IllegalArgumentException.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // COLLECTION
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "collections",
                URI_COLLECTION_LIST);
        // "#" accepts only a numeric segment, so .../collections/42 maps to URI_COLLECTION_ITEM
        // while .../collections/abc matches nothing and is rejected.
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "collections/#",
                URI_COLLECTION_ITEM);

        // USER
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "users",
                URI_USER_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "users/#",
                URI_USER_ITEM);

        // CLOUD
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "cloud",
                URI_CLOUD_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "cloud/#",
                URI_CLOUD_ITEM);

        // FOLLOWER
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "follow",
                URI_FOLLOWER_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.SolvinoWatchProvider", "follow/#",
                URI_FOLLOWER_ITEM);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database itself opens on the first
        // getWritableDatabase call made by a CRUD method.
        dbHelper = new SolvinoWatchDBHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // List codes return a vnd.android.cursor.dir type and item codes return a
        // vnd.android.cursor.item type, each ending in the table's path name.
        switch (mUriMatcher.match(uri)) {
            case URI_COLLECTION_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.collections";

            case URI_COLLECTION_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.collections";

            case URI_CLOUD_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.cloud";

            case URI_CLOUD_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.cloud";

            case URI_USER_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.users";

            case URI_USER_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.users";

            case URI_FOLLOWER_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.follow";

            case URI_FOLLOWER_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.follow";

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Reads also use the writable handle, so queries share the same database object as writes.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (mUriMatcher.match(uri)) {
            case URI_COLLECTION_LIST:
                queryBuilder.setTables("collections");
                break;

            case URI_COLLECTION_ITEM:
                queryBuilder.setTables("collections");
                // appendWhere is combined with the caller's selection by AND. For
                // .../collections/42 with selection "x = ?", the rows must satisfy both _id = 42
                // and x = ?.
                queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;

            case URI_CLOUD_LIST:
                queryBuilder.setTables("cloud");
                break;

            case URI_CLOUD_ITEM:
                queryBuilder.setTables("cloud");
                queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;

            case URI_USER_LIST:
                queryBuilder.setTables("users");
                break;

            case URI_USER_ITEM:
                queryBuilder.setTables("users");
                queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;

            case URI_FOLLOWER_LIST:
                queryBuilder.setTables("follow");
                break;

            case URI_FOLLOWER_ITEM:
                queryBuilder.setTables("follow");
                queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;


            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // No GROUP BY or HAVING is applied; projection, selection, its arguments and sort order
        // pass straight through.
        Cursor cursor = queryBuilder.query(database, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested URI, so a later notifyChange on that URI lets its
        // observers reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Stays 0 only if the delete matches no rows, because every unmatched URI throws before
        // this value is returned.
        int rowsAffected = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_COLLECTION_LIST:
                rowsAffected = database.delete("collections", selection, selectionArgs);
                break;

            case URI_COLLECTION_ITEM:
                // Item deletes use only the _id from the path; any selection and selectionArgs the
                // caller passes are not used.
                rowsAffected = database.delete("collections", "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_CLOUD_LIST:
                rowsAffected = database.delete("cloud", selection, selectionArgs);
                break;

            case URI_CLOUD_ITEM:
                rowsAffected = database.delete("cloud", "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_USER_LIST:
                rowsAffected = database.delete("users", selection, selectionArgs);
                break;

            case URI_USER_ITEM:
                rowsAffected = database.delete("users", "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_FOLLOWER_LIST:
                rowsAffected = database.delete("follow", selection, selectionArgs);
                break;

            case URI_FOLLOWER_ITEM:
                rowsAffected = database.delete("follow", "_id = " + uri.getLastPathSegment(), null);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Fires even when rowsAffected is 0, so observers of the URI are told about a delete that
        // removed nothing.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri notifyUri;
        // Only the four list codes are handled; an item URI such as .../users/5 falls to default
        // and throws.
        switch (mUriMatcher.match(uri)) {
            case URI_COLLECTION_LIST:
                SQLiteDatabase collectionDatabase = dbHelper.getWritableDatabase();
                Date collectionDate = new Date();
                // The pattern always gives a 19-character "yyyy-MM-dd HH:mm:ss" string in GMT,
                // whatever time zone the device uses; Locale.UK fixes the digits and separators.
                SimpleDateFormat collectionSimpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                collectionSimpleDate.setTimeZone(TimeZone.getTimeZone("GMT"));
                values.put("_local_created_time", collectionSimpleDate.format(collectionDate));
                // insertOrThrow raises SQLException on failure instead of returning -1, so a
                // failed insert never reaches the notification or the return.
                long collectionId = collectionDatabase.insertOrThrow("collections", null, values);
                // Observers are notified with the new row's item URI built from the generated id,
                // not with the list URI that was passed in.
                getContext().getContentResolver().notifyChange(
                        SolvinoCollectionContract.SolvinoCollection.itemUri(String.valueOf(collectionId)), null);
                notifyUri = SolvinoCollectionContract.SolvinoCollection.itemUri(String.valueOf(collectionId));
                break;

            case URI_CLOUD_LIST:
                SQLiteDatabase cloudDatabase = dbHelper.getWritableDatabase();
                Date cloudDateTime = new Date();
                SimpleDateFormat cloudDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                cloudDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                values.put("_local_created_time", cloudDateTimeFormat.format(cloudDateTime));
                long cloudId = cloudDatabase.insertOrThrow("cloud", null, values);
                getContext().getContentResolver().notifyChange(
                        SolvinoCloudContract.SolvinoCloud.itemUri(String.valueOf(cloudId)), null);
                notifyUri = SolvinoCloudContract.SolvinoCloud.itemUri(String.valueOf(cloudId));
                break;

            case URI_USER_LIST:
                // Users and follow rows are inserted as given, with no timestamp column added.
                SQLiteDatabase userDatabase = dbHelper.getWritableDatabase();
                long userId = userDatabase.insertOrThrow("users", null, values);
                getContext().getContentResolver().notifyChange(
                        SolvinoUserContract.SolvinoUser.itemUri(String.valueOf(userId)), null);
                notifyUri = SolvinoUserContract.SolvinoUser.itemUri(String.valueOf(userId));
                break;

            case URI_FOLLOWER_LIST:
                SQLiteDatabase followDatabase = dbHelper.getWritableDatabase();
                long followId = followDatabase.insertOrThrow("follow", null, values);
                getContext().getContentResolver().notifyChange(
                        SolvinoFollowContract.SolvinoFollow.itemUri(String.valueOf(followId)), null);
                notifyUri = SolvinoFollowContract.SolvinoFollow.itemUri(String.valueOf(followId));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Returns the same item URI that was just notified, so callers can query the new row
        // directly.
        return notifyUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Stays 0 when no row has the path's _id; unmatched URIs throw before this value is
        // returned.
        int rowsAffected = 0;

        // Only item codes are handled, so a list URI throws. selection and selectionArgs are not
        // used; each case updates the single row identified by the path.
        switch (mUriMatcher.match(uri)) {
            case URI_COLLECTION_ITEM:
                Date collectionDate = new Date();
                SimpleDateFormat collectionSimpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                collectionSimpleDate.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Stamps the update time in the same GMT format that insert uses for
                // _local_created_time, then writes it with the caller's other values.
                values.put("_local_updated_time", collectionSimpleDate.format(collectionDate));
                rowsAffected = database.update("collections", values, "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_CLOUD_ITEM:
                Date cloudDateTime = new Date();
                SimpleDateFormat cloudDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                cloudDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                values.put("_local_updated_time", cloudDateTimeFormat.format(cloudDateTime));
                rowsAffected = database.update("cloud", values, "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_USER_ITEM:
                rowsAffected = database.update("users", values, "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_FOLLOWER_ITEM:
                rowsAffected = database.update("follow", values, "_id = " + uri.getLastPathSegment(), null);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the item URI that was passed in, even if no row matched and rowsAffected is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
}
