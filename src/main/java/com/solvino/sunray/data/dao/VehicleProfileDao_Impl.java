/*
 * Stores and reads vehicle profile rows in the vehicle_profile table through Room, mapping each
 * VehicleProfileEntity field to one column and back. Writes go through an insertion adapter, an
 * update adapter and four reusable SQL statements, each run in its own transaction that commits
 * only after the statement succeeds. Reads build a query, run it on the shared database, copy
 * matching rows into new entities, and always close the cursor and release the query. Booleans are
 * stored as 1 or 0, and times pass through DateTypeConverter in both directions. Because of this,
 * the bind code, the read code and the column lists must all change together.
 */
package com.solvino.sunray.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.sunray.data.converter.DateTypeConverter;
import com.solvino.sunray.data.entity.VehicleProfileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleProfileDao_Impl implements VehicleProfileDao {
  // Every adapter and prepared statement below is bound to this database, so all methods share its
  // connection and transaction handling.
  private final RoomDatabase __db;

  // Builds and binds the single-row insert used by insert; the statement is compiled once and
  // reused across calls.
  private final EntityInsertionAdapter<VehicleProfileEntity> __insertionAdapterOfVehicleProfileEntity;

  // Builds and binds the single-row update used by update, matching the row by the entity's id.
  private final EntityDeletionOrUpdateAdapter<VehicleProfileEntity> __updateAdapterOfVehicleProfileEntity;

  // Each SharedSQLiteStatement below is compiled on first acquire and then reused, so every
  // acquire must be paired with a release, which each method does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllVehicleToDisconnectAndNotLatest;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatestVehicleToDisconnect;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVehicleProfileUploadDone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVehicleProfileDisconnect;

  public VehicleProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleProfileEntity = new EntityInsertionAdapter<VehicleProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif, so an entity whose id is 0 is bound as NULL
        // instead of 0. OR REPLACE means a row that clashes with an existing key or unique value
        // is deleted and this one written in its place.
        return "INSERT OR REPLACE INTO `vehicle_profile` (`id`,`vcu_serial_number`,`meter_firmware_version`,`is_connected`,`is_latest`,`is_uploaded`,`connect_time`,`disconnect_time`,`location_latitude`,`location_longitude`,`dashboard_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleProfileEntity value) {
        // Bind indexes follow the column order in the query above, from 1 for id to 11 for
        // dashboard_id. Adding or moving a column means changing both the query and these indexes.
        stmt.bindLong(1, value.getId());
        // Nullable strings need an explicit bindNull, because bindString does not accept null.
        if (value.getVcuSerialNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVcuSerialNumber());
        }
        stmt.bindLong(3, value.getMeterFirmwareVersion());
        final int _tmp;
        // true is stored as 1 and false as 0; the read methods turn any nonzero value back into
        // true.
        _tmp = value.isConnected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLatest() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // Both times are stored as longs produced by DateTypeConverter.fromDate; the read methods
        // reverse this with toDate.
        stmt.bindLong(7, DateTypeConverter.fromDate(value.getConnectTime()));
        stmt.bindLong(8, DateTypeConverter.fromDate(value.getDisconnectTime()));
        stmt.bindDouble(9, value.getLocationLat());
        stmt.bindDouble(10, value.getLocationLon());
        if (value.getDashboardId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDashboardId());
        }
      }
    };
    this.__updateAdapterOfVehicleProfileEntity = new EntityDeletionOrUpdateAdapter<VehicleProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The row is found by
        // its id, which is bound again at index 12, after the eleven SET values.
        return "UPDATE OR ABORT `vehicle_profile` SET `id` = ?,`vcu_serial_number` = ?,`meter_firmware_version` = ?,`is_connected` = ?,`is_latest` = ?,`is_uploaded` = ?,`connect_time` = ?,`disconnect_time` = ?,`location_latitude` = ?,`location_longitude` = ?,`dashboard_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleProfileEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getVcuSerialNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVcuSerialNumber());
        }
        stmt.bindLong(3, value.getMeterFirmwareVersion());
        final int _tmp;
        _tmp = value.isConnected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLatest() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, DateTypeConverter.fromDate(value.getConnectTime()));
        stmt.bindLong(8, DateTypeConverter.fromDate(value.getDisconnectTime()));
        stmt.bindDouble(9, value.getLocationLat());
        stmt.bindDouble(10, value.getLocationLon());
        if (value.getDashboardId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDashboardId());
        }
        // This is the same value as index 1, so the update rewrites every column of the matched
        // row but never moves it to a different key.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfUpdateAllVehicleToDisconnectAndNotLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is marked both disconnected and not
        // latest.
        final String _query = "UPDATE vehicle_profile SET is_connected = 0, is_latest = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestVehicleToDisconnect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with is_latest = 1 are changed, and they keep that flag; only is_connected is
        // cleared.
        final String _query = "UPDATE vehicle_profile SET is_connected = 0 WHERE is_latest = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVehicleProfileUploadDone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vehicle_profile SET is_uploaded = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVehicleProfileDisconnect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // strftime('%s','now') gives whole seconds since the Unix epoch, and multiplying by 1000
        // turns that into milliseconds. For example, 1234 seconds is stored as 1234000, so
        // sub-second precision is always zero.
        final String _query = "UPDATE vehicle_profile SET is_connected = 0, disconnect_time = (CAST((strftime('%s', 'now')) AS INTEGER))*1000 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VehicleProfileEntity vehicleProfileEntity) {
    // This throws if the thread is inside a suspending Room transaction, where a blocking call
    // like this one could stall. It is checked before a transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row; when id 0 was sent as NULL, this
      // is the key SQLite chose.
      final long _result = __insertionAdapterOfVehicleProfileEntity.insertAndReturnId(vehicleProfileEntity);
      // Success is marked only after the insert returns. If the insert throws, this line is
      // skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VehicleProfileEntity vehicleProfileEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, so 0 means no stored row had this entity's id.
      final int _total = __updateAdapterOfVehicleProfileEntity.handle(vehicleProfileEntities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAllVehicleToDisconnectAndNotLatest() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllVehicleToDisconnectAndNotLatest.acquire();
    __db.beginTransaction();
    try {
      // Counts the rows changed, which for this unfiltered update is every row in the table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllVehicleToDisconnectAndNotLatest.release(_stmt);
    }
  }

  @Override
  public int updateLatestVehicleToDisconnect() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestVehicleToDisconnect.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows had is_latest = 1; this is 0 when none are flagged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatestVehicleToDisconnect.release(_stmt);
    }
  }

  @Override
  public int updateVehicleProfileUploadDone(final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVehicleProfileUploadDone.acquire();
    int _argIndex = 1;
    // The id fills the query's only placeholder. An id with no matching row leaves the table
    // unchanged and makes the method return 0.
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVehicleProfileUploadDone.release(_stmt);
    }
  }

  @Override
  public int updateVehicleProfileDisconnect(final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVehicleProfileDisconnect.acquire();
    int _argIndex = 1;
    // The timestamp is computed by SQLite when the statement runs, so only the id needs binding
    // here.
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVehicleProfileDisconnect.release(_stmt);
    }
  }

  @Override
  public VehicleProfileEntity selectByVcuSn(final String vcuSn) {
    final String _sql = "SELECT * FROM vehicle_profile WHERE vcu_serial_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serial number is bound as NULL, but an SQL equality test against NULL is never true,
    // so a null argument always makes the method return null.
    if (vcuSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vcuSn);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction and with no cancellation signal; the finally
    // block below owns closing the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. A missing column throws here
      // instead of letting a later read use the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVcuSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vcu_serial_number");
      final int _cursorIndexOfMeterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_firmware_version");
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_connected");
      final int _cursorIndexOfIsLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latest");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time");
      final int _cursorIndexOfDisconnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_time");
      final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_latitude");
      final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_longitude");
      final int _cursorIndexOfDashboardId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashboard_id");
      final VehicleProfileEntity _result;
      // Only the first row is read, so if several rows share the serial number, the rest are
      // ignored. With no match, the method returns null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new VehicleProfileEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // A NULL column becomes a null String on the entity, mirroring the bindNull case on insert
        // and update.
        _result.setVcuSerialNumber(_cursor.isNull(_cursorIndexOfVcuSerialNumber) ? null : _cursor.getString(_cursorIndexOfVcuSerialNumber));
        _result.setMeterFirmwareVersion(_cursor.getInt(_cursorIndexOfMeterFirmwareVersion));
        final boolean _tmpIsConnected;
        _tmpIsConnected = _cursor.getInt(_cursorIndexOfIsConnected) != 0;
        _result.setConnected(_tmpIsConnected);
        final boolean _tmpIsLatest;
        _tmpIsLatest = _cursor.getInt(_cursorIndexOfIsLatest) != 0;
        _result.setLatest(_tmpIsLatest);
        final boolean _tmpIsUploaded;
        _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
        _result.setUploaded(_tmpIsUploaded);
        // Times come back through DateTypeConverter.toDate from the long stored by fromDate or by
        // the disconnect statement.
        _result.setConnectTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfConnectTime)));
        _result.setDisconnectTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfDisconnectTime)));
        _result.setLocationLat(_cursor.getDouble(_cursorIndexOfLocationLat));
        _result.setLocationLon(_cursor.getDouble(_cursorIndexOfLocationLon));
        _result.setDashboardId(_cursor.isNull(_cursorIndexOfDashboardId) ? null : _cursor.getString(_cursorIndexOfDashboardId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query returns it to Room's shared pool, so it must not be touched after this
      // point.
      _statement.release();
    }
  }

  @Override
  public VehicleProfileEntity selectById(final long vehicleId) {
    final String _sql = "SELECT * FROM vehicle_profile WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the id is bound, so there is no null case here, unlike the serial-number lookup.
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVcuSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vcu_serial_number");
      final int _cursorIndexOfMeterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_firmware_version");
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_connected");
      final int _cursorIndexOfIsLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latest");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time");
      final int _cursorIndexOfDisconnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_time");
      final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_latitude");
      final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_longitude");
      final int _cursorIndexOfDashboardId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashboard_id");
      final VehicleProfileEntity _result;
      // Returns the first row with this id, or null when there is none.
      if(_cursor.moveToFirst()) {
        _result = new VehicleProfileEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setVcuSerialNumber(_cursor.isNull(_cursorIndexOfVcuSerialNumber) ? null : _cursor.getString(_cursorIndexOfVcuSerialNumber));
        _result.setMeterFirmwareVersion(_cursor.getInt(_cursorIndexOfMeterFirmwareVersion));
        final boolean _tmpIsConnected;
        _tmpIsConnected = _cursor.getInt(_cursorIndexOfIsConnected) != 0;
        _result.setConnected(_tmpIsConnected);
        final boolean _tmpIsLatest;
        _tmpIsLatest = _cursor.getInt(_cursorIndexOfIsLatest) != 0;
        _result.setLatest(_tmpIsLatest);
        final boolean _tmpIsUploaded;
        _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
        _result.setUploaded(_tmpIsUploaded);
        _result.setConnectTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfConnectTime)));
        _result.setDisconnectTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfDisconnectTime)));
        _result.setLocationLat(_cursor.getDouble(_cursorIndexOfLocationLat));
        _result.setLocationLon(_cursor.getDouble(_cursorIndexOfLocationLon));
        _result.setDashboardId(_cursor.isNull(_cursorIndexOfDashboardId) ? null : _cursor.getString(_cursorIndexOfDashboardId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VehicleProfileEntity> selectUploadableProfiles() {
    // Selects rows that are not yet uploaded and no longer connected.
    // updateVehicleProfileDisconnect clears is_connected and updateVehicleProfileUploadDone sets
    // is_uploaded, so a row joins this list once disconnected and leaves it once its upload is
    // marked done.
    final String _sql = "SELECT * FROM vehicle_profile WHERE is_uploaded = 0 AND is_connected = 0";
    // The argument count is 0 because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVcuSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vcu_serial_number");
      final int _cursorIndexOfMeterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_firmware_version");
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_connected");
      final int _cursorIndexOfIsLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latest");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time");
      final int _cursorIndexOfDisconnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_time");
      final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_latitude");
      final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_longitude");
      final int _cursorIndexOfDashboardId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashboard_id");
      // The list is sized to the row count up front. When no rows match, the result is an empty
      // list, never null.
      final List<VehicleProfileEntity> _result = new ArrayList<VehicleProfileEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each matching row exactly once
      // in cursor order.
      while(_cursor.moveToNext()) {
        final VehicleProfileEntity _item;
        _item = new VehicleProfileEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setVcuSerialNumber(_cursor.isNull(_cursorIndexOfVcuSerialNumber) ? null : _cursor.getString(_cursorIndexOfVcuSerialNumber));
        _item.setMeterFirmwareVersion(_cursor.getInt(_cursorIndexOfMeterFirmwareVersion));
        final boolean _tmpIsConnected;
        _tmpIsConnected = _cursor.getInt(_cursorIndexOfIsConnected) != 0;
        _item.setConnected(_tmpIsConnected);
        final boolean _tmpIsLatest;
        _tmpIsLatest = _cursor.getInt(_cursorIndexOfIsLatest) != 0;
        _item.setLatest(_tmpIsLatest);
        final boolean _tmpIsUploaded;
        _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
        _item.setUploaded(_tmpIsUploaded);
        _item.setConnectTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfConnectTime)));
        _item.setDisconnectTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfDisconnectTime)));
        _item.setLocationLat(_cursor.getDouble(_cursorIndexOfLocationLat));
        _item.setLocationLon(_cursor.getDouble(_cursorIndexOfLocationLon));
        _item.setDashboardId(_cursor.isNull(_cursorIndexOfDashboardId) ? null : _cursor.getString(_cursorIndexOfDashboardId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because DateTypeConverter is only called through its static methods, so
  // Room has no converter instance to supply to this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
