/*
 * Implements LocalVehicleStore over one CcuDatabase, fetching the matching DAO from it on each
 * call. Most methods hand back the DAO's Completable or Single unchanged. The rest chain DAO calls
 * with andThen, flattenAsFlowable and firstOrError, so each step follows the one before and an
 * error ends the chain. Static info and BLE signatures are looked up by imei, vin and bleAddress
 * together, while BMS and trip data are looked up by vin alone.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.db.CcuDatabase
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.MobileLocation
import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleLocation
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.VehicleStaticInfo

import io.reactivex.Completable
import io.reactivex.Single

class CcuLocalRepository(
    private val ccuDatabase: CcuDatabase
) : LocalVehicleStore {

    override fun getCcuDatabase(): CcuDatabase = ccuDatabase

    override fun saveBleSignature(bleSignature: BleSignature): Completable {
        return ccuDatabase.getBleSignatureDao().insertReplace(bleSignature)
    }

    override fun getBleSignature(vehicleCertification: VehicleCertification): Single<BleSignature> {
        return ccuDatabase.getBleSignatureDao().getBleSignature(
            vehicleCertification.imei,
            vehicleCertification.vin,
            vehicleCertification.bleAddress)
    }

    override fun deleteBleSignature(bleSignature: BleSignature): Completable {
        return  ccuDatabase.getBleSignatureDao().delete(bleSignature)
    }

    /**
     * Replaces a vehicle's BMS rows in three steps: it deletes all rows under the certification's
     * vin, inserts each list item, then reads that vin's rows back. The vin inside each item is
     * not checked, so an item carrying another vin is stored but is missing from the returned
     * list. If an insert fails, the chain ends after the delete, and the delete is not undone. An
     * empty list just clears the vin and returns what the read-back finds.
     */
    override fun saveVehicleBMSInfo(vehicleCertification: VehicleCertification, vehicleBMSInfos: List<VehicleBMSInfo>): Single<List<VehicleBMSInfo>> {
        return ccuDatabase.getVehicleBMSInfoDao()
            .deleteVehicleBMSInfoByVin(vehicleCertification.vin)
            .andThen(Single.just(vehicleBMSInfos)
                .flattenAsFlowable { infos -> infos }
                .flatMapCompletable { vehicleBMSInfo ->
                    ccuDatabase.getVehicleBMSInfoDao().insertReplace(vehicleBMSInfo)
                }
            )
            .andThen(
                ccuDatabase.getVehicleBMSInfoDao().getVehicleBMSInfoList(vehicleCertification.vin)
            )
    }

    override fun getVehicleBMSInfo(vehicleCertification: VehicleCertification): Single<List<VehicleBMSInfo>> {
        return ccuDatabase.getVehicleBMSInfoDao().getVehicleBMSInfoList(vehicleCertification.vin)
    }

    override fun saveLastTripInfo(vehicleLastTripInfo: VehicleLastTripInfo): Completable {
        return ccuDatabase.getVehicleLastTripInfoDao().insertReplace(vehicleLastTripInfo)
    }

    /**
     * Yields only the first element of the DAO's list, so which trip counts as latest depends on
     * the DAO's ordering. An empty list fails with NoSuchElementException from firstOrError.
     */
    override fun getLatestTripInfo(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo> {
        return ccuDatabase.getVehicleLastTripInfoDao().getVehicleLastTripInfoList(vehicleCertification.vin)
            .flattenAsFlowable { tripInfos -> tripInfos }
            .firstOrError()
    }

    override fun saveMobileLocation(mobileLocation: MobileLocation): Completable {
        return ccuDatabase.getMobileLocationDao().insertReplace(mobileLocation)
    }

    override fun saveVehicleLocation(vehicleLocation: VehicleLocation): Completable {
        return ccuDatabase.getVehicleLocationDao().insertReplace(vehicleLocation)
    }

    override fun getVehicleStaticInfo(vehicleCertification: VehicleCertification): Single<VehicleStaticInfo> {
        return ccuDatabase.getVehicleStaticInfoDao().getVehicleStaticInfo(vehicleCertification.imei, vehicleCertification.vin, vehicleCertification.bleAddress)
    }

    override fun saveVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable {
        return ccuDatabase.getVehicleStaticInfoDao().insertReplace(vehicleStaticInfo)
    }

    override fun updateVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable {
        return ccuDatabase.getVehicleStaticInfoDao().update(vehicleStaticInfo)
    }

    override fun deleteVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable {
        return ccuDatabase.getVehicleStaticInfoDao().delete(vehicleStaticInfo)
    }

    override fun getLastTripInfoByTripId(vehicleCertification: VehicleCertification, tripId: Int): Single<VehicleLastTripInfo> {
        return ccuDatabase.getVehicleLastTripInfoDao().getVehicleLastTripInfoByTripId(vehicleCertification.vin, tripId)
    }

    /**
     * Reads getVehicleTripInfoList, a different query from the one getLatestTripInfo uses, and
     * builds mileage from its first trip's endODO, mileageRemaining and endedAt. onErrorReturnItem
     * turns both an empty list and a query error into a default VehicleLastTripInfo, so those
     * cases yield mileage from its default values instead of failing. toInt drops any fraction,
     * for example 1234.9 becomes 1234.
     */
    override fun getMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo> {
        return ccuDatabase.getVehicleLastTripInfoDao().getVehicleTripInfoList(vehicleCertification.vin)
            .flattenAsFlowable { tripInfos -> tripInfos }
            .firstOrError()
            .onErrorReturnItem(VehicleLastTripInfo())
            .flatMap { vehicleLastTripInfo ->
                Single.just(VehicleMileageInfo(vehicleLastTripInfo.endODO.toInt(), vehicleLastTripInfo.mileageRemaining.toInt(), vehicleLastTripInfo.endedAt))
            }
    }

    /**
     * Only the vin is passed, so the DAO decides which trips count as incomplete.
     */
    override fun deleteIncompleteTrip(vehicleCertification: VehicleCertification): Completable {
        return ccuDatabase.getVehicleLastTripInfoDao().deleteIncompleteTripInfo(vehicleCertification.vin)
    }


}
