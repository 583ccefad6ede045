/*
 * Declares reactive insert, lookup and delete of LatestStatus records keyed by VIN, leaving
 * storage to subclasses.
 */
package com.solvino.sunray.model.ridinginfo

import io.reactivex.Completable
import io.reactivex.Single

abstract class LatestStatusDao {

    abstract fun insert(latestStatus: LatestStatus): Completable

    abstract fun getLatestStatus(vinNumber: String): Single<LatestStatus>

    abstract fun delete(vinNumber: String): Completable

}
