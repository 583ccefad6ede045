/*
 * Implements the Room database for six tables. It builds the SQLite open helper whose callback
 * creates, drops, opens and validates the schema at version 7, sets up change tracking over the
 * same six table names, wipes every row on request, and hands out one lazily built DAO per table.
 * Room calls createOpenHelper and createInvalidationTracker while it initialises the database. The
 * delegate's onOpen then stores the opened handle in mDatabase and starts the tracker. The DDL in
 * createAllTables, the expected TableInfo objects in onValidateSchema, the names passed to the
 * tracker, and the statements in dropAllTables and clearAllTables all list the same tables, so
 * they must change together.
 */
package com.solvino.ccu.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvino.ccu.data.model.dao.BleSignatureDao;
import com.solvino.ccu.data.model.dao.BleSignatureDao_Impl;
import com.solvino.ccu.data.model.dao.MobileLocationDao;
import com.solvino.ccu.data.model.dao.MobileLocationDao_Impl;
import com.solvino.ccu.data.model.dao.VehicleBMSInfoDao;
import com.solvino.ccu.data.model.dao.VehicleBMSInfoDao_Impl;
import com.solvino.ccu.data.model.dao.VehicleLastTripInfoDao;
import com.solvino.ccu.data.model.dao.VehicleLastTripInfoDao_Impl;
import com.solvino.ccu.data.model.dao.VehicleLocationDao;
import com.solvino.ccu.data.model.dao.VehicleLocationDao_Impl;
import com.solvino.ccu.data.model.dao.VehicleStaticInfoDao;
import com.solvino.ccu.data.model.dao.VehicleStaticInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room instantiates this concrete subclass for CcuDatabase. All schema knowledge sits in the SQL
 * strings and TableInfo objects below, so adding or retyping a column means editing the DDL and
 * the validation map and raising the schema version together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CcuDatabase_Impl extends CcuDatabase {
  // Cached DAO, null until the first getter call. It is volatile so that a reference written
  // inside the synchronized block is visible to threads that read it on the unlocked fast path.
  // The five fields below follow the same rule.
  public volatile VehicleStaticInfoDao _vehicleStaticInfoDao;

  public volatile VehicleLocationDao _vehicleLocationDao;

  public volatile MobileLocationDao _mobileLocationDao;

  public volatile BleSignatureDao _bleSignatureDao;

  public volatile VehicleLastTripInfoDao _vehicleLastTripInfoDao;

  public volatile VehicleBMSInfoDao _vehicleBMSInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares the schema version 7 with the version stored in the file to decide whether
    // migrations run. The two hash strings passed at the end are the expected identity hash and a
    // legacy hash. RoomOpenHelper checks them against room_master_table to detect a schema that
    // changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key spans four columns. Two rows clash, and an insert's conflict strategy
        // applies, only when uid, imei, vin and bleAddress all match. The other seven text columns
        // are NOT NULL with no default, so every insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleStaticInfo` (`uid` TEXT NOT NULL, `imei` TEXT NOT NULL, `vin` TEXT NOT NULL, `bleAddress` TEXT NOT NULL, `imsi` TEXT NOT NULL, `plateNumber` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `ccuHostMCUFirmwareVersion` TEXT NOT NULL, `ccuCommMCUFirmwareVersion` TEXT NOT NULL, `mcuModemVersion` TEXT NOT NULL, `iccid` TEXT NOT NULL, PRIMARY KEY(`uid`, `imei`, `vin`, `bleAddress`))");
        // The key is latitude, longitude and createdEpochDate. Two fixes at the same point with
        // the same createdEpochDate collide, while the same point with a different
        // createdEpochDate is a separate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleLocation` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `gpsSpeed` REAL NOT NULL, `isValid` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `createdEpochDate` INTEGER NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `createdEpochDate`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MobileLocation` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `createdEpochDate` INTEGER NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `createdEpochDate`))");
        // Keyed by imei, vin and bleAddress, so the table keeps one signature row per device
        // triple. Here latitude and longitude are TEXT, unlike the REAL columns in the location
        // tables, and validation checks that declared type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BleSignature` (`imei` TEXT NOT NULL, `vin` TEXT NOT NULL, `bleAddress` TEXT NOT NULL, `signature` TEXT NOT NULL, `expireDuration` INTEGER NOT NULL, `time` INTEGER NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `extendedDuration` INTEGER NOT NULL, PRIMARY KEY(`imei`, `vin`, `bleAddress`))");
        // The key is vinNumber plus tripId, so each vehicle can hold many trips, but a repeated
        // tripId for the same vinNumber collides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleLastTripInfo` (`vinNumber` TEXT NOT NULL, `tripId` INTEGER NOT NULL, `startODO` INTEGER NOT NULL, `endODO` INTEGER NOT NULL, `tripODO` INTEGER NOT NULL, `tripEndTime` INTEGER NOT NULL, `tripDuration` INTEGER NOT NULL, `tripMaxSpeed` INTEGER NOT NULL, `tripAvgSpeed` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER NOT NULL, `mileageRemaining` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`, `tripId`))");
        // The key is vinNumber plus position, giving one row per position per vehicle.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleBMSInfo` (`vinNumber` TEXT NOT NULL, `position` INTEGER NOT NULL, `bid` TEXT NOT NULL, `percentage` INTEGER NOT NULL, `fullChargedCapacity` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`, `position`))");
        // Room's bookkeeping table. The row with id 42 holds the identity hash that RoomOpenHelper
        // reads on later opens, and it must equal the first hash passed to the helper below, or
        // opening fails with a schema-change error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '785983bbfabb2472e95dbf5c6da6645d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the six entity tables, not room_master_table. After a destructive migration,
        // createAllTables recreates the tables and its INSERT OR REPLACE rewrites the master row.
        _db.execSQL("DROP TABLE IF EXISTS `VehicleStaticInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `MobileLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `BleSignature`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleLastTripInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleBMSInfo`");
        // Notifies registered RoomDatabase callbacks only after the tables are gone. mCallbacks
        // may be null when none were added, hence the check.
        if (mCallbacks != null) {
          // The size is read once, and callbacks run in list order. The same loop shape appears in
          // onCreate and onOpen.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables has built the
        // schema, so callbacks can seed rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle for RoomDatabase to use, then prepares the invalidation tracker
        // on it before any user callback runs. A callback that writes rows therefore already has
        // change tracking in place.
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
        // Clears any full-text-search content-sync triggers before migrations alter tables. None
        // of the tables created above is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the live file. It returns on the first mismatch with both descriptions, so a
      // failure names only one table even if several differ. Room turns a false result into an
      // exception carrying this text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 11 here. Each later map is sized the same
        // way: 7, 3, 9, 13 and 6.
        final HashMap<String, TableInfo.Column> _columnsVehicleStaticInfo = new HashMap<String, TableInfo.Column>(11);
        // The arguments are column name, declared type, NOT NULL flag, 1-based position in the
        // primary key (0 for non-key columns), default value and a source marker. uid, imei, vin
        // and bleAddress get positions 1 to 4, matching the PRIMARY KEY order in the DDL.
        _columnsVehicleStaticInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsVehicleStaticInfo.put("imei", new TableInfo.Column("imei", "TEXT", true, 2, null, 1));
        _columnsVehicleStaticInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 3, null, 1));
        _columnsVehicleStaticInfo.put("bleAddress", new TableInfo.Column("bleAddress", "TEXT", true, 4, null, 1));
        _columnsVehicleStaticInfo.put("imsi", new TableInfo.Column("imsi", "TEXT", true, 0, null, 1));
        _columnsVehicleStaticInfo.put("plateNumber", new TableInfo.Column("plateNumber", "TEXT", true, 0, null, 1));
        _columnsVehicleStaticInfo.put("hardwareVersion", new TableInfo.Column("hardwareVersion", "TEXT", true, 0, null, 1));
        _columnsVehicleStaticInfo.put("ccuHostMCUFirmwareVersion", new TableInfo.Column("ccuHostMCUFirmwareVersion", "TEXT", true, 0, null, 1));
        _columnsVehicleStaticInfo.put("ccuCommMCUFirmwareVersion", new TableInfo.Column("ccuCommMCUFirmwareVersion", "TEXT", true, 0, null, 1));
        _columnsVehicleStaticInfo.put("mcuModemVersion", new TableInfo.Column("mcuModemVersion", "TEXT", true, 0, null, 1));
        _columnsVehicleStaticInfo.put("iccid", new TableInfo.Column("iccid", "TEXT", true, 0, null, 1));
        // No foreign keys are declared, so a foreign key found in the file makes the comparison
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleStaticInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleStaticInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleStaticInfo = new TableInfo("VehicleStaticInfo", _columnsVehicleStaticInfo, _foreignKeysVehicleStaticInfo, _indicesVehicleStaticInfo);
        // Reads the table's actual column definitions from the open file. A table that is missing
        // yields no columns and therefore also fails the equals check.
        final TableInfo _existingVehicleStaticInfo = TableInfo.read(_db, "VehicleStaticInfo");
        if (! _infoVehicleStaticInfo.equals(_existingVehicleStaticInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleStaticInfo(com.solvino.ccu.data.model.VehicleStaticInfo).\n"
                  + " Expected:\n" + _infoVehicleStaticInfo + "\n"
                  + " Found:\n" + _existingVehicleStaticInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsVehicleLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 1, null, 1));
        _columnsVehicleLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 2, null, 1));
        _columnsVehicleLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsVehicleLocation.put("gpsSpeed", new TableInfo.Column("gpsSpeed", "REAL", true, 0, null, 1));
        _columnsVehicleLocation.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, 1));
        _columnsVehicleLocation.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
        // createdEpochDate is the third key column although it is listed last. The position
        // follows the PRIMARY KEY clause, not the column order.
        _columnsVehicleLocation.put("createdEpochDate", new TableInfo.Column("createdEpochDate", "INTEGER", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleLocation = new TableInfo("VehicleLocation", _columnsVehicleLocation, _foreignKeysVehicleLocation, _indicesVehicleLocation);
        final TableInfo _existingVehicleLocation = TableInfo.read(_db, "VehicleLocation");
        if (! _infoVehicleLocation.equals(_existingVehicleLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleLocation(com.solvino.ccu.data.model.VehicleLocation).\n"
                  + " Expected:\n" + _infoVehicleLocation + "\n"
                  + " Found:\n" + _existingVehicleLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsMobileLocation = new HashMap<String, TableInfo.Column>(3);
        _columnsMobileLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 1, null, 1));
        _columnsMobileLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 2, null, 1));
        _columnsMobileLocation.put("createdEpochDate", new TableInfo.Column("createdEpochDate", "INTEGER", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobileLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMobileLocation = new TableInfo("MobileLocation", _columnsMobileLocation, _foreignKeysMobileLocation, _indicesMobileLocation);
        final TableInfo _existingMobileLocation = TableInfo.read(_db, "MobileLocation");
        if (! _infoMobileLocation.equals(_existingMobileLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "MobileLocation(com.solvino.ccu.data.model.MobileLocation).\n"
                  + " Expected:\n" + _infoMobileLocation + "\n"
                  + " Found:\n" + _existingMobileLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsBleSignature = new HashMap<String, TableInfo.Column>(9);
        _columnsBleSignature.put("imei", new TableInfo.Column("imei", "TEXT", true, 1, null, 1));
        _columnsBleSignature.put("vin", new TableInfo.Column("vin", "TEXT", true, 2, null, 1));
        _columnsBleSignature.put("bleAddress", new TableInfo.Column("bleAddress", "TEXT", true, 3, null, 1));
        _columnsBleSignature.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
        _columnsBleSignature.put("expireDuration", new TableInfo.Column("expireDuration", "INTEGER", true, 0, null, 1));
        _columnsBleSignature.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        // TEXT must match the DDL exactly. Changing these columns to REAL in the entity without
        // new DDL and a version bump would fail here.
        _columnsBleSignature.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, 1));
        _columnsBleSignature.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, 1));
        _columnsBleSignature.put("extendedDuration", new TableInfo.Column("extendedDuration", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBleSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBleSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBleSignature = new TableInfo("BleSignature", _columnsBleSignature, _foreignKeysBleSignature, _indicesBleSignature);
        final TableInfo _existingBleSignature = TableInfo.read(_db, "BleSignature");
        if (! _infoBleSignature.equals(_existingBleSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "BleSignature(com.solvino.ccu.data.model.BleSignature).\n"
                  + " Expected:\n" + _infoBleSignature + "\n"
                  + " Found:\n" + _existingBleSignature);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleLastTripInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsVehicleLastTripInfo.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", true, 1, null, 1));
        _columnsVehicleLastTripInfo.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 2, null, 1));
        _columnsVehicleLastTripInfo.put("startODO", new TableInfo.Column("startODO", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("endODO", new TableInfo.Column("endODO", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("tripODO", new TableInfo.Column("tripODO", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("tripEndTime", new TableInfo.Column("tripEndTime", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("tripDuration", new TableInfo.Column("tripDuration", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("tripMaxSpeed", new TableInfo.Column("tripMaxSpeed", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("tripAvgSpeed", new TableInfo.Column("tripAvgSpeed", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("mileageRemaining", new TableInfo.Column("mileageRemaining", "INTEGER", true, 0, null, 1));
        _columnsVehicleLastTripInfo.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleLastTripInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleLastTripInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleLastTripInfo = new TableInfo("VehicleLastTripInfo", _columnsVehicleLastTripInfo, _foreignKeysVehicleLastTripInfo, _indicesVehicleLastTripInfo);
        final TableInfo _existingVehicleLastTripInfo = TableInfo.read(_db, "VehicleLastTripInfo");
        if (! _infoVehicleLastTripInfo.equals(_existingVehicleLastTripInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleLastTripInfo(com.solvino.ccu.data.model.VehicleLastTripInfo).\n"
                  + " Expected:\n" + _infoVehicleLastTripInfo + "\n"
                  + " Found:\n" + _existingVehicleLastTripInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleBMSInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsVehicleBMSInfo.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", true, 1, null, 1));
        _columnsVehicleBMSInfo.put("position", new TableInfo.Column("position", "INTEGER", true, 2, null, 1));
        _columnsVehicleBMSInfo.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, 1));
        _columnsVehicleBMSInfo.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, 1));
        _columnsVehicleBMSInfo.put("fullChargedCapacity", new TableInfo.Column("fullChargedCapacity", "INTEGER", true, 0, null, 1));
        _columnsVehicleBMSInfo.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleBMSInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleBMSInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleBMSInfo = new TableInfo("VehicleBMSInfo", _columnsVehicleBMSInfo, _foreignKeysVehicleBMSInfo, _indicesVehicleBMSInfo);
        final TableInfo _existingVehicleBMSInfo = TableInfo.read(_db, "VehicleBMSInfo");
        if (! _infoVehicleBMSInfo.equals(_existingVehicleBMSInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleBMSInfo(com.solvino.ccu.data.model.VehicleBMSInfo).\n"
                  + " Expected:\n" + _infoVehicleBMSInfo + "\n"
                  + " Found:\n" + _existingVehicleBMSInfo);
        }
        // Reached only when all six tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "785983bbfabb2472e95dbf5c6da6645d", "a4294bf57a13db023a13704567c56cbb");
    // The database file is named from configuration.name. An in-memory Room database passes a null
    // name, and the same code path serves both.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. The RoomOpenHelper callback runs only when
    // a readable or writable database is first requested, not during this call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no views to map onto
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the created tables exactly. Observers of a table left out would never
    // be told when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VehicleStaticInfo","VehicleLocation","MobileLocation","BleSignature","VehicleLastTripInfo","VehicleBMSInfo");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes and the VACUUM below can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes commit together or not at all. If one throws, setTransactionSuccessful is
      // skipped, endTransaction rolls back, and the exception propagates after the finally block.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VehicleStaticInfo`");
      _db.execSQL("DELETE FROM `VehicleLocation`");
      _db.execSQL("DELETE FROM `MobileLocation`");
      _db.execSQL("DELETE FROM `BleSignature`");
      _db.execSQL("DELETE FROM `VehicleLastTripInfo`");
      _db.execSQL("DELETE FROM `VehicleBMSInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Pushes write-ahead-log content into the main file so the vacuum can shrink it. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller already held an outer
      // transaction, the nested endTransaction leaves it open, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazy creation with double-checked locking. The first read skips the lock once the DAO exists,
  // and the lock on this database instance plus the second null check make two racing callers
  // build only one DAO. The DAO receives this database to run its queries.
  @Override
  public VehicleStaticInfoDao getVehicleStaticInfoDao() {
    if (_vehicleStaticInfoDao != null) {
      return _vehicleStaticInfoDao;
    } else {
      synchronized(this) {
        // A second thread may have created the DAO while this one waited for the lock, so the
        // field is checked again.
        if(_vehicleStaticInfoDao == null) {
          _vehicleStaticInfoDao = new VehicleStaticInfoDao_Impl(this);
        }
        return _vehicleStaticInfoDao;
      }
    }
  }

  // Same lazy pattern as getVehicleStaticInfoDao, with its own cached field but the same lock on
  // this instance.
  @Override
  public VehicleLocationDao getVehicleLocationDao() {
    if (_vehicleLocationDao != null) {
      return _vehicleLocationDao;
    } else {
      synchronized(this) {
        if(_vehicleLocationDao == null) {
          _vehicleLocationDao = new VehicleLocationDao_Impl(this);
        }
        return _vehicleLocationDao;
      }
    }
  }

  // Same lazy pattern. One instance per database object is returned on every call after the first.
  @Override
  public MobileLocationDao getMobileLocationDao() {
    if (_mobileLocationDao != null) {
      return _mobileLocationDao;
    } else {
      synchronized(this) {
        if(_mobileLocationDao == null) {
          _mobileLocationDao = new MobileLocationDao_Impl(this);
        }
        return _mobileLocationDao;
      }
    }
  }

  // Same lazy pattern. The returned DAO shares this database's connection and invalidation
  // tracker.
  @Override
  public BleSignatureDao getBleSignatureDao() {
    if (_bleSignatureDao != null) {
      return _bleSignatureDao;
    } else {
      synchronized(this) {
        if(_bleSignatureDao == null) {
          _bleSignatureDao = new BleSignatureDao_Impl(this);
        }
        return _bleSignatureDao;
      }
    }
  }

  // Same lazy pattern, sharing the lock on this instance with the other getters, so concurrent
  // first calls for different DAOs take turns.
  @Override
  public VehicleLastTripInfoDao getVehicleLastTripInfoDao() {
    if (_vehicleLastTripInfoDao != null) {
      return _vehicleLastTripInfoDao;
    } else {
      synchronized(this) {
        if(_vehicleLastTripInfoDao == null) {
          _vehicleLastTripInfoDao = new VehicleLastTripInfoDao_Impl(this);
        }
        return _vehicleLastTripInfoDao;
      }
    }
  }

  // Same lazy pattern. The cached instance lives as long as this database object.
  @Override
  public VehicleBMSInfoDao getVehicleBMSInfoDao() {
    if (_vehicleBMSInfoDao != null) {
      return _vehicleBMSInfoDao;
    } else {
      synchronized(this) {
        if(_vehicleBMSInfoDao == null) {
          _vehicleBMSInfoDao = new VehicleBMSInfoDao_Impl(this);
        }
        return _vehicleBMSInfoDao;
      }
    }
  }
}
