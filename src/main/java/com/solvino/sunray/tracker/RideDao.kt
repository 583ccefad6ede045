/*
 * Room queries over the rides table, selected by id or filtered and sorted by start time.
 * Positions come back empty because that field is ignored by Room.
 */
package com.solvino.sunray.tracker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class RideDao {
    @Insert
    abstract fun insert(ride: Ride)

    @Query("SELECT * FROM rides WHERE id = :id")
    abstract fun query(id: Int): Ride?

    @Query("SELECT * FROM rides WHERE isDeleted = 1")
    abstract fun queryShouldDelete(): List<Ride>?

    @Query("SELECT * FROM rides WHERE startTime BETWEEN :startTime AND :endTime ORDER BY startTime DESC")
    abstract fun query(startTime: Long, endTime: Long): List<Ride>

    /**
     * Open rides have a NULL endTime, and a comparison with NULL is never true, so they are
     * excluded here.
     */
    @Query("SELECT * FROM rides WHERE endTime <= :endTime ORDER BY startTime DESC")
    abstract fun query(endTime: Long): List<Ride>

    @Query("SELECT * FROM rides ORDER BY startTime DESC")
    abstract fun query(): List<Ride>

    /**
     * Sets the given time on every ride that is still open, in one statement.
     */
    @Query("UPDATE rides SET endTime = :currentTimeMillis WHERE endTime IS NULL")
    abstract fun closeUnclosed(currentTimeMillis: Long)

    @Query("UPDATE rides SET title = :title WHERE id = :id")
    abstract fun updateRideTitle(id: Int, title: String)

    @Query("UPDATE rides SET isDeleted = :isDeleted WHERE id = :id")
    abstract fun updateDeletedRide(id: Int, isDeleted: Boolean)

    @Query("DELETE FROM rides WHERE id = :id")
    abstract fun delete(id: Int)
}
