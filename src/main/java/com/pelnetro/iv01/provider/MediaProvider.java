/*
 * Serves five tables (scripts, devices, voices, image_libray, personal_image_libray) from the
 * database opened through MediaDBHelper, plus a deleteAll URI that empties all of them. attachInfo
 * builds the URI matcher before onCreate creates the helper. Every data method first maps the URI
 * to a match code, then picks the table and, for item URIs ending in a numeric id, limits the
 * statement to that _id. Writes call notifyChange so cursors returned by query, which are
 * registered on their request URI, can reload. Inserts go only through list URIs and updates only
 * through item URIs.
 */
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
import com.pelnetro.iv01.provider.contract.DeviceContract;
import com.pelnetro.iv01.provider.contract.ImageLibraryContract;
import com.pelnetro.iv01.provider.contract.PersonalImageLibraryContract;
import com.pelnetro.iv01.provider.contract.ScriptContract;
import com.pelnetro.iv01.provider.contract.VoiceContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MediaProvider extends ContentProvider {
    private static final String TAG = "MediaProvider";

    /**
     * Set in onCreate, which the platform calls before any query, insert, update or delete; each
     * of those gets its database from it.
     */
    private MediaDBHelper mHelper = null;

    /**
     * MIME type that getType reports for the deleteAll URI.
     */
    private static final String DELETE_ALL_TYPE =
            "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.deleteAll";

    /**
     * Match codes given to UriMatcher.addURI and switched on by every data method; each table has
     * a list code and an item code, and every value must be distinct or two URIs could not be told
     * apart.
     */
    private static final int URI_TYPE_SCRIPT_LIST = 1;
    private static final int URI_TYPE_SCRIPT_ITEM = 2;
    private static final int URI_TYPE_DEVICE_LIST = 3;
    private static final int URI_TYPE_DEVICE_ITEM = 4;
    private static final int URI_TYPE_VOICE_LIST = 5;
    private static final int URI_TYPE_VOICE_ITEM = 6;
    private static final int URI_TYPE_IMAGELIBRARY_LIST = 7;
    private static final int URI_TYPE_IMAGELIBRARY_ITEM = 8;
    private static final int URI_TYPE_PERSONALIMAGELIBRARY_LIST = 9;
    private static final int URI_TYPE_PERSONALIMAGELIBRARY_ITEM = 10;
    private static final int URI_DELETE_ALL = 11;

    private UriMatcher mUriMatcher;

    /**
     * Builds the matcher here rather than in onCreate; the platform calls attachInfo before
     * onCreate, so the matcher exists before any request arrives.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" accepts only a numeric segment, so "scripts/abc" or "scripts/1/x" gives NO_MATCH
        // (-1), which every switch below sends to its default branch, where it throws.
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "scripts",
                URI_TYPE_SCRIPT_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "scripts/#",
                URI_TYPE_SCRIPT_ITEM);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "devices",
                URI_TYPE_DEVICE_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "devices/#",
                URI_TYPE_DEVICE_ITEM);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "voices",
                URI_TYPE_VOICE_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "voices/#",
                URI_TYPE_VOICE_ITEM);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "image_libray",
                URI_TYPE_IMAGELIBRARY_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "image_libray/#",
                URI_TYPE_IMAGELIBRARY_ITEM);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "personal_image_libray",
                URI_TYPE_PERSONALIMAGELIBRARY_LIST);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "personal_image_libray/#",
                URI_TYPE_PERSONALIMAGELIBRARY_ITEM);
        mUriMatcher.addURI("com.pelnetro.iv01.provider.sunray.mediaprovider", "deleteAll",
                URI_DELETE_ALL);

    }

    @Override
    public boolean onCreate() {

        // The helper is only constructed here; the database file is opened, and created or
        // upgraded if needed, by the first getWritableDatabase call in a data method.
        mHelper = new MediaDBHelper(getContext());

        return true;
    }

    /**
     * List URIs get a vnd.android.cursor.dir type and item URIs a vnd.android.cursor.item type,
     * each ending in the table's path name; an unknown URI throws instead of returning null.
     */
    @Override
    public String getType(Uri uri) {

        // Logs a method name read from the current thread's stack trace together with the URI.
        DLog.d(TAG,
                String.format("%s with uri: %s",
                        Thread.currentThread().getStackTrace()[2].getMethodName(),
                        uri.toString()));

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_SCRIPT_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.scripts";
            case URI_TYPE_SCRIPT_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.scripts";
            case URI_TYPE_DEVICE_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.devices";
            case URI_TYPE_DEVICE_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.devices";
            case URI_TYPE_VOICE_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.voices";
            case URI_TYPE_VOICE_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.voices";
            case URI_TYPE_IMAGELIBRARY_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.image_libray";
            case URI_TYPE_IMAGELIBRARY_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.image_libray";
            case URI_TYPE_PERSONALIMAGELIBRARY_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.personal_image_libray";
            case URI_TYPE_PERSONALIMAGELIBRARY_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.personal_image_libray";
            case URI_DELETE_ALL:
                return DELETE_ALL_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

    }

    /**
     * For item URIs the _id restriction from appendWhere is ANDed by SQLiteQueryBuilder with the
     * caller's selection, so scripts/4 with a caller selection returns row 4 only if that row also
     * matches it. The deleteAll URI is not accepted here and throws.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        DLog.d(TAG, String.format("QUERY with uri: %s", uri.toString()));

        // Queries use the writable handle too, so the first query can be the call that creates or
        // upgrades the database.
        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();
        SQLiteQueryBuilder mSqlBuilder = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_SCRIPT_LIST:
                mSqlBuilder.setTables("scripts");
                break;
            case URI_TYPE_SCRIPT_ITEM:
                mSqlBuilder.setTables("scripts");
                // The last path segment is the numeric id; for scripts/7 it is "7", which gives
                // the clause _id = 7.
                mSqlBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_DEVICE_LIST:
                mSqlBuilder.setTables("devices");
                break;
            case URI_TYPE_DEVICE_ITEM:
                mSqlBuilder.setTables("devices");
                mSqlBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_VOICE_LIST:
                mSqlBuilder.setTables("voices");
                break;
            case URI_TYPE_VOICE_ITEM:
                mSqlBuilder.setTables("voices");
                mSqlBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_IMAGELIBRARY_LIST:
                mSqlBuilder.setTables("image_libray");
                break;
            case URI_TYPE_IMAGELIBRARY_ITEM:
                mSqlBuilder.setTables("image_libray");
                mSqlBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_PERSONALIMAGELIBRARY_LIST:
                mSqlBuilder.setTables("personal_image_libray");
                break;
            case URI_TYPE_PERSONALIMAGELIBRARY_ITEM:
                mSqlBuilder.setTables("personal_image_libray");
                mSqlBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // No GROUP BY or HAVING; projection, selection, selectionArgs and sortOrder pass through
        // unchanged, so a null projection returns every column.
        Cursor cursor = mSqlBuilder.query(mDatabase, projection, selection,
                selectionArgs, null, null, sortOrder);

        // Registers the cursor on the request URI so that the notifyChange calls in insert, update
        // and delete reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Clears each of the five tables with one unconditional delete, as separate statements, so a
     * failure partway through leaves the tables before it already empty. It sends no change
     * notification and returns no row count.
     */
    public void deleteAll() {
        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();
        mDatabase.delete("scripts", null, null);
        mDatabase.delete("personal_image_libray", null, null);
        mDatabase.delete("voices", null, null);
        mDatabase.delete("devices", null, null);
        mDatabase.delete("image_libray", null, null);

        DLog.d(TAG, "delete All");
    }

    /**
     * List URIs apply the caller's selection to the whole table, where a null selection removes
     * every row. Item URIs delete by the _id in the path and ignore selection and selectionArgs.
     * The deleteAll URI empties every table. The result is the number of rows deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        DLog.d(TAG, String.format("DELETE with uri: %s", uri.toString()));

        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();

        int count = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_SCRIPT_LIST:
                count = mDatabase.delete("scripts", selection, selectionArgs);
                break;
            case URI_TYPE_SCRIPT_ITEM:
                count = mDatabase.delete("scripts",
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_DEVICE_LIST:
                count = mDatabase.delete("devices", selection, selectionArgs);
                break;
            case URI_TYPE_DEVICE_ITEM:
                count = mDatabase.delete("devices",
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_VOICE_LIST:
                count = mDatabase.delete("voices", selection, selectionArgs);
                break;
            case URI_TYPE_VOICE_ITEM:
                count = mDatabase.delete("voices",
                        "_id = " + uri.getLastPathSegment(), null);
                break;

            case URI_TYPE_IMAGELIBRARY_LIST:
                count = mDatabase.delete("image_libray", selection, selectionArgs);
                break;
            case URI_TYPE_IMAGELIBRARY_ITEM:
                // The id is bound as an argument here rather than concatenated; either form
                // deletes the same single row.
                count = mDatabase.delete("image_libray",
                        "_id = ?", new String[] {uri.getLastPathSegment()});
                break;
            case URI_TYPE_PERSONALIMAGELIBRARY_LIST:
                count = mDatabase.delete("personal_image_libray", selection, selectionArgs);
                break;
            case URI_TYPE_PERSONALIMAGELIBRARY_ITEM:
                count = mDatabase.delete("personal_image_libray",
                        "_id = ?", new String[] {uri.getLastPathSegment()});
                break;
            case URI_DELETE_ALL:
                // count stays 0 for this case because deleteAll returns nothing.
                deleteAll();
                break;
            default:
                throw new IllegalArgumentException("Unknown URI when delete " + uri);
        }

        // Notifies on the URI exactly as passed, even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Inserts only through list URIs. The returned URI, and the one notified, is the new row's
     * item URI built by the table's contract; a failed device or image library insert returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        DLog.d(TAG, String.format("INSERT with uri: %s", uri.toString()));

        SQLiteDatabase mDatabase;
        Uri resultUri;
        long rowId = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_SCRIPT_LIST:
                mDatabase = mHelper.getWritableDatabase();
                // insertOrThrow lets an SQLException reach the caller for scripts and voices,
                // unlike the three cases below that catch it.
                rowId = mDatabase.insertOrThrow("scripts", null, values);
                // rowId, for example 12, becomes the string "12" for the contract's itemUri; that
                // item URI is notified before it is returned.
                getContext().getContentResolver().notifyChange(ScriptContract.Script.itemUri(String.valueOf(rowId)), null);
                resultUri = ScriptContract.Script.itemUri(String.valueOf(rowId));
                break;
            case URI_TYPE_DEVICE_LIST:
                mDatabase = mHelper.getWritableDatabase();
                // For devices and both image libraries, an insert failure is logged and shown as a
                // toast on the main thread instead of being thrown, and null is returned.
                try {
                    rowId = mDatabase.insertOrThrow("devices", null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    // The toast is posted to the main looper because insert can run on a binder
                    // thread that has no looper.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                getContext().getContentResolver().notifyChange(DeviceContract.Device.itemUri(String.valueOf(rowId)), null);
                resultUri = DeviceContract.Device.itemUri(String.valueOf(rowId));
                break;
            case URI_TYPE_VOICE_LIST:
                mDatabase = mHelper.getWritableDatabase();
                rowId = mDatabase.insertOrThrow("voices", null, values);
                getContext().getContentResolver().notifyChange(VoiceContract.Voice.itemUri(String.valueOf(rowId)), null);
                resultUri = VoiceContract.Voice.itemUri(String.valueOf(rowId));
                break;
            case URI_TYPE_IMAGELIBRARY_LIST:
                mDatabase = mHelper.getWritableDatabase();
                try {
                    rowId = mDatabase.insertOrThrow("image_libray", null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                getContext().getContentResolver().notifyChange(ImageLibraryContract.ImageLibrary.itemUri(String.valueOf(rowId)), null);
                resultUri = ImageLibraryContract.ImageLibrary.itemUri(String.valueOf(rowId));
                break;
            case URI_TYPE_PERSONALIMAGELIBRARY_LIST:
                mDatabase = mHelper.getWritableDatabase();
                try {
                    rowId = mDatabase.insertOrThrow("personal_image_libray", null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                getContext().getContentResolver().notifyChange(PersonalImageLibraryContract.PersonalImageLibrary.itemUri(String.valueOf(rowId)), null);
                resultUri = PersonalImageLibraryContract.PersonalImageLibrary.itemUri(String.valueOf(rowId));
                break;
            // Item URIs and the deleteAll URI are not insert targets and throw here.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return resultUri;
    }

    /**
     * Only item URIs are accepted. Each one updates the single row whose _id is the last path
     * segment, ignores selection and selectionArgs, and returns the count, which is 0 if no such
     * row exists. List URIs throw.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        DLog.d(TAG, String.format("UPDATE with uri: %s", uri.toString()));

        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();
        int count = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_SCRIPT_ITEM:
                // Stamps scripts rows with the current GMT time in yyyy-MM-dd HH:mm:ss form, using
                // Locale.UK so the digits stay ASCII whatever the device locale. The key is put
                // into the caller's own ContentValues object.
                Date time = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                values.put("_updated_time", sdf.format(time));
                count = mDatabase.update("scripts", values,
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_DEVICE_ITEM:
                count = mDatabase.update("devices", values,
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_VOICE_ITEM:
                count = mDatabase.update("voices", values,
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_IMAGELIBRARY_ITEM:
                count = mDatabase.update("image_libray", values,
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_PERSONALIMAGELIBRARY_ITEM:
                count = mDatabase.update("personal_image_libray", values,
                        "_id = " + uri.getLastPathSegment(), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies on the item URI as given, whatever the count.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

}
