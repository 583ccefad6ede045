/*
 * Declares the vehicle data contract: static info, mileage, trips, binding, status components, BLE
 * signatures and BMS info. Reads emit one value or list through Single, writes emit only
 * completion through Completable, and listenVehicleStatus is the one method returning a Flowable.
 * VehicleStaticInfo, VehicleLastTripInfo, BleSignature and VehicleBMSInfo each have both read and
 * save methods, so a caller can fetch a value and then store it through the same interface.
 */
package com.solvino.ccu.data.repository

import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface VehicleRepository {

    /**
     * Emits a list even though it takes a single certification.
     */
    fun getVehicleInfo(vehicleCertification: VehicleCertification): Single<List<VehicleInfo>>

    fun getVehicleStaticInfo(vehicleCertification: VehicleCertification): Single<VehicleStaticInfo>

    fun getBindedVehicleStaticInfo(): Single<List<VehicleStaticInfo>>

    /**
     * saveVehicleStaticInfo, updateVehicleStaticInfo and deleteVehicleStaticInfo all take the
     * whole model rather than a certification.
     */
    fun saveVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable

    fun updateVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable

    fun deleteVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable

    fun getVehicleMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo>

    fun getVehicleLastTripInfo(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo>

    /**
     * saveTripBeginInfo and saveTripEndInfo take the same model type; which fields each one uses
     * is left to the implementation.
     */
    fun saveTripBeginInfo(vehicleLastTripInfo: VehicleLastTripInfo): Completable

    fun saveTripEndInfo(vehicleLastTripInfo: VehicleLastTripInfo): Completable

    /**
     * Emits a VehicleLastTripInfo back, so callers can use the returned value rather than the one
     * they passed in.
     */
    fun uploadTripInfo(
        vehicleCertification: VehicleCertification,
        vehicleLastTripInfo: VehicleLastTripInfo
    ): Single<VehicleLastTripInfo>

    fun getIncompleteTripInfo(vehicleCertification: VehicleCertification, tripId: Int): Single<VehicleLastTripInfo>

    /**
     * scannerCode is a plain String here, and vehicleConnect takes the same kind of code together
     * with its isConnect flag.
     */
    fun getVehicleBindingInfo(scannerCode: String): Single<VehicleBindingInfo>

    fun vehicleBleSignatureCreate(vehicleCertification: VehicleCertification): Single<BleSignature>

    fun getVehicleStatus(vehicleCertification: VehicleCertification): Single<List<VehicleComponent>>

    fun listenVehicleStatus(vehicleCertification: VehicleCertification): Flowable<List<VehicleComponent>>

    /**
     * Sends a component list and emits a list back, which need not equal the one sent.
     */
    fun reportVehicleStatus(
        vehicleCertification: VehicleCertification,
        vehicleComponents: List<VehicleComponent>
    ): Single<List<VehicleComponent>>

    fun vehicleConnect(scannerCode: String, isConnect: Boolean): Single<ConnectResponse>

    /**
     * Reads by certification, while the save and delete calls below take the BleSignature itself.
     */
    fun getLocalVehicleBleSignature(vehicleCertification: VehicleCertification): Single<BleSignature>

    fun saveVehicleBleSignature(bleSignature: BleSignature): Completable

    fun deleteVehicleBleSignature(bleSignature: BleSignature): Completable

    fun getVehicleBMSInfo(vehicleCertification: VehicleCertification): Single<List<VehicleBMSInfo>>

    /**
     * Takes the whole list in one call, unlike the single-item saves above.
     */
    fun saveVehicleBMSInfo(vehicleBMSInfos: List<VehicleBMSInfo>): Completable
}
