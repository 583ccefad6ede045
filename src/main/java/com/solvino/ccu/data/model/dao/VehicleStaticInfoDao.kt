/*
 * Declares reactive storage for VehicleStaticInfo records. A single record is found by IMEI, VIN
 * and BLE address, and every record bound to one uid can be listed.
 */
package com.solvino.ccu.data.model.dao

import com.solvino.ccu.data.model.VehicleStaticInfo
import io.reactivex.Completable
import io.reactivex.Single

interface VehicleStaticInfoDao {

    fun getVehicleStaticInfo(imei: String, vin: String, bleAddress: String): Single<VehicleStaticInfo>

    /**
     * Returns every record tied to the given uid as one list.
     */
    fun getBindedVehicleInfos(uid: String): Single<List<VehicleStaticInfo>>

    /**
     * insert takes a non-null record, while insertReplace, update and delete accept null.
     */
    fun insert(vehicleStaticInfo: VehicleStaticInfo): Completable

    fun insertReplace(vehicleStaticInfo: VehicleStaticInfo?): Completable

    fun update(vehicleStaticInfo: VehicleStaticInfo?): Completable

    fun delete(vehicleStaticInfo: VehicleStaticInfo?): Completable
}
