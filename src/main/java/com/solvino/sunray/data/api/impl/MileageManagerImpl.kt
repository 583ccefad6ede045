/*
 * Implements MileageManager by sending mileage to the remote repository and by storing or reading
 * it through the tracker database's mileage DAO. Each method only forwards its call and returns
 * the Rx type it gets back.
 */
package com.solvino.sunray.data.api.impl

import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.model.MileageManager
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.tracker.TrackerDatabase

import io.reactivex.Completable
import io.reactivex.Single

class MileageManagerImpl(
        private val apiDataRepository: ApiDataRepository,
        private val trackerDatabase: TrackerDatabase
) : MileageManager {

    override fun addMileage(mileage: Mileage) : Single<Boolean> {
        return apiDataRepository.addMileage(mileage)
    }

    override fun saveMileageLocal(mileage: Mileage) : Completable{
        return trackerDatabase.mileageDao().insert(mileage)
    }

    /**
     * Looks up the locally stored mileage by vinNumber; the DAO query decides what happens when no
     * row matches.
     */
    override fun getMileageLocal(vinNumber: String): Single<Mileage> {
        return trackerDatabase.mileageDao().getMileage(vinNumber)
    }
}
