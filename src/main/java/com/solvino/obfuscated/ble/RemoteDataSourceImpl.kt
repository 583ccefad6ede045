/*
 * Serves remote vehicle data by delegating every call to the injected VehicleService, usually
 * after casting it to VehicleEventService. Most methods return the service's Single or Flowable
 * unchanged. A few reshape the results: bound-vehicle info comes from a GraphQL query run through
 * Apollo's Rx2 adapter and two mappers. BMS and mileage info are picked out of the full vehicle
 * info list with filter and cast objects. BLE signatures get their vehicle identity overwritten
 * from the local certification. The only state held is the service reference.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.ccu.data.model.AppName
import com.solvino.ccu.data.model.AuthPayload
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.ConnectResponse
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
import com.solvino.ccudev.graphql.GetBoundVehicleQuery
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The methods that cast ccuWebService to VehicleEventService throw ClassCastException as soon as
 * they are called unless the injected service is that type; sendVehicleControl and
 * getVehicleEvents do not cast.
 */
class RemoteDataSourceImpl(
    val ccuWebService: VehicleService
) : VehicleServiceStub() {

    override fun sendVehicleControl(
        vehicleCertification: VehicleCertification,
        commandType: CommandType,
        commandControlStatus: CommandControlStatus,
        value: Int?
    ): Flowable<VehicleControlResponse> {
        // The service itself is handed over, so NetworkCommandReporter does the sending and builds
        // the response stream; value may be null.
        return NetworkCommandReporter.sendCommand(
            ccuWebService,
            vehicleCertification,
            commandType,
            commandControlStatus,
            value
        )
    }

    override fun getBindedVehicleStaticInfo(): Single<List<VehicleStaticInfo>> {
        // buildClient is invoked on every call, before the query is built.
        val apolloClient = (ccuWebService as VehicleEventService).ccuApolloClient.buildClient()
        val rxRequest = apolloClient.query(GetBoundVehicleQuery.builder().build())

        // singleOrError fails unless the Apollo observable emits exactly one response. Both
        // mappers are chained with flatMap, so each returns a Single, and an error from either
        // ends the chain.
        return Rx2Apollo.from(rxRequest).singleOrError()
            .flatMap(ApolloResponseMapper.instance())
            .flatMap(BoundVehicleMapper)
    }

    override fun syncLastTripInfo(
        vehicleCertification: VehicleCertification,
        vehicleLastTripInfo: VehicleLastTripInfo
    ): Single<VehicleLastTripInfo> {
        return (ccuWebService as VehicleEventService).uploadVehicleTrip(
            vehicleCertification,
            vehicleLastTripInfo
        )
    }

    /**
     * The asp, account and email arguments may be null and are forwarded without checks; only
     * password and appName are required.
     */
    override fun authLogin(
        asp: String?,
        account: String?,
        email: String?,
        password: String,
        appName: AppName
    ): Single<AuthPayload> {
        return (ccuWebService as VehicleEventService).login(asp, account, email, password, appName)
    }

    override fun authLoginCrossService(
        appName: AppName,
        serviceRefreshToken: String
    ): Single<AuthPayload> {
        return (ccuWebService as VehicleEventService).authWithServiceRefreshToken(
            appName,
            serviceRefreshToken
        )
    }

    /**
     * forceRefresh is passed straight to refreshAuthToken along with the token.
     */
    override fun authRefreshToken(refreshToken: String, forceRefresh: Boolean): Single<AuthPayload> {
        return (ccuWebService as VehicleEventService).refreshAuthToken(refreshToken, forceRefresh)
    }

    override fun getCurrentVehicleLocation(vehicleCertification: VehicleCertification): Single<VehicleLocation> {
        return (ccuWebService as VehicleEventService).getCurrentLocation(vehicleCertification)
    }

    /**
     * Device capability is obtained through reportDeviceCapability, and its answer comes back as a
     * VehicleControlResponse.
     */
    override fun forceGetDeviceCapability(vehicleCertification: VehicleCertification): Single<VehicleControlResponse> {
        return (ccuWebService as VehicleEventService).reportDeviceCapability(
            vehicleCertification
        )
    }

    override fun getHistoricalLocation(
        vehicleCertification: VehicleCertification,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Single<List<VehicleLocation>> {
        return (ccuWebService as VehicleEventService).getHistoricalLocations(
            vehicleCertification,
            startTime,
            endTime,
            limit
        )
    }

    override fun getVehicleBMSInfo(vehicleCertification: VehicleCertification): Single<List<VehicleBMSInfo>> {
        // Fetches the full vehicle info list, flattens it into single items, keeps battery entries
        // and converts each one. toList then collects them, so the result is an empty list when no
        // battery info exists. For example, [battery, mileage, battery] yields two BMS entries in
        // the same order.
        return (ccuWebService as VehicleEventService).getVehicleInfo(vehicleCertification)
            .flattenAsFlowable(VehicleInfoListPassThrough)
            .filter(BatteryInfoFilter)
            .map(BatteryInfoToBmsMapper)
            .toList()
    }

    override fun getVehicleBindingInfo(scannerCode: String): Single<VehicleBindingInfo> {
        return (ccuWebService as VehicleEventService).getVehicleBindingInfo(scannerCode)
    }

    override fun getVehicleEventDetail(
        vehicleCertification: VehicleCertification,
        vehicleEvent: VehicleEvent
    ): Single<VehicleEvent> {
        return (ccuWebService as VehicleEventService).getVehicleEventDetail(
            vehicleCertification,
            vehicleEvent
        )
    }

    /**
     * Unlike most methods here, this one calls the service through its declared VehicleService
     * type, with no cast.
     */
    override fun getVehicleEvents(vehicleCertification: VehicleCertification): Single<List<VehicleEvent>> {
        // Remaining arguments take their defaults
        return ccuWebService.getVehicleEvents(
            vehicleCertification
        )
    }

    override fun getVehicleInfo(vehicleCertification: VehicleCertification): Single<List<VehicleInfo>> {
        return (ccuWebService as VehicleEventService).getVehicleInfo(vehicleCertification)
    }

    override fun getVehicleLastTripInfo(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo> {
        return (ccuWebService as VehicleEventService).getLastCompletedTrip(vehicleCertification)
    }

    override fun getVehicleMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo> {
        // Uses the same flattening as getVehicleBMSInfo but keeps mileage items only. firstOrError
        // emits the first of them and ignores any later ones. It fails with NoSuchElementException
        // if the list holds no mileage info.
        return (ccuWebService as VehicleEventService).getVehicleInfo(vehicleCertification)
            .flattenAsFlowable(VehicleMileageListPassThrough)
            .filter(MileageInfoFilter)
            .map(VehicleInfoToMileageCast)
            .firstOrError()
    }

    override fun getVehicleStaticInfo(vehicleCertification: VehicleCertification): Single<VehicleStaticInfo> {
        return (ccuWebService as VehicleEventService).getVehicleStaticInfo(vehicleCertification)
    }

    override fun getVehicleStatus(vehicleCertification: VehicleCertification): Single<List<VehicleComponent>> {
        return (ccuWebService as VehicleEventService).getVehicleStatus(vehicleCertification)
    }

    /**
     * The stream is returned as is, so the subscriber controls how long listening lasts.
     */
    override fun listenVehicleControl(vehicleCertification: VehicleCertification): Flowable<VehicleControlResponse> {
        return (ccuWebService as VehicleEventService).listenVehicleControl(vehicleCertification)
    }

    override fun listenVehicleLocation(vehicleCertification: VehicleCertification): Flowable<VehicleLocation> {
        return (ccuWebService as VehicleEventService).listenVehicleLocation(vehicleCertification)
    }

    override fun listenVehicleStatus(vehicleCertification: VehicleCertification): Flowable<List<VehicleComponent>> {
        return (ccuWebService as VehicleEventService).listenVehicleStatus(vehicleCertification)
    }

    override fun reportVehicleStatus(
        vehicleCertification: VehicleCertification,
        vehicleComponents: List<VehicleComponent>
    ): Single<List<VehicleComponent>> {
        // Status reporting maps onto reportBleCommandStatus, and the component list that call
        // returns is passed back.
        return (ccuWebService as VehicleEventService).reportBleCommandStatus(
            vehicleCertification,
            vehicleComponents
        )
    }

    override fun vehicleBleSignatureCreate(vehicleCertification: VehicleCertification): Single<BleSignature> {
        // Everything in the server signature is kept except imei, vin and bleAddress, which come
        // from the certification passed in here.
        return (ccuWebService as VehicleEventService).getBleSignature(vehicleCertification)
            .map(BleSignatureCertificationMapper(vehicleCertification))
    }

    override fun vehicleConnect(scannerCode: String, isConnect: Boolean): Single<ConnectResponse> {
        return (ccuWebService as VehicleEventService).connectVehicle(scannerCode, isConnect)
    }
}
