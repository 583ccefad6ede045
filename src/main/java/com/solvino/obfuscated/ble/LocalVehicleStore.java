/*
 * Rx-style persistence contract for vehicle data. Every read except the database accessor takes a
 * VehicleCertification and returns a Single. Most writes take the entity itself and return a
 * Completable.
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.db.CcuDatabase;
import com.solvino.ccu.data.model.BleSignature;
import com.solvino.ccu.data.model.MobileLocation;
import com.solvino.ccu.data.model.VehicleBMSInfo;
import com.solvino.ccu.data.model.VehicleCertification;
import com.solvino.ccu.data.model.VehicleLastTripInfo;
import com.solvino.ccu.data.model.VehicleLocation;
import com.solvino.ccu.data.model.VehicleMileageInfo;
import com.solvino.ccu.data.model.VehicleStaticInfo;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The local store of vehicle data that LocalDataSourceImpl reads and writes.
 */
public interface LocalVehicleStore {
    /**
     * Gives direct access to the CcuDatabase, outside the Rx-wrapped methods below.
     */
    CcuDatabase getCcuDatabase();
    Completable saveBleSignature(BleSignature bleSignature);
    Single<BleSignature> getBleSignature(VehicleCertification vehicleCertification);
    Completable deleteBleSignature(BleSignature bleSignature);
    /**
     * Unlike the other saves, this one takes the certification apart from the entries and returns
     * a Single list instead of a Completable.
     */
    Single<List<VehicleBMSInfo>> saveVehicleBMSInfo(VehicleCertification vehicleCertification, List<VehicleBMSInfo> vehicleBMSInfos);
    Single<List<VehicleBMSInfo>> getVehicleBMSInfo(VehicleCertification vehicleCertification);
    Completable saveLastTripInfo(VehicleLastTripInfo vehicleLastTripInfo);
    Single<VehicleLastTripInfo> getLatestTripInfo(VehicleCertification vehicleCertification);
    Completable saveMobileLocation(MobileLocation mobileLocation);
    Completable saveVehicleLocation(VehicleLocation vehicleLocation);
    Single<VehicleStaticInfo> getVehicleStaticInfo(VehicleCertification vehicleCertification);
    Completable saveVehicleStaticInfo(VehicleStaticInfo vehicleStaticInfo);
    Completable updateVehicleStaticInfo(VehicleStaticInfo vehicleStaticInfo);
    Completable deleteVehicleStaticInfo(VehicleStaticInfo vehicleStaticInfo);
    /**
     * Looks up one trip by tripId within the certification's vehicle, where getLatestTripInfo
     * takes no trip id.
     */
    Single<VehicleLastTripInfo> getLastTripInfoByTripId(VehicleCertification vehicleCertification, int tripId);
    Single<VehicleMileageInfo> getMileageInfo(VehicleCertification vehicleCertification);
    /**
     * Unlike the other deletes, this one is keyed by certification and not by a passed entity
     * object.
     */
    Completable deleteIncompleteTrip(VehicleCertification vehicleCertification);
}
