/*
 * Room DAO whose generated bodies read, replace and delete the single riding_status row for a VIN,
 * as RxJava types.
 */
package com.solvino.sunray.model.ridinginfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class RidingStatusDao {

    /**
     * Single fails with EmptyResultSetException when no row matches the VIN.
     */
    @Query("SELECT * FROM riding_status WHERE vin_number = :vinNumber")
    abstract fun getRidingStatus(vinNumber: String): Single<RidingStatus>

    /**
     * REPLACE overwrites any row with the same VIN, so each vehicle keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(ridingStatus: RidingStatus): Completable

    @Query("DELETE FROM riding_status WHERE vin_number = :vinNumber")
    abstract fun delete(vinNumber: String): Completable

}
