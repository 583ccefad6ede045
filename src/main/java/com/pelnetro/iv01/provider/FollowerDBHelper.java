/*
 * Creates the followersdb SQLite file with one profileFollowers table, which FollowerDBProvider
 * opens and uses. The table has an autoincrement id plus objectid and deleteid text columns.
 */
package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FollowerDBHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "followersdb";
    static final String TABLE_NAME = "profileFollowers";
    static final int DATABASE_VERSION = 3;
    static final String CREATE_DB_TABLE = " CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " objectid VARCHAR(1024), "
            + " deleteid VARCHAR(1024)); ";
    private SQLiteDatabase db;

    FollowerDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DB_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so stored follower rows are
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
