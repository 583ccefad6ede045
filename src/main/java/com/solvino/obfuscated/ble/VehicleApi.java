/*
 * Declares the app's vehicle and account operations as RxJava types: Completable for actions that
 * only succeed or fail, Single for calls that yield one value, and Flowable for streams of values
 * over time, such as status, location and control responses. Calls aimed at one vehicle take a
 * VehicleCertification, while vehicleConnect takes a plain vehicle id and a force flag.
 * Implementations decide where each call is served and when its work starts.
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.model.AppName;
import com.solvino.ccu.data.model.AuthPayload;
import com.solvino.ccu.data.model.BleSignature;
import com.solvino.ccu.data.model.CommandControlStatus;
import com.solvino.ccu.data.model.CommandType;
import com.solvino.ccu.data.model.ConnectResponse;
import com.solvino.ccu.data.model.MobileLocation;
import com.solvino.ccu.data.model.VehicleBMSInfo;
import com.solvino.ccu.data.model.VehicleBindingInfo;
import com.solvino.ccu.data.model.VehicleCertification;
import com.solvino.ccu.data.model.VehicleComponent;
import com.solvino.ccu.data.model.VehicleControlResponse;
import com.solvino.ccu.data.model.VehicleEvent;
import com.solvino.ccu.data.model.VehicleLastTripInfo;
import com.solvino.ccu.data.model.VehicleLocation;
import com.solvino.ccu.data.model.VehicleMileageInfo;
import com.solvino.ccu.data.model.VehicleStaticInfo;
import com.solvino.ccu.data.model.decoration.VehicleInfo;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface VehicleApi {
    Completable saveVehicleStaticInfo(VehicleStaticInfo vehicleStaticInfo);

    Completable updateVehicleStaticInfo(VehicleStaticInfo vehicleStaticInfo);

    Completable deleteVehicleStaticInfo(VehicleStaticInfo vehicleStaticInfo);

    /**
     * Emits the whole list as one value rather than streaming each vehicle.
     */
    Single<List<VehicleStaticInfo>> getBindedVehicleStaticInfo();

    Single<BleSignature> vehicleBleSignatureCreate(VehicleCertification vehicleCertification);

    Single<VehicleStaticInfo> getVehicleStaticInfo(VehicleCertification vehicleCertification);

    Single<VehicleMileageInfo> getVehicleMileageInfo(VehicleCertification vehicleCertification);

    Single<List<VehicleComponent>> getVehicleStatus(VehicleCertification vehicleCertification);

    /**
     * Takes a component list and returns one; the signature does not say whether the result echoes
     * the input.
     */
    Single<List<VehicleComponent>> reportVehicleStatus(VehicleCertification vehicleCertification, List<VehicleComponent> components);

    Single<List<VehicleInfo>> getVehicleInfo(VehicleCertification vehicleCertification);

    /**
     * A Flowable, so it can emit many lists over time; disposing the subscription is how a caller
     * stops listening.
     */
    Flowable<List<VehicleComponent>> listenVehicleStatus(VehicleCertification vehicleCertification);

    /**
     * Takes a raw vehicle id rather than a VehicleCertification, unlike the per-vehicle calls
     * around it.
     */
    Single<ConnectResponse> vehicleConnect(String vehicleId, boolean force);

    Completable unbindVehicle(VehicleCertification vehicleCertification);

    Single<AuthPayload> authLogin(String account, String password, String deviceId, String deviceName, AppName appName);

    Single<AuthPayload> authRefreshToken(String refreshToken, boolean forceRefresh);

    Single<AuthPayload> authLoginCrossService(AppName appName, String token);

    Completable logout();

    Single<VehicleBindingInfo> getVehicleBindingInfo(String bindingCode);

    Single<VehicleLastTripInfo> getVehicleLastTripInfo(VehicleCertification vehicleCertification);

    Flowable<VehicleLocation> listenVehicleLocation(VehicleCertification vehicleCertification);

    Completable saveVehicleBleSignature(BleSignature bleSignature);

    Completable deleteVehicleBleSignature(BleSignature bleSignature);

    Completable saveLocalVehicleLocation(VehicleLocation vehicleLocation);

    Completable saveLocalMobileLocation(MobileLocation mobileLocation);

    Single<List<VehicleBMSInfo>> getVehicleBMSInfo(VehicleCertification vehicleCertification);

    Single<List<VehicleEvent>> getVehicleEvents(VehicleCertification vehicleCertification);

    Single<List<VehicleBMSInfo>> saveVehicleBMSInfo(List<VehicleBMSInfo> bmsInfoList);

    /**
     * startTime and endTime are longs whose unit and range bounds this interface leaves to the
     * implementation; limit is a plain int.
     */
    Single<List<VehicleLocation>> getHistoricalLocation(VehicleCertification vehicleCertification, long startTime, long endTime, int limit);

    /**
     * Takes a trip record and returns one, so the result may differ from what was passed in.
     */
    Single<VehicleLastTripInfo> syncLastTripInfo(VehicleCertification vehicleCertification, VehicleLastTripInfo vehicleLastTripInfo);

    Single<List<VehicleLocation>> getLocalVehicleLocations();

    Single<List<MobileLocation>> getLocalMobileLocations();

    Completable deleteAllLocalVehicleLocations();

    Completable deleteAllLocalMobileLocations();

    Flowable<VehicleControlResponse> listenVehicleControl(VehicleCertification vehicleCertification);

    /**
     * Returns a Flowable, not a Single, so one control request may produce several responses;
     * value is a boxed Integer, so the type allows null.
     */
    Flowable<VehicleControlResponse> sendVehicleControl(VehicleCertification vehicleCertification, CommandType commandType, CommandControlStatus commandControlStatus, Integer value);

    Single<VehicleEvent> getVehicleEventDetail(VehicleCertification vehicleCertification, VehicleEvent vehicleEvent);

    /**
     * Unlike getVehicleLastTripInfo it also takes an int limit, yet it still yields a single
     * VehicleLastTripInfo.
     */
    Single<VehicleLastTripInfo> getLastTripInfoByLimit(VehicleCertification vehicleCertification, int limit);

    Single<VehicleLocation> getCurrentVehicleLocation(VehicleCertification vehicleCertification);

    /**
     * Yields, as one value, the same VehicleControlResponse type that the control streams emit.
     */
    Single<VehicleControlResponse> forceGetDeviceCapability(VehicleCertification vehicleCertification);
}
