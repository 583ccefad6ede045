/*
 * Declares the remote vehicle operations as RxJava streams, plus an extension that turns a
 * VehicleCertification into its GraphQL input type. One-shot requests return a Single, which
 * delivers one value or an error, while the listen methods return a Flowable that can keep
 * emitting updates. Most methods name the vehicle by VehicleCertification; connectVehicle and
 * getVehicleBindingInfo take a scanner code instead.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.AppName
import com.solvino.ccu.data.model.AuthPayload
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.model.VehicleEvent
import com.solvino.ccu.data.model.VehicleEventCode
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleLocation
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.solvino.ccudev.graphql.type.VehicleCertificationInput
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The CCU cloud's GraphQL operations, as VehicleEventService sends them.
 */
interface VehicleService {
    fun connectVehicle(scannerCode: String, connect: Boolean): Single<ConnectResponse>
    fun getCurrentLocation(vehicleCertification: VehicleCertification): Single<VehicleLocation>
    fun listenVehicleLocation(vehicleCertification: VehicleCertification): Flowable<VehicleLocation>
    fun getVehicleStatus(vehicleCertification: VehicleCertification): Single<List<VehicleComponent>>
    fun listenVehicleStatus(vehicleCertification: VehicleCertification): Flowable<List<VehicleComponent>>
    fun getHistoricalLocations(vehicleCertification: VehicleCertification, epochStartDate: Long, epochEndDate: Long, limit: Int): Single<List<VehicleLocation>>
    /**
     * expiredAt is nullable, so a control request can be made without it; RemoteDataSourceImpl
     * sends control through NetworkCommandReporter rather than calling this directly.
     */
    fun controlVehicle(vehicleCertification: VehicleCertification, commandType: CommandType, commandControlStatus: CommandControlStatus, expiredAt: Int?): Single<VehicleControlResponse>
    fun listenVehicleControl(vehicleCertification: VehicleCertification): Flowable<VehicleControlResponse>
    fun reportBleCommandStatus(vehicleCertification: VehicleCertification, vehicleComponents: List<VehicleComponent>): Single<List<VehicleComponent>>
    fun getBleSignature(vehicleCertification: VehicleCertification): Single<BleSignature>
    fun getVehicleInfo(vehicleCertification: VehicleCertification): Single<List<VehicleInfo>>
    fun getVehicleStaticInfo(vehicleCertification: VehicleCertification): Single<VehicleStaticInfo>
    /**
     * Only password and appName are required; asp, account and email may each be null.
     */
    fun login(asp: String?, account: String?, email: String?, password: String, appName: AppName): Single<AuthPayload>
    fun refreshAuthToken(refreshToken: String, forceRefresh: Boolean): Single<AuthPayload>
    fun getLastCompletedTrip(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo>
    fun getVehicleEventDetail(vehicleCertification: VehicleCertification, vehicleEvent: VehicleEvent): Single<VehicleEvent>
    fun uploadVehicleTrip(vehicleCertification: VehicleCertification, vehicleLastTripInfo: VehicleLastTripInfo): Single<VehicleLastTripInfo>
    /**
     * The default list holds only VehicleEventCode.ALL, so one-argument calls such as
     * RemoteDataSourceImpl.getVehicleEvents use it; implementations inherit this default, and
     * Kotlin does not let an override declare its own.
     */
    fun getVehicleEvents(vehicleCertification: VehicleCertification, vehicleEventCodes: List<VehicleEventCode> = listOf(VehicleEventCode.ALL)): Single<List<VehicleEvent>>
    fun getVehicleBindingInfo(scannerCode: String): Single<VehicleBindingInfo>
    fun authWithServiceRefreshToken(appName: AppName, serviceRefreshToken: String): Single<AuthPayload>
    fun reportDeviceCapability(vehicleCertification: VehicleCertification): Single<VehicleControlResponse>
}

/**
 * Only imei and vin are copied into the input; from Java this top-level extension is called as a
 * static method that takes the certification as its argument.
 */
fun VehicleCertification.getVehicleCertificationInput(): VehicleCertificationInput =
    VehicleCertificationInput.builder().imei(imei).vin(vin).build()
