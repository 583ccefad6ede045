/*
 * Creates and versions the SQLite database behind the task provider, which holds a tasks table and
 * a task feedback table. onCreate runs the CREATE TABLE statement of each nested table class.
 * onUpgrade drops both tables and calls onCreate, so any version bump starts from empty tables.
 * Each nested class takes its column names from the contract interface it implements, so the SQL
 * here and the names callers use in ContentValues and projections come from the same constants.
 */
package com.solvino.fwk.ble.v02.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;

public class CMUTaskDBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int _DB_VERSION = 24;
    public static final String _DB_NAME = "CMUTask.db";

    /**
     * Lets a caller choose the file name, cursor factory and version. A version above the one
     * stored on disk triggers onUpgrade, which wipes both tables.
     */
    public CMUTaskDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public CMUTaskDBHelper(Context context) {
        super(context, _DB_NAME, null, _DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NotificationTaskTable.CREATE_TABLE);
        db.execSQL(TaskFeedbackTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing data is discarded on upgrade
        db.execSQL(NotificationTaskTable.DROP_TABLE);
        db.execSQL(TaskFeedbackTable.DROP_TABLE);
        // Rebuilding right after the drops leaves both tables present but empty under the current
        // schema.
        onCreate(db);
    }

    public static class NotificationTaskTable implements BaseColumns, CMUTaskContract.CMUTaskColumns {
        public static final String _DB_TABLE_NAME = "tasks";
        /**
         * ID resolves to BaseColumns._ID. As an INTEGER PRIMARY KEY it is the rowid, so an insert
         * without an id gets the next rowid, and the provider turns that rowid into the new row's
         * item URI.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE " +_DB_TABLE_NAME + " ( " +
                ID + " INTEGER PRIMARY KEY, " +
                TYPE + " INTEGER NOT NULL, " +
                TYPE_SUB_TASK+ " INTEGER NOT NULL, " +
                TARGET_DEVICE_ADDRESS+ " VARCHAR(1024) NOT NULL, " +
                CREATED_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                IS_HIGH_PRIORITY + " VARCHAR(1024) DEFAULT false, " +
                STATUS + " INTEGER DEFAULT 0, " +
                COMMAND_ID + " INTEGER DEFAULT -1, " +
                MESSAGE_ID + " INTEGER DEFAULT -1, " +
                VALUE + " VACHAR(1048576) NOT NULL"
                + " )";
        /**
         * IF EXISTS keeps onUpgrade from failing when a table is absent.
         */
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }
    public static class TaskFeedbackTable implements BaseColumns, CMUTaskContract.CMUTaskFeedbackColumns {
        public static final String _DB_TABLE_NAME = "task_feedback";
        public static final String CREATE_TABLE =
                "CREATE TABLE " +_DB_TABLE_NAME + " ( " +
                        ID + " INTEGER PRIMARY KEY, " +
                        TARGET_DEVICE_ADDRESS+ " VARCHAR(1024) NOT NULL, " +
                        CREATED_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        MESSAGE_ID + " INTEGER DEFAULT -1, " +
                        FEEDBACK + " INTEGER DEFAULT -1"
                        + " )";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }
}
