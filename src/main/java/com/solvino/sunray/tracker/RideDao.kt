package com.solvino.sunray.tracker

abstract class RideDao {
    abstract fun insert(ride: Ride)

    abstract fun query(id: Int): Ride?

    abstract fun queryShouldDelete(): List<Ride>?

    abstract fun query(startTime: Long, endTime: Long): List<Ride>

    /**
     * Filters on end time only, unlike the two-argument range query.
     */
    abstract fun query(endTime: Long): List<Ride>

    abstract fun query(): List<Ride>

    /**
     * The caller passes in the time used to close rides.
     */
    abstract fun closeUnclosed(currentTimeMillis: Long)

    abstract fun updateRideTitle(id: Int, title: String)

    abstract fun updateDeletedRide(id: Int, isDeleted: Boolean)

    abstract fun delete(id: Int)
}
