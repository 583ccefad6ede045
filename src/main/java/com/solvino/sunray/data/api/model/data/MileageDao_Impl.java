/*
 * Stores and reads mileage records in the SQLite table mileage through Room, returning RxJava
 * types whose database work runs only when subscribed. The constructor builds one insertion
 * adapter that maps a Mileage's seven properties to statement parameters, and insert uses it
 * inside a transaction. getMileage binds its VIN argument when called, then reads the first
 * matching row into a new Mileage at subscription time. It fails with EmptyResultSetException when
 * no row matches.
 */
package com.solvino.sunray.data.api.model.data;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MileageDao_Impl extends MileageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Mileage> __insertionAdapterOfMileage;

  public MileageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing one on a uniqueness constraint
    // replaces it instead of failing.
    this.__insertionAdapterOfMileage = new EntityInsertionAdapter<Mileage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mileage` (`distance`,`ridingDuration`,`maximumSpeed`,`averageSpeed`,`startTime`,`endTime`,`vinNumber`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mileage value) {
        // Parameter positions 1 to 7 must follow the column order in createQuery, so adding or
        // reordering a column means changing both.
        stmt.bindLong(1, value.getDistance());
        stmt.bindLong(2, value.getRidingDuration());
        stmt.bindLong(3, value.getMaximumSpeed());
        stmt.bindLong(4, value.getAverageSpeed());
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getEndTime());
        // A null VIN is stored as SQL NULL, which the LIKE comparison in getMileage never matches.
        if (value.getVinNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVinNumber());
        }
      }
    };
  }

  @Override
  public Completable insert(final Mileage mileage) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back; the error then reaches the Completable's subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMileage.insert(mileage);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Mileage> getMileage(final String vinNumber) {
    // LIKE makes the argument a pattern: '%' and '_' act as wildcards, and ASCII letters match
    // regardless of case, so 'abc' also finds a row stored as 'ABC'.
    final String _sql = "SELECT * FROM mileage WHERE vinNumber LIKE ?";
    // The argument is bound now, at call time, while the query runs only when the Single is
    // subscribed; re-subscribing reuses this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    return RxRoom.createSingle(new Callable<Mileage>() {
      @Override
      public Mileage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name, so a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfRidingDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ridingDuration");
          final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final Mileage _result;
          // Only the first row is read. If several rows match, which one comes first is not fixed,
          // because the query has no ORDER BY.
          if (_cursor.moveToFirst()) {
            _result = new Mileage();
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _result.setDistance(_tmpDistance);
            final int _tmpRidingDuration;
            _tmpRidingDuration = _cursor.getInt(_cursorIndexOfRidingDuration);
            _result.setRidingDuration(_tmpRidingDuration);
            final int _tmpMaximumSpeed;
            _tmpMaximumSpeed = _cursor.getInt(_cursorIndexOfMaximumSpeed);
            _result.setMaximumSpeed(_tmpMaximumSpeed);
            final int _tmpAverageSpeed;
            _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
            _result.setAverageSpeed(_tmpAverageSpeed);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _result.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _result.setEndTime(_tmpEndTime);
            final String _tmpVinNumber;
            if (_cursor.isNull(_cursorIndexOfVinNumber)) {
              _tmpVinNumber = null;
            } else {
              _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            }
            _result.setVinNumber(_tmpVinNumber);
          } else {
            _result = null;
          }
          // No matching row, including the case of a null VIN, ends the Single with
          // EmptyResultSetException rather than a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is garbage-collected, not after
        // each query.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
