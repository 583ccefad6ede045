/*
 * Creates and versions the SQLite file behind SolvinoCloudProvider: onCreate builds the
 * solvinoCloud table in a fresh file, and any rise in the version number drops the table and
 * rebuilds it.
 */
package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "clouddb" holding the single table solvinoCloud. Its column names must match the constants
 * in SolvinoCloudProvider.
 */
public class SolvinoCloudDBHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;
    static final String DATABASE_NAME = "clouddb";
    static final String TABLE_NAME = "solvinoCloud";
    /**
     * Raising this makes the next open call onUpgrade, which discards every row; lowering it makes
     * opening throw, because onDowngrade is not overridden.
     */
    static final int DATABASE_VERSION = 3;
    /**
     * SQLite does not enforce VARCHAR lengths, and those columns take TEXT affinity; LONG contains
     * none of SQLite's affinity keywords, so the two *_utc columns get NUMERIC affinity.
     */
    static final String CREATE_DB_TABLE =
            " CREATE TABLE " + TABLE_NAME + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    " creatorid VARCHAR(1024), " +
                    " download_count INTEGER, " +
                    " is_published INTEGER, " +
                    " title VARCHAR(1024), " +
                    " liked_count INTEGER, " +
                    " object_id VARCHAR(1024), " +
                    " created_at VARCHAR(1024), " +
                    " updated_at VARCHAR(1024), " +
                    " created_at_utc LONG, " +
                    " updated_at_utc LONG, " +
                    " liked INTEGER, " +
                    " downloaded INTEGER, " +
                    " meta VARCHAR(4096), " +
                    " size INTEGER, " +
                    " editable INTEGER, " +
                    " author_name VARCHAR(1024), " +
                    " first_author_name VARCHAR(1024), " +
                    " creation_time VARCHAR(1024), " +
                    " description VARCHAR(1024), " +
                    " portrait INTEGER); ";

    SolvinoCloudDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DB_TABLE);

    }

    /**
     * Ignores oldVersion and newVersion, so going from 2 to 3 empties the table just as going from
     * 1 to 3 does.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Re-Create it
        onCreate(db);
    }
}
