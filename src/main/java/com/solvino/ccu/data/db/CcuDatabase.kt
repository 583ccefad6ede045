/*
 * Defines the app's Room database: abstract accessors hand out one DAO per stored entity, and
 * buildDatabase opens the file named ccu_database with a chain of schema migrations. Room runs the
 * registered migrations in sequence from the installed version upward, each adding tables or
 * columns, so existing rows survive upgrades. If no registered path covers a version step, the
 * destructive fallback drops and recreates the tables instead, losing stored data.
 */
package com.solvino.ccu.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solvino.ccu.data.model.dao.BleSignatureDao
import com.solvino.ccu.data.model.dao.MobileLocationDao
import com.solvino.ccu.data.model.dao.VehicleBMSInfoDao
import com.solvino.ccu.data.model.dao.VehicleLastTripInfoDao
import com.solvino.ccu.data.model.dao.VehicleLocationDao
import com.solvino.ccu.data.model.dao.VehicleStaticInfoDao

abstract class CcuDatabase : RoomDatabase() {
    abstract fun getVehicleLastTripInfoDao(): VehicleLastTripInfoDao
    abstract fun getVehicleBMSInfoDao(): VehicleBMSInfoDao
    abstract fun getVehicleStaticInfoDao(): VehicleStaticInfoDao
    abstract fun getVehicleLocationDao(): VehicleLocationDao
    abstract fun getMobileLocationDao(): MobileLocationDao
    abstract fun getBleSignatureDao(): BleSignatureDao

    companion object {
        @JvmStatic
        fun buildDatabase(context: Context): CcuDatabase {
            // Each call builds a separate database instance over the same file, so keeping and
            // sharing one instance is up to the caller.
            return Room.databaseBuilder(context, CcuDatabase::class.java, "ccu_database")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                .fallbackToDestructiveMigration()
                .build()
        }

        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The composite key means two fixes with identical coordinates and the same epoch
                // time collapse into one row; IF NOT EXISTS keeps the statement harmless if the
                // table already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `VehicleLocation` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `gpsSpeed` REAL NOT NULL, `isValid` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `createdEpochDate` INTEGER NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `createdEpochDate`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `MobileLocation` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `createdEpochDate` INTEGER NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `createdEpochDate`))")
            }
        }
        @JvmField
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Latitude and longitude are TEXT here, unlike the REAL columns of the location
                // tables; every column list must match what Room expects for its entity, or schema
                // validation fails after migrating.
                database.execSQL("CREATE TABLE IF NOT EXISTS `BleSignature` (`imei` TEXT NOT NULL, `vin` TEXT NOT NULL, `bleAddress` TEXT NOT NULL, `signature` TEXT NOT NULL, `expireDuration` INTEGER NOT NULL, `time` INTEGER NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `extendedDuration` INTEGER NOT NULL, PRIMARY KEY(`imei`, `vin`, `bleAddress`))")
            }
        }

        @JvmField
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Trip rows are keyed by vinNumber plus tripId, and battery rows by vinNumber plus
                // position, so each vehicle holds one row per trip and one per position.
                database.execSQL("CREATE TABLE IF NOT EXISTS `VehicleLastTripInfo` (`vinNumber` TEXT NOT NULL, `tripId` INTEGER NOT NULL, `startODO` INTEGER NOT NULL, `endODO` INTEGER NOT NULL, `tripODO` INTEGER NOT NULL, `tripEndTime` INTEGER NOT NULL, `tripDuration` INTEGER NOT NULL, `tripMaxSpeed` INTEGER NOT NULL, `tripAvgSpeed` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`, `tripId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `VehicleBMSInfo` (`vinNumber` TEXT NOT NULL, `position` INTEGER NOT NULL, `bid` TEXT NOT NULL, `percentage` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vinNumber`, `position`))")
            }
        }

        @JvmField
        val MIGRATION_4_5 = object : Migration(4, 5) {
            // SQLite accepts ADD without the COLUMN keyword; the NOT NULL column needs its DEFAULT
            // so existing trip rows receive 0.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 添加新的栏位（mileageRemaining）
                database.execSQL("ALTER TABLE `VehicleLastTripInfo` ADD `mileageRemaining` INTEGER NOT NULL DEFAULT (0)")
            }
        }

        @JvmField
        val MIGRATION_5_6 = object : Migration(5, 6) {
            // SQLite adds one column per ALTER TABLE, hence two statements; VehicleStaticInfo must
            // already exist at version 5, since none of these migrations creates it.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 先添加 iccid 栏位
                database.execSQL("ALTER TABLE `VehicleStaticInfo` ADD COLUMN `iccid` TEXT NOT NULL DEFAULT ''")

                // 再添加 mcuModemVersion 栏位
                database.execSQL("ALTER TABLE `VehicleStaticInfo` ADD COLUMN `mcuModemVersion` TEXT NOT NULL DEFAULT ''")
            }
        }

        @JvmField
        val MIGRATION_6_7 = object : Migration(6, 7) {
            // Existing battery rows read 0 for the new capacity until they are rewritten.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add new column for full-charged capacity field
                database.execSQL("ALTER TABLE `VehicleBMSInfo` ADD COLUMN `fullChargedCapacity` INTEGER NOT NULL DEFAULT (0)")
            }
        }
    }
}
