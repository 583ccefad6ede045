/*
 * Room queries over positions selected by timestamp range. BETWEEN includes both ends, and query
 * returns a raw Cursor sorted oldest first, which the caller must close.
 */
package com.solvino.sunray.tracker

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class PositionDao {
    @Insert
    abstract fun insert(position: Position)

    @Query("SELECT * FROM positions WHERE timestamp BETWEEN :startTime AND :endTime ORDER BY timestamp ASC")
    abstract fun query(startTime: Long, endTime: Long): Cursor

    @Query("DELETE FROM positions WHERE timestamp BETWEEN :startTime AND :endTime")
    abstract fun delete(startTime: Long, endTime: Long)
}
