/*
 * Collects a connected vehicle's meter and battery data through a BatteryInfoAdapter and stores it
 * in the local vehicle database. Starting collection first resets every vehicle's connection flags
 * through the DAO, waits, reads the vehicle and battery profile and saves it. Only after that
 * pipeline completes does it subscribe to live battery status, saving each reading and refreshing
 * the vehicle's location. The adapter, the current vehicleId and the last Location are mutable
 * fields shared by these asynchronous steps, so setBatteryInfoAdapter must be called before
 * starting. Stopping clears that state, marks the vehicle disconnected, finishes the adapter and
 * starts an upload job.
 */
package com.solvino.sunray.service.manager;

import android.content.Context;
import android.location.Location;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.R;
import com.solvino.sunray.cmu.service.task.utils.IonexCommonStruct;
import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.data.dao.VehicleProfileDao;
import com.solvino.sunray.data.entity.BatteryProfileEntity;
import com.solvino.sunray.data.entity.BatteryStatusEntity;
import com.solvino.sunray.data.entity.VehicleProfileEntity;
import com.solvino.sunray.job.BatteryInfoUploadJobData;
import com.solvino.sunray.job.BatteryStatusUploadJob;
import com.solvino.sunray.main.DebugLogEvent;
import com.solvino.sunray.model.LctTime;
import com.solvino.sunray.model.SerialNumber;
import com.solvino.sunray.model.exception.BatteryAdapterException;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.adapter.BatteryInfoAdapter;
import com.solvino.sunray.utils.MobilePhoneInfo;
import com.squareup.otto.Bus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BatteryInfoManager {

    /**
     * Number of per-vehicle odometer slots read from a full battery status, queried with indexes 1
     * to 4.
     */
    private static final int BATTERY_STORED_ODOMETER_NUMBERS = 4;
    /**
     * Number of supported VCU serial numbers read from a full battery profile, queried with
     * indexes 1 to 4.
     */
    private static final int BATTERY_SUPPORTED_VEHICLE_NUMBERS = 4;
    @Inject
    VehicleDatabase vehicleDatabase;
    @Inject
    AppSettings appSettings;
    @Inject
    Bus eventBus;
    /**
     * Id of the vehicle row saved from the last profile read; -1 means none, and
     * updateVehicleLocation writes only when it is above 0.
     */
    private long vehicleId = -1;
    private Context applicationContext;
    private BatteryInfoAdapter batteryInfoAdapter;
    /**
     * Last position given through setLocation; it is copied into the vehicle row on profile save
     * and on every status reading, and null skips both.
     */
    private Location location;

    @Inject
    public BatteryInfoManager(Context context) {
        this.applicationContext = context;
    }

    /**
     * The first profile read waits 10 seconds after the flag reset; retries use 30 seconds.
     */
    public void startCollectBatteryInfo() {
        getBatteryProfile(10);
    }

    private void getBatteryProfile(int delaySeconds) {

        if (batteryInfoAdapter == null) {
            Timber.e("Cannot get battery profile, batteryInfoAdapter is null.");
            return;
        }

        // subscribeOn moves the whole chain, including the DAO writes and the delay's start, onto
        // the IO scheduler.
        Observable.just(true)
                .flatMap(aBoolean -> {
                    //set all vehicle to disconnect.
                    VehicleProfileDao vehicleProfileDao = vehicleDatabase.vehicleProfileDao();
                    vehicleProfileDao.updateAllVehicleToDisconnectAndNotLatest();
                    return Observable.just(true);
                })
                .delay(delaySeconds, TimeUnit.SECONDS)
                .flatMap(aBoolean -> {
                    // The adapter is checked again after the delay because stopCollectBatteryInfo
                    // may have nulled it meanwhile; error code 0 is not retried, so a stop during
                    // the wait ends the attempt.
                    if (batteryInfoAdapter != null) {
                        return batteryInfoAdapter.getVehicleAndBatteryProfile();
                    } else {
                        return Observable.error(new BatteryAdapterException(0));
                    }
                })
                .flatMap(meterProfile -> {
                    eventBus.post(new DebugLogEvent(meterProfile.toString()));
                    // The vehicle row is saved first because each battery profile row is keyed by
                    // the returned vehicle id.
                    long insertedVehicleId = saveVehicleProfile(vehicleDatabase, meterProfile);
                    vehicleId = insertedVehicleId;
                    saveBatteryProfile(vehicleDatabase, insertedVehicleId, meterProfile);
                    return Observable.just(true);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("getBatteryProfile onCompleted");
                        // Status listening starts only here, after vehicleId is set and the
                        // battery profile rows exist, since getBatteryStatus looks readings up
                        // through those rows.
                        collectBatteryStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "getBatteryProfile error!!!");
                        if (e instanceof BatteryAdapterException) {
                            // Only error code 2 schedules another attempt, after 30 seconds and
                            // with no limit on repeats; any other error ends collection without
                            // status listening.
                            if (((BatteryAdapterException) e).getErrorCode() == 2) {
                                Timber.e("try again later.");
                                getBatteryProfile(30);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    private void collectBatteryStatus() {
        if (batteryInfoAdapter == null) {
            Timber.e("batteryInfoAdapter is null, collect battery status fail !!!");
            return;
        }

        batteryInfoAdapter.listenBatteryStatus()
                .subscribe(new Observer<IonexCommonStruct.BatteryRunTimeInfo>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("collectBatteryStatus onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "collectBatteryStatus error!!");
                    }

                    @Override
                    public void onNext(IonexCommonStruct.BatteryRunTimeInfo batteryRunTimeInfo) {
                        eventBus.post(new DebugLogEvent(batteryRunTimeInfo.toString()));
                        // Each reading is saved before the location update, and both use the
                        // current vehicleId.
                        saveBatteryStatus(batteryRunTimeInfo);
                        //update vehicle location
                        updateVehicleLocation();
                    }
                });
    }

    public void stopCollectBatteryInfo() {
        // The adapter and id are captured before the fields are cleared, so the background work
        // below acts on the vehicle being stopped even if a new adapter is set in the meantime.
        final BatteryInfoAdapter stoppedAdapter = batteryInfoAdapter;
        final long stoppedVehicleId = vehicleId;
        batteryInfoAdapter = null;
        vehicleId = -1;
        Observable.just(true)
                .flatMap(aBoolean -> {
                    //set vehicle to disconnect.
                    VehicleProfileDao vehicleProfileDao = vehicleDatabase.vehicleProfileDao();
                    // If no profile was ever saved, this runs with -1.
                    vehicleProfileDao.updateVehicleProfileDisconnect(stoppedVehicleId);
                    if (stoppedAdapter != null) {
                        stoppedAdapter.finish();
                    }

                    //upload status to NEX.
                    BatteryInfoUploadJobData jobData = new BatteryInfoUploadJobData();
                    jobData.setMystiqueAccessToken("");
                    jobData.setNexServerUrl(com.solvino.cloudstub.CloudSetting.url("https://nex.example/"));
                    jobData.setAppName(applicationContext.getString(R.string.app_name));
                    jobData.setPhoneSerialNumber(MobilePhoneInfo.getDeviceUUID(applicationContext));
                    jobData.setPhoneModel(MobilePhoneInfo.getDeviceName());
                    jobData.setAppVersionNumber("2.1.13");

                    // getTimeInMillis gives epoch milliseconds, which do not depend on the
                    // calendar's zone.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    // getRawOffset excludes daylight saving; for example a +8 hour zone gives
                    // 28,800,000 ms, converted to 480 minutes.
                    long timeZoneMin = TimeUnit.MINUTES.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
                    jobData.setPhoneEpochTimeMills(calendar.getTimeInMillis());
                    jobData.setPhoneTimeZoneMins((Long.valueOf(timeZoneMin)).intValue());

                    Locale aLocale = Locale.getDefault();
                    jobData.setCountryCode(aLocale.getCountry());

                    BatteryStatusUploadJob.start(jobData);
                    return Observable.just(true);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("stopCollectBatteryInfo onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "stopCollectBatteryInfo error !!");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    /**
     * Reuses the row matching the VCU serial string when one exists, so a known vehicle keeps its
     * record, then writes connection state and meter data and returns the id from insert, which
     * becomes vehicleId.
     */
    private long saveVehicleProfile(VehicleDatabase database, IonexCommonStruct.MeterProfile meterProfile) {

        VehicleProfileDao dao = database.vehicleProfileDao();
        SerialNumber serialNumber = new SerialNumber(meterProfile.getVCUSerialNumber());
        String vcuSnString = serialNumber.getSerialNumber();
        Timber.d("VCU SN Hex: %s", serialNumber.getSnHex());
        eventBus.post(new DebugLogEvent(String.format("VCU SN: %s", vcuSnString)));

        VehicleProfileEntity vehicleProfile = dao.selectByVcuSn(vcuSnString);
        if (vehicleProfile == null) {
            vehicleProfile = new VehicleProfileEntity();
        }

        vehicleProfile.setConnected(true);
        Calendar connectTimeCalendar = Calendar.getInstance();
        vehicleProfile.setConnectTime(connectTimeCalendar.getTime());
        // Epoch zero is stored as the disconnect time while the vehicle is connected.
        vehicleProfile.setDisconnectTime(new Date(0));
        vehicleProfile.setLatest(true);
        vehicleProfile.setUploaded(false);
        vehicleProfile.setMeterFirmwareVersion(meterProfile.getMeterFirmwareVersion());
        vehicleProfile.setVcuSerialNumber(vcuSnString);

        // With no location, a reused row keeps its earlier coordinates.
        if (location != null) {
            vehicleProfile.setLocationLat(location.getLatitude());
            vehicleProfile.setLocationLon(location.getLongitude());
        }

        String dashboardId = appSettings.getScooterInfoSerialNo();
        // A null or empty dashboard serial is stored as "0".
        vehicleProfile.setDashboardId(dashboardId == null ? "0" : dashboardId.isEmpty() ? "0" : dashboardId);

        return dao.insert(vehicleProfile);
    }

    private void saveBatteryProfile(VehicleDatabase database, long insertedVehicleId, IonexCommonStruct.MeterProfile meterProfile) {
        // Slots 1 and 2 pass the same profile object as both the default and full argument, so
        // their supported VCU list is filled; slot 3 passes null and gets only default fields.
        BatteryProfileEntity batteryProfile1 = getBatteryProfile(database, insertedVehicleId, 1);
        doSaveBatteryProfile(database, batteryProfile1, 1, meterProfile.getBatteryProfile1(), meterProfile.getBatteryProfile1());

        BatteryProfileEntity batteryProfile2 = getBatteryProfile(database, insertedVehicleId, 2);
        doSaveBatteryProfile(database, batteryProfile2, 2, meterProfile.getBatteryProfile2(), meterProfile.getBatteryProfile2());

        BatteryProfileEntity batteryProfile3 = getBatteryProfile(database, insertedVehicleId, 3);
        doSaveBatteryProfile(database, batteryProfile3, 3, meterProfile.getBatteryProfile3(), null);
    }

    /**
     * Returns the stored profile for this vehicle and slot, or a new unsaved one already linked to
     * the vehicle.
     */
    private BatteryProfileEntity getBatteryProfile(VehicleDatabase database, long vehicleId, int index) {
        BatteryProfileEntity batteryProfile = database.batteryProfileDao().selectByVehicleIdAndBatteryIdx(vehicleId, index);
        if (batteryProfile == null) {
            batteryProfile = new BatteryProfileEntity();
            batteryProfile.setVehicleId(vehicleId);
        }
        return batteryProfile;
    }

    private void doSaveBatteryProfile(VehicleDatabase database, BatteryProfileEntity batteryProfile, int vehicleBatteryIdx, IonexCommonStruct.DefaultBatteryProfile defaultBatteryProfile, IonexCommonStruct.FullBatteryProfile fullBatteryProfile) {

        batteryProfile.setVehicleBatteryIdx(vehicleBatteryIdx);
        SerialNumber serialNumber = new SerialNumber(defaultBatteryProfile.getSerialNumber());
        String batteryPackSn = serialNumber.getSerialNumber();
        Timber.d("battery SN Hex: %s", serialNumber.getSnHex());
        eventBus.post(new DebugLogEvent(String.format("battery SN: %s", batteryPackSn)));

        batteryProfile.setPackSerialNumber(batteryPackSn);

        // When bytes come back, the first four are shown as a dotted version; the & 0xFF masks
        // make each byte read 0 to 255, so a byte of -1 prints as 255. When null, the stored
        // version is left unchanged.
        byte[] bmsHwVersion = GattUtils.getLongByteValue(defaultBatteryProfile.getBMSFirmwareVersion(), 37, GattUtils.LITTLE_ENDIAN);
        if (bmsHwVersion != null) {
            String bmsHwVersionText = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    bmsHwVersion[0] & 0xFF, bmsHwVersion[1] & 0xFF, bmsHwVersion[2] & 0xFF, bmsHwVersion[3] & 0xFF);
            Timber.d("BMS Version: %s", bmsHwVersionText);
            eventBus.post(new DebugLogEvent(String.format("BMS Version: %s", bmsHwVersionText)));
            batteryProfile.setBmsHwFwVersion(bmsHwVersionText);
        }

        // The year is stored as an offset from 2000 and Calendar months are zero-based; year 21,
        // month 3, day 15 becomes 2021, Calendar.MARCH (2), 15. The time of day stays that of the
        // moment the calendar was created.
        Calendar productionCalendar = Calendar.getInstance();
        productionCalendar.set(defaultBatteryProfile.getProductionYear() + 2000,
                defaultBatteryProfile.getProductionMonth() - 1,
                defaultBatteryProfile.getProductionDate());
        batteryProfile.setProduceDate(productionCalendar.getTime());

        batteryProfile.setChargeCount(defaultBatteryProfile.getChargingCount());
        LctTime lctTime = new LctTime(defaultBatteryProfile.getLastChargingTime());
        Date lctDate = lctTime.getLctTime().getTime();
        // The UTC formatter affects only the debug log text; the stored Date is unchanged.
        DateFormat aDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        aDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        eventBus.post(new DebugLogEvent(String.format("LCT: %s", aDateFormat.format(lctDate))));
        batteryProfile.setLastChargeTime(lctDate);
        batteryProfile.setFullyChargeCapacity(defaultBatteryProfile.getFCC());
        batteryProfile.setCycleCount(defaultBatteryProfile.getCycleCount());
        batteryProfile.setStateOfHealth(defaultBatteryProfile.getSOH());

        // Only a full profile carries the supported VCU serials; a null one leaves any previously
        // stored list in place.
        if (fullBatteryProfile != null) {
            List<String> vcuSnArray = new ArrayList<>();
            for (int i = 1; i <= BATTERY_SUPPORTED_VEHICLE_NUMBERS; i++) {
                SerialNumber serialNumberOfVcu = new SerialNumber(fullBatteryProfile.getSerialNumberOfVCU(i));
                String vcuSn = serialNumberOfVcu.getSerialNumber();
                Timber.d("sn hex of vcu %s: %s", i, serialNumberOfVcu.getSnHex());
                eventBus.post(new DebugLogEvent(String.format("sn of vcu %s: %s", i, vcuSn)));
                vcuSnArray.add(vcuSn);
            }
            batteryProfile.setSupportedVcuSNs(vcuSnArray);
        }
        database.batteryProfileDao().insert(batteryProfile);
    }

    /**
     * Does nothing without a location or a saved vehicle; otherwise it overwrites the vehicle
     * row's coordinates.
     */
    private void updateVehicleLocation() {
        if (location == null) {
            //do nothing
        } else {
            if (vehicleId > 0) {
                VehicleProfileDao dao = vehicleDatabase.vehicleProfileDao();
                VehicleProfileEntity vehicleProfileEntity = dao.selectById(vehicleId);
                vehicleProfileEntity.setLocationLon(location.getLongitude());
                vehicleProfileEntity.setLocationLat(location.getLatitude());
                Timber.d("update vehicle location to %s,%s", location.getLatitude(), location.getLongitude());
                dao.update(vehicleProfileEntity);
            }
        }
    }

    /**
     * Same slot pattern as the profile save: slots 1 and 2 also store per-vehicle odometers, and
     * slot 3 gets only default fields.
     */
    private void saveBatteryStatus(IonexCommonStruct.BatteryRunTimeInfo batteryRunTimeInfo) {
        BatteryStatusEntity batteryStatus1 = getBatteryStatus(vehicleId, 1);
        doSaveBatteryStatus(batteryStatus1, batteryRunTimeInfo.getBatteryStatus1(), batteryRunTimeInfo.getBatteryStatus1());

        BatteryStatusEntity batteryStatus2 = getBatteryStatus(vehicleId, 2);
        doSaveBatteryStatus(batteryStatus2, batteryRunTimeInfo.getBatteryStatus2(), batteryRunTimeInfo.getBatteryStatus2());

        BatteryStatusEntity batteryStatus3 = getBatteryStatus(vehicleId, 3);
        doSaveBatteryStatus(batteryStatus3, batteryRunTimeInfo.getBatteryStatus3(), null);
    }

    /**
     * Returns null when the vehicle has no battery profile at this slot, which makes
     * doSaveBatteryStatus skip it; otherwise returns that battery's single status row or a new one
     * linked to it.
     */
    private BatteryStatusEntity getBatteryStatus(long vehicleId, int batteryIndex) {
        BatteryProfileEntity battery = vehicleDatabase.batteryProfileDao().selectByVehicleIdAndBatteryIdx(vehicleId, batteryIndex);
        if (battery == null) {
            return null;
        } else {
            BatteryStatusEntity batteryStatus = vehicleDatabase.batteryStatusDao().selectByBatteryId(battery.getId());
            if (batteryStatus == null) {
                batteryStatus = new BatteryStatusEntity();
                batteryStatus.setBatteryId(battery.getId());
            }
            return batteryStatus;
        }
    }

    private void doSaveBatteryStatus(BatteryStatusEntity batteryStatus, IonexCommonStruct.DefaultBatteryStatus defaultBatteryStatus, IonexCommonStruct.FullBatteryStatus fullBatteryStatus) {

        // A slot without a battery profile is skipped.
        if (batteryStatus == null) {
            return;
        }

        batteryStatus.setPowerConsume(defaultBatteryStatus.getPowerConsume());
        batteryStatus.setRemainCapacity(defaultBatteryStatus.getRemainCapacity());
        batteryStatus.setCurrent(defaultBatteryStatus.getMA());
        batteryStatus.setVoltage(defaultBatteryStatus.getVolt());

        batteryStatus.setTotalOdometer(defaultBatteryStatus.getTotalODO());
        if (fullBatteryStatus != null) {
            List<String> vcuOdoStringList = new ArrayList<>();
            for (int i = 1; i <= BATTERY_STORED_ODOMETER_NUMBERS; i++) {
                // Odometers are stored as decimal strings in slot order 1 to 4.
                vcuOdoStringList.add(String.valueOf(fullBatteryStatus.getODOOfVCN(i)));
            }
            batteryStatus.setVcuOdometers(vcuOdoStringList);
        }
        vehicleDatabase.batteryStatusDao().insert(batteryStatus);
    }


    public Location getLocation() {
        return location;
    }

    /**
     * Can be called at any time; the new value is used from the next profile save or status
     * reading.
     */
    public void setLocation(Location location) {
        this.location = location;
    }


    /**
     * Must be set before startCollectBatteryInfo, which otherwise logs and returns.
     */
    public void setBatteryInfoAdapter(BatteryInfoAdapter batteryInfoAdapter) {
        this.batteryInfoAdapter = batteryInfoAdapter;
    }
}
