/*
 * Stores battery readings for a vehicle in Room and exposes them through RxJava. insertReplace
 * writes a reading, delete removes the row that matches both vinNumber and position,
 * deleteVehicleBMSInfoByVin clears every row whose vinNumber matches by LIKE, and
 * getVehicleBMSInfoList returns one vehicle's rows whose updatedAt is above zero, sorted by
 * position. Nothing runs until subscription, and the writes run inside transactions. The two
 * adapters and the shared delete statement are created once in the constructor and reused.
 */
package com.solvino.ccu.data.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.ccu.data.model.VehicleBMSInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class VehicleBMSInfoDao_Impl implements VehicleBMSInfoDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VehicleBMSInfo> __insertionAdapterOfVehicleBMSInfo;

  /**
   * Deletes by vinNumber and position together, so delete removes only the reading at that
   * position for that vehicle.
   */
  public final EntityDeletionOrUpdateAdapter<VehicleBMSInfo> __deletionAdapterOfVehicleBMSInfo;

  /**
   * Shared statement for deleteVehicleBMSInfoByVin; the vin is bound fresh on each call before the
   * statement executes.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteVehicleBMSInfoByVin;

  public VehicleBMSInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleBMSInfo = new EntityInsertionAdapter<VehicleBMSInfo>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in the order of the column list; with OR REPLACE, a conflict on a
        // uniqueness constraint overwrites the existing row.
        return "INSERT OR REPLACE INTO `VehicleBMSInfo` (`vinNumber`,`position`,`bid`,`percentage`,`fullChargedCapacity`,`updatedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleBMSInfo value) {
        if (value.getVinNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNumber());
        }
        // position, percentage, fullChargedCapacity and updatedAt are primitives and bind
        // directly; only vinNumber and bid need null checks.
        stmt.bindLong(2, value.getPosition());
        if (value.getBid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBid());
        }
        stmt.bindLong(4, value.getPercentage());
        stmt.bindLong(5, value.getFullChargedCapacity());
        stmt.bindLong(6, value.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfVehicleBMSInfo = new EntityDeletionOrUpdateAdapter<VehicleBMSInfo>(__db) {
      @Override
      public String createQuery() {
        // A null vinNumber binds NULL, which never matches under =, so delete removes nothing in
        // that case.
        return "DELETE FROM `VehicleBMSInfo` WHERE `vinNumber` = ? AND `position` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleBMSInfo value) {
        if (value.getVinNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNumber());
        }
        stmt.bindLong(2, value.getPosition());
      }
    };
    this.__preparedStmtOfDeleteVehicleBMSInfoByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike delete, this uses LIKE, so a % or _ in the vin acts as a wildcard and one call
        // can clear rows for several vehicles; the match ignores ASCII case.
        final String _query = "DELETE FROM vehicleBMSInfo WHERE vinNumber LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Completable delete(final VehicleBMSInfo vehicleBMSInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfVehicleBMSInfo.handle(vehicleBMSInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<VehicleBMSInfo>> getVehicleBMSInfoList(String vinNumber) {
    // Rows with updatedAt of 0 or less are excluded; for example, a stored row with updatedAt 0 is
    // never returned. A null vinNumber matches nothing.
    final String _sql = "SELECT * FROM vehicleBMSInfo WHERE vinNumber LIKE ? AND updatedAt > 0 ORDER BY position ASC";
    // The single argument is bound at call time, before subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    return RxRoom.createSingle(new Callable<List<VehicleBMSInfo>>() {
      @Override
      public List<VehicleBMSInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfFullChargedCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "fullChargedCapacity");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Returns an empty list, not an error, when no row matches.
          final List<VehicleBMSInfo> _result = new ArrayList<VehicleBMSInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VehicleBMSInfo _item;
            final String _tmpVinNumber;
            _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            final int _tmpPosition;
            // position, percentage and fullChargedCapacity are read back with getInt to match the
            // int parameters of the constructor.
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpBid;
            _tmpBid = _cursor.getString(_cursorIndexOfBid);
            final int _tmpPercentage;
            _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
            final int _tmpFullChargedCapacity;
            _tmpFullChargedCapacity = _cursor.getInt(_cursorIndexOfFullChargedCapacity);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new VehicleBMSInfo(_tmpVinNumber,_tmpPosition,_tmpBid,_tmpPercentage,_tmpFullChargedCapacity,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the query when this Callable is finalized, so the same Single can be subscribed
        // again.
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteVehicleBMSInfoByVin(final String vinNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Here, unlike the lookup, the vin is bound inside the Callable, at subscription; the
        // statement is released in finally after the transaction ends, even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVehicleBMSInfoByVin.acquire();
        int _argIndex = 1;
        if (vinNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, vinNumber);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteVehicleBMSInfoByVin.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insertReplace(final VehicleBMSInfo vehicleBMSInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert is wrapped in a transaction, so an exception rolls it back before
          // endTransaction.
          __insertionAdapterOfVehicleBMSInfo.insert(vehicleBMSInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
