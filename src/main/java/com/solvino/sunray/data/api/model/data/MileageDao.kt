/*
 * Abstract Rx store for ride records: insert completes without a value, and getMileage emits a
 * single record for a VIN.
 */
package com.solvino.sunray.data.api.model.data

import io.reactivex.Completable
import io.reactivex.Single

abstract class MileageDao {

    abstract fun insert(mileage: Mileage): Completable

    abstract fun getMileage(vinNumber: String): Single<Mileage>

}
