/*
 * Stores and reads battery status rows in the Room table battery_status for the BatteryStatusDao
 * interface. The constructor builds three statement adapters that bind an entity's seven fields in
 * one fixed column order. The insert and update methods run those adapters inside a transaction.
 * The two select methods turn cursor rows back into BatteryStatusEntity objects. The vcu_odometers
 * list is stored as a string through ListTypeConverter in both directions, and every method first
 * asserts that it is not inside a suspending transaction.
 */
package com.solvino.sunray.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.sunray.data.converter.ListTypeConverter;
import com.solvino.sunray.data.entity.BatteryStatusEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BatteryStatusDao_Impl implements BatteryStatusDao {
  // The database that every query and transaction here runs against; the three adapters below are
  // built on it too.
  private final RoomDatabase __db;

  // Used only by the single-entity insert; because of OR REPLACE, an existing row with the same
  // battery_id is replaced instead of causing a failure.
  private final EntityInsertionAdapter<BatteryStatusEntity> __insertionAdapterOfBatteryStatusEntity;

  // Used only by the varargs insert; because of OR ABORT, a conflicting battery_id throws, which
  // ends that call's transaction without success and rolls back rows already inserted in it.
  private final EntityInsertionAdapter<BatteryStatusEntity> __insertionAdapterOfBatteryStatusEntity_1;

  // Rewrites all columns of the row whose battery_id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<BatteryStatusEntity> __updateAdapterOfBatteryStatusEntity;

  public BatteryStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBatteryStatusEntity = new EntityInsertionAdapter<BatteryStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this SQL fixes the bind indexes 1 to 7 used in bind below, so the
        // two must change together.
        return "INSERT OR REPLACE INTO `battery_status` (`battery_id`,`power_consume`,`remain_capacity`,`current`,`voltage`,`total_odometer`,`vcu_odometers`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryStatusEntity value) {
        stmt.bindLong(1, value.getBatteryId());
        stmt.bindLong(2, value.getPowerConsume());
        stmt.bindLong(3, value.getRemainCapacity());
        stmt.bindLong(4, value.getCurrent());
        stmt.bindLong(5, value.getVoltage());
        stmt.bindLong(6, value.getTotalOdometer());
        // The list is stored as a single string; when the converter returns null, the column is
        // set to SQL NULL through bindNull instead of bindString.
        final String _tmp = ListTypeConverter.fromList(value.getVcuOdometers());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__insertionAdapterOfBatteryStatusEntity_1 = new EntityInsertionAdapter<BatteryStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bind order as the REPLACE adapter; only the conflict rule differs.
        return "INSERT OR ABORT INTO `battery_status` (`battery_id`,`power_consume`,`remain_capacity`,`current`,`voltage`,`total_odometer`,`vcu_odometers`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryStatusEntity value) {
        stmt.bindLong(1, value.getBatteryId());
        stmt.bindLong(2, value.getPowerConsume());
        stmt.bindLong(3, value.getRemainCapacity());
        stmt.bindLong(4, value.getCurrent());
        stmt.bindLong(5, value.getVoltage());
        stmt.bindLong(6, value.getTotalOdometer());
        final String _tmp = ListTypeConverter.fromList(value.getVcuOdometers());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__updateAdapterOfBatteryStatusEntity = new EntityDeletionOrUpdateAdapter<BatteryStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET also writes battery_id with the same value, so the eighth placeholder in WHERE
        // is the only one that selects the row.
        return "UPDATE OR ABORT `battery_status` SET `battery_id` = ?,`power_consume` = ?,`remain_capacity` = ?,`current` = ?,`voltage` = ?,`total_odometer` = ?,`vcu_odometers` = ? WHERE `battery_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryStatusEntity value) {
        stmt.bindLong(1, value.getBatteryId());
        stmt.bindLong(2, value.getPowerConsume());
        stmt.bindLong(3, value.getRemainCapacity());
        stmt.bindLong(4, value.getCurrent());
        stmt.bindLong(5, value.getVoltage());
        stmt.bindLong(6, value.getTotalOdometer());
        final String _tmp = ListTypeConverter.fromList(value.getVcuOdometers());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // Index 8 fills the WHERE key, so an entity whose battery_id has no row updates nothing
        // and adds 0 to the count.
        stmt.bindLong(8, value.getBatteryId());
      }
    };
  }

  @Override
  public long insert(final BatteryStatusEntity batteryStatusEntity) {
    // Blocking calls here would deadlock or misbehave inside a coroutine-held transaction, so this
    // throws first in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid that SQLite assigns to the written row; with OR REPLACE, the old
      // conflicting row is deleted before the new one is inserted.
      final long _result = __insertionAdapterOfBatteryStatusEntity.insertAndReturnId(batteryStatusEntity);
      // Reached only if the insert returned normally; an exception skips it, and endTransaction
      // then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final BatteryStatusEntity... batteryStatusEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go through one transaction, so either every row is inserted or none is.
      __insertionAdapterOfBatteryStatusEntity_1.insert(batteryStatusEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BatteryStatusEntity... batteryStatusEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple sums the rows changed per entity; for example, updating three entities of
      // which two exist returns 2.
      _total += __updateAdapterOfBatteryStatusEntity.handleMultiple(batteryStatusEntities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BatteryStatusEntity selectByBatteryId(final long batteryId) {
    final String _sql = "SELECT * FROM battery_status WHERE battery_id = ?";
    // Takes a pooled query object sized for one argument; the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batteryId);
    __db.assertNotSuspendingTransaction();
    // Passes false so the cursor is not copied, and null so there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before any row is read; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfBatteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_id");
      final int _cursorIndexOfPowerConsume = CursorUtil.getColumnIndexOrThrow(_cursor, "power_consume");
      final int _cursorIndexOfRemainCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "remain_capacity");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage");
      final int _cursorIndexOfTotalOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "total_odometer");
      final int _cursorIndexOfVcuOdometers = CursorUtil.getColumnIndexOrThrow(_cursor, "vcu_odometers");
      final BatteryStatusEntity _result;
      // Only the first row is read; battery_id matches at most one row when it is the table's key.
      if(_cursor.moveToFirst()) {
        _result = new BatteryStatusEntity();
        final long _tmpBatteryId;
        _tmpBatteryId = _cursor.getLong(_cursorIndexOfBatteryId);
        _result.setBatteryId(_tmpBatteryId);
        final int _tmpPowerConsume;
        _tmpPowerConsume = _cursor.getInt(_cursorIndexOfPowerConsume);
        _result.setPowerConsume(_tmpPowerConsume);
        final int _tmpRemainCapacity;
        _tmpRemainCapacity = _cursor.getInt(_cursorIndexOfRemainCapacity);
        _result.setRemainCapacity(_tmpRemainCapacity);
        final int _tmpCurrent;
        _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
        _result.setCurrent(_tmpCurrent);
        final long _tmpVoltage;
        _tmpVoltage = _cursor.getLong(_cursorIndexOfVoltage);
        _result.setVoltage(_tmpVoltage);
        final long _tmpTotalOdometer;
        _tmpTotalOdometer = _cursor.getLong(_cursorIndexOfTotalOdometer);
        _result.setTotalOdometer(_tmpTotalOdometer);
        final List<Integer> _tmpVcuOdometers;
        final String _tmp;
        // A NULL column reaches toList as null, and whatever toList returns is set on the entity
        // unchanged.
        if (_cursor.isNull(_cursorIndexOfVcuOdometers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVcuOdometers);
        }
        _tmpVcuOdometers = ListTypeConverter.toList(_tmp);
        _result.setVcuOdometers(_tmpVcuOdometers);
      } else {
        // When no row matches, null is returned, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement happens on both return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BatteryStatusEntity> selectByVehicleId(final long vehicleId) {
    // Implicit inner join: a status row is returned only when a battery_profile with id equal to
    // its battery_id has the given vehicle_id, so statuses without a profile never appear.
    final String _sql = "SELECT battery_status.* FROM battery_status, battery_profile WHERE battery_status.battery_id = battery_profile.id AND battery_profile.vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBatteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_id");
      final int _cursorIndexOfPowerConsume = CursorUtil.getColumnIndexOrThrow(_cursor, "power_consume");
      final int _cursorIndexOfRemainCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "remain_capacity");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage");
      final int _cursorIndexOfTotalOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "total_odometer");
      final int _cursorIndexOfVcuOdometers = CursorUtil.getColumnIndexOrThrow(_cursor, "vcu_odometers");
      // Sized to the row count; when nothing matches, an empty list is returned rather than null.
      final List<BatteryStatusEntity> _result = new ArrayList<BatteryStatusEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final BatteryStatusEntity _item;
        _item = new BatteryStatusEntity();
        final long _tmpBatteryId;
        _tmpBatteryId = _cursor.getLong(_cursorIndexOfBatteryId);
        _item.setBatteryId(_tmpBatteryId);
        final int _tmpPowerConsume;
        _tmpPowerConsume = _cursor.getInt(_cursorIndexOfPowerConsume);
        _item.setPowerConsume(_tmpPowerConsume);
        final int _tmpRemainCapacity;
        _tmpRemainCapacity = _cursor.getInt(_cursorIndexOfRemainCapacity);
        _item.setRemainCapacity(_tmpRemainCapacity);
        final int _tmpCurrent;
        _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
        _item.setCurrent(_tmpCurrent);
        final long _tmpVoltage;
        _tmpVoltage = _cursor.getLong(_cursorIndexOfVoltage);
        _item.setVoltage(_tmpVoltage);
        final long _tmpTotalOdometer;
        _tmpTotalOdometer = _cursor.getLong(_cursorIndexOfTotalOdometer);
        _item.setTotalOdometer(_tmpTotalOdometer);
        final List<Integer> _tmpVcuOdometers;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVcuOdometers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVcuOdometers);
        }
        // Same NULL handling as in selectByBatteryId: a null string goes to toList as is.
        _tmpVcuOdometers = ListTypeConverter.toList(_tmp);
        _item.setVcuOdometers(_tmpVcuOdometers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes for the database to supply; ListTypeConverter is called here only
  // through its static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
