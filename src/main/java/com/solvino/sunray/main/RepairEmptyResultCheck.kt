/*
 * Predicate true only for Room's EmptyResultSetException, which signals a query that found no
 * rows.
 */
package com.solvino.sunray.main

import androidx.room.EmptyResultSetException

internal object RepairEmptyResultCheck : Function1<Throwable, Boolean> {
    override fun invoke(e: Throwable): Boolean {
        return e is EmptyResultSetException
    }
}
