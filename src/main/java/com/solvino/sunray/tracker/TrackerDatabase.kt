/*
 * Defines the app's Room database, stored under the name "RideTracker" at schema version 14, and
 * keeps one shared instance for the whole process. getDatabase builds that instance lazily with
 * double-checked locking, and destroyDatabase closes and clears it so that the next getDatabase
 * call opens a fresh one. A device holding an older schema is upgraded by running the Migration
 * objects from its stored version up to 14 in order, each applying raw SQL to the old tables. Room
 * then checks the resulting schema against the listed entities. Column values that need conversion
 * go through TrackerTypeConverter.
 */
package com.solvino.sunray.tracker

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.data.api.model.data.MileageDao
import com.solvino.sunray.data.api.model.pairing.Component
import com.solvino.sunray.data.api.model.pairing.ComponentDao
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.VehicleDao
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlan
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlanDao
import com.solvino.sunray.model.ridinginfo.LatestStatus
import com.solvino.sunray.model.ridinginfo.LatestStatusDao
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.model.ridinginfo.RidingStatusDao

/**
 * Raising this version requires adding a Migration from the previous version to buildDatabase. The
 * builder sets no destructive fallback, so Room refuses to open a database with no migration path
 * to this version.
 */
@Database(
    entities = [
        Ride::class, Position::class,
        Component::class,
        Vehicle::class,
        Mileage::class,
        RidingStatus::class,
        LatestStatus::class,
        ScooterMaintenancePlan::class
               ],
    version = 14
)
/**
 * Registered at database level, these converters apply to every entity and DAO listed here.
 */
@TypeConverters(
    value = [TrackerTypeConverter::class]
)
abstract class TrackerDatabase : RoomDatabase() {

    /**
     * Room generates the implementations of these DAO accessors in a subclass of this abstract
     * class.
     */
    abstract fun rideDao(): RideDao
    abstract fun positionDao(): PositionDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun componentDao(): ComponentDao
    abstract fun mileageDao(): MileageDao
    abstract fun ridingStatusDao(): RidingStatusDao
    abstract fun latestStatusDao(): LatestStatusDao
    abstract fun scooterMaintenancePlanDao(): ScooterMaintenancePlanDao

    companion object {
        /**
         * Volatile makes the write inside the synchronized block visible to threads that read
         * INSTANCE without the lock on the fast path of getDatabase.
         */
        @Volatile
        private var INSTANCE: TrackerDatabase? = null

        /**
         * The new column is nullable with no default, so rides that already exist read back title
         * as NULL.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE rides ADD COLUMN title TEXT")
            }
        }

        /**
         * Like title, isDeleted is nullable, so older rides hold NULL rather than 0 here.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE rides ADD COLUMN isDeleted INTEGER")
            }
        }

        /**
         * Both primary keys include a timestamp column. The same vehicle, unit and action can
         * therefore hold several rows that differ only in finishedAt or createdAt.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_record_mediator` (`vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `unitName` TEXT NOT NULL, `actionName` TEXT NOT NULL, `expectedODO` INTEGER NOT NULL, `finishedODO` INTEGER NOT NULL, `finishedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`, `dashboardMacAddress`, `unitName`, `actionName`, `finishedAt`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_status_snapshot` (`vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `unitName` TEXT NOT NULL, `actionName` TEXT NOT NULL, `remindOdo` INTEGER NOT NULL, `checkPeriod` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`, `dashboardMacAddress`, `unitName`, `actionName`, `createdAt`))")
            }
        }

        /**
         * Plain DROP TABLE without IF EXISTS needs both tables to exist, which holds only after
         * MIGRATION_3_4 has run. Their rows are discarded, and the snapshot table comes back keyed
         * by an autoincrement id instead of the composite key.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE maintenance_record_mediator")
                database.execSQL("DROP TABLE maintenance_status_snapshot")

                database.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_status_snapshot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `unitName` TEXT NOT NULL, `actionName` TEXT NOT NULL, `remindOdo` INTEGER NOT NULL, `checkPeriod` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `moduleTypes` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_mediator` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assemblyNumber` TEXT NOT NULL, `components` TEXT NOT NULL, `dashboardId` TEXT NOT NULL, `displacement` INTEGER NOT NULL, `engineNumber` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `vinNumber` TEXT NOT NULL, `belongToVehicleModelId` INTEGER NOT NULL)")
            }
        }

        /**
         * At this version vehicles are keyed by vinNumber alone, so one row exists per VIN.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`assemblyNumber` TEXT NOT NULL, `dashboardId` TEXT NOT NULL, `displacement` INTEGER NOT NULL, `engineNumber` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `updateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`))")
            }
        }

        /**
         * Removes the two tables created in version 5 and adds component, keyed by the pair of
         * modelNumber and componentName.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE vehicle_model")
                database.execSQL("DROP TABLE vehicle_mediator")
                database.execSQL("CREATE TABLE IF NOT EXISTS `component` (`modelNumber` TEXT NOT NULL, `componentName` TEXT NOT NULL, `componentJson` TEXT NOT NULL, PRIMARY KEY(`modelNumber`, `componentName`))")
            }
        }

        /**
         * The table is recreated instead of altered because SQLite's ALTER TABLE cannot change a
         * primary key, here widened to vinNumber plus userId. It also cannot add NOT NULL columns
         * without defaults. Stored vehicles are lost.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE vehicles")
                database.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`assemblyNumber` TEXT NOT NULL, `dashboardId` TEXT NOT NULL, `displacement` INTEGER NOT NULL, `engineNumber` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `updateTimestamp` INTEGER NOT NULL, `isTarget` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`vinNumber`, `userId`))")
            }
        }

        /**
         * SQLite allows adding a NOT NULL column only with a default value, and existing rows
         * receive that default.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `vehicles` ADD COLUMN `plateNumber` VARCHAR NOT NULL DEFAULT ''")
            }
        }

        /**
         * Dropping with IF EXISTS before creating makes this step work whether or not the table is
         * already present. Any stored plans are discarded.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `scooter_maintenance_plan`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `scooter_maintenance_plan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT NOT NULL, `latestODO` INTEGER NOT NULL, `numberOfPlan` INTEGER NOT NULL, `unitName` TEXT NOT NULL, `actionName` TEXT NOT NULL, `remindOdo` INTEGER NOT NULL, `checkPeriod` INTEGER NOT NULL, `groupId` TEXT NOT NULL, `hasSyncToCloud` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
            }
        }

        /**
         * Rebuilds the plan table with updatedDate and a nullable odoOffset, again discarding its
         * rows. It also removes maintenance_status_snapshot and adds the two evidence tables.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `scooter_maintenance_plan`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `scooter_maintenance_plan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT NOT NULL, `groupId` TEXT NOT NULL, `numberOfPlan` INTEGER NOT NULL, `latestODO` INTEGER NOT NULL, `unitName` TEXT NOT NULL, `actionName` TEXT NOT NULL, `remindOdo` INTEGER NOT NULL, `checkPeriod` INTEGER NOT NULL, `hasSyncToCloud` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `odoOffset` INTEGER, `createdAt` INTEGER NOT NULL)")

                database.execSQL("DROP TABLE IF EXISTS `maintenance_status_snapshot`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `evidence_records` (`recordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `happenedAt` INTEGER NOT NULL, `location` TEXT NOT NULL, `address` TEXT NOT NULL, `notes` TEXT NOT NULL, `parentDirectory` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `evidence_photos` (`photoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `file` TEXT NOT NULL, `toDelete` INTEGER NOT NULL, `toAdd` INTEGER NOT NULL, `belongToRecordId` INTEGER NOT NULL)")
            }
        }

        /**
         * Each status table is dropped and recreated with vinNumber as its primary key, so each
         * holds at most one row per vehicle. Earlier contents are lost.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `ridingStatus`")
                database.execSQL("DROP TABLE IF EXISTS `latestStatus`")
                database.execSQL("DROP TABLE IF EXISTS `mileage`")

                database.execSQL("CREATE TABLE IF NOT EXISTS `ridingStatus` (`vinNumber` TEXT NOT NULL, `odo` INTEGER NOT NULL, `maxSpeed` INTEGER NOT NULL, `currentSpeed` INTEGER NOT NULL, `drivingDuration` INTEGER NOT NULL, `ridingRange` INTEGER NOT NULL, `maxFuelGauge` INTEGER NOT NULL, `currentFuelGauge` INTEGER NOT NULL, `maxRPM` INTEGER NOT NULL, `maxRPMSpeed` INTEGER NOT NULL, `maxTorsion` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `latestStatus` (`vinNumber` TEXT NOT NULL, `socMainBattery` INTEGER NOT NULL, `socPowerPack1` INTEGER NOT NULL, `socPowerPack2` INTEGER NOT NULL, `tirePressureValue1` INTEGER NOT NULL, `tirePressureStatus1` INTEGER NOT NULL, `tirePressureValue2` INTEGER NOT NULL, `tirePressureStatus2` INTEGER NOT NULL, `tirePressureValue3` INTEGER NOT NULL, `tirePressureStatus3` INTEGER NOT NULL, `tirePressureValue4` INTEGER NOT NULL, `tirePressureStatus4` INTEGER NOT NULL, `tripADistance` INTEGER NOT NULL, `isShowTripA` INTEGER NOT NULL, `tripBDistance` INTEGER NOT NULL, `isShowTripB` INTEGER NOT NULL, `batteryVoltage` INTEGER NOT NULL, `realTemperatureWater` INTEGER NOT NULL, `realTemperatureMainBattery` INTEGER NOT NULL, `realTemperaturePowerPack1` INTEGER NOT NULL, `realTemperaturePowerPack2` INTEGER NOT NULL, `realTemperatureMotor` INTEGER NOT NULL, `aveOilConsumption` INTEGER NOT NULL, `avePowerConsumption` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `mileage` (`distance` INTEGER NOT NULL, `ridingDuration` INTEGER NOT NULL, `maximumSpeed` INTEGER NOT NULL, `averageSpeed` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `vinNumber` TEXT NOT NULL, PRIMARY KEY(`vinNumber`))")

            }
        }
        /**
         * Removes the evidence tables that MIGRATION_10_11 added, together with their rows.
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `evidence_records`")
                database.execSQL("DROP TABLE IF EXISTS `evidence_photos`")

            }
        }

        /**
         * vehicles changes from a composite primary key to an autoincrement id. The unique index
         * keeps one row per vinNumber and userId pair, and its name follows Room's
         * index_table_columns pattern. plateNumber is now declared TEXT instead of VARCHAR.
         */
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `vehicles`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assemblyNumber` TEXT NOT NULL, `dashboardId` TEXT NOT NULL, `displacement` INTEGER NOT NULL, `engineNumber` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `updateTimestamp` INTEGER NOT NULL, `isTarget` INTEGER NOT NULL, `userId` TEXT NOT NULL, `plateNumber` TEXT NOT NULL, `hasVinNumber` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_vehicles_vinNumber_userId` ON `vehicles` (`vinNumber`, `userId`)")
                // The Vehicle entity and VehicleDao use the table `Vehicle`, which the schema check
                // after the migration requires.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assemblyNumber` TEXT NOT NULL, `components` TEXT NOT NULL, `dashboardId` TEXT NOT NULL, `displacement` INTEGER NOT NULL, `engineNumber` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `vinNumber` TEXT NOT NULL, `dashboardMacAddress` TEXT NOT NULL, `dashboardName` TEXT NOT NULL, `updateTimestamp` INTEGER NOT NULL, `isTarget` INTEGER NOT NULL, `fromCcu` INTEGER NOT NULL, `userId` TEXT NOT NULL)")
            }
        }

        /**
         * The first null check avoids locking once the database exists. The second check, inside
         * the lock, stops two threads that both saw null from each building an instance: the later
         * thread finds the earlier one's result and returns it.
         */
        fun getDatabase(context: Context): TrackerDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }

        /**
         * Uses the same lock as getDatabase, so a build cannot interleave with the close. DAOs
         * obtained before this call still refer to the closed instance.
         */
        fun destroyDatabase() {
            synchronized(this) {
                if (INSTANCE != null) {
                    INSTANCE?.close()
                    INSTANCE = null
                }
            }
        }

        /**
         * applicationContext keeps the long-lived singleton from holding an Activity. Room picks
         * the path from the stored version. A device at version 11, for example, runs 11_12, then
         * 12_13, then 13_14 before the schema check.
         */
        private fun buildDatabase(context: Context): TrackerDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                TrackerDatabase::class.java,
                "RideTracker"
            )
                .addMigrations(
                    MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                    MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                    MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14
                ).build()
        }
    }
}
