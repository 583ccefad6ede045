/*
 * Implements BatteryProfileDao over a RoomDatabase. The constructor builds three statement
 * adapters, one each for INSERT OR REPLACE, INSERT OR ABORT and UPDATE OR ABORT, and all of them
 * bind the twelve columns in the same order. Dates and the VCU serial list pass through
 * DateTypeConverter and ListTypeConverter. Writes run inside a transaction that commits only if
 * the adapter returns normally. Reads bind a pooled query and map cursor columns by name into
 * BatteryProfileEntity objects; the cursor is closed and the statement released whether the read
 * succeeds or throws.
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

import com.solvino.sunray.data.converter.DateTypeConverter;
import com.solvino.sunray.data.converter.ListTypeConverter;
import com.solvino.sunray.data.entity.BatteryProfileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class BatteryProfileDao_Impl implements BatteryProfileDao {
  /**
   * Database shared by all three adapters and both queries; every method opens its transaction or
   * cursor on it.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for the single-entity insert. REPLACE means a row that clashes on a unique or primary
   * key is deleted before the new row goes in.
   */
  private final EntityInsertionAdapter<BatteryProfileEntity> __insertionAdapterOfBatteryProfileEntity;

  /**
   * Adapter for the varargs insert. ABORT makes a clash raise an exception instead of overwriting
   * the existing row.
   */
  private final EntityInsertionAdapter<BatteryProfileEntity> __insertionAdapterOfBatteryProfileEntity_1;

  /**
   * Adapter for the varargs update, which finds each target row by its id.
   */
  private final EntityDeletionOrUpdateAdapter<BatteryProfileEntity> __updateAdapterOfBatteryProfileEntity;

  public BatteryProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBatteryProfileEntity = new EntityInsertionAdapter<BatteryProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so an entity still at the default id 0
        // is inserted with a NULL id, while any nonzero id is written as given.
        return "INSERT OR REPLACE INTO `battery_profile` (`id`,`vehicle_id`,`vehicle_battery_index`,`pack_serial_number`,`bms_hardware_firmware_version`,`produce_date`,`charge_count`,`last_charge_time`,`fully_charge_capacity`,`cycle_count`,`state_of_health`,`supported_vcu_serial_numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryProfileEntity value) {
        // Parameter positions 1 to 12 follow the column list in createQuery; changing the order on
        // one side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVehicleId());
        stmt.bindLong(3, value.getVehicleBatteryIdx());
        // A null serial number is stored as SQL NULL through bindNull rather than being passed to
        // bindString.
        if (value.getPackSerialNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackSerialNumber());
        }
        if (value.getBmsHwFwVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBmsHwFwVersion());
        }
        // Dates are stored as epoch milliseconds; DateTypeConverter stores a null date as 0.
        stmt.bindLong(6, DateTypeConverter.fromDate(value.getProduceDate()));
        stmt.bindLong(7, value.getChargeCount());
        stmt.bindLong(8, DateTypeConverter.fromDate(value.getLastChargeTime()));
        stmt.bindLong(9, value.getFullyChargeCapacity());
        stmt.bindLong(10, value.getCycleCount());
        stmt.bindLong(11, value.getStateOfHealth());
        final String _tmp;
        // A null list is stored as an empty string, and a non-null list is stored as its JSON
        // text.
        _tmp = ListTypeConverter.fromList(value.getSupportedVcuSNs());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    // Binds exactly like the REPLACE adapter; only the conflict clause in the SQL differs, so both
    // must be changed together when a column is added or renamed.
    this.__insertionAdapterOfBatteryProfileEntity_1 = new EntityInsertionAdapter<BatteryProfileEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `battery_profile` (`id`,`vehicle_id`,`vehicle_battery_index`,`pack_serial_number`,`bms_hardware_firmware_version`,`produce_date`,`charge_count`,`last_charge_time`,`fully_charge_capacity`,`cycle_count`,`state_of_health`,`supported_vcu_serial_numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryProfileEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVehicleId());
        stmt.bindLong(3, value.getVehicleBatteryIdx());
        if (value.getPackSerialNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackSerialNumber());
        }
        if (value.getBmsHwFwVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBmsHwFwVersion());
        }
        stmt.bindLong(6, DateTypeConverter.fromDate(value.getProduceDate()));
        stmt.bindLong(7, value.getChargeCount());
        stmt.bindLong(8, DateTypeConverter.fromDate(value.getLastChargeTime()));
        stmt.bindLong(9, value.getFullyChargeCapacity());
        stmt.bindLong(10, value.getCycleCount());
        stmt.bindLong(11, value.getStateOfHealth());
        final String _tmp;
        _tmp = ListTypeConverter.fromList(value.getSupportedVcuSNs());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    this.__updateAdapterOfBatteryProfileEntity = new EntityDeletionOrUpdateAdapter<BatteryProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, id included, and finds the row by the id bound at position 13.
        return "UPDATE OR ABORT `battery_profile` SET `id` = ?,`vehicle_id` = ?,`vehicle_battery_index` = ?,`pack_serial_number` = ?,`bms_hardware_firmware_version` = ?,`produce_date` = ?,`charge_count` = ?,`last_charge_time` = ?,`fully_charge_capacity` = ?,`cycle_count` = ?,`state_of_health` = ?,`supported_vcu_serial_numbers` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryProfileEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVehicleId());
        stmt.bindLong(3, value.getVehicleBatteryIdx());
        if (value.getPackSerialNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackSerialNumber());
        }
        if (value.getBmsHwFwVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBmsHwFwVersion());
        }
        stmt.bindLong(6, DateTypeConverter.fromDate(value.getProduceDate()));
        stmt.bindLong(7, value.getChargeCount());
        stmt.bindLong(8, DateTypeConverter.fromDate(value.getLastChargeTime()));
        stmt.bindLong(9, value.getFullyChargeCapacity());
        stmt.bindLong(10, value.getCycleCount());
        stmt.bindLong(11, value.getStateOfHealth());
        final String _tmp;
        _tmp = ListTypeConverter.fromList(value.getSupportedVcuSNs());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // Position 13 feeds the WHERE clause and takes the same id as position 1, so an update
        // never moves a row to a different id.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  /**
   * Returns the row id that insertAndReturnId reports for the written row.
   */
  @Override
  public long insert(final BatteryProfileEntity bp) {
    // Room's guard that throws when this is called from inside a suspending transaction; it is
    // checked before the blocking transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only when the insert returns. On an exception, the
    // finally block ends the transaction without it and the write is rolled back.
    try {
      long _result = __insertionAdapterOfBatteryProfileEntity.insertAndReturnId(bp);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities are inserted in one transaction. If any one clashes, ABORT throws, the
   * transaction ends unsuccessful, and none of the batch is kept. For example, inserting three
   * profiles where the second reuses an existing id leaves the table unchanged.
   */
  @Override
  public void insert(final BatteryProfileEntity... batteryProfiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBatteryProfileEntity_1.insert(batteryProfiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which handleMultiple sums over all entities. An entity
   * whose id has no row adds 0, so updating two existing profiles and one unknown id returns 2.
   */
  @Override
  public int update(final BatteryProfileEntity... batteryProfiles) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBatteryProfileEntity.handleMultiple(batteryProfiles);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every profile of the vehicle; the list is empty, not null, when no row matches.
   */
  @Override
  public List<BatteryProfileEntity> selectByVehicleId(final long vehicleId) {
    final String _sql = "SELECT * FROM battery_profile WHERE vehicle_id = ?";
    // Borrows a pooled statement sized for one argument; the finally block releases it so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database directly, without copying the cursor and with no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException instead of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVehicleBatteryIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_battery_index");
      final int _cursorIndexOfPackSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_serial_number");
      final int _cursorIndexOfBmsHwFwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bms_hardware_firmware_version");
      final int _cursorIndexOfProduceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "produce_date");
      final int _cursorIndexOfChargeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "charge_count");
      final int _cursorIndexOfLastChargeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_charge_time");
      final int _cursorIndexOfFullyChargeCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "fully_charge_capacity");
      final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
      final int _cursorIndexOfStateOfHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "state_of_health");
      final int _cursorIndexOfSupportedVcuSNs = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_vcu_serial_numbers");
      // Presized from the cursor's row count so the list does not grow during the loop.
      final List<BatteryProfileEntity> _result = new ArrayList<BatteryProfileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatteryProfileEntity _item;
        _item = new BatteryProfileEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final int _tmpVehicleBatteryIdx;
        _tmpVehicleBatteryIdx = _cursor.getInt(_cursorIndexOfVehicleBatteryIdx);
        _item.setVehicleBatteryIdx(_tmpVehicleBatteryIdx);
        final String _tmpPackSerialNumber;
        if (_cursor.isNull(_cursorIndexOfPackSerialNumber)) {
          _tmpPackSerialNumber = null;
        } else {
          _tmpPackSerialNumber = _cursor.getString(_cursorIndexOfPackSerialNumber);
        }
        _item.setPackSerialNumber(_tmpPackSerialNumber);
        final String _tmpBmsHwFwVersion;
        if (_cursor.isNull(_cursorIndexOfBmsHwFwVersion)) {
          _tmpBmsHwFwVersion = null;
        } else {
          _tmpBmsHwFwVersion = _cursor.getString(_cursorIndexOfBmsHwFwVersion);
        }
        _item.setBmsHwFwVersion(_tmpBmsHwFwVersion);
        final Date _tmpProduceDate;
        final long _tmp;
        // A stored 0 becomes a null Date through DateTypeConverter.toDate.
        _tmp = _cursor.getLong(_cursorIndexOfProduceDate);
        _tmpProduceDate = DateTypeConverter.toDate(_tmp);
        _item.setProduceDate(_tmpProduceDate);
        final int _tmpChargeCount;
        _tmpChargeCount = _cursor.getInt(_cursorIndexOfChargeCount);
        _item.setChargeCount(_tmpChargeCount);
        final Date _tmpLastChargeTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfLastChargeTime);
        _tmpLastChargeTime = DateTypeConverter.toDate(_tmp_1);
        _item.setLastChargeTime(_tmpLastChargeTime);
        final int _tmpFullyChargeCapacity;
        _tmpFullyChargeCapacity = _cursor.getInt(_cursorIndexOfFullyChargeCapacity);
        _item.setFullyChargeCapacity(_tmpFullyChargeCapacity);
        final int _tmpCycleCount;
        _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
        _item.setCycleCount(_tmpCycleCount);
        final int _tmpStateOfHealth;
        _tmpStateOfHealth = _cursor.getInt(_cursorIndexOfStateOfHealth);
        _item.setStateOfHealth(_tmpStateOfHealth);
        final List _tmpSupportedVcuSNs;
        final String _tmp_2;
        // SQL NULL and empty text both become a null list after toList; any other text is parsed
        // as JSON.
        if (_cursor.isNull(_cursorIndexOfSupportedVcuSNs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSupportedVcuSNs);
        }
        _tmpSupportedVcuSNs = ListTypeConverter.toList(_tmp_2);
        _item.setSupportedVcuSNs(_tmpSupportedVcuSNs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both success and exception, so the cursor never stays open and the statement
      // always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same column mapping as selectByVehicleId, but reads at most one row.
   */
  @Override
  public BatteryProfileEntity selectByVehicleIdAndBatteryIdx(final long vehicleId, final int batteryIdx) {
    final String _sql = "SELECT * FROM battery_profile WHERE vehicle_id = ? AND vehicle_battery_index = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, batteryIdx);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVehicleBatteryIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_battery_index");
      final int _cursorIndexOfPackSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_serial_number");
      final int _cursorIndexOfBmsHwFwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bms_hardware_firmware_version");
      final int _cursorIndexOfProduceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "produce_date");
      final int _cursorIndexOfChargeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "charge_count");
      final int _cursorIndexOfLastChargeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_charge_time");
      final int _cursorIndexOfFullyChargeCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "fully_charge_capacity");
      final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
      final int _cursorIndexOfStateOfHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "state_of_health");
      final int _cursorIndexOfSupportedVcuSNs = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_vcu_serial_numbers");
      final BatteryProfileEntity _result;
      // moveToFirst fails on an empty result, which is the only case that returns null; any
      // further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BatteryProfileEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _result.setVehicleId(_tmpVehicleId);
        final int _tmpVehicleBatteryIdx;
        _tmpVehicleBatteryIdx = _cursor.getInt(_cursorIndexOfVehicleBatteryIdx);
        _result.setVehicleBatteryIdx(_tmpVehicleBatteryIdx);
        final String _tmpPackSerialNumber;
        if (_cursor.isNull(_cursorIndexOfPackSerialNumber)) {
          _tmpPackSerialNumber = null;
        } else {
          _tmpPackSerialNumber = _cursor.getString(_cursorIndexOfPackSerialNumber);
        }
        _result.setPackSerialNumber(_tmpPackSerialNumber);
        final String _tmpBmsHwFwVersion;
        if (_cursor.isNull(_cursorIndexOfBmsHwFwVersion)) {
          _tmpBmsHwFwVersion = null;
        } else {
          _tmpBmsHwFwVersion = _cursor.getString(_cursorIndexOfBmsHwFwVersion);
        }
        _result.setBmsHwFwVersion(_tmpBmsHwFwVersion);
        final Date _tmpProduceDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfProduceDate);
        _tmpProduceDate = DateTypeConverter.toDate(_tmp);
        _result.setProduceDate(_tmpProduceDate);
        final int _tmpChargeCount;
        _tmpChargeCount = _cursor.getInt(_cursorIndexOfChargeCount);
        _result.setChargeCount(_tmpChargeCount);
        final Date _tmpLastChargeTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfLastChargeTime);
        _tmpLastChargeTime = DateTypeConverter.toDate(_tmp_1);
        _result.setLastChargeTime(_tmpLastChargeTime);
        final int _tmpFullyChargeCapacity;
        _tmpFullyChargeCapacity = _cursor.getInt(_cursorIndexOfFullyChargeCapacity);
        _result.setFullyChargeCapacity(_tmpFullyChargeCapacity);
        final int _tmpCycleCount;
        _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
        _result.setCycleCount(_tmpCycleCount);
        final int _tmpStateOfHealth;
        _tmpStateOfHealth = _cursor.getInt(_cursorIndexOfStateOfHealth);
        _result.setStateOfHealth(_tmpStateOfHealth);
        final List _tmpSupportedVcuSNs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSupportedVcuSNs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSupportedVcuSNs);
        }
        _tmpSupportedVcuSNs = ListTypeConverter.toList(_tmp_2);
        _result.setSupportedVcuSNs(_tmpSupportedVcuSNs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because both converters are invoked through static methods and need no instances from
   * Room.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
