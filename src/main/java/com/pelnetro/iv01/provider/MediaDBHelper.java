/*
 * Creates and upgrades the SQLite media database, which holds five tables: scripts, devices,
 * voices, image library and personal image library. Each nested table class carries its own CREATE
 * and DROP statements, and onCreate runs all the creates. On upgrade, every table except devices
 * is dropped and rebuilt empty. Devices is migrated in place through DeviceTable.executeUpgradeSQL
 * and then survives onCreate because its CREATE uses IF NOT EXISTS. Flag-like columns hold the
 * text produced by Boolean.toString rather than integers.
 */
package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.contract.DeviceContract;
import com.pelnetro.iv01.provider.contract.ImageLibraryContract;
import com.pelnetro.iv01.provider.contract.ScriptContract;
import com.pelnetro.iv01.provider.contract.VoiceContract;

public class MediaDBHelper extends SQLiteOpenHelper {
    /**
     * Any install with a lower stored version goes through onUpgrade, which wipes every table
     * except devices.
     */
    public static final int _DB_VERSION = 29;
    public static final String _DB_NAME = "NDMedia.db";

    /**
     * Lets a caller choose the file name, cursor factory and version instead of the defaults.
     */
    public MediaDBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, dbName, factory, dbVersion);
    }

    public MediaDBHelper(Context context) {
        super(context, _DB_NAME, null, _DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table references another, so the order of these creates does not matter.
        db.execSQL(ScriptTable.CREATE_TABLE);
        db.execSQL(DeviceTable.CREATE_TABLE);
        db.execSQL(VoiceTable.CREATE_TABLE);
        db.execSQL(ImageLibraryTable.CREATE_TABLE);
        db.execSQL(PersonalImageLibraryTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(ScriptTable.DROP_TABLE);
        // Devices is the only table not dropped. Its columns are altered in place so existing
        // devices keep their rows, and the later CREATE TABLE IF NOT EXISTS leaves the table
        // alone.
        DeviceTable.executeUpgradeSQL(db, oldVersion);
        db.execSQL(VoiceTable.DROP_TABLE);
        db.execSQL(ImageLibraryTable.DROP_TABLE);
        db.execSQL(PersonalImageLibraryTable.DROP_TABLE);
        // Rebuilds the dropped tables empty; scripts, voices and library images are not carried
        // over.
        onCreate(db);
    }

    /**
     * Script Table
     */
    public static class ScriptTable implements BaseColumns, ScriptContract.ScriptColumns {

        public static final String _DB_TABLE_NAME = "scripts";

        /**
         * _ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns it when
         * omitted. The timestamps default to the insert time, and the install status, published,
         * editable and remixed columns get fixed defaults when not supplied.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE " + _DB_TABLE_NAME + " ( " + _ID + " INTEGER PRIMARY KEY , " +
                        "_app_title VARCHAR(1024), " +
                        "_created_time DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        "_updated_time DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        "_bytecode VARCHAR(4096) NULL, " +
                        "_install_status INTEGER DEFAULT 11, " +
                        "_content VARCHAR(4096) NULL, " +
                        "_meta VARCHAR(4096) NULL, " +
                        "_microapp_id VARCHAR(4096) NULL, " +
                        "_creator VARCHAR(4096) NULL, " +
                        "_profile_image_link VARCHAR(4096) , " +
                        "_published INTEGER DEFAULT 21, " +
                        "_creator_name VARCHAR(1024), " +
                        "_first_author_name VARCHAR(1024), " +
                        "_is_downloaded INTEGER , " +
                        "_is_liked INTEGER , " +
                        "_liked_count INTEGER , " +
                        "_downloaded_count INTEGER , " +
                        "_editable INTEGER DEFAULT  1, " +
                        "_image_meta VARCHAR(1024) , " +
                        "_version INTEGER , " +
                        "_published_id VARCHAR(1024) , " +
                        "_previous_microapp_id VARCHAR(1024) , " +
                        "_remixed INTEGER DEFAULT 0, " +
                        "_installed_position INTEGER " +
                        ")";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public static class DeviceTable implements BaseColumns, DeviceContract.DeviceColumns {

        public static final String _DB_TABLE_NAME = "devices";

        /**
         * Unlike the other tables, this uses IF NOT EXISTS, so onCreate after an upgrade keeps the
         * migrated table. _address is UNIQUE, so a second row with an address already stored
         * violates the constraint.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + _DB_TABLE_NAME + " ( " + _ID + " INTEGER PRIMARY KEY , " +
                        "_name VARCHAR(1024), " +
                        "_address VARCHAR(1024) UNIQUE, " +
                        "_is_connected VARCHAR(1024) DEFAULT " + Boolean.FALSE.toString() + ", " +
                        "_device_service_type VARCHAR(1024), " +
                        "_is_linked VARCHAR(1024) DEFAULT " + Boolean.FALSE.toString() + ", " +
                        "_is_task_completed VARCHAR(1024) DEFAULT " + Boolean.FALSE.toString() + ", " +
                        "_custom_name VARCHAR(1024), " +
                        "_is_target VARCHAR(1024) DEFAULT " + Boolean.FALSE.toString() + "  " +
                        ")";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;

        /**
         * Adds _is_target to databases created before version 29. SQLite allows NOT NULL in ADD
         * COLUMN only because a non-null default is given, and that default fills every existing
         * row.
         */
        public static final String UPGRADE_29 = "ALTER TABLE devices ADD COLUMN _is_target VARCHAR(1024) NOT NULL DEFAULT " + Boolean.FALSE.toString() + " ";
        /**
         * Then marks each already-linked device as the target, comparing against the
         * Boolean.toString text that the flag columns store.
         */
        public static final String UPGRADE_29_2 = "UPDATE devices SET _is_target = '" + Boolean.TRUE.toString() + "' WHERE _is_linked == '" + Boolean.TRUE.toString() + "'";

        /**
         * Runs on any upgrade from below 29, which with the default version is every upgrade. A
         * database already at 29 or above is left untouched.
         */
        public static void executeUpgradeSQL(SQLiteDatabase db, int oldVersion) {
            if (oldVersion < 29) {
                db.execSQL(UPGRADE_29);
                db.execSQL(UPGRADE_29_2);
            }
        }
    }

    /**
     * Voice Table
     */
    public static class VoiceTable implements BaseColumns, VoiceContract.VoiceColumns {

        public static final String _DB_TABLE_NAME = "voices";

        /**
         * _address is plain text with no constraint tying it to the devices table, and _abspath
         * may be null.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE " + _DB_TABLE_NAME + " ( " + _ID + " INTEGER PRIMARY KEY , " +
                        "_name VARCHAR(1024), " +
                        "_purpose_type INTEGER, " +
                        "_codec INTEGER, " +
                        "_size INTEGER, " +
                        "_address VARCHAR(1024), " +
                        "_created_time DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        "_abspath VARCHAR(1024) NULL " +
                        ")";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    /**
     * Image Library Table
     */
    public static class ImageLibraryTable implements BaseColumns, ImageLibraryContract.ImageLibraryColumns {

        public static final String _DB_TABLE_NAME = "image_libray";

        /**
         * _objectId is UNIQUE, so a given object id appears at most once; _is_personal defaults to
         * the text false.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE " + _DB_TABLE_NAME + " ( " + _ID + " INTEGER PRIMARY KEY , " +
                        "_objectId VARCHAR(1024) UNIQUE, " +
                        "name VARCHAR(1024), " +
                        "_meta VARCHAR(4096), " +
                        "_image VARCHAR(4096), " +
                        "_category INTEGER, " +
                        "_is_personal VARCHAR(10) DEFAULT " + Boolean.FALSE.toString() + " " +
                        " )";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public static class PersonalImageLibraryTable implements BaseColumns, ImageLibraryContract.ImageLibraryColumns {

        public static final String _DB_TABLE_NAME = "personal_image_libray";

        /**
         * Stores image bytes directly in a BLOB column rather than as text, and has no _objectId
         * or name column even though it shares the image library contract.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE " + _DB_TABLE_NAME + " ( " + _ID + " INTEGER PRIMARY KEY , " +
                        "_image BLOB(65535), " +
                        "_category INTEGER, " +
                        "_is_personal VARCHAR(10) DEFAULT " + Boolean.FALSE.toString() + " " +
                        " )";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }
}
