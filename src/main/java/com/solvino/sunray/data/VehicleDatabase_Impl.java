/*
 * Implements the abstract vehicle database on Room: it supplies the SQLite schema for the
 * battery_profile, battery_status and vehicle_profile tables, checks an existing file against that
 * schema when it opens, and hands out one lazily built DAO per interface. Room calls
 * createOpenHelper and createInvalidationTracker while setting the database up, and the open
 * helper then drives the create, drop, open and validation callbacks defined here. The DAO getters
 * lock on this instance and pass it to each DAO implementation.
 */
package com.solvino.sunray.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvino.sunray.data.dao.BatteryProfileDao;
import com.solvino.sunray.data.dao.BatteryProfileDao_Impl;
import com.solvino.sunray.data.dao.BatteryStatusDao;
import com.solvino.sunray.data.dao.BatteryStatusDao_Impl;
import com.solvino.sunray.data.dao.VehicleProfileDao;
import com.solvino.sunray.data.dao.VehicleProfileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VehicleDatabase_Impl extends VehicleDatabase {
  /**
   * Cached DAOs stay null until first requested. They are volatile so that the unlocked read in
   * each getter sees a fully constructed object published by another thread.
   */
  private volatile BatteryProfileDao _batteryProfileDao;

  private volatile VehicleProfileDao _vehicleProfileDao;

  private volatile BatteryStatusDao _batteryStatusDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 1 is the schema version. The first hash string passed after the
    // delegate is the same value createAllTables writes into room_master_table, which lets the
    // helper detect a changed schema on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run without failing where a table already exists. The
        // AUTOINCREMENT keys in battery_profile and vehicle_profile never reuse a deleted row's
        // id, while battery_status is keyed by battery_id with no autoincrement, so callers must
        // supply that value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `battery_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_id` INTEGER NOT NULL, `vehicle_battery_index` INTEGER NOT NULL, `pack_serial_number` TEXT, `bms_hardware_firmware_version` TEXT, `produce_date` INTEGER, `charge_count` INTEGER NOT NULL, `last_charge_time` INTEGER, `fully_charge_capacity` INTEGER NOT NULL, `cycle_count` INTEGER NOT NULL, `state_of_health` INTEGER NOT NULL, `supported_vcu_serial_numbers` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `battery_status` (`battery_id` INTEGER NOT NULL, `power_consume` INTEGER NOT NULL, `remain_capacity` INTEGER NOT NULL, `current` INTEGER NOT NULL, `voltage` INTEGER NOT NULL, `total_odometer` INTEGER NOT NULL, `vcu_odometers` TEXT, PRIMARY KEY(`battery_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vcu_serial_number` TEXT, `meter_firmware_version` INTEGER NOT NULL, `is_connected` INTEGER NOT NULL, `is_latest` INTEGER NOT NULL, `is_uploaded` INTEGER NOT NULL, `connect_time` INTEGER, `disconnect_time` INTEGER, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `dashboard_id` TEXT)");
        // Records the schema identity in the file. INSERT OR REPLACE overwrites any earlier row
        // with the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c76044528134bc7e0de46246dabfbd5e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when existing data must be discarded, such as in a destructive migration. No
        // foreign keys are declared, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `battery_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `battery_status`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicle_profile`");
        // Callbacks registered on the builder are told only after all three tables are gone. The
        // null check covers a database with no registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Only notifies callbacks. The tables themselves are built in createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for the base class and sets up change tracking on it before
        // the callbacks run, so the callbacks see a tracker that is already active.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Library helper that drops FTS sync triggers before migrations run. This schema defines
        // no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the structure of each table in the file with the expected columns, keys and
      // indices. It returns at the first mismatch, so the message names only one table even if
      // several differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for the
        // single key column, 0 otherwise), default value and origin. The map capacity matches the
        // 12 columns.
        final HashMap<String, TableInfo.Column> _columnsBatteryProfile = new HashMap<String, TableInfo.Column>(12);
        _columnsBatteryProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("vehicle_battery_index", new TableInfo.Column("vehicle_battery_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("pack_serial_number", new TableInfo.Column("pack_serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("bms_hardware_firmware_version", new TableInfo.Column("bms_hardware_firmware_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("produce_date", new TableInfo.Column("produce_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("charge_count", new TableInfo.Column("charge_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("last_charge_time", new TableInfo.Column("last_charge_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("fully_charge_capacity", new TableInfo.Column("fully_charge_capacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("cycle_count", new TableInfo.Column("cycle_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("state_of_health", new TableInfo.Column("state_of_health", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryProfile.put("supported_vcu_serial_numbers", new TableInfo.Column("supported_vcu_serial_numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryProfile = new TableInfo("battery_profile", _columnsBatteryProfile, _foreignKeysBatteryProfile, _indicesBatteryProfile);
        final TableInfo _existingBatteryProfile = TableInfo.read(_db, "battery_profile");
        // Example: if an older file's battery_profile lacked state_of_health, the table read from
        // the file has 11 columns against 12 expected, equals fails, and the result carries both
        // descriptions.
        if (! _infoBatteryProfile.equals(_existingBatteryProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "battery_profile(com.solvino.sunray.data.entity.BatteryProfileEntity).\n"
                  + " Expected:\n" + _infoBatteryProfile + "\n"
                  + " Found:\n" + _existingBatteryProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsBatteryStatus = new HashMap<String, TableInfo.Column>(7);
        // battery_id has key position 1 with no autoincrement, matching its CREATE statement.
        // Changing one side without the other fails this check on every open.
        _columnsBatteryStatus.put("battery_id", new TableInfo.Column("battery_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("power_consume", new TableInfo.Column("power_consume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("remain_capacity", new TableInfo.Column("remain_capacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("voltage", new TableInfo.Column("voltage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("total_odometer", new TableInfo.Column("total_odometer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("vcu_odometers", new TableInfo.Column("vcu_odometers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryStatus = new TableInfo("battery_status", _columnsBatteryStatus, _foreignKeysBatteryStatus, _indicesBatteryStatus);
        final TableInfo _existingBatteryStatus = TableInfo.read(_db, "battery_status");
        if (! _infoBatteryStatus.equals(_existingBatteryStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "battery_status(com.solvino.sunray.data.entity.BatteryStatusEntity).\n"
                  + " Expected:\n" + _infoBatteryStatus + "\n"
                  + " Found:\n" + _existingBatteryStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleProfile = new HashMap<String, TableInfo.Column>(11);
        _columnsVehicleProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("vcu_serial_number", new TableInfo.Column("vcu_serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("meter_firmware_version", new TableInfo.Column("meter_firmware_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("is_connected", new TableInfo.Column("is_connected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("is_latest", new TableInfo.Column("is_latest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("is_uploaded", new TableInfo.Column("is_uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("connect_time", new TableInfo.Column("connect_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("disconnect_time", new TableInfo.Column("disconnect_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleProfile.put("dashboard_id", new TableInfo.Column("dashboard_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleProfile = new TableInfo("vehicle_profile", _columnsVehicleProfile, _foreignKeysVehicleProfile, _indicesVehicleProfile);
        final TableInfo _existingVehicleProfile = TableInfo.read(_db, "vehicle_profile");
        if (! _infoVehicleProfile.equals(_existingVehicleProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle_profile(com.solvino.sunray.data.entity.VehicleProfileEntity).\n"
                  + " Expected:\n" + _infoVehicleProfile + "\n"
                  + " Found:\n" + _existingVehicleProfile);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c76044528134bc7e0de46246dabfbd5e", "dc0c0777f2c27d2ea9dae4f97b8d0ce6");
    // Combines the configured file name and the callback above, then lets the SupportSQLite
    // factory chosen on the builder create the helper. The file itself is opened later, on first
    // access.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables or views, so change notifications cover only
    // the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "battery_profile","battery_status","vehicle_profile");
  }

  /**
   * Deletes every row from the three tables but keeps their structure. assertNotMainThread rejects
   * main-thread calls unless the builder allowed them.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `battery_profile`");
      _db.execSQL("DELETE FROM `battery_status`");
      _db.execSQL("DELETE FROM `vehicle_profile`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a failed delete still ends the transaction. The
      // checkpoint and VACUUM then run whether or not the deletes succeeded.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main file so that the following
      // VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. It is therefore skipped when an outer
      // transaction on this connection is still open, as when clearAllTables is called within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so Room
   * can check them against the converters supplied to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BatteryProfileDao.class, BatteryProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleProfileDao.class, VehicleProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BatteryStatusDao.class, BatteryStatusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No automatic migrations are declared, so this set and the list from getAutoMigrations are both
   * empty. Any version change needs migrations or a destructive fallback supplied through the
   * builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public BatteryProfileDao batteryProfileDao() {
    // Double-checked locking: the unlocked read skips synchronization once the DAO exists, and the
    // second null check inside the lock stops two threads that both saw null from each building an
    // instance.
    if (_batteryProfileDao != null) {
      return _batteryProfileDao;
    } else {
      synchronized(this) {
        if(_batteryProfileDao == null) {
          _batteryProfileDao = new BatteryProfileDao_Impl(this);
        }
        return _batteryProfileDao;
      }
    }
  }

  @Override
  public VehicleProfileDao vehicleProfileDao() {
    // Same double-checked pattern as batteryProfileDao, locking on this database.
    if (_vehicleProfileDao != null) {
      return _vehicleProfileDao;
    } else {
      synchronized(this) {
        if(_vehicleProfileDao == null) {
          _vehicleProfileDao = new VehicleProfileDao_Impl(this);
        }
        return _vehicleProfileDao;
      }
    }
  }

  @Override
  public BatteryStatusDao batteryStatusDao() {
    // Same double-checked pattern, so a single BatteryStatusDao_Impl exists per database instance.
    if (_batteryStatusDao != null) {
      return _batteryStatusDao;
    } else {
      synchronized(this) {
        if(_batteryStatusDao == null) {
          _batteryStatusDao = new BatteryStatusDao_Impl(this);
        }
        return _batteryStatusDao;
      }
    }
  }
}
