/*
 * Implements the tracker's Room database over eight tables: rides, positions, component, Vehicle,
 * mileage, ridingStatus, latestStatus and scooter_maintenance_plan. createOpenHelper builds the
 * SQLite helper, whose delegate creates, drops, opens and validates these tables as Room creates,
 * opens or migrates the file. createInvalidationTracker registers the same table names for change
 * notification, and clearAllTables empties them in one transaction. Each DAO getter creates its
 * DAO lazily, once, and shares it afterwards.
 */
package com.solvino.sunray.tracker;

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

import com.solvino.sunray.data.api.model.data.MileageDao;
import com.solvino.sunray.data.api.model.data.MileageDao_Impl;
import com.solvino.sunray.data.api.model.pairing.ComponentDao;
import com.solvino.sunray.data.api.model.pairing.ComponentDao_Impl;
import com.solvino.sunray.data.api.model.pairing.VehicleDao;
import com.solvino.sunray.data.api.model.pairing.VehicleDao_Impl;
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlanDao;
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlanDao_Impl;
import com.solvino.sunray.model.ridinginfo.LatestStatusDao;
import com.solvino.sunray.model.ridinginfo.LatestStatusDao_Impl;
import com.solvino.sunray.model.ridinginfo.RidingStatusDao;
import com.solvino.sunray.model.ridinginfo.RidingStatusDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TrackerDatabase_Impl extends TrackerDatabase {

  /**
   * Each DAO field starts null and is set once by its getter; volatile lets the getter's unlocked
   * fast path see a fully built DAO that another thread created.
   */
  private volatile RideDao _rideDao;

  private volatile PositionDao _positionDao;

  private volatile VehicleDao _vehicleDao;

  private volatile ComponentDao _componentDao;

  private volatile MileageDao _mileageDao;

  private volatile RidingStatusDao _ridingStatusDao;

  private volatile LatestStatusDao _latestStatusDao;

  private volatile ScooterMaintenancePlanDao _scooterMaintenancePlanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version of @Database. Older files reach it through the migrations that
    // buildDatabase registers.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets creation run without error on a file that already has the table. The
        // rides id is AUTOINCREMENT, so a NULL id from the insert's nullif gets a value above any
        // id ever used, even after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rides` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `title` TEXT, `isDeleted` INTEGER)");
        // properties is TEXT NOT NULL: it holds the JSON text of the position's properties map,
        // and an insert with NULL there aborts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `positions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `properties` TEXT NOT NULL)");
        // The key is the pair of modelNumber and componentName, so a model can have many
        // components but only one per name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `component` (`modelNumber` TEXT NOT NULL, `componentName` TEXT NOT NULL, `componentJson` TEXT NOT NULL, PRIMARY KEY(`modelNumber`, `componentName`))");
        // Every column besides the AUTOINCREMENT id is NOT NULL and has no DEFAULT, so an insert
        // must supply a value for each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assemblyNumber` TEXT NOT NULL, `components` TEXT NOT NULL, `dashboardId` TEXT NOT NULL, `displacement` INTEGER NOT NULL, `engineNumber` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `dashboardName` TEXT NOT NULL, `updateTimestamp` INTEGER NOT NULL, `isTarget` INTEGER NOT NULL, `fromCcu` INTEGER NOT NULL, `userId` TEXT NOT NULL)");
        // vinNumber is the whole key, so the table holds at most one mileage row per vinNumber,
        // and a plain INSERT with a vinNumber already present conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mileage` (`distance` INTEGER NOT NULL, `ridingDuration` INTEGER NOT NULL, `maximumSpeed` INTEGER NOT NULL, `averageSpeed` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `vinNumber` TEXT NOT NULL, PRIMARY KEY(`vinNumber`))");
        // Keyed by vinNumber alone, like mileage, so there is one row per vinNumber.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ridingStatus` (`vinNumber` TEXT NOT NULL, `odo` INTEGER NOT NULL, `maxSpeed` INTEGER NOT NULL, `currentSpeed` INTEGER NOT NULL, `drivingDuration` INTEGER NOT NULL, `ridingRange` INTEGER NOT NULL, `maxFuelGauge` INTEGER NOT NULL, `currentFuelGauge` INTEGER NOT NULL, `maxRPM` INTEGER NOT NULL, `maxRPMSpeed` INTEGER NOT NULL, `maxTorsion` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`))");
        // Also keyed by vinNumber alone; all 25 columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `latestStatus` (`vinNumber` TEXT NOT NULL, `socMainBattery` INTEGER NOT NULL, `socPowerPack1` INTEGER NOT NULL, `socPowerPack2` INTEGER NOT NULL, `tirePressureValue1` INTEGER NOT NULL, `tirePressureStatus1` INTEGER NOT NULL, `tirePressureValue2` INTEGER NOT NULL, `tirePressureStatus2` INTEGER NOT NULL, `tirePressureValue3` INTEGER NOT NULL, `tirePressureStatus3` INTEGER NOT NULL, `tirePressureValue4` INTEGER NOT NULL, `tirePressureStatus4` INTEGER NOT NULL, `tripADistance` INTEGER NOT NULL, `isShowTripA` INTEGER NOT NULL, `tripBDistance` INTEGER NOT NULL, `isShowTripB` INTEGER NOT NULL, `batteryVoltage` INTEGER NOT NULL, `realTemperatureWater` INTEGER NOT NULL, `realTemperatureMainBattery` INTEGER NOT NULL, `realTemperaturePowerPack1` INTEGER NOT NULL, `realTemperaturePowerPack2` INTEGER NOT NULL, `realTemperatureMotor` INTEGER NOT NULL, `aveOilConsumption` INTEGER NOT NULL, `avePowerConsumption` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`))");
        // odoOffset is the only nullable column in this table; the rest are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scooter_maintenance_plan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT NOT NULL, `groupId` TEXT NOT NULL, `numberOfPlan` INTEGER NOT NULL, `latestODO` INTEGER NOT NULL, `unitName` TEXT NOT NULL, `actionName` TEXT NOT NULL, `remindOdo` INTEGER NOT NULL, `checkPeriod` INTEGER NOT NULL, `hasSyncToCloud` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `odoOffset` INTEGER, `createdAt` INTEGER NOT NULL)");
        // Room keeps the schema identity here: a single row whose identity_hash equals the first
        // hash passed to RoomOpenHelper, which later opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row even if creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef547aa11770cebee4a11b67c00d5b32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to destructive migration; the tables are dropped first, so
        // onDestructiveMigration sees the database after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `rides`");
        _db.execSQL("DROP TABLE IF EXISTS `positions`");
        _db.execSQL("DROP TABLE IF EXISTS `component`");
        _db.execSQL("DROP TABLE IF EXISTS `Vehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `mileage`");
        _db.execSQL("DROP TABLE IF EXISTS `ridingStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `latestStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `scooter_maintenance_plan`");
        // room_master_table is left in place here; Room creates the tables again after this, and
        // createAllTables rewrites the identity row.
        if (mCallbacks != null) {
          // Callbacks run in the order they were added, each receiving the same open database.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so registered callbacks see every table
        // already present.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for RoomDatabase and starts change tracking on it before any
        // callback runs, so a callback that queries or writes already has both in place.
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
        // Drops Room's FTS sync triggers before any migration runs; none of the tables created
        // above is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is compared by column name, type, notNull and primary-key position. The
        // first mismatch fails with the expected and the found layout.
        final HashMap<String, TableInfo.Column> _columnsRides = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, SQL type, notNull, position in the primary key (0 for none),
        // default value (none here) and origin. The rides id is key position 1, and only endTime,
        // title and isDeleted may be NULL, matching the CREATE statement above.
        _columnsRides.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRides.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRides.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRides.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRides.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: rides is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRides = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRides = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRides = new TableInfo("rides", _columnsRides, _foreignKeysRides, _indicesRides);
        // TableInfo.read takes the table's layout from the open file; a missing table reads as one
        // with no columns, which fails the comparison.
        final TableInfo _existingRides = TableInfo.read(_db, "rides");
        // On a mismatch, validation stops here, and Room reports this message with both layouts
        // instead of opening the database.
        if (! _infoRides.equals(_existingRides)) {
          // The message names the table and its entity class before printing both layouts, so a
          // log shows which column differs.
          return new RoomOpenHelper.ValidationResult(false, "rides(com.solvino.sunray.tracker.Ride).\n"
                  + " Expected:\n" + _infoRides + "\n"
                  + " Found:\n" + _existingRides);
        }
        final HashMap<String, TableInfo.Column> _columnsPositions = new HashMap<String, TableInfo.Column>(5);
        // Mirrors the positions CREATE statement: all five columns NOT NULL, with id as key
        // position 1.
        _columnsPositions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Coordinates are REAL, matching PositionDao's bindDouble for longitude and latitude.
        _columnsPositions.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositions.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositions.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositions = new TableInfo("positions", _columnsPositions, _foreignKeysPositions, _indicesPositions);
        final TableInfo _existingPositions = TableInfo.read(_db, "positions");
        if (! _infoPositions.equals(_existingPositions)) {
          return new RoomOpenHelper.ValidationResult(false, "positions(com.solvino.sunray.tracker.Position).\n"
                  + " Expected:\n" + _infoPositions + "\n"
                  + " Found:\n" + _existingPositions);
        }
        final HashMap<String, TableInfo.Column> _columnsComponent = new HashMap<String, TableInfo.Column>(3);
        // modelNumber and componentName carry key positions 1 and 2, so the composite key is
        // checked in that order, and a file with the two swapped fails validation.
        _columnsComponent.put("modelNumber", new TableInfo.Column("modelNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponent.put("componentName", new TableInfo.Column("componentName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponent.put("componentJson", new TableInfo.Column("componentJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComponent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComponent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComponent = new TableInfo("component", _columnsComponent, _foreignKeysComponent, _indicesComponent);
        final TableInfo _existingComponent = TableInfo.read(_db, "component");
        if (! _infoComponent.equals(_existingComponent)) {
          // Like each table check, this returns at the first mismatch, so later tables are not
          // compared until this one passes.
          return new RoomOpenHelper.ValidationResult(false, "component(com.solvino.sunray.data.api.model.pairing.Component).\n"
                  + " Expected:\n" + _infoComponent + "\n"
                  + " Found:\n" + _existingComponent);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(15);
        // Fifteen columns, all NOT NULL; only id is part of the key.
        _columnsVehicle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("assemblyNumber", new TableInfo.Column("assemblyNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("components", new TableInfo.Column("components", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("dashboardId", new TableInfo.Column("dashboardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("displacement", new TableInfo.Column("displacement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("engineNumber", new TableInfo.Column("engineNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("modelNumber", new TableInfo.Column("modelNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("dashboardMacAddress", new TableInfo.Column("dashboardMacAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("dashboardName", new TableInfo.Column("dashboardName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("isTarget", new TableInfo.Column("isTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("fromCcu", new TableInfo.Column("fromCcu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicle = new TableInfo("Vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        // The table is named Vehicle with a capital V, the same spelling used in the CREATE, DROP
        // and DELETE statements and the invalidation list.
        final TableInfo _existingVehicle = TableInfo.read(_db, "Vehicle");
        if (! _infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "Vehicle(com.solvino.sunray.data.api.model.pairing.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        final HashMap<String, TableInfo.Column> _columnsMileage = new HashMap<String, TableInfo.Column>(7);
        // The puts go into a HashMap, so their order is irrelevant; what counts is that vinNumber,
        // put last, is key position 1.
        _columnsMileage.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMileage.put("ridingDuration", new TableInfo.Column("ridingDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMileage.put("maximumSpeed", new TableInfo.Column("maximumSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMileage.put("averageSpeed", new TableInfo.Column("averageSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMileage.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMileage.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMileage.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMileage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMileage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMileage = new TableInfo("mileage", _columnsMileage, _foreignKeysMileage, _indicesMileage);
        // mileage has no id column; rows are told apart by vinNumber alone.
        final TableInfo _existingMileage = TableInfo.read(_db, "mileage");
        if (! _infoMileage.equals(_existingMileage)) {
          return new RoomOpenHelper.ValidationResult(false, "mileage(com.solvino.sunray.data.api.model.data.Mileage).\n"
                  + " Expected:\n" + _infoMileage + "\n"
                  + " Found:\n" + _existingMileage);
        }
        final HashMap<String, TableInfo.Column> _columnsRidingStatus = new HashMap<String, TableInfo.Column>(12);
        // vinNumber is key position 1; the other eleven columns are NOT NULL integers.
        _columnsRidingStatus.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("odo", new TableInfo.Column("odo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("maxSpeed", new TableInfo.Column("maxSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("currentSpeed", new TableInfo.Column("currentSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("drivingDuration", new TableInfo.Column("drivingDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("ridingRange", new TableInfo.Column("ridingRange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("maxFuelGauge", new TableInfo.Column("maxFuelGauge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("currentFuelGauge", new TableInfo.Column("currentFuelGauge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("maxRPM", new TableInfo.Column("maxRPM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("maxRPMSpeed", new TableInfo.Column("maxRPMSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("maxTorsion", new TableInfo.Column("maxTorsion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRidingStatus.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRidingStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRidingStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRidingStatus = new TableInfo("ridingStatus", _columnsRidingStatus, _foreignKeysRidingStatus, _indicesRidingStatus);
        final TableInfo _existingRidingStatus = TableInfo.read(_db, "ridingStatus");
        if (! _infoRidingStatus.equals(_existingRidingStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "ridingStatus(com.solvino.sunray.model.ridinginfo.RidingStatus).\n"
                  + " Expected:\n" + _infoRidingStatus + "\n"
                  + " Found:\n" + _existingRidingStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsLatestStatus = new HashMap<String, TableInfo.Column>(25);
        // Key position 1 on vinNumber; the remaining 24 INTEGER columns are all NOT NULL.
        _columnsLatestStatus.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("socMainBattery", new TableInfo.Column("socMainBattery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("socPowerPack1", new TableInfo.Column("socPowerPack1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("socPowerPack2", new TableInfo.Column("socPowerPack2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureValue1", new TableInfo.Column("tirePressureValue1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureStatus1", new TableInfo.Column("tirePressureStatus1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureValue2", new TableInfo.Column("tirePressureValue2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureStatus2", new TableInfo.Column("tirePressureStatus2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureValue3", new TableInfo.Column("tirePressureValue3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureStatus3", new TableInfo.Column("tirePressureStatus3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureValue4", new TableInfo.Column("tirePressureValue4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tirePressureStatus4", new TableInfo.Column("tirePressureStatus4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tripADistance", new TableInfo.Column("tripADistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("isShowTripA", new TableInfo.Column("isShowTripA", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("tripBDistance", new TableInfo.Column("tripBDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("isShowTripB", new TableInfo.Column("isShowTripB", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("batteryVoltage", new TableInfo.Column("batteryVoltage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("realTemperatureWater", new TableInfo.Column("realTemperatureWater", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("realTemperatureMainBattery", new TableInfo.Column("realTemperatureMainBattery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("realTemperaturePowerPack1", new TableInfo.Column("realTemperaturePowerPack1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("realTemperaturePowerPack2", new TableInfo.Column("realTemperaturePowerPack2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("realTemperatureMotor", new TableInfo.Column("realTemperatureMotor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("aveOilConsumption", new TableInfo.Column("aveOilConsumption", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("avePowerConsumption", new TableInfo.Column("avePowerConsumption", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestStatus.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatestStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLatestStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLatestStatus = new TableInfo("latestStatus", _columnsLatestStatus, _foreignKeysLatestStatus, _indicesLatestStatus);
        final TableInfo _existingLatestStatus = TableInfo.read(_db, "latestStatus");
        if (! _infoLatestStatus.equals(_existingLatestStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "latestStatus(com.solvino.sunray.model.ridinginfo.LatestStatus).\n"
                  + " Expected:\n" + _infoLatestStatus + "\n"
                  + " Found:\n" + _existingLatestStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsScooterMaintenancePlan = new HashMap<String, TableInfo.Column>(13);
        // id is key position 1, as in the CREATE statement.
        _columnsScooterMaintenancePlan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("numberOfPlan", new TableInfo.Column("numberOfPlan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("latestODO", new TableInfo.Column("latestODO", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("unitName", new TableInfo.Column("unitName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("actionName", new TableInfo.Column("actionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("remindOdo", new TableInfo.Column("remindOdo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("checkPeriod", new TableInfo.Column("checkPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("hasSyncToCloud", new TableInfo.Column("hasSyncToCloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScooterMaintenancePlan.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false here must match the nullable odoOffset column; a file where it became NOT
        // NULL would fail validation.
        _columnsScooterMaintenancePlan.put("odoOffset", new TableInfo.Column("odoOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // createdAt, like updatedDate, is NOT NULL without a default, so every insert must supply
        // it.
        _columnsScooterMaintenancePlan.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScooterMaintenancePlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScooterMaintenancePlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScooterMaintenancePlan = new TableInfo("scooter_maintenance_plan", _columnsScooterMaintenancePlan, _foreignKeysScooterMaintenancePlan, _indicesScooterMaintenancePlan);
        final TableInfo _existingScooterMaintenancePlan = TableInfo.read(_db, "scooter_maintenance_plan");
        if (! _infoScooterMaintenancePlan.equals(_existingScooterMaintenancePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "scooter_maintenance_plan(com.solvino.sunray.model.maintenenace.ScooterMaintenancePlan).\n"
                  + " Expected:\n" + _infoScooterMaintenancePlan + "\n"
                  + " Found:\n" + _existingScooterMaintenancePlan);
        }
        // Reached only when all eight tables match; Room then goes on to open the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ef547aa11770cebee4a11b67c00d5b32", "4ce6a0268b9019c1957cea9ade4b2812");
    // The helper takes the file name from the configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper; the
    // callback built above handles creation, upgrades and opening.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: no FTS shadow tables and no views depend on these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above; an observer on a table name that is not
    // listed here is rejected.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rides","positions","component","Vehicle","mileage","ridingStatus","latestStatus","scooter_maintenance_plan");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, and opening runs the callback above first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so either every table is emptied or, if one
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rides`");
      _db.execSQL("DELETE FROM `positions`");
      _db.execSQL("DELETE FROM `component`");
      _db.execSQL("DELETE FROM `Vehicle`");
      _db.execSQL("DELETE FROM `mileage`");
      _db.execSQL("DELETE FROM `ridingStatus`");
      _db.execSQL("DELETE FROM `latestStatus`");
      _db.execSQL("DELETE FROM `scooter_maintenance_plan`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits when the transaction was marked successful and rolls back
      // otherwise; the checkpoint and VACUUM below run either way.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes it needs; for RideDao and PositionDao the
    // list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RideDao.class, RideDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PositionDao.class, PositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComponentDao.class, ComponentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MileageDao.class, MileageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RidingStatusDao.class, RidingStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LatestStatusDao.class, LatestStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScooterMaintenancePlanDao.class, ScooterMaintenancePlanDao_Impl.getRequiredConverters());
    // Room uses this map to check that the converters each DAO needs were supplied.
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, matching getAutoMigrations below, which supplies no automatic migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are supplied, so any upgrade path has to come from migrations given
    // to the builder.
    return Arrays.asList();
  }

  @Override
  public RideDao rideDao() {
    // Once the DAO exists, this fast path returns it without a lock; the volatile read sees a
    // fully built instance.
    if (_rideDao != null) {
      return _rideDao;
    } else {
      // The second null check under the lock stops two threads that both saw null from building
      // two DAOs.
      synchronized(this) {
        if(_rideDao == null) {
          // RideDao_Impl prepares its insert adapter and shared statements in its constructor, so
          // building it once keeps one set of them for this database.
          _rideDao = new RideDao_Impl(this);
        }
        return _rideDao;
      }
    }
  }

  @Override
  public PositionDao positionDao() {
    // Uses the same double-checked creation as rideDao; all getters lock this same object, so the
    // first calls to different DAOs briefly wait on each other.
    if (_positionDao != null) {
      return _positionDao;
    } else {
      synchronized(this) {
        if(_positionDao == null) {
          // PositionDao_Impl likewise prepares its insert adapter and delete statement once, here.
          _positionDao = new PositionDao_Impl(this);
        }
        return _positionDao;
      }
    }
  }

  @Override
  public VehicleDao vehicleDao() {
    // Returns the one VehicleDao, creating it on the first call; every later caller gets the same
    // instance.
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  @Override
  public ComponentDao componentDao() {
    // Same lazy pattern for ComponentDao; the lock is taken only while the field is still null.
    if (_componentDao != null) {
      return _componentDao;
    } else {
      synchronized(this) {
        if(_componentDao == null) {
          _componentDao = new ComponentDao_Impl(this);
        }
        return _componentDao;
      }
    }
  }

  @Override
  public MileageDao mileageDao() {
    // MileageDao is created at most once, even when several threads ask for it at the same time.
    if (_mileageDao != null) {
      return _mileageDao;
    } else {
      synchronized(this) {
        if(_mileageDao == null) {
          _mileageDao = new MileageDao_Impl(this);
        }
        return _mileageDao;
      }
    }
  }

  @Override
  public RidingStatusDao ridingStatusDao() {
    // RidingStatusDao follows the same pattern; a DAO is never built unless its getter is called.
    if (_ridingStatusDao != null) {
      return _ridingStatusDao;
    } else {
      synchronized(this) {
        if(_ridingStatusDao == null) {
          _ridingStatusDao = new RidingStatusDao_Impl(this);
        }
        return _ridingStatusDao;
      }
    }
  }

  @Override
  public LatestStatusDao latestStatusDao() {
    // LatestStatusDao is created on its first request and afterwards read without locking.
    if (_latestStatusDao != null) {
      return _latestStatusDao;
    } else {
      synchronized(this) {
        if(_latestStatusDao == null) {
          _latestStatusDao = new LatestStatusDao_Impl(this);
        }
        return _latestStatusDao;
      }
    }
  }

  @Override
  public ScooterMaintenancePlanDao scooterMaintenancePlanDao() {
    // ScooterMaintenancePlanDao, the last of the eight, is created on first use and shared from
    // then on.
    if (_scooterMaintenancePlanDao != null) {
      return _scooterMaintenancePlanDao;
    } else {
      synchronized(this) {
        if(_scooterMaintenancePlanDao == null) {
          _scooterMaintenancePlanDao = new ScooterMaintenancePlanDao_Impl(this);
        }
        return _scooterMaintenancePlanDao;
      }
    }
  }
}
