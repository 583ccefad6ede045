/*
 * Stores, deletes and reads per-vehicle trip summaries in the VehicleLastTripInfo table through
 * Room. Each write is a Completable that does its work inside a transaction on the shared
 * RoomDatabase, and only when subscribed. Each read binds its arguments into a pooled
 * RoomSQLiteQuery as soon as the method is called. It runs the query on subscription through an
 * RxRoom Single and maps each row, by column name, into a VehicleLastTripInfo. The insert and
 * delete adapters and the shared delete statement are built once in the constructor and reused on
 * every call.
 */
package com.solvino.ccu.data.model.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.ccu.data.model.VehicleLastTripInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VehicleLastTripInfoDao_Impl implements VehicleLastTripInfoDao {
  /**
   * Every adapter, shared statement and query below runs against this one database, and each write
   * begins and ends its transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Prepared once and reused by every insertReplace call; it binds all thirteen columns in the
   * order of its column list.
   */
  public final EntityInsertionAdapter<VehicleLastTripInfo> __insertionAdapterOfVehicleLastTripInfo;

  /**
   * Matches rows by the pair vinNumber and tripId only, so the other fields of the object passed
   * in play no part in what gets deleted.
   */
  public final EntityDeletionOrUpdateAdapter<VehicleLastTripInfo> __deletionAdapterOfVehicleLastTripInfo;

  /**
   * One compiled delete shared across calls; each use must acquire it and then release it so the
   * next caller can take it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteIncompleteTripInfo;

  public VehicleLastTripInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleLastTripInfo = new EntityInsertionAdapter<VehicleLastTripInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that breaks a unique constraint overwrite the existing row
        // instead of failing, so saving the same trip twice leaves one updated row.
        return "INSERT OR REPLACE INTO `VehicleLastTripInfo` (`vinNumber`,`tripId`,`startODO`,`endODO`,`tripODO`,`tripEndTime`,`tripDuration`,`tripMaxSpeed`,`tripAvgSpeed`,`startedAt`,`endedAt`,`mileageRemaining`,`isComplete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleLastTripInfo value) {
        // A null VIN is bound as SQL NULL, because bindString is only given non-null values here.
        if (value.getVinNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNumber());
        }
        // Placeholder indices start at 1 and must follow the column list in createQuery exactly;
        // inserting a column means shifting every later index.
        stmt.bindLong(2, value.getTripId());
        stmt.bindLong(3, value.getStartODO());
        stmt.bindLong(4, value.getEndODO());
        stmt.bindLong(5, value.getTripODO());
        stmt.bindLong(6, value.getTripEndTime());
        stmt.bindLong(7, value.getTripDuration());
        stmt.bindLong(8, value.getTripMaxSpeed());
        stmt.bindLong(9, value.getTripAvgSpeed());
        stmt.bindLong(10, value.getStartedAt());
        stmt.bindLong(11, value.getEndedAt());
        stmt.bindLong(12, value.getMileageRemaining());
        final int _tmp;
        // The flag is stored as 1 or 0; the readers turn any non-zero value back into true.
        _tmp = value.isComplete() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfVehicleLastTripInfo = new EntityDeletionOrUpdateAdapter<VehicleLastTripInfo>(__db) {
      @Override
      public String createQuery() {
        // Uses an exact = match on the VIN, unlike the LIKE comparison used by the queries in this
        // class.
        return "DELETE FROM `VehicleLastTripInfo` WHERE `vinNumber` = ? AND `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleLastTripInfo value) {
        if (value.getVinNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNumber());
        }
        stmt.bindLong(2, value.getTripId());
      }
    };
    this.__preparedStmtOfDeleteIncompleteTripInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows with isComplete = 0. In SQLite, LIKE compares ASCII letters
        // case-insensitively and treats % and _ in the argument as wildcards, so such characters
        // widen the match.
        final String _query = "DELETE FROM vehicleLastTripInfo WHERE vinNumber LIKE ? AND isComplete = 0";
        return _query;
      }
    };
  }

  @Override
  public Completable insertReplace(final VehicleLastTripInfo info) {
    // Nothing touches the database until subscription, and each subscription performs a fresh
    // insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicleLastTripInfo.insert(info);
          // If insert throws, this line is skipped, so endTransaction rolls the work back and the
          // exception reaches the subscriber as onError.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final VehicleLastTripInfo info) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A row that does not exist is not treated as an error, and the Completable still
          // completes normally.
          __deletionAdapterOfVehicleLastTripInfo.handle(info);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteIncompleteTripInfo(final String vinNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is taken before binding, and it is handed back in the finally block, so it
        // returns to the shared slot on success and on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncompleteTripInfo.acquire();
        int _argIndex = 1;
        // A null VIN binds NULL; since LIKE NULL is never true, no row is deleted in that case.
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
          // The statement is released only after the transaction has ended, so no other caller can
          // take it while this delete is still using it.
          __preparedStmtOfDeleteIncompleteTripInfo.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<VehicleLastTripInfo> getVehicleLastTripInfoByTripId(final String vinNumber,
      final int tripId) {
    // The trip id is matched exactly, while the VIN is matched as a LIKE pattern.
    final String _sql = "SELECT * FROM vehicleLastTripInfo WHERE vinNumber LIKE ? AND tripId = ?";
    // The query is acquired from the pool and bound right now, on the calling thread, but it only
    // runs later on subscription; the 2 is the number of placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, tripId);
    // The Single runs the callable on each subscription, so subscribing again queries the database
    // again with the same bound arguments.
    return RxRoom.createSingle(new Callable<VehicleLastTripInfo>() {
      @Override
      public VehicleLastTripInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws here before any row is read.
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfStartODO = CursorUtil.getColumnIndexOrThrow(_cursor, "startODO");
          final int _cursorIndexOfEndODO = CursorUtil.getColumnIndexOrThrow(_cursor, "endODO");
          final int _cursorIndexOfTripODO = CursorUtil.getColumnIndexOrThrow(_cursor, "tripODO");
          final int _cursorIndexOfTripEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEndTime");
          final int _cursorIndexOfTripDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDuration");
          final int _cursorIndexOfTripMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "tripMaxSpeed");
          final int _cursorIndexOfTripAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAvgSpeed");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
          final int _cursorIndexOfMileageRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageRemaining");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final VehicleLastTripInfo _result;
          // Only the first row is read; if the VIN pattern matches several rows that share this
          // tripId, the others are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpVinNumber;
            _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            final int _tmpTripId;
            _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
            final long _tmpStartODO;
            _tmpStartODO = _cursor.getLong(_cursorIndexOfStartODO);
            final long _tmpEndODO;
            _tmpEndODO = _cursor.getLong(_cursorIndexOfEndODO);
            final long _tmpTripODO;
            _tmpTripODO = _cursor.getLong(_cursorIndexOfTripODO);
            final long _tmpTripEndTime;
            _tmpTripEndTime = _cursor.getLong(_cursorIndexOfTripEndTime);
            final long _tmpTripDuration;
            _tmpTripDuration = _cursor.getLong(_cursorIndexOfTripDuration);
            final long _tmpTripMaxSpeed;
            _tmpTripMaxSpeed = _cursor.getLong(_cursorIndexOfTripMaxSpeed);
            final long _tmpTripAvgSpeed;
            _tmpTripAvgSpeed = _cursor.getLong(_cursorIndexOfTripAvgSpeed);
            final long _tmpStartedAt;
            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            final long _tmpEndedAt;
            _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
            final long _tmpMileageRemaining;
            _tmpMileageRemaining = _cursor.getLong(_cursorIndexOfMileageRemaining);
            final boolean _tmpIsComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
            // Any non-zero stored value counts as complete, which mirrors the 1/0 written by the
            // insertion adapter.
            _tmpIsComplete = _tmp != 0;
            _result = new VehicleLastTripInfo(_tmpVinNumber,_tmpTripId,_tmpStartODO,_tmpEndODO,_tmpTripODO,_tmpTripEndTime,_tmpTripDuration,_tmpTripMaxSpeed,_tmpTripAvgSpeed,_tmpStartedAt,_tmpEndedAt,_tmpMileageRemaining,_tmpIsComplete);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException, so the Single signals an error
          // instead of emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed on every path, including when the empty-result exception is thrown above.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<VehicleLastTripInfo>> getVehicleLastTripInfoList(final String vinNumber) {
    // Keeps only completed trips with a positive endedAt, with the latest end first and ties
    // broken by the larger endODO. For example, rows (endedAt 200, endODO 50), (100, 90) and (200,
    // 80) come back as (200, 80), (200, 50), (100, 90).
    final String _sql = "SELECT * FROM vehicleLastTripInfo WHERE vinNumber LIKE ? AND isComplete = 1 AND endedAt > 0 ORDER BY endedAt DESC, endODO DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    return RxRoom.createSingle(new Callable<List<VehicleLastTripInfo>>() {
      @Override
      public List<VehicleLastTripInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfStartODO = CursorUtil.getColumnIndexOrThrow(_cursor, "startODO");
          final int _cursorIndexOfEndODO = CursorUtil.getColumnIndexOrThrow(_cursor, "endODO");
          final int _cursorIndexOfTripODO = CursorUtil.getColumnIndexOrThrow(_cursor, "tripODO");
          final int _cursorIndexOfTripEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEndTime");
          final int _cursorIndexOfTripDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDuration");
          final int _cursorIndexOfTripMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "tripMaxSpeed");
          final int _cursorIndexOfTripAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAvgSpeed");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
          final int _cursorIndexOfMileageRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageRemaining");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          // The list is sized to the row count; when nothing matches, an empty list is emitted
          // rather than an error, unlike getVehicleLastTripInfoByTripId.
          final List<VehicleLastTripInfo> _result = new ArrayList<VehicleLastTripInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VehicleLastTripInfo _item;
            final String _tmpVinNumber;
            _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            final int _tmpTripId;
            _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
            final long _tmpStartODO;
            _tmpStartODO = _cursor.getLong(_cursorIndexOfStartODO);
            final long _tmpEndODO;
            _tmpEndODO = _cursor.getLong(_cursorIndexOfEndODO);
            final long _tmpTripODO;
            _tmpTripODO = _cursor.getLong(_cursorIndexOfTripODO);
            final long _tmpTripEndTime;
            _tmpTripEndTime = _cursor.getLong(_cursorIndexOfTripEndTime);
            final long _tmpTripDuration;
            _tmpTripDuration = _cursor.getLong(_cursorIndexOfTripDuration);
            final long _tmpTripMaxSpeed;
            _tmpTripMaxSpeed = _cursor.getLong(_cursorIndexOfTripMaxSpeed);
            final long _tmpTripAvgSpeed;
            _tmpTripAvgSpeed = _cursor.getLong(_cursorIndexOfTripAvgSpeed);
            final long _tmpStartedAt;
            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            final long _tmpEndedAt;
            _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
            final long _tmpMileageRemaining;
            _tmpMileageRemaining = _cursor.getLong(_cursorIndexOfMileageRemaining);
            final boolean _tmpIsComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp != 0;
            _item = new VehicleLastTripInfo(_tmpVinNumber,_tmpTripId,_tmpStartODO,_tmpEndODO,_tmpTripODO,_tmpTripEndTime,_tmpTripDuration,_tmpTripMaxSpeed,_tmpTripAvgSpeed,_tmpStartedAt,_tmpEndedAt,_tmpMileageRemaining,_tmpIsComplete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<VehicleLastTripInfo>> getVehicleTripInfoList(final String vinNumber) {
    // Same filter and order as getVehicleLastTripInfoList but without isComplete, so unfinished
    // trips that already have a positive endedAt are included. The lowercase table name still
    // resolves to VehicleLastTripInfo, because SQLite table names are case-insensitive.
    final String _sql = "SELECT * FROM vehiclelasttripinfo WHERE vinNumber LIKE ? AND endedAt > 0 ORDER BY endedAt DESC, endODO DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    return RxRoom.createSingle(new Callable<List<VehicleLastTripInfo>>() {
      @Override
      public List<VehicleLastTripInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfStartODO = CursorUtil.getColumnIndexOrThrow(_cursor, "startODO");
          final int _cursorIndexOfEndODO = CursorUtil.getColumnIndexOrThrow(_cursor, "endODO");
          final int _cursorIndexOfTripODO = CursorUtil.getColumnIndexOrThrow(_cursor, "tripODO");
          final int _cursorIndexOfTripEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEndTime");
          final int _cursorIndexOfTripDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDuration");
          final int _cursorIndexOfTripMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "tripMaxSpeed");
          final int _cursorIndexOfTripAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAvgSpeed");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
          final int _cursorIndexOfMileageRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageRemaining");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          // An empty match yields an empty list, so the Single succeeds with no items.
          final List<VehicleLastTripInfo> _result = new ArrayList<VehicleLastTripInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VehicleLastTripInfo _item;
            final String _tmpVinNumber;
            _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            final int _tmpTripId;
            _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
            final long _tmpStartODO;
            _tmpStartODO = _cursor.getLong(_cursorIndexOfStartODO);
            final long _tmpEndODO;
            _tmpEndODO = _cursor.getLong(_cursorIndexOfEndODO);
            final long _tmpTripODO;
            _tmpTripODO = _cursor.getLong(_cursorIndexOfTripODO);
            final long _tmpTripEndTime;
            _tmpTripEndTime = _cursor.getLong(_cursorIndexOfTripEndTime);
            final long _tmpTripDuration;
            _tmpTripDuration = _cursor.getLong(_cursorIndexOfTripDuration);
            final long _tmpTripMaxSpeed;
            _tmpTripMaxSpeed = _cursor.getLong(_cursorIndexOfTripMaxSpeed);
            final long _tmpTripAvgSpeed;
            _tmpTripAvgSpeed = _cursor.getLong(_cursorIndexOfTripAvgSpeed);
            final long _tmpStartedAt;
            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            final long _tmpEndedAt;
            _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
            final long _tmpMileageRemaining;
            _tmpMileageRemaining = _cursor.getLong(_cursorIndexOfMileageRemaining);
            final boolean _tmpIsComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp != 0;
            _item = new VehicleLastTripInfo(_tmpVinNumber,_tmpTripId,_tmpStartODO,_tmpEndODO,_tmpTripODO,_tmpTripEndTime,_tmpTripDuration,_tmpTripMaxSpeed,_tmpTripAvgSpeed,_tmpStartedAt,_tmpEndedAt,_tmpMileageRemaining,_tmpIsComplete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query goes back to the pool only when this callable is finalized, which keeps it
        // usable for any further subscription.
        _statement.release();
      }
    });
  }
}
