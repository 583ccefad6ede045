/*
 * Stores and reads per-vehicle status snapshots in the latestStatus table through Room. insert and
 * delete each wrap their work in a deferred Completable, so nothing touches the database until a
 * subscriber arrives, and each run is one transaction. getLatestStatus binds its argument as soon
 * as it is called but runs the SELECT only on subscription. It maps the first matching row to a
 * LatestStatus, or fails with EmptyResultSetException. The INSERT column list, the bind indices
 * and the constructor arguments all use the same 25 columns, so their order must stay aligned.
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
public final class LatestStatusDao_Impl extends LatestStatusDao {
  /**
   * Database every statement runs against; the insertion adapter and the shared delete statement
   * are tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds a LatestStatus into it on each insert call.
   */
  private final EntityInsertionAdapter<LatestStatus> __insertionAdapterOfLatestStatus;

  /**
   * One reusable DELETE statement; each use must acquire it, bind it, execute it and release it,
   * as delete does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LatestStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLatestStatus = new EntityInsertionAdapter<LatestStatus>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite remove any existing row that conflicts on a uniqueness
        // constraint before inserting, so a repeated insert overwrites instead of failing. The 25
        // placeholders are filled by position in bind below.
        return "INSERT OR REPLACE INTO `latestStatus` (`vinNumber`,`socMainBattery`,`socPowerPack1`,`socPowerPack2`,`tirePressureValue1`,`tirePressureStatus1`,`tirePressureValue2`,`tirePressureStatus2`,`tirePressureValue3`,`tirePressureStatus3`,`tirePressureValue4`,`tirePressureStatus4`,`tripADistance`,`isShowTripA`,`tripBDistance`,`isShowTripB`,`batteryVoltage`,`realTemperatureWater`,`realTemperatureMainBattery`,`realTemperaturePowerPack1`,`realTemperaturePowerPack2`,`realTemperatureMotor`,`aveOilConsumption`,`avePowerConsumption`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatestStatus value) {
        // Placeholder 1 is vinNumber; a null VIN is bound as SQL NULL instead of being passed to
        // bindString.
        if (value.getVinNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNumber());
        }
        stmt.bindLong(2, value.getSocMainBattery());
        stmt.bindLong(3, value.getSocPowerPack1());
        stmt.bindLong(4, value.getSocPowerPack2());
        stmt.bindLong(5, value.getTirePressureValue1());
        stmt.bindLong(6, value.getTirePressureStatus1());
        stmt.bindLong(7, value.getTirePressureValue2());
        stmt.bindLong(8, value.getTirePressureStatus2());
        stmt.bindLong(9, value.getTirePressureValue3());
        stmt.bindLong(10, value.getTirePressureStatus3());
        stmt.bindLong(11, value.getTirePressureValue4());
        stmt.bindLong(12, value.getTirePressureStatus4());
        stmt.bindLong(13, value.getTripADistance());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getLatestStatus turns it
        // back with != 0.
        final int _tmp;
        _tmp = value.isShowTripA() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getTripBDistance());
        final int _tmp_1;
        _tmp_1 = value.isShowTripB() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        stmt.bindLong(17, value.getBatteryVoltage());
        stmt.bindLong(18, value.getRealTemperatureWater());
        stmt.bindLong(19, value.getRealTemperatureMainBattery());
        stmt.bindLong(20, value.getRealTemperaturePowerPack1());
        stmt.bindLong(21, value.getRealTemperaturePowerPack2());
        stmt.bindLong(22, value.getRealTemperatureMotor());
        stmt.bindLong(23, value.getAveOilConsumption());
        stmt.bindLong(24, value.getAvePowerConsumption());
        stmt.bindLong(25, value.getUpdatedAt());
      }
    };
    // The DELETE matches with LIKE, so '%' and '_' inside the given VIN act as wildcards, and
    // ASCII letters compare case-insensitively under SQLite's default LIKE.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM latestStatus WHERE vinNumber LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final LatestStatus latestStatus) {
    // fromCallable defers the work: nothing runs until the Completable is subscribed, and every
    // subscription inserts again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // endTransaction in the finally block rolls the insert back if the adapter throws before
        // setTransactionSuccessful; the exception then reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLatestStatus.insert(latestStatus);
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
        // acquire may hand back the same compiled instance as last time, so it is bound fresh on
        // each run and released in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null VIN binds NULL; LIKE NULL evaluates to NULL, so no row matches and nothing is
        // deleted.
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
          // Release comes after endTransaction in the finally block, so the statement is returned
          // for reuse even when execution throws.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<LatestStatus> getLatestStatus(final String vinNumber) {
    // Uses the same LIKE pattern as delete, so wildcards in vinNumber can match several rows; only
    // the first is mapped below.
    final String _sql = "SELECT * FROM latestStatus WHERE vinNumber LIKE ?";
    // The query object is taken from Room's pool and bound now, when the method is called, not at
    // subscription. It is released only in finalize, so every subscription reruns the same bound
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    // createSingle runs the callable once per subscription and delivers its result or its
    // exception to the subscriber.
    return RxRoom.createSingle(new Callable<LatestStatus>() {
      @Override
      public LatestStatus call() throws Exception {
        // Opens the cursor directly on the database with no cancellation signal; the finally block
        // below closes it on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name instead of being assumed from SELECT *, so a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNumber");
          final int _cursorIndexOfSocMainBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "socMainBattery");
          final int _cursorIndexOfSocPowerPack1 = CursorUtil.getColumnIndexOrThrow(_cursor, "socPowerPack1");
          final int _cursorIndexOfSocPowerPack2 = CursorUtil.getColumnIndexOrThrow(_cursor, "socPowerPack2");
          final int _cursorIndexOfTirePressureValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureValue1");
          final int _cursorIndexOfTirePressureStatus1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureStatus1");
          final int _cursorIndexOfTirePressureValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureValue2");
          final int _cursorIndexOfTirePressureStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureStatus2");
          final int _cursorIndexOfTirePressureValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureValue3");
          final int _cursorIndexOfTirePressureStatus3 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureStatus3");
          final int _cursorIndexOfTirePressureValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureValue4");
          final int _cursorIndexOfTirePressureStatus4 = CursorUtil.getColumnIndexOrThrow(_cursor, "tirePressureStatus4");
          final int _cursorIndexOfTripADistance = CursorUtil.getColumnIndexOrThrow(_cursor, "tripADistance");
          final int _cursorIndexOfIsShowTripA = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTripA");
          final int _cursorIndexOfTripBDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "tripBDistance");
          final int _cursorIndexOfIsShowTripB = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTripB");
          final int _cursorIndexOfBatteryVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryVoltage");
          final int _cursorIndexOfRealTemperatureWater = CursorUtil.getColumnIndexOrThrow(_cursor, "realTemperatureWater");
          final int _cursorIndexOfRealTemperatureMainBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "realTemperatureMainBattery");
          final int _cursorIndexOfRealTemperaturePowerPack1 = CursorUtil.getColumnIndexOrThrow(_cursor, "realTemperaturePowerPack1");
          final int _cursorIndexOfRealTemperaturePowerPack2 = CursorUtil.getColumnIndexOrThrow(_cursor, "realTemperaturePowerPack2");
          final int _cursorIndexOfRealTemperatureMotor = CursorUtil.getColumnIndexOrThrow(_cursor, "realTemperatureMotor");
          final int _cursorIndexOfAveOilConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "aveOilConsumption");
          final int _cursorIndexOfAvePowerConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "avePowerConsumption");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final LatestStatus _result;
          // moveToFirst is false only for an empty result. With several matches the other rows are
          // ignored, and no ORDER BY fixes which row comes first.
          if(_cursor.moveToFirst()) {
            final String _tmpVinNumber;
            // The VIN is the only column with a null check; numeric columns are read straight into
            // primitives.
            if (_cursor.isNull(_cursorIndexOfVinNumber)) {
              _tmpVinNumber = null;
            } else {
              _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
            }
            final int _tmpSocMainBattery;
            _tmpSocMainBattery = _cursor.getInt(_cursorIndexOfSocMainBattery);
            final int _tmpSocPowerPack1;
            _tmpSocPowerPack1 = _cursor.getInt(_cursorIndexOfSocPowerPack1);
            final int _tmpSocPowerPack2;
            _tmpSocPowerPack2 = _cursor.getInt(_cursorIndexOfSocPowerPack2);
            final int _tmpTirePressureValue1;
            _tmpTirePressureValue1 = _cursor.getInt(_cursorIndexOfTirePressureValue1);
            final int _tmpTirePressureStatus1;
            _tmpTirePressureStatus1 = _cursor.getInt(_cursorIndexOfTirePressureStatus1);
            final int _tmpTirePressureValue2;
            _tmpTirePressureValue2 = _cursor.getInt(_cursorIndexOfTirePressureValue2);
            final int _tmpTirePressureStatus2;
            _tmpTirePressureStatus2 = _cursor.getInt(_cursorIndexOfTirePressureStatus2);
            final int _tmpTirePressureValue3;
            _tmpTirePressureValue3 = _cursor.getInt(_cursorIndexOfTirePressureValue3);
            final int _tmpTirePressureStatus3;
            _tmpTirePressureStatus3 = _cursor.getInt(_cursorIndexOfTirePressureStatus3);
            final int _tmpTirePressureValue4;
            _tmpTirePressureValue4 = _cursor.getInt(_cursorIndexOfTirePressureValue4);
            final int _tmpTirePressureStatus4;
            _tmpTirePressureStatus4 = _cursor.getInt(_cursorIndexOfTirePressureStatus4);
            final int _tmpTripADistance;
            _tmpTripADistance = _cursor.getInt(_cursorIndexOfTripADistance);
            final boolean _tmpIsShowTripA;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShowTripA);
            // Any nonzero stored value counts as true: 2 reads as true, 0 as false.
            _tmpIsShowTripA = _tmp != 0;
            final int _tmpTripBDistance;
            _tmpTripBDistance = _cursor.getInt(_cursorIndexOfTripBDistance);
            final boolean _tmpIsShowTripB;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowTripB);
            _tmpIsShowTripB = _tmp_1 != 0;
            final int _tmpBatteryVoltage;
            _tmpBatteryVoltage = _cursor.getInt(_cursorIndexOfBatteryVoltage);
            final int _tmpRealTemperatureWater;
            _tmpRealTemperatureWater = _cursor.getInt(_cursorIndexOfRealTemperatureWater);
            final int _tmpRealTemperatureMainBattery;
            _tmpRealTemperatureMainBattery = _cursor.getInt(_cursorIndexOfRealTemperatureMainBattery);
            final int _tmpRealTemperaturePowerPack1;
            _tmpRealTemperaturePowerPack1 = _cursor.getInt(_cursorIndexOfRealTemperaturePowerPack1);
            final int _tmpRealTemperaturePowerPack2;
            _tmpRealTemperaturePowerPack2 = _cursor.getInt(_cursorIndexOfRealTemperaturePowerPack2);
            final int _tmpRealTemperatureMotor;
            _tmpRealTemperatureMotor = _cursor.getInt(_cursorIndexOfRealTemperatureMotor);
            final int _tmpAveOilConsumption;
            _tmpAveOilConsumption = _cursor.getInt(_cursorIndexOfAveOilConsumption);
            final int _tmpAvePowerConsumption;
            _tmpAvePowerConsumption = _cursor.getInt(_cursorIndexOfAvePowerConsumption);
            final long _tmpUpdatedAt;
            // updatedAt is read as a long; every other numeric column in this row uses getInt.
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Argument order must match the LatestStatus constructor's parameters, which follow
            // the INSERT column list.
            _result = new LatestStatus(_tmpVinNumber,_tmpSocMainBattery,_tmpSocPowerPack1,_tmpSocPowerPack2,_tmpTirePressureValue1,_tmpTirePressureStatus1,_tmpTirePressureValue2,_tmpTirePressureStatus2,_tmpTirePressureValue3,_tmpTirePressureStatus3,_tmpTirePressureValue4,_tmpTirePressureStatus4,_tmpTripADistance,_tmpIsShowTripA,_tmpTripBDistance,_tmpIsShowTripB,_tmpBatteryVoltage,_tmpRealTemperatureWater,_tmpRealTemperatureMainBattery,_tmpRealTemperaturePowerPack1,_tmpRealTemperaturePowerPack2,_tmpRealTemperatureMotor,_tmpAveOilConsumption,_tmpAvePowerConsumption,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          // An empty match becomes an EmptyResultSetException, so the Single fails instead of
          // emitting null, which RxJava does not allow.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected and returns the pooled query; the release is
      // not tied to subscription or disposal.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty, because every column maps to a String, int, long or boolean without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
