/*
 * Stores MobileLocation points in a Room table and exposes them through RxJava. insertReplace
 * writes one point, getMobileLocations reads every point oldest first by createdEpochDate, and
 * deleteAll empties the table. Each operation runs only when its Completable or Single is
 * subscribed, and the writes run inside a transaction. The insert adapter and the delete-all
 * statement are built once in the constructor and reused on every call.
 */
package com.solvino.ccu.data.model.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.ccu.data.model.MobileLocation;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MobileLocationDao_Impl implements MobileLocationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MobileLocation> __insertionAdapterOfMobileLocation;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release so that later deleteAll
   * calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MobileLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMobileLocation = new EntityInsertionAdapter<MobileLocation>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a point that conflicts with an existing row on a uniqueness constraint
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `MobileLocation` (`latitude`,`longitude`,`createdEpochDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MobileLocation value) {
        // All three fields are primitives, so they bind without null checks; placeholders 1 to 3
        // follow the column list.
        stmt.bindDouble(1, value.getLatitude());
        stmt.bindDouble(2, value.getLongitude());
        stmt.bindLong(3, value.getCreatedEpochDate());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mobileLocation";
        return _query;
      }
    };
  }

  @Override
  public Completable insertReplace(final MobileLocation location) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMobileLocation.insert(location);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<MobileLocation>> getMobileLocations() {
    // Ascending order puts the earliest point at index 0; rows with equal timestamps come back in
    // no defined order.
    final String _sql = "SELECT * FROM mobileLocation ORDER BY createdEpochDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MobileLocation>>() {
      @Override
      public List<MobileLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCreatedEpochDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdEpochDate");
          // The list is presized from the row count; an empty table yields an empty list rather
          // than an error.
          final List<MobileLocation> _result = new ArrayList<MobileLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MobileLocation _item;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpCreatedEpochDate;
            _tmpCreatedEpochDate = _cursor.getLong(_cursorIndexOfCreatedEpochDate);
            _item = new MobileLocation(_tmpLatitude,_tmpLongitude,_tmpCreatedEpochDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only when this Callable is finalized, so re-subscribing to the same
      // Single can rerun it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and is released in finally after
        // the transaction ends, whether or not the delete succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }
}
