/*
 * Implements BleSignatureDao over a Room database: it inserts or replaces, deletes and looks up
 * BleSignature rows, and wraps each one in an RxJava Completable or Single so the database is
 * touched only when a subscriber subscribes. The constructor builds two reusable adapters. One
 * binds all nine columns for INSERT OR REPLACE, and the other binds imei, vin and bleAddress for
 * DELETE. The write methods run these adapters inside a transaction. The lookup binds its three
 * arguments as soon as it is called, then reads at most the first matching row on subscription and
 * fails with EmptyResultSetException when no row matches.
 */
package com.solvino.ccu.data.model.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.ccu.data.model.BleSignature;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BleSignatureDao_Impl implements BleSignatureDao {
  /**
   * Shared by both adapters and the lookup; every transaction and cursor in this class goes
   * through this database.
   */
  public final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insertReplace call; its column list and
   * its bind order must stay in step, nine placeholders for nine columns.
   */
  public final EntityInsertionAdapter<BleSignature> __insertionAdapterOfBleSignature;

  /**
   * Deletes by imei, vin and bleAddress together, so delete removes only a row that matches all
   * three.
   */
  public final EntityDeletionOrUpdateAdapter<BleSignature> __deletionAdapterOfBleSignature;

  public BleSignatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBleSignature = new EntityInsertionAdapter<BleSignature>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing row on a uniqueness constraint
        // replaces it instead of failing, so insertReplace also serves as an update.
        return "INSERT OR REPLACE INTO `BleSignature` (`imei`,`vin`,`bleAddress`,`signature`,`expireDuration`,`time`,`latitude`,`longitude`,`extendedDuration`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleSignature value) {
        // Placeholders are 1-based and follow the column list in createQuery; nullable strings get
        // an explicit bindNull so that bindString only ever receives non-null values.
        if (value.getImei() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBleAddress());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        // expireDuration, time and extendedDuration are primitive longs, so they bind directly
        // with no null check.
        stmt.bindLong(5, value.getExpireDuration());
        stmt.bindLong(6, value.getTime());
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongitude());
        }
        stmt.bindLong(9, value.getExtendedDuration());
      }
    };
    this.__deletionAdapterOfBleSignature = new EntityDeletionOrUpdateAdapter<BleSignature>(__db) {
      @Override
      public String createQuery() {
        // The match uses = and so is exact, unlike the LIKE lookup below. In SQL, a NULL bound
        // here never compares equal, so a BleSignature with any null key field deletes nothing.
        return "DELETE FROM `BleSignature` WHERE `imei` = ? AND `vin` = ? AND `bleAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleSignature value) {
        if (value.getImei() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBleAddress());
        }
      }
    };
  }

  @Override
  public Completable delete(final BleSignature bleSignature) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // handle runs the delete. The transaction commits only if setTransactionSuccessful is
        // reached, so an exception rolls it back, and the finally block always ends it.
        __db.beginTransaction();
        try {
          __deletionAdapterOfBleSignature.handle(bleSignature);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<BleSignature> getBleSignature(String imei, String vin, String bleAddress) {
    // LIKE without wildcards acts as equality that ignores ASCII case. A % or _ inside an argument
    // acts as a wildcard, so several rows can match, and a null argument matches no row.
    final String _sql = "SELECT * FROM bleSignature WHERE imei LIKE ? AND vin LIKE ? AND bleAddress LIKE ?";
    // The three arguments are bound now, when the method is called, not when the Single is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (imei == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imei);
    }
    _argIndex = 2;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    _argIndex = 3;
    if (bleAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleAddress);
    }
    // createSingle defers the query until subscription; it delivers the returned row as the value
    // and any thrown exception as the Single's error.
    return RxRoom.createSingle(new Callable<BleSignature>() {
      @Override
      public BleSignature call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name, so the read does not depend on the column order
          // of SELECT *; a missing column throws.
          final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfExpireDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDuration");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfExtendedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedDuration");
          final BleSignature _result;
          // Only the first row is read. For example, if two rows match through a wildcard, the
          // second is silently ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpImei;
            _tmpImei = _cursor.getString(_cursorIndexOfImei);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpBleAddress;
            _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            final long _tmpExpireDuration;
            _tmpExpireDuration = _cursor.getLong(_cursorIndexOfExpireDuration);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            final long _tmpExtendedDuration;
            _tmpExtendedDuration = _cursor.getLong(_cursorIndexOfExtendedDuration);
            _result = new BleSignature(_tmpImei,_tmpVin,_tmpBleAddress,_tmpSignature,_tmpExpireDuration,_tmpTime,_tmpLatitude,_tmpLongitude,_tmpExtendedDuration);
          } else {
            _result = null;
          }
          // An empty result reaches the subscriber as an error, never as a null value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is also closed when a column lookup or the
          // empty-result check throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The bound statement is released only when this Callable is finalized, which lets a
        // re-subscribed Single run the same query again.
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertReplace(final BleSignature bleSignature) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert runs inside a transaction with the same commit-or-rollback pattern as
          // delete.
          __insertionAdapterOfBleSignature.insert(bleSignature);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
