/*
 * Gives VehicleApi a base class in which each method throws, so a subclass overrides only the
 * operations it supports. The throw happens synchronously when the method is called, before any
 * Single, Completable or Flowable exists. It therefore reaches the caller as an ordinary exception
 * and not through an Rx onError handler. Calling an operation that the subclass left alone ends at
 * the call site unless the caller wraps the call, for example in Single.defer, which turns the
 * throw into an error signal. No argument is ever read and no state is kept.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.AppName
import com.solvino.ccu.data.model.AuthPayload
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.MobileLocation
import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.model.VehicleEvent
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleLocation
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

// Default implementation: every operation throws UnsupportedOperationException
abstract class VehicleServiceStub : VehicleApi {

    /**
     * Local location reads, writes and deletes throw here too, so a subclass that supports only
     * remote calls still fails fast on local ones.
     */
    override fun getLocalMobileLocations(): Single<List<MobileLocation>> {
        throw UnsupportedOperationException()
    }

    override fun getLocalVehicleLocations(): Single<List<VehicleLocation>> {
        throw UnsupportedOperationException()
    }

    override fun saveLocalMobileLocation(mobileLocation: MobileLocation): Completable {
        throw UnsupportedOperationException()
    }

    override fun saveLocalVehicleLocation(vehicleLocation: VehicleLocation): Completable {
        throw UnsupportedOperationException()
    }


    /**
     * The delete-all methods touch no storage in this base, so calling them leaves any stored
     * locations as they were.
     */
    override fun deleteAllLocalMobileLocations(): Completable {
        throw UnsupportedOperationException()
    }

    override fun deleteAllLocalVehicleLocations(): Completable {
        throw UnsupportedOperationException()
    }

    override fun getBindedVehicleStaticInfo(): Single<List<VehicleStaticInfo>> {
        throw UnsupportedOperationException()
    }


    override fun getVehicleMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo> {
        throw UnsupportedOperationException()
    }

    /**
     * Neither argument is read. A subclass that overrides this decides how the given trip and the
     * returned trip relate.
     */
    override fun syncLastTripInfo(
        vehicleCertification: VehicleCertification,
        vehicleLastTripInfo: VehicleLastTripInfo
    ): Single<VehicleLastTripInfo> {
        throw UnsupportedOperationException()
    }

    /**
     * limit is not checked, so zero or negative values throw the same exception as any other
     * value.
     */
    override fun getLastTripInfoByLimit(
        vehicleCertification: VehicleCertification,
        limit: Int
    ): Single<VehicleLastTripInfo> {
        throw UnsupportedOperationException()
    }

    /**
     * Only the list is passed here, unlike CcuLocalRepository.saveVehicleBMSInfo, which also takes
     * a certification and first deletes by its vin.
     */
    override fun saveVehicleBMSInfo(
        vehicleBMSInfos: List<VehicleBMSInfo>,
    ): Single<List<VehicleBMSInfo>> {
        throw UnsupportedOperationException()
    }

    /**
     * scannerCode is not validated, so an empty or malformed code throws the same way a valid one
     * does.
     */
    override fun getVehicleBindingInfo(
        scannerCode: String
    ): Single<VehicleBindingInfo> {
        throw UnsupportedOperationException()
    }

    override fun unbindVehicle(
        vehicleCertification: VehicleCertification
    ): Completable {
        throw UnsupportedOperationException()
    }

    override fun getVehicleStaticInfo(
        vehicleCertification: VehicleCertification
    ): Single<VehicleStaticInfo> {
        throw UnsupportedOperationException()
    }

    override fun getVehicleBMSInfo(
        vehicleCertification: VehicleCertification
    ): Single<List<VehicleBMSInfo>> {
        throw UnsupportedOperationException()
    }

    override fun getVehicleLastTripInfo(
        vehicleCertification: VehicleCertification
    ): Single<VehicleLastTripInfo> {
        throw UnsupportedOperationException()
    }

    override fun getVehicleEvents(
        vehicleCertification: VehicleCertification
    ): Single<List<VehicleEvent>> {
        throw UnsupportedOperationException()
    }

    /**
     * The vehicleEvent argument is not inspected, so an event from another vehicle is not rejected
     * by this base.
     */
    override fun getVehicleEventDetail(
        vehicleCertification: VehicleCertification,
        vehicleEvent: VehicleEvent,
    ): Single<VehicleEvent> {
        throw UnsupportedOperationException()
    }


    override fun getVehicleStatus(
        vehicleCertification: VehicleCertification
    ): Single<List<VehicleComponent>> {
        throw UnsupportedOperationException()
    }


    /**
     * Like the other methods, this throws before any force-related behaviour; whatever force means
     * is left to a subclass.
     */
    override fun forceGetDeviceCapability(
        vehicleCertification: VehicleCertification
    ): Single<VehicleControlResponse> {
        throw UnsupportedOperationException()
    }


    override fun reportVehicleStatus(
        vehicleCertification: VehicleCertification,
        vehicleComponents: List<VehicleComponent>
    ): Single<List<VehicleComponent>> {
        throw UnsupportedOperationException()
    }


    /**
     * scannerCode and enableLocacon are both ignored, and the Boolean changes nothing in this
     * base.
     */
    override fun vehicleConnect(
        scannerCode: String,
        enableLocacon: Boolean
    ): Single<ConnectResponse> {
        throw UnsupportedOperationException()
    }


    /**
     * None of the nullable username, phoneCountryCode and phoneNumber fields is checked for which
     * one is set, and password is neither stored nor forwarded.
     */
    override fun authLogin(
        username: String?,
        phoneCountryCode: String?,
        phoneNumber: String?,
        password: String,
        appName: AppName
    ): Single<AuthPayload> {
        throw UnsupportedOperationException()
    }

    /**
     * force is ignored, so true and false behave alike here.
     */
    override fun authRefreshToken(refreshToken: String, force: Boolean): Single<AuthPayload> {
        throw UnsupportedOperationException()
    }

    override fun authLoginCrossService(
        appName: AppName,
        serviceRefreshToken: String
    ): Single<AuthPayload> {
        throw UnsupportedOperationException()
    }

    override fun logout(): Completable {
        throw UnsupportedOperationException()
    }

    override fun getVehicleInfo(
        vehicleCertification: VehicleCertification
    ): Single<List<VehicleInfo>> {
        throw UnsupportedOperationException()
    }

    /**
     * startAt, endAt and minutesInterval are not range-checked, so an inverted range or a zero
     * interval throws the same exception.
     */
    override fun getHistoricalLocation(vehicleCertification: VehicleCertification, startAt: Long, endAt: Long, minutesInterval: Int): Single<List<VehicleLocation>> {
        throw UnsupportedOperationException()
    }

    /**
     * The save, update and delete methods for signatures and static info throw without reaching
     * CcuLocalRepository or any database.
     */
    override fun deleteVehicleBleSignature(bleSignature: BleSignature): Completable {
        throw UnsupportedOperationException()
    }

    override fun deleteVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable {
        throw UnsupportedOperationException()
    }

    override fun saveVehicleBleSignature(bleSignature: BleSignature): Completable {
        throw UnsupportedOperationException()
    }

    override fun saveVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable {
        throw UnsupportedOperationException()
    }

    override fun updateVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable {
        throw UnsupportedOperationException()
    }

    /**
     * The listen methods throw before any Flowable exists, so no stream is created and nothing is
     * left subscribed or in need of cancelling.
     */
    override fun listenVehicleControl(vehicleCertification: VehicleCertification): Flowable<VehicleControlResponse> {
        throw UnsupportedOperationException()
    }

    override fun listenVehicleStatus(vehicleCertification: VehicleCertification): Flowable<List<VehicleComponent>> {
        throw UnsupportedOperationException()
    }

    override fun listenVehicleLocation(vehicleCertification: VehicleCertification): Flowable<VehicleLocation> {
        throw UnsupportedOperationException()
    }

    /**
     * Throws like the listen methods, so no one-shot location reading is returned either.
     */
    override fun getCurrentVehicleLocation(vehicleCertification: VehicleCertification): Single<VehicleLocation> {
        throw UnsupportedOperationException()
    }

    /**
     * No BleSignature is created, so nothing exists afterwards for saveVehicleBleSignature to
     * store.
     */
    override fun vehicleBleSignatureCreate(vehicleCertification: VehicleCertification): Single<BleSignature> {
        throw UnsupportedOperationException()
    }

    /**
     * A null categoryValue is accepted and throws like any other value, since no argument is
     * examined.
     */
    override fun sendVehicleControl(
        vehicleCertification: VehicleCertification,
        commandType: CommandType,
        commandControlStatus: CommandControlStatus,
        categoryValue: Int?
    ): Flowable<VehicleControlResponse> {
        throw UnsupportedOperationException()
    }
}
