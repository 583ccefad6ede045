/*
 * Declares the mileage operations as RxJava types: an upload that yields a Boolean, a local save,
 * and a local lookup by vinNumber.
 */
package com.solvino.sunray.data.api.model

import com.solvino.sunray.data.api.model.data.Mileage

import io.reactivex.Completable
import io.reactivex.Single

interface MileageManager {
    fun addMileage(mileage: Mileage) : Single<Boolean>
    fun saveMileageLocal(mileage: Mileage) : Completable
    fun getMileageLocal(vinNumber:String) : Single<Mileage>
}
