package com.pelnetro.iv01.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.provider.contract.SolvinoImageContentContract;
import com.pelnetro.iv01.provider.contract.SolvinoImageLibraryContract;

/**
 * Serves both tables of SolvinoImageLibraryDBHelper under the authority
 * com.pelnetro.iv01.noodoeimageprovider. List URIs support query, insert and delete. Item URIs,
 * which end in a numeric id, support query and update only. Any other combination throws
 * IllegalArgumentException.
 */
public class SolvinoImageLibraryProvider extends ContentProvider {

    private static final String TAG = "SolvinoImageLibraryProvider";

    // URI types recognized by the UriMatcher, so each request can apply the
    // right query
    private static final int URI_TYPE_NOODOEIMAGELIBRARY_LIST = 1;
    private static final int URI_TYPE_NOODOEIMAGELIBRARY_ITEM = 2;
    private static final int URI_TYPE_NOODOEIMAGECONTENT_LIST = 3;
    private static final int URI_TYPE_NOODOEMAGECONTENT_ITEM = 4;

    private UriMatcher mUriMatcher;
    private SolvinoImageLibraryDBHelper mHelper = null;

    /**
     * The matcher is built here because the system calls attachInfo before onCreate, so it exists
     * before any request arrives.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // Initialize the Uri Matcher
        // Add types for all paths the provider should recognized
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Image library table paths
        mUriMatcher.addURI("com.pelnetro.iv01.noodoeimageprovider",
                "solvino_image_libray",
                URI_TYPE_NOODOEIMAGELIBRARY_LIST);

        // "#" matches only digits, so getLastPathSegment() on an item URI is numeric. For example,
        // solvino_image_libray/7 yields the filter _id = 7.
        mUriMatcher.addURI("com.pelnetro.iv01.noodoeimageprovider",
                "solvino_image_libray/#",
                URI_TYPE_NOODOEIMAGELIBRARY_ITEM);

        // Image content table paths
        mUriMatcher.addURI("com.pelnetro.iv01.noodoeimageprovider",
                "solvino_image_content",
                URI_TYPE_NOODOEIMAGECONTENT_LIST);

        mUriMatcher.addURI("com.pelnetro.iv01.noodoeimageprovider",
                "solvino_image_content/#",
                URI_TYPE_NOODOEMAGECONTENT_ITEM);
    }

    /**
     * Only the helper is built here. The database file is opened on the first request through
     * getWritableDatabase, which returns the same cached instance on later calls.
     */
    @Override
    public boolean onCreate() {
        mHelper = new SolvinoImageLibraryDBHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        DLog.d(TAG, String.format("%s with uri: %s",
                Thread.currentThread().getStackTrace()[2].getMethodName(),
                uri.toString()));

        // Choose the MIME base on the incoming URI pattern
        switch ( mUriMatcher.match(uri) ) {
            case URI_TYPE_NOODOEIMAGELIBRARY_LIST:
                //  If the pattern is for solvino_image_libray table and possibly return multiple rows
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.noodoeimageprovider.solvino_image_libray";
            case URI_TYPE_NOODOEIMAGELIBRARY_ITEM:
                //  If the pattern is for solvino_image_libray table and return only single row
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.noodoeimageprovider.solvino_image_libray";
            case URI_TYPE_NOODOEIMAGECONTENT_LIST:
                //  If the pattern is for solvino_image_content table and possibly return multiple rows
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.noodoeimageprovider.solvino_image_content";
            case URI_TYPE_NOODOEMAGECONTENT_ITEM:
                //  If the pattern is for solvino_image_content table and return only single row
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.noodoeimageprovider.solvino_image_content";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        DLog.d(TAG, String.format("QUERY with uri: %s" ,uri.toString()));

        SQLiteDatabase db = mHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch ( mUriMatcher.match(uri) ) {
            case URI_TYPE_NOODOEIMAGELIBRARY_LIST:
                //  If the incoming URI is for solvino_image_libray, set the table to be queried
                //  to solvino_image_libray
                qb.setTables(SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._DB_TABLE_NAME);
                break;
            // appendWhere is ANDed with the caller's selection. Because _id is the primary key, an
            // item query returns at most one row.
            case URI_TYPE_NOODOEIMAGELIBRARY_ITEM:
                //  If the incoming URI is for solvino_image_libray, set the table to be queried
                //  to solvino_image_libray
                qb.setTables(SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._DB_TABLE_NAME);
                //  Filter the query by target id
                qb.appendWhere(SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._ID
                        + " = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_NOODOEIMAGECONTENT_LIST:
                qb.setTables(SolvinoImageLibraryDBHelper.SolvinoImageContentLibraryTable._DB_TABLE_NAME);
                break;
            // _ID comes from BaseColumns and is "_id" in both tables, so
            // SolvinoImageLibraryTable._ID also names the content table's key.
            case URI_TYPE_NOODOEMAGECONTENT_ITEM:
                qb.setTables(SolvinoImageLibraryDBHelper.SolvinoImageContentLibraryTable._DB_TABLE_NAME);
                //  Filter the query by target id
                qb.appendWhere(SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._ID + " = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Execute a query on the database
        Cursor c = qb.query(db,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);
        // A later notifyChange on this URI marks the cursor as changed.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DLog.d(TAG, String.format("DELETE with uri: %s", uri.toString()));

        // Get an instance of local database
        SQLiteDatabase db = mHelper.getWritableDatabase();

        int retVal = 1;
        switch ( mUriMatcher.match(uri) ) {
            // Only list URIs are accepted. To delete a single row, pass a list URI with a
            // selection on _id.
            case URI_TYPE_NOODOEIMAGELIBRARY_LIST:
                retVal = db.delete(SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._DB_TABLE_NAME ,
                        selection, selectionArgs);
                break;
            case URI_TYPE_NOODOEIMAGECONTENT_LIST:
                retVal = db.delete(SolvinoImageLibraryDBHelper.SolvinoImageContentLibraryTable._DB_TABLE_NAME,
                        selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return retVal;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DLog.d(TAG, String.format("INSERT with uri: %s", uri.toString()));

        Uri retVal = null;
        long _id = 0;

        switch ( mUriMatcher.match(uri) ) {
            case URI_TYPE_NOODOEIMAGELIBRARY_LIST:
                // Get an instance of local database
                SQLiteDatabase db = mHelper.getWritableDatabase();
                // insertOrThrow turns a constraint failure, such as a duplicate _objectId, into an
                // SQLException. It is logged and shown as a toast on the main thread here and not
                // passed on to the caller, which gets null instead of an item URI.
                try {
                    // Insert data
                    _id = db.insertOrThrow(
                            SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._DB_TABLE_NAME,
                            null, values);

                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(),
                            "Database insertOrThrow error with " + uri.toString(),
                            Toast.LENGTH_SHORT).show());
                    return null;
                }

                // The change is announced on the new item's URI built by the contract class, not
                // on the list URI the insert arrived on.
                getContext().getContentResolver().notifyChange(
                        SolvinoImageLibraryContract.SolvinoImageLibrary.itemUri(String.valueOf(_id)), null);

                retVal = SolvinoImageLibraryContract.SolvinoImageLibrary.itemUri(String.valueOf(_id));
                break;

            case URI_TYPE_NOODOEIMAGECONTENT_LIST:
                // Get an instance of local database
                db = mHelper.getWritableDatabase();

                try {
                    _id = db.insertOrThrow(
                            SolvinoImageLibraryDBHelper.SolvinoImageContentLibraryTable._DB_TABLE_NAME,
                            null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(),
                            "Database insertOrThrow error with " + uri.toString(),
                            Toast.LENGTH_SHORT).show());
                    return null;
                }

                getContext().getContentResolver().notifyChange(
                        SolvinoImageContentContract.SolvinoImageContentLibrary.itemUri(String.valueOf(_id)), null);

                retVal = SolvinoImageContentContract.SolvinoImageContentLibrary.itemUri(String.valueOf(_id));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return retVal;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DLog.d(TAG, String.format("UPDATE with uri: %s", uri.toString()));

        // Get an instance of local database
        SQLiteDatabase db = mHelper.getWritableDatabase();

        int retVal = 1;
        switch ( mUriMatcher.match(uri) ) {
            // Only the id in the URI filters the update, and the selection parameter is not used.
            // For example, solvino_image_libray/7 updates only the row with _id 7.
            case URI_TYPE_NOODOEIMAGELIBRARY_ITEM:
                retVal = db.update(SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._DB_TABLE_NAME,
                        values, SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._ID
                                + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_NOODOEMAGECONTENT_ITEM:
                retVal = db.update(SolvinoImageLibraryDBHelper.SolvinoImageContentLibraryTable._DB_TABLE_NAME,
                        values, SolvinoImageLibraryDBHelper.SolvinoImageLibraryTable._ID
                                + " = " + uri.getLastPathSegment(), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified on the item URI even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return retVal;
    }
}
