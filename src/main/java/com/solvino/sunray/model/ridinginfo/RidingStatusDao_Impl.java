/*
 * Stores and fetches ridingStatus rows per VIN through Room, with insert-or-replace writes,
 * LIKE-matched deletes and a single-row lookup. Each write runs inside a deferred Completable as
 * one transaction. The lookup binds its argument when called, runs on subscription and fails with
 * EmptyResultSetException when nothing matches. The 12 columns must stay in the same order across
 * the INSERT list, the bind indices and the RidingStatus constructor call.
 */
package com.solvino.sunray.model.ridinginfo;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RidingStatusDao_Impl extends RidingStatusDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT and binds a RidingStatus into its 12 placeholders on each insert.
   */
  private final EntityInsertionAdapter<RidingStatus> __insertionAdapterOfRidingStatus;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public RidingStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRidingStatus = new EntityInsertionAdapter<RidingStatus>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets an insert that hits a uniqueness constraint overwrite the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `ridingStatus` (`vinNumber`,`odo`,`maxSpeed`,`currentSpeed`,`drivingDuration`,`ridingRange`,`maxFuelGauge`,`currentFuelGauge`,`maxRPM`,`maxRPMSpeed`,`maxTorsion`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RidingStatus value) {
        if (value.getVinNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNumber());
        }
        stmt.bindLong(2, value.getOdo());
        stmt.bindLong(3, value.getMaxSpeed());
        stmt.bindLong(4, value.getCurrentSpeed());
        // drivingDuration and updatedAt are the two values read back with getLong; the rest use
        // getInt.
        stmt.bindLong(5, value.getDrivingDuration());
        stmt.bindLong(6, value.getRidingRange());
        stmt.bindLong(7, value.getMaxFuelGauge());
        stmt.bindLong(8, value.getCurrentFuelGauge());
        stmt.bindLong(9, value.getMaxRPM());
        stmt.bindLong(10, value.getMaxRPMSpeed());
        stmt.bindLong(11, value.getMaxTorsion());
        stmt.bindLong(12, value.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats '%' and '_' in the VIN as wildcards, so one call can remove several rows; a
        // null VIN matches none.
        final String _query = "DELETE FROM ridingStatus WHERE vinNumber LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final RidingStatus ridingStatus) {
    // Deferred, so the insert runs again on each subscription; the finally block rolls it back if
    // the adapter throws before setTransactionSuccessful.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRidingStatus.insert(ridingStatus);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final String vinNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is bound anew on each run, since acquire may return the instance
        // used last time.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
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
          // Returned to the shared pool after the transaction ends, even when execution failed.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<RidingStatus> getRidingStatus(final String vinNumber) {
    final String _sql = "SELECT * FROM ridingStatus WHERE vinNumber LIKE ?";
    // Pooled and bound right away; only finalize below releases it, so repeated subscriptions
    // rerun this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    return RxRoom.createSingle(new Callable<RidingStatus>() {
      @Override
      public RidingStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The lookup by name throws if the table lacks a column, instead of reading a shifted
          // field.
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final int _cursorIndexOfOdo = CursorUtil.getColumnIndexOrThrow(_cursor, "odo");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfCurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSpeed");
          final int _cursorIndexOfDrivingDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingDuration");
          final int _cursorIndexOfRidingRange = CursorUtil.getColumnIndexOrThrow(_cursor, "ridingRange");
          final int _cursorIndexOfMaxFuelGauge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFuelGauge");
          final int _cursorIndexOfCurrentFuelGauge = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFuelGauge");
          final int _cursorIndexOfMaxRPM = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRPM");
          final int _cursorIndexOfMaxRPMSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRPMSpeed");
          final int _cursorIndexOfMaxTorsion = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTorsion");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final RidingStatus _result;
          // Only the first row is mapped; extra LIKE matches are ignored, and their order is not
          // fixed.
          if(_cursor.moveToFirst()) {
            final String _tmpVinNumber;
            if (_cursor.isNull(_cursorIndexOfVinNumber)) {
              _tmpVinNumber = null;
            } else {
              _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            }
            final int _tmpOdo;
            _tmpOdo = _cursor.getInt(_cursorIndexOfOdo);
            final int _tmpMaxSpeed;
            _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
            final int _tmpCurrentSpeed;
            _tmpCurrentSpeed = _cursor.getInt(_cursorIndexOfCurrentSpeed);
            final long _tmpDrivingDuration;
            _tmpDrivingDuration = _cursor.getLong(_cursorIndexOfDrivingDuration);
            final int _tmpRidingRange;
            _tmpRidingRange = _cursor.getInt(_cursorIndexOfRidingRange);
            final int _tmpMaxFuelGauge;
            _tmpMaxFuelGauge = _cursor.getInt(_cursorIndexOfMaxFuelGauge);
            final int _tmpCurrentFuelGauge;
            _tmpCurrentFuelGauge = _cursor.getInt(_cursorIndexOfCurrentFuelGauge);
            final int _tmpMaxRPM;
            _tmpMaxRPM = _cursor.getInt(_cursorIndexOfMaxRPM);
            final int _tmpMaxRPMSpeed;
            _tmpMaxRPMSpeed = _cursor.getInt(_cursorIndexOfMaxRPMSpeed);
            final int _tmpMaxTorsion;
            _tmpMaxTorsion = _cursor.getInt(_cursorIndexOfMaxTorsion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments follow the RidingStatus constructor order, including the two long values
            // at positions 5 and 12.
            _result = new RidingStatus(_tmpVinNumber,_tmpOdo,_tmpMaxSpeed,_tmpCurrentSpeed,_tmpDrivingDuration,_tmpRidingRange,_tmpMaxFuelGauge,_tmpCurrentFuelGauge,_tmpMaxRPM,_tmpMaxRPMSpeed,_tmpMaxTorsion,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          // No row means the Single fails with EmptyResultSetException instead of emitting null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every column is a String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
