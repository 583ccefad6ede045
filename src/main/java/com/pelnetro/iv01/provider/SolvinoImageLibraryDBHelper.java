/*
 * Creates and versions a SQLite database holding two image tables: one of library entries and one
 * of image content. SQLiteOpenHelper calls onCreate to build both tables the first time the file
 * is opened. When the stored version is older than _DB_VERSION, it calls onUpgrade, which drops
 * both tables and rebuilds them, so every upgrade discards all stored rows. The nested classes
 * pair each table name with its create and drop SQL, and SolvinoImageLibraryProvider reads those
 * names to route its queries.
 */
package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.contract.ImageLibraryContract;
import com.pelnetro.iv01.provider.contract.SolvinoImageLibraryContract;

public class SolvinoImageLibraryDBHelper extends SQLiteOpenHelper {

    public static final String _DB_NAME = "NDImageLibrary.db";
    /**
     * Raising this value makes the next open run onUpgrade, which empties both tables.
     */
    public static final int _DB_VERSION = 2;

    public SolvinoImageLibraryDBHelper(Context context) {
        super(context, _DB_NAME, null, _DB_VERSION);
    }

    /**
     * Constructor taking the database name and version number.
     */
    public SolvinoImageLibraryDBHelper(Context context, String name,
                                      SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SolvinoImageLibraryTable.CREATE_TABLE);
        db.execSQL(SolvinoImageContentLibraryTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS lets the upgrade run even if a table is absent; oldVersion and
        // newVersion are ignored, so every upgrade is the same wipe and rebuild.
        db.execSQL(SolvinoImageLibraryTable.DROP_TABLE);
        db.execSQL(SolvinoImageContentLibraryTable.DROP_TABLE);
        onCreate(db);
    }

    public static class SolvinoImageLibraryTable
            implements BaseColumns, SolvinoImageLibraryContract.ImageLibraryColumns {
        public static final String _DB_TABLE_NAME = "solvino_image_libray";
        /**
         * _objectId is UNIQUE, so the provider's insertOrThrow fails on a duplicate. _id is an
         * INTEGER PRIMARY KEY, so the row id returned by an insert is the _id used in item URIs.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE "+ _DB_TABLE_NAME + " ( " +
                "_id INTEGER PRIMARY KEY , _objectId VARCHAR(1024) UNIQUE, name VARCHAR(1024), _meta VARCHAR(4096), _image VARCHAR(4096), _category INTEGER, _is_personal VARCHAR(10) DEFAULT false  )";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }

    public static class SolvinoImageContentLibraryTable
            implements BaseColumns, ImageLibraryContract.ImageLibraryColumns {
        public static final String _DB_TABLE_NAME = "solvino_image_content";
        /**
         * _image is a BLOB here, while the library table stores _image as text.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE "+ _DB_TABLE_NAME +" ( " +
                "_id INTEGER PRIMARY KEY , _image BLOB(65535), _category INTEGER, _is_personal VARCHAR(10) DEFAULT false  )";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + _DB_TABLE_NAME;
    }
}
