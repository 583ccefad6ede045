/*
 * Saves vehicle position fixes in the VehicleLocation table, clears that table, and reads every
 * fix back in order of creation time. Inserts and the whole-table delete are Completables that run
 * inside a transaction on the shared RoomDatabase when subscribed. The read is an RxRoom Single
 * that maps every row into a VehicleLocation by column name. The insertion adapter and the delete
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

import com.solvino.ccu.data.model.VehicleLocation;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VehicleLocationDao_Impl implements VehicleLocationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VehicleLocation> __insertionAdapterOfVehicleLocation;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VehicleLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleLocation = new EntityInsertionAdapter<VehicleLocation>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that breaks a unique constraint overwrite the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `VehicleLocation` (`latitude`,`longitude`,`altitude`,`gpsSpeed`,`isValid`,`createdDate`,`createdEpochDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleLocation value) {
        stmt.bindDouble(1, value.getLatitude());
        stmt.bindDouble(2, value.getLongitude());
        stmt.bindDouble(3, value.getAltitude());
        // The speed is bound with bindDouble but read back with getFloat in getVehicleLocations,
        // so it returns at float precision.
        stmt.bindDouble(4, value.getGpsSpeed());
        final int _tmp;
        // Stored as 1 or 0; the reader treats any non-zero value as true.
        _tmp = value.isValid() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getCreatedDate());
        // createdEpochDate is the column the read orders by, so its value decides where this fix
        // appears in the list.
        stmt.bindLong(7, value.getCreatedEpochDate());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every stored location is removed.
        final String _query = "DELETE FROM vehicleLocation";
        return _query;
      }
    };
  }

  @Override
  public Completable insertReplace(final VehicleLocation loc) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicleLocation.insert(loc);
          // If insert throws, this line is skipped and endTransaction rolls the insert back; the
          // error then reaches the subscriber.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when the delete fails.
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

  @Override
  public Single<List<VehicleLocation>> getVehicleLocations() {
    // Returns the oldest fix first; rows with equal createdEpochDate have no defined order
    // relative to each other.
    final String _sql = "SELECT * FROM vehicleLocation ORDER BY createdEpochDate ASC";
    // The 0 means the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<VehicleLocation>>() {
      @Override
      public List<VehicleLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfGpsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSpeed");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfCreatedEpochDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdEpochDate");
          // An empty table gives an empty list, and the Single still succeeds.
          final List<VehicleLocation> _result = new ArrayList<VehicleLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VehicleLocation _item;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final float _tmpGpsSpeed;
            _tmpGpsSpeed = _cursor.getFloat(_cursorIndexOfGpsSpeed);
            final boolean _tmpIsValid;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValid);
            _tmpIsValid = _tmp != 0;
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final long _tmpCreatedEpochDate;
            _tmpCreatedEpochDate = _cursor.getLong(_cursorIndexOfCreatedEpochDate);
            _item = new VehicleLocation(_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpGpsSpeed,_tmpIsValid,_tmpCreatedDate,_tmpCreatedEpochDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when this callable is finalized, so each new
        // subscription can run it again.
        _statement.release();
      }
    });
  }
}
