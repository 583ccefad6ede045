/*
 * Opens the "noodoedb" SQLite database and defines its four tables: collections, users, cloud and
 * follow. The first open runs onCreate, which creates all four tables. When the stored version is
 * older than DATABASE_VERSION, onUpgrade drops all four and calls onCreate again, so any upgrade
 * loses every stored row, whatever the old version was. Each nested class implements BaseColumns
 * and a contract's column interface and keeps its table name, create SQL and drop SQL together.
 */
package com.pelnetro.iv01.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.contract.SolvinoCloudContract;
import com.pelnetro.iv01.provider.contract.SolvinoCollectionContract;
import com.pelnetro.iv01.provider.contract.SolvinoFollowContract;
import com.pelnetro.iv01.provider.contract.SolvinoUserContract;

public class SolvinoWatchDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes devices holding an older version wipe and rebuild all four tables
     * on their next open.
     */
    public static final int DATABASE_VERSION = 24;

    public SolvinoWatchDBHelper(Context context) {
        super(context, "noodoedb", null, DATABASE_VERSION);
    }

    public SolvinoWatchDBHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        // Opens the same schema under another file name or version, with an optional cursor
        // factory.
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CollectionTable.CREATE_DB_TABLE);
        db.execSQL(UserTable.CREATE_DB_TABLE);
        db.execSQL(CloudTable.CREATE_DB_TABLE);
        db.execSQL(FollowTable.CREATE_DB_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drops succeed even if an older schema lacked a table. onCreate runs
        // after every drop, so all four tables come back empty.
        db.execSQL(CollectionTable.DROP_TABLE);
        db.execSQL(UserTable.DROP_TABLE);
        db.execSQL(CloudTable.DROP_TABLE);
        db.execSQL(FollowTable.DROP_TABLE);
        onCreate(db);
    }

    /**
     *
     *  Database Table Declaration
     *
     */

    public static class CollectionTable
            implements BaseColumns, SolvinoCollectionContract.SolvinoCollectionColumns {
        public static final String DB_TABLE_NAME = "collections";
        /**
         * AUTOINCREMENT keeps SQLite from reusing _id values of deleted rows. When an insert gives
         * no value for _local_created_time or _local_updated_time, SQLite fills them with
         * CURRENT_TIMESTAMP as "YYYY-MM-DD HH:MM:SS".
         */
        public static final String CREATE_DB_TABLE =
                " CREATE TABLE " + DB_TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, _app_title                 VARCHAR(1024), _created_time              DATETIME DEFAULT UTC_TIMESTAMP, _updated_time               DATETIME DEFAULT UTC_TIMESTAMP, _modified_time               DATETIME DEFAULT UTC_TIMESTAMP, _content                  VARCHAR(4096) NULL, _bytecode                 VARCHAR(4096) NULL, _meta                     VARCHAR(1024) NULL, _image_meta               VARCHAR(4096) NULL, _creator               VARCHAR(1024) NULL, _microapp_id              VARCHAR(1024),  _published                BOOLEAN DEFAULT false , _first_author_id          VARCHAR(1024), _is_downloaded            BOOLEAN DEFAULT false , _is_liked                 BOOLEAN DEFAULT false , _liked_count              INTEGER DEFAULT 0 , _downloaded_count         INTEGER DEFAULT 0 , _remixed                  INTEGER DEFAULT 0 , _previous_microapp_id     VARCHAR(1024), _preview_image_link       VARCHAR(1024), _cache_image_link         VARCHAR(1024), _version                  INTEGER , _installed       INTEGER DEFAULT 0 , _local_created_time        DATETIME DEFAULT CURRENT_TIMESTAMP, _local_updated_time         DATETIME DEFAULT CURRENT_TIMESTAMP, _is_modified              BOOLEAN DEFAULT false , _uploaded_version         INTEGER DEFAULT 0"
                + ")";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + DB_TABLE_NAME;
    }

    /**
     * Table to store user data
     */
    public static class UserTable implements BaseColumns, SolvinoUserContract.SolvinoUserColumns {

        public static final String DB_TABLE_NAME = "users";

        /**
         * _user_id may be null and has no UNIQUE constraint, so nothing in this schema stops two
         * rows from holding the same _user_id.
         */
        public static final String CREATE_DB_TABLE =
                " CREATE TABLE " + DB_TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, _user_id VARCHAR(1024) NULL, _user_name VARCHAR(1024), _follower_count INTEGER DEFAULT 0 , _following_count INTEGER DEFAULT 0 , _creation_count INTEGER DEFAULT 0 , _profile_image_link  VARCHAR(1024)"
                + ")";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + DB_TABLE_NAME;
    }

    
    public static class CloudTable implements BaseColumns, SolvinoCloudContract.SolvinoCloudColumns {
        public static final String DB_TABLE_NAME = "cloud";

        /**
         * Holds a subset of the collections columns. It has no _content, _bytecode, _image_meta,
         * _cache_image_link or _installed, so code that copies rows between the two tables must
         * leave those out.
         */
        public static final String CREATE_DB_TABLE =
                " CREATE TABLE " + DB_TABLE_NAME + " ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, _app_title                 VARCHAR(1024), _created_time              DATETIME DEFAULT UTC_TIMESTAMP, _updated_time               DATETIME DEFAULT UTC_TIMESTAMP, _modified_time             DATETIME DEFAULT UTC_TIMESTAMP, _meta                     VARCHAR(1024) NULL, _creator               VARCHAR(1024) NULL, _microapp_id              VARCHAR(1024),  _published                BOOLEAN DEFAULTfalse , _first_author_id          VARCHAR(1024), _is_downloaded            BOOLEAN DEFAULT false , _is_liked                 BOOLEAN DEFAULT false , _liked_count              INTEGER DEFAULT 0 , _downloaded_count         INTEGER DEFAULT 0 , _remixed                  INTEGER DEFAULT 0 , _previous_microapp_id     VARCHAR(1024), _preview_image_link       VARCHAR(1024), _version                  INTEGER , _local_created_time        DATETIME DEFAULT CURRENT_TIMESTAMP, _local_updated_time         DATETIME DEFAULT CURRENT_TIMESTAMP, _is_modified              BOOLEAN DEFAULT false , _uploaded_version         INTEGER DEFAULT 0"
                        + ")";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + DB_TABLE_NAME;
    }

    public static class FollowTable implements BaseColumns, SolvinoFollowContract.SolvinoFollowColumns {
        public static final String DB_TABLE_NAME = "follow";
        /**
         * Each row records one link from _from_user_id to _to_user_id. Both may be null and the
         * pair is not unique, so the same link can be stored more than once.
         */
        public static final String CREATE_DB_TABLE =
                " CREATE TABLE " + DB_TABLE_NAME + " ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, _created_time DATETIME DEFAULT UTC_TIMESTAMP, _from_user_id    VARCHAR(1024) NULL,  _to_user_id    VARCHAR(1024) NULL"
                        + ")  ";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + DB_TABLE_NAME;
    }
}
