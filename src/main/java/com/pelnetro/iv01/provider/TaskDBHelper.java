/*
 * Owns the NDTask.db SQLite file holding four tables: stock tasks, alarm tasks, weather tasks and
 * alarm clocks. Each nested class pairs a table name with its CREATE and DROP statements and
 * inherits _ID from BaseColumns plus column names from a contract interface. onCreate runs the
 * four CREATE statements on a new database. onUpgrade drops all four tables and rebuilds them, so
 * a version bump discards every stored row.
 */
package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.contract.AlarmClockContract;
import com.pelnetro.iv01.provider.contract.AlarmTaskContract;
import com.pelnetro.iv01.provider.contract.StockTaskContract;
import com.pelnetro.iv01.provider.contract.WeatherTaskContract;

public class TaskDBHelper extends SQLiteOpenHelper {
    public static final String _DB_NAME = "NDTask.db";

    /**
     * When a stored database has a lower version than this, SQLiteOpenHelper calls onUpgrade on
     * the next open, which wipes and recreates all tables.
     */
    public static final int _DB_VERSION = 20;
    public static class StockTaskTable implements BaseColumns, StockTaskContract.StockTaskColumns {
        public static final String _DB_TABLE_NAME = "stock_tasks";
        /**
         * _ID resolves to "_id". Declared INTEGER PRIMARY KEY, it aliases SQLite's rowid and is
         * assigned automatically when an insert leaves it out. _name is the only required column.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + _DB_TABLE_NAME + " ( " +
                _ID + " INTEGER PRIMARY KEY, " +
                "_relation_type INTEGER, " +
                "_service_property INTEGER, " +
                "_name VARCHAR(1024) NOT NULL, " +
                "_relation_value VARCHAR(1024) NULL, " +
                "_register_id VACHAR(1024), " +
                "_register_type INTEGER, " +
                "_last_rec VACHAR(1024) NULL " +
                ")";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public static class AlarmTaskTable implements BaseColumns, AlarmTaskContract.AlarmTaskColumns {
        public static final String _DB_TABLE_NAME = "alarms_tasks";
        /**
         * Numeric date and time fields default to -1 and _weekly/_enabled to 0 when omitted, so
         * insert code need not supply them. _alarm_service_type and _name have no default and must
         * be given.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + _DB_TABLE_NAME + " ( " +
                _ID + " INTEGER PRIMARY KEY, " +
                "_name VACHAR(1024) NOT NULL, " +
                "_relation_type INTEGER DEFAULT -1, " +
                "_alarm_service_type INTEGER NOT NULL, " +
                "_register_type INTEGER DEFAULT -1, " +
                "_year INTEGER DEFAULT -1, " +
                "month INTEGER DEFAULT -1, " +
                "_day INTEGER DEFAULT -1, " +
                "_hour INTEGER DEFAULT -1, " +
                "_minute INTEGER DEFAULT -1, " +
                "_second INTEGER DEFAULT -1, " +
                "_weekday INTEGER DEFAULT -1, " +
                "_weekly INTEGER DEFAULT 0, " +
                "_enabled INTEGER DEFAULT 0 " +
                ")";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public static class WeatherTaskTable implements BaseColumns, WeatherTaskContract.WeatherTaskColumns{
        public static final String _DB_TABLE_NAME = "weather_tasks";
        /**
         * Uses the same column layout as the stock task table, but under its own table name.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + _DB_TABLE_NAME + " ( " +
                _ID + " INTEGER PRIMARY KEY, " +
                "_relation_type INTEGER, " +
                "_service_property INTEGER, " +
                "_name VARCHAR(1024) NOT NULL, " +
                "_relation_value VARCHAR(1024) NULL, " +
                "_register_id VACHAR(1024), " +
                "_register_type INTEGER, " +
                "_last_rec VACHAR(1024) NULL " +
                ")";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public static class AlarmClockTable implements BaseColumns, AlarmClockContract.AlarmClockColumns {
        public static final String _DB_TABLE_NAME = "alarm_clock";
        /**
         * _hour, _minute and _weekdays have no default and are NOT NULL, so an insert that omits
         * any of them fails.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + _DB_TABLE_NAME + " ( " +
                _ID + " INTEGER PRIMARY KEY, " +
                "_hour INTEGER NOT NULL, " +
                "_minute INTEGER NOT NULL, " +
                "_weekdays INTEGER NOT NULL, " +
                "_weekly INTEGER DEFAULT 0, " +
                "_enabled INTEGER DEFAULT 0 " +
                ")";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public TaskDBHelper(Context context) {
        // Uses the fixed file name and version with the default cursor factory.
        super(context, _DB_NAME, null, _DB_VERSION);
    }

    /**
     * Lets the caller choose the file name, factory and version; a different version number
     * changes when onUpgrade runs for that file.
     */
    public TaskDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created. Existing files are changed only
        // through onUpgrade.
        sqLiteDatabase.execSQL(StockTaskTable.CREATE_TABLE);
        sqLiteDatabase.execSQL(AlarmTaskTable.CREATE_TABLE);
        sqLiteDatabase.execSQL(WeatherTaskTable.CREATE_TABLE);
        sqLiteDatabase.execSQL(AlarmClockTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // IF EXISTS lets the drop succeed even when a table was never created in the older schema.
        // The old and new version numbers are not consulted, so every upgrade path does the same
        // thing.
        sqLiteDatabase.execSQL(StockTaskTable.DROP_TABLE);
        sqLiteDatabase.execSQL(AlarmTaskTable.DROP_TABLE);
        sqLiteDatabase.execSQL(WeatherTaskTable.DROP_TABLE);
        sqLiteDatabase.execSQL(AlarmClockTable.DROP_TABLE);

        // Rebuilds all four tables from the current CREATE statements, leaving them empty.
        onCreate(sqLiteDatabase);
    }
}
