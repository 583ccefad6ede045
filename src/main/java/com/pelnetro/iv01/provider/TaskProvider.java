/*
 * Serves four tables from the database opened through TaskDBHelper: stock_tasks, alarms_tasks,
 * weather_tasks and alarm_clock. Each table is reachable by a list URI or by that URI followed by
 * a numeric row id. attachInfo fills a UriMatcher with these eight paths, and query, insert,
 * update, delete and getType each switch on the matched code to choose the table and, for item
 * URIs, an _id filter taken from the last path segment. Writes call ContentResolver.notifyChange
 * so that cursors from query, which are registered on their request URI, can refresh. A URI
 * outside the eight routes makes every method throw IllegalArgumentException.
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
import com.pelnetro.iv01.provider.contract.AlarmClockContract;
import com.pelnetro.iv01.provider.contract.AlarmTaskContract;
import com.pelnetro.iv01.provider.contract.StockTaskContract;
import com.pelnetro.iv01.provider.contract.WeatherTaskContract;

/**
 * Content provider that stores task data.
 */
public class TaskProvider extends ContentProvider {

    /**
     * Tag passed to every DLog call in this class.
     */
    private static final String TAG = "MediaProvider";

    /**
     * Filled once in attachInfo and then only read by the CRUD and getType methods.
     */
    private UriMatcher mUriMatcher;
    /**
     * Set in onCreate. Every CRUD method asks it for a writable database on each call rather than
     * caching one.
     */
    private TaskDBHelper mHelper = null;

    /**
     * Route codes returned by mUriMatcher, with the list code odd and the item code even for each
     * table. They only need to be distinct and different from UriMatcher.NO_MATCH (-1), since
     * nothing outside this class sees them.
     */
    private static final int URI_TYPE_STOCK_LIST = 7;
    private static final int URI_TYPE_STOCK_ITEM = 8;
    private static final int URI_TYPE_ALARM_LIST = 9;
    private static final int URI_TYPE_ALARM_ITEM = 10;
    private static final int URI_TYPE_WEATHER_LIST = 11;
    private static final int URI_TYPE_WEATHER_ITEM = 12;
    private static final int URI_TYPE_ALARMCLOCK_LIST = 13;
    private static final int URI_TYPE_ALARMCLOCK_ITEM = 14;


    /**
     * ContentProvider.attachInfo calls onCreate, so mHelper exists before the matcher is built,
     * and both are set before the framework dispatches any query or write. All eight routes use
     * AlarmTaskContract.AUTHORITY. AlarmClockContract.AUTHORITY holds the same string, so
     * AlarmClock.listUri() and itemUri() resolve here.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, "stock_tasks", URI_TYPE_STOCK_LIST);
        // The "#" wildcard matches a single segment of digits. So .../stock_tasks/42 is an item
        // route, while .../stock_tasks/abc or a deeper path gets NO_MATCH and reaches the default
        // branch that throws.
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, "stock_tasks" + "/#", URI_TYPE_STOCK_ITEM);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, AlarmTaskContract.PATH_ALARMTASK, URI_TYPE_ALARM_LIST);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, AlarmTaskContract.PATH_ALARMTASK + "/#", URI_TYPE_ALARM_ITEM);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, "weather_tasks", URI_TYPE_WEATHER_LIST);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, "weather_tasks" + "/#", URI_TYPE_WEATHER_ITEM);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, AlarmClockContract.PATH_ALARMCLOCK, URI_TYPE_ALARMCLOCK_LIST);
        mUriMatcher.addURI(AlarmTaskContract.AUTHORITY, AlarmClockContract.PATH_ALARMCLOCK + "/#", URI_TYPE_ALARMCLOCK_ITEM);
    }

    /**
     * Returns true without opening the database. The first getWritableDatabase call from a CRUD
     * method opens it.
     */
    @Override
    public boolean onCreate() {
        mHelper = new TaskDBHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Logs the method name found at index 2 of the current stack trace, together with the URI.
        DLog.d(TAG, String.format("%s with uri: %s", Thread.currentThread().getStackTrace()[2].getMethodName(), uri.toString()));
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_STOCK_LIST:
                // The stock and weather types are literal strings, while the alarm and alarm-clock
                // types come from contract constants. All follow vnd.android.cursor.dir or .item,
                // then /vnd., the authority, a dot and the table path.
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.taskprovider.stock_tasks";
            case URI_TYPE_STOCK_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.taskprovider.stock_tasks";
            case URI_TYPE_ALARM_LIST:
                return AlarmTaskContract.AlarmTask.ALARMTASK_LIST_TYPE;
            case URI_TYPE_ALARM_ITEM:
                return AlarmTaskContract.AlarmTask.ALARMTASK_ITEM_TYPE;
            case URI_TYPE_WEATHER_LIST:
                return "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.taskprovider.weather_tasks";
            case URI_TYPE_WEATHER_ITEM:
                return "vnd.android.cursor.item/vnd.com.pelnetro.iv01.taskprovider.weather_tasks";
            case URI_TYPE_ALARMCLOCK_LIST:
                return AlarmClockContract.AlarmClock.ALARMCLOCK_LIST_TYPE;
            case URI_TYPE_ALARMCLOCK_ITEM:
                return AlarmClockContract.AlarmClock.ALARMCLOCK_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Chooses the table and, for item routes, an extra _id condition, then runs one
     * SQLiteQueryBuilder query with the caller's projection, selection and sort order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DLog.d(TAG, String.format("QUERY with uri: %s", uri.toString()));
        Cursor cursor;
        // A writable handle is used even for reads.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_STOCK_LIST:
                sqLiteQueryBuilder.setTables("stock_tasks");
                break;
            case URI_TYPE_STOCK_ITEM:
                sqLiteQueryBuilder.setTables("stock_tasks");
                // appendWhere is ANDed with the caller's selection. For example,
                // .../stock_tasks/42 with selection "x=?" queries WHERE (_id = 42) AND (x=?). The
                // segment is digits because the "#" route only matches digits.
                sqLiteQueryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_ALARM_LIST:
                sqLiteQueryBuilder.setTables(AlarmTaskContract.PATH_ALARMTASK);
                break;
            case URI_TYPE_ALARM_ITEM:
                sqLiteQueryBuilder.setTables(AlarmTaskContract.PATH_ALARMTASK);
                sqLiteQueryBuilder.appendWhere(AlarmTaskContract.AlarmTask.ID + " = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_WEATHER_LIST:
                sqLiteQueryBuilder.setTables("weather_tasks");
                break;
            case URI_TYPE_WEATHER_ITEM:
                sqLiteQueryBuilder.setTables("weather_tasks");
                sqLiteQueryBuilder.appendWhere("_id" + " = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_ALARMCLOCK_LIST:
                sqLiteQueryBuilder.setTables(AlarmClockContract.PATH_ALARMCLOCK);
                break;
            case URI_TYPE_ALARMCLOCK_ITEM:
                sqLiteQueryBuilder.setTables(AlarmClockContract.PATH_ALARMCLOCK);
                sqLiteQueryBuilder.appendWhere(AlarmClockContract.AlarmClock.ID + " = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // groupBy and having are passed as null, so callers cannot group through this provider.
        cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request URI. delete and update notify the URI they were called
        // with, and insert notifies the new row's item URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * For list URIs the caller's selection and arguments go straight to SQLiteDatabase.delete,
     * where a null selection removes every row of the table. For item URIs they are ignored and
     * only the row whose _id equals the last segment is deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DLog.d(TAG, String.format("DELETE with uri: %s", uri.toString()));
        int rowsAffected = 0;
        SQLiteDatabase db = mHelper.getWritableDatabase();

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_STOCK_LIST:
                rowsAffected = db.delete("stock_tasks", selection, selectionArgs);
                break;
            case URI_TYPE_STOCK_ITEM:
                // Example: .../stock_tasks/7 deletes WHERE _id = 7, and the return value is 0 if
                // no such row exists.
                rowsAffected = db.delete("stock_tasks", "_id" + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_ALARM_LIST:
                rowsAffected = db.delete(AlarmTaskContract.PATH_ALARMTASK, selection, selectionArgs);
                break;
            case URI_TYPE_ALARM_ITEM:
                rowsAffected = db.delete(AlarmTaskContract.PATH_ALARMTASK, AlarmTaskContract.AlarmTask.ID + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_WEATHER_LIST:
                rowsAffected = db.delete("weather_tasks", selection, selectionArgs);
                break;
            case URI_TYPE_WEATHER_ITEM:
                rowsAffected = db.delete("weather_tasks", "_id" + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_ALARMCLOCK_LIST:
                rowsAffected = db.delete(AlarmClockContract.PATH_ALARMCLOCK, selection, selectionArgs);
                break;
            case URI_TYPE_ALARMCLOCK_ITEM:
                rowsAffected = db.delete(AlarmClockContract.PATH_ALARMCLOCK, AlarmClockContract.AlarmClock.ID + " = " + uri.getLastPathSegment(), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Runs even when no row was changed. It is not reached for an unknown URI because the
        // default branch throws first.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }

    /**
     * Accepts only the four list URIs; an item URI falls to the default branch and throws. On
     * success it returns the item URI built from the new row id, for example id 5 gives the
     * table's itemUri("5").
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DLog.d(TAG, String.format("INSERT with uri: %s", uri.toString()));
        // Every branch that reaches a return after the insert has overwritten this with the row id
        // from insertOrThrow.
        long id = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_STOCK_LIST:
                SQLiteDatabase stockDB = mHelper.getWritableDatabase();
                // On SQLException the error is logged and toasted on the main thread, not rethrown,
                // and the caller gets null; no observer is notified. The other three insert
                // branches behave the same way.
                try {
                    id = stockDB.insertOrThrow("stock_tasks", null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    // The toast is posted to the main looper because Toast needs a Looper thread
                    // and insert may run on a binder thread without one. The lambda reads the uri
                    // parameter, which is effectively final.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                // Observers of the new item's URI are notified, not the list URI the insert was
                // called with.
                getContext().getContentResolver().notifyChange(StockTaskContract.StockTask.itemUri(String.valueOf(id)), null);
                return StockTaskContract.StockTask.itemUri(String.valueOf(id));
            case URI_TYPE_ALARM_LIST:
                SQLiteDatabase alarmDB = mHelper.getWritableDatabase();
                try {
                    id = alarmDB.insertOrThrow(AlarmTaskContract.PATH_ALARMTASK, null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                getContext().getContentResolver().notifyChange(AlarmTaskContract.AlarmTask.itemUri(String.valueOf(id)), null);
                return AlarmTaskContract.AlarmTask.itemUri(String.valueOf(id));
            case URI_TYPE_WEATHER_LIST:
                SQLiteDatabase weatherDB = mHelper.getWritableDatabase();
                try {
                    id = weatherDB.insertOrThrow("weather_tasks", null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                getContext().getContentResolver().notifyChange(WeatherTaskContract.WeatherTask.itemUri(String.valueOf(id)), null);
                return WeatherTaskContract.WeatherTask.itemUri(String.valueOf(id));
            case URI_TYPE_ALARMCLOCK_LIST:
                SQLiteDatabase alarmClockDB = mHelper.getWritableDatabase();
                try {
                    id = alarmClockDB.insertOrThrow(AlarmClockContract.PATH_ALARMCLOCK, null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show());
                    return null;
                }
                getContext().getContentResolver().notifyChange(AlarmClockContract.AlarmClock.itemUri(String.valueOf(id)), null);
                return AlarmClockContract.AlarmClock.itemUri(String.valueOf(id));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Uses the same selection rules as delete: list URIs pass the caller's selection through, so a
     * null selection updates every row, while item URIs replace it with the _id condition and
     * ignore selectionArgs.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DLog.d(TAG, String.format("UPDATE with uri: %s", uri.toString()));
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int rowsAffected = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_STOCK_LIST:
                rowsAffected = db.update("stock_tasks", values, selection, selectionArgs);
                break;
            case URI_TYPE_STOCK_ITEM:
                rowsAffected = db.update("stock_tasks", values, "_id" + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_ALARM_LIST:
                rowsAffected = db.update(AlarmTaskContract.PATH_ALARMTASK, values, selection, selectionArgs);
                break;
            case URI_TYPE_ALARM_ITEM:
                rowsAffected = db.update(AlarmTaskContract.PATH_ALARMTASK, values, AlarmTaskContract.AlarmTask.ID + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_WEATHER_LIST:
                rowsAffected = db.update("weather_tasks", values, selection, selectionArgs);
                break;
            case URI_TYPE_WEATHER_ITEM:
                rowsAffected = db.update("weather_tasks", values, "_id" + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_ALARMCLOCK_LIST:
                rowsAffected = db.update(AlarmClockContract.PATH_ALARMCLOCK, values, selection, selectionArgs);
                break;
            case URI_TYPE_ALARMCLOCK_ITEM:
                rowsAffected = db.update(AlarmClockContract.PATH_ALARMCLOCK, values, AlarmClockContract.AlarmClock.ID + " = " + uri.getLastPathSegment(), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Called whether or not any row matched, with the URI the caller passed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
}
