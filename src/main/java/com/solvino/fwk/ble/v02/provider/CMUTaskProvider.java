/*
 * Exposes the two tables through a ContentProvider. attachInfo builds a UriMatcher that maps each
 * table's list path, its path plus a numeric id, and a deleteAll path to integer codes. query,
 * update and delete switch on that code to pick the table. For item URIs they also add an _id
 * condition taken from the last path segment. insert accepts only list URIs. Writes notify
 * observers of the request URI, so cursors that query tagged with setNotificationUri can refresh.
 * A URI that matches no case throws IllegalArgumentException.
 */
package com.solvino.fwk.ble.v02.provider;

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
import android.widget.Toast;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;

/**
 * Content provider for CMU tasks and their feedback.
 */

public class CMUTaskProvider extends ContentProvider {
    private static final String TAG = CMUTaskProvider.class.getSimpleName();
    /**
     * Stays null until onCreate runs. Every CRUD method reads it, so none of them can be served
     * before the provider is created.
     */
    private CMUTaskDBHelper mHelper = null;
    private UriMatcher mUriMatcher;
    private static final int URI_TYPE_TASK_LIST = 0;
    private static final int URI_TYPE_TASK_ITEM = 1;
    private static final int URI_TYPE_TASK_FEEDBACK_LIST = 2;
    private static final int URI_TYPE_TASK_FEEDBACK_ITEM = 3;
    private static final int URI_TYPE_DELETE_ALL = 4;
    public static final String DELETE_ALL = "deleteAll";

    /* Deleting this uri clears both tables */
    public static final Uri URI_DELETE_ALL =
            Uri.parse("content://" + CMUTaskContract.AUTHORITY + "/" + DELETE_ALL);

    /**
     * super.attachInfo calls onCreate before returning, so the matcher is built after onCreate has
     * run, and onCreate must not touch it.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(CMUTaskContract.AUTHORITY, CMUTaskContract.PATH_NOTIFICATIONTASK, URI_TYPE_TASK_LIST);
        // "#" matches a single all-digit segment, so a URI like tasks/abc gets NO_MATCH and is
        // rejected by every method.
        mUriMatcher.addURI(CMUTaskContract.AUTHORITY, CMUTaskContract.PATH_NOTIFICATIONTASK+"/#", URI_TYPE_TASK_ITEM);
        mUriMatcher.addURI(CMUTaskContract.AUTHORITY, CMUTaskContract.PATH_TASK_FEEDBACK, URI_TYPE_TASK_FEEDBACK_LIST);
        mUriMatcher.addURI(CMUTaskContract.AUTHORITY, CMUTaskContract.PATH_TASK_FEEDBACK+"/#", URI_TYPE_TASK_FEEDBACK_ITEM);
        mUriMatcher.addURI(CMUTaskContract.AUTHORITY, DELETE_ALL, URI_TYPE_DELETE_ALL);
    }

    public CMUTaskProvider() {
    }

    /**
     * Building the helper does not open the file. The database is created or upgraded on the first
     * getWritableDatabase call, made by the first query or write.
     */
    @Override
    public boolean onCreate() {
        mHelper = new CMUTaskDBHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        DLog.d(TAG, String.format("%s with uri: %s", Thread.currentThread().getStackTrace()[2].getMethodName(), uri.toString()));
        String contentType;
        // The deleteAll code has no case here, so getType throws for URI_DELETE_ALL.
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_TASK_LIST:
                contentType = CMUTaskContract.CMUTask.NOTIFICATIONTASK_LIST_TYPE;
                break;
            case URI_TYPE_TASK_ITEM:
                contentType = CMUTaskContract.CMUTask.NOTIFICATIONTASK_ITEM_TYPE;
                break;
            case URI_TYPE_TASK_FEEDBACK_LIST:
                contentType = CMUTaskContract.CMUTaskFeedback.TASK_FEEDBACK_LIST_TYPE;
                break;
            case URI_TYPE_TASK_FEEDBACK_ITEM:
                contentType = CMUTaskContract.CMUTaskFeedback.TASK_FEEDBACK_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return contentType;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DLog.d(TAG, String.format("QUERY with uri: %s", uri.toString()));
        // Reads also go through getWritableDatabase, which may create or upgrade the database on
        // first use.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String orderBy = sortOrder;

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_TASK_LIST:
                qb.setTables(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME);
                break;
            case URI_TYPE_TASK_ITEM:
                qb.setTables(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME);
                // appendWhere is ANDed with the caller's selection. For example, tasks/5 with
                // selection "_status = 0" queries WHERE _id = 5 AND (_status = 0).
                qb.appendWhere(CMUTaskContract.CMUTask.ID + " = " + uri.getLastPathSegment());
                break;
            case URI_TYPE_TASK_FEEDBACK_LIST:
                qb.setTables(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME);
                break;
            case URI_TYPE_TASK_FEEDBACK_ITEM:
                qb.setTables(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME);
                qb.appendWhere(CMUTaskContract.CMUTaskFeedback.ID + " = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // No GROUP BY or HAVING is used. A null orderBy leaves row order to SQLite.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the request URI, so a notifyChange from update, insert or delete on
        // that URI reaches its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DLog.d(TAG, String.format("DELETE with uri: %s", uri.toString()));
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int rowsDeleted;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_TASK_LIST:
                // List URIs pass the caller's selection through unchanged, so a null selection
                // removes every row of the table.
                rowsDeleted = db.delete(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME, selection, selectionArgs);
                break;
            case URI_TYPE_TASK_ITEM:
                // Item URIs ignore the caller's selection and selectionArgs and match only on the
                // id from the path.
                rowsDeleted = db.delete(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME,
                        CMUTaskContract.CMUTask.ID + " = " + uri.getLastPathSegment(), null);
                break;
            case URI_TYPE_TASK_FEEDBACK_LIST:
                rowsDeleted = db.delete(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME, selection, selectionArgs);
                break;
            case URI_TYPE_TASK_FEEDBACK_ITEM:
                rowsDeleted = db.delete(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME,
                        CMUTaskContract.CMUTaskFeedback.ID + " = " + uri.getLastPathSegment(),
                        null);
                break;
            // deleteAll clears both tables, but the reported count here is fixed at 0, not the
            // number of rows removed.
            case URI_TYPE_DELETE_ALL:
                deleteAll();
                rowsDeleted = 0;
                // Both list URIs are notified because both tables changed, which is something the
                // general notify below cannot express with a single URI.
                getContext().getContentResolver().notifyChange(Uri.parse("content://" + CMUTaskContract.AUTHORITY + "/" + CMUTaskContract.PATH_NOTIFICATIONTASK), null);
                getContext().getContentResolver().notifyChange(Uri.parse("content://" + CMUTaskContract.AUTHORITY + "/" + CMUTaskContract.PATH_TASK_FEEDBACK), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Runs for every matched case, even when no row was removed. For URI_DELETE_ALL it adds a
        // third notification on that URI itself.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;

    }
    /**
     * Passing null as the where clause removes all rows. The two tables are cleared by separate
     * delete calls.
     */
    private void deleteAll(){
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME,null, null);
        db.delete(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME,null, null);
    }
    /**
     * Only the two list URIs accept inserts. The returned URI is built from the rowid of the new
     * row. An SQLException is logged and shown as a toast rather than passed to the caller, and
     * null is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DLog.d(TAG, String.format("INSERT with uri: %s", uri.toString()));

        Uri resUri = null;
        // id keeps its initial 0 only on paths that return before it is used.
        long id = 0;

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_TASK_LIST:
                SQLiteDatabase db = mHelper.getWritableDatabase();

                try {
                    // insertOrThrow fails when a NOT NULL column without a default is missing:
                    // type, sub task type, target address or value. On an empty table the first
                    // row gets rowid 1, so the result is the tasks/1 item URI.
                    id = db.insertOrThrow(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME, null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show();
                    return null;
                }
                // The notification goes to the new row's item URI, which is also the URI returned,
                // not to the list URI the caller inserted into.
                getContext().getContentResolver().notifyChange(CMUTaskContract.CMUTask.itemUri(String.valueOf(id)), null);
                resUri = CMUTaskContract.CMUTask.itemUri(String.valueOf(id));
                break;
            case URI_TYPE_TASK_FEEDBACK_LIST:
                SQLiteDatabase db2 = mHelper.getWritableDatabase();

                try {
                    // Here only the target address is NOT NULL without a default. The other
                    // columns fall back to their defaults, such as -1 for the message id and
                    // feedback.
                    id = db2.insertOrThrow(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME, null, values);
                } catch (SQLException e) {
                    DLog.e(TAG, e.toString());
                    Toast.makeText(getContext(), "Database insertOrThrow error with " + uri.toString(), Toast.LENGTH_SHORT).show();
                    return null;
                }
                getContext().getContentResolver().notifyChange(CMUTaskContract.CMUTaskFeedback.itemUri(String.valueOf(id)), null);
                resUri = CMUTaskContract.CMUTaskFeedback.itemUri(String.valueOf(id));
                break;
            default:
                // Item URIs and URI_DELETE_ALL also land here, because inserts are accepted only
                // on list paths.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return resUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DLog.d(TAG, String.format("UPDATE with uri: %s", uri.toString()));
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // The initial 0 is always overwritten in a matched case. An unmatched URI throws before it
        // is read.
        int rowsUpdated = 0;
        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_TASK_LIST:
                // As in delete, a null selection on a list URI updates every row of the table.
                rowsUpdated = db.update(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_TYPE_TASK_ITEM:
                // The caller's selection and selectionArgs are dropped, and only the path id
                // selects the row.
                rowsUpdated = db.update(CMUTaskDBHelper.NotificationTaskTable._DB_TABLE_NAME, values,
                        CMUTaskContract.CMUTask.ID + " = " + uri.getLastPathSegment(),
                        null);
                break;
            case URI_TYPE_TASK_FEEDBACK_LIST:
                rowsUpdated = db.update(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_TYPE_TASK_FEEDBACK_ITEM:
                rowsUpdated = db.update(CMUTaskDBHelper.TaskFeedbackTable._DB_TABLE_NAME, values,
                        CMUTaskContract.CMUTaskFeedback.ID + " = " + uri.getLastPathSegment(),
                        null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified even when rowsUpdated is 0.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }
}
