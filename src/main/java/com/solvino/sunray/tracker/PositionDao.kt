package com.solvino.sunray.tracker

import android.database.Cursor

abstract class PositionDao {
    abstract fun insert(position: Position)

    /**
     * The caller owns the returned Cursor and must close it.
     */
    abstract fun query(startTime: Long, endTime: Long): Cursor

    abstract fun delete(startTime: Long, endTime: Long)
}
