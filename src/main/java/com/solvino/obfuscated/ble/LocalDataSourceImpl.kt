/*
 * Serves vehicle, trip and location data from local storage as RxJava Completable and Single
 * streams, overriding VehicleServiceStub. Location reads and deletes go straight to DAOs on
 * ccuDatabaseWrapper.ccuDatabase, while trip, BMS, static info and BLE signature calls go through
 * helper methods on that wrapper. Logout is the only call routed to the preference cleaner. Each
 * method returns the store's stream without subscribing to it.
 */
package com.solvino.obfuscated.ble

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

class LocalDataSourceImpl(
    private val ccuDatabaseWrapper: LocalVehicleStore,
    private val sharedPrefStorageWrapper: PreferenceCleaner
) : VehicleServiceStub() {

    /**
     * deleteAll takes no vehicle argument, so this clear is not limited to one certification, and
     * the same holds for the vehicle location delete below.
     */
    override fun deleteAllLocalMobileLocations(): Completable = ccuDatabaseWrapper.ccuDatabase.getMobileLocationDao().deleteAll()

    override fun deleteAllLocalVehicleLocations(): Completable = ccuDatabaseWrapper.ccuDatabase.getVehicleLocationDao().deleteAll()

    override fun getLocalMobileLocations(): Single<List<MobileLocation>> = ccuDatabaseWrapper.ccuDatabase.getMobileLocationDao().getMobileLocations()

    override fun getLocalVehicleLocations(): Single<List<VehicleLocation>> = ccuDatabaseWrapper.ccuDatabase.getVehicleLocationDao().getVehicleLocations()

    /**
     * Unbinding here only deletes the incomplete trip for this certification, and this method
     * touches no other local table.
     */
    override fun unbindVehicle(vehicleCertification: VehicleCertification): Completable {
        return ccuDatabaseWrapper.deleteIncompleteTrip(vehicleCertification)
    }

    /**
     * The limit goes straight to getLastTripInfoByTripId as its second argument, with no check
     * here for zero or negative values.
     */
    override fun getLastTripInfoByLimit(vehicleCertification: VehicleCertification, limit: Int): Single<VehicleLastTripInfo> {
        return ccuDatabaseWrapper.getLastTripInfoByTripId(vehicleCertification, limit)
    }

    override fun syncLastTripInfo(
        vehicleCertification: VehicleCertification,
        vehicleLastTripInfo: VehicleLastTripInfo
    ): Single<VehicleLastTripInfo> {
        // The save runs first and the read only after it completes, so the Single emits the latest
        // stored trip rather than the argument; if the save fails, the read is never subscribed.
        return ccuDatabaseWrapper.saveLastTripInfo(vehicleLastTripInfo)
            .andThen(getVehicleLastTripInfo(vehicleCertification))
    }

    override fun deleteVehicleBleSignature(bleSignature: BleSignature): Completable =
        ccuDatabaseWrapper.deleteBleSignature(bleSignature)

    override fun deleteVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable =
        ccuDatabaseWrapper.deleteVehicleStaticInfo(vehicleStaticInfo)

    override fun getVehicleBMSInfo(vehicleCertification: VehicleCertification): Single<List<VehicleBMSInfo>> =
        ccuDatabaseWrapper.getVehicleBMSInfo(vehicleCertification)

    override fun getVehicleLastTripInfo(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo> =
        ccuDatabaseWrapper.getLatestTripInfo(vehicleCertification)

    override fun getVehicleMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo> =
        ccuDatabaseWrapper.getMileageInfo(vehicleCertification)

    override fun getVehicleStaticInfo(vehicleCertification: VehicleCertification): Single<VehicleStaticInfo> =
        ccuDatabaseWrapper.getVehicleStaticInfo(vehicleCertification)

    /**
     * Only preferences are cleared; this method touches no database table.
     */
    override fun logout(): Completable = sharedPrefStorageWrapper.clean()

    override fun saveLocalMobileLocation(mobileLocation: MobileLocation): Completable =
        ccuDatabaseWrapper.saveMobileLocation(mobileLocation)

    override fun saveLocalVehicleLocation(vehicleLocation: VehicleLocation): Completable =
        ccuDatabaseWrapper.saveVehicleLocation(vehicleLocation)

    override fun saveVehicleBMSInfo(vehicleBMSInfos: List<VehicleBMSInfo>): Single<List<VehicleBMSInfo>> {
        // The VIN is taken from the first element only, and the whole list is saved under that one
        // certification; an empty list yields an empty VIN.
        val vinNumber = vehicleBMSInfos.firstOrNull()?.vinNumber.orEmpty()
        val vehicleCertification = VehicleCertification(vin = vinNumber)
        return ccuDatabaseWrapper.saveVehicleBMSInfo(vehicleCertification, vehicleBMSInfos)
    }

    override fun saveVehicleBleSignature(bleSignature: BleSignature): Completable =
        ccuDatabaseWrapper.saveBleSignature(bleSignature)

    override fun saveVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable =
        ccuDatabaseWrapper.saveVehicleStaticInfo(vehicleStaticInfo)

    override fun updateVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable =
        ccuDatabaseWrapper.updateVehicleStaticInfo(vehicleStaticInfo)

    /**
     * Reads the signature already stored for this certification through getBleSignature; nothing
     * is generated here.
     */
    override fun vehicleBleSignatureCreate(vehicleCertification: VehicleCertification): Single<BleSignature> =
        ccuDatabaseWrapper.getBleSignature(vehicleCertification)
}
