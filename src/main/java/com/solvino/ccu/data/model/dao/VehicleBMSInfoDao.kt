/*
 * Declares reactive storage for VehicleBMSInfo records, which are listed per VIN, written or
 * deleted one at a time, or cleared per VIN.
 */
package com.solvino.ccu.data.model.dao

import com.solvino.ccu.data.model.VehicleBMSInfo
import io.reactivex.Completable
import io.reactivex.Single

interface VehicleBMSInfoDao {
    fun getVehicleBMSInfoList(vinNumber: String): Single<List<VehicleBMSInfo>>

    fun insertReplace(vehicleBMSInfo: VehicleBMSInfo?): Completable
    fun delete(vehicleBMSInfo: VehicleBMSInfo?): Completable

    /**
     * Removes every record for one VIN in a single call, while delete takes one record.
     */
    fun deleteVehicleBMSInfoByVin(vinNumber: String): Completable
}
