package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a separate file, "homedb", whose table has the same columns as solvinoCloud but its own
 * version number.
 */
public class SolvinoHomeDBHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;
    static final String DATABASE_NAME = "homedb";
    static final String TABLE_NAME = "solvinoHome";
    /**
     * onCreate only runs for a new file, so a schema change must raise this number. Raising it
     * drops every row in solvinoHome. Lowering it makes opening throw, because onDowngrade is not
     * overridden.
     */
    static final int DATABASE_VERSION = 8;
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

    SolvinoHomeDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DB_TABLE);
    }

    /**
     * Any version change discards all data rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Re-Create it
        onCreate(db);
    }
}
