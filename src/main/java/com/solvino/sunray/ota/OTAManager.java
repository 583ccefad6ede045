/*
 * Checks a server for firmware and resource updates for the paired device, downloads them into an
 * app-private folder, and records what was downloaded for each device MAC in AppSettings.
 * checkOTAUpdate runs a series query and then a firmware query. It stores the series response in a
 * field, and the result handlers in hasFWUpdate, checkNewFWVersionOnServer and checkFWAndUpdate
 * read that field to build the new version. That field is only set correctly after checkOTAUpdate
 * has emitted. After both downloads complete, updateFWInfo extracts the resource configs, writes a
 * difference config and persists the FWUpdateInfo, FWInfo and ResourceInfo records. The config
 * getters and readiness checks later look these records and files up by version. Static helpers
 * decide, per device type and firmware version, which OTA features apply, and build the file names
 * used under the folder.
 */
package com.solvino.sunray.ota;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.device.SunrayDeviceInfo;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.utils.ResourceConfigs;
import com.solvino.sunray.ota.utils.ResourceConfigsUtils;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ZipManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * To manage ota process.
 */
public class OTAManager {
    /**
     * Public and mutable. When false, isResourceReadyForFWUpgrade returns true without looking at
     * any stored record or version.
     */
    public static boolean IS_SUPPORT_RESOURCE_OTA = true;
    /**
     * Each major/minor pair here is checked as "minor >= threshold minor or major != threshold
     * major". Any major that differs from the threshold major passes whatever its minor is, and
     * only the matching major is compared on minor.
     */
    private static final int FIRST_MAJOR_VERSION_SUPPORT_RESOURCE_OTA = 0;
    private static final int FIRST_MINOR_VERSION_SUPPORT_RESOURCE_OTA = 34;
    private static final int STABLE_MAJOR_VERSION_SUPPORT_RESOURCE_OTA = 0;
    private static final int STABLE_MINOR_VERSION_SUPPORT_RESOURCE_OTA = 68;
    private static final int STABLE_MAJOR_VERSION_SUPPORT_OTA_1_5 = 4;
    private static final int STABLE_MINOR_VERSION_SUPPORT_OTA_1_5 = 37;
    private static final int MAJOR_VERSION_NOT_SUPPORT_RES_OTA_WITHOUT_FW_1_5 = 4;
    private static final int MINOR_VERSION_NOT_SUPPORT_RES_OTA_WITHOUT_FW_1_5 = 51;
    /**
     * For 1.0/1.5 devices, resource versions below 5.3 keep their config inside the zip under a
     * versioned name; 5.3 and later use TARGET_RESOURCE_CONFIG_NAME_ON_DEVICE.
     */
    private static final int FIRST_RESOURCE_NEW_FORMAT_MAJOR_VERSION = 5;
    private static final int FIRST_RESOURCE_NEW_FORMAT_MINOR_VERSION = 3;
    /**
     * Scratch subfolder under the OTA folder where updateFWInfo extracts the base and new configs
     * before diffing them; it is deleted afterwards.
     */
    private static final String TEMP_FOLDER = "tmp";

    private static final String FW_FOLDER = "fw";
    /**
     * 86,400,000 ms, which still fits in an int. It is the repeat interval handed to AlarmManager.
     */
    private static final int DAY = 3600 * 1000 * 24;

    /**
     * Entry name of the resource config inside the zip for new-format 1.0/1.5 resources and for
     * all 2.0 devices.
     */
    public static final String TARGET_RESOURCE_CONFIG_NAME_ON_DEVICE = "resource_config";

    /**
     * Callbacks from checkFWAndUpdate arrive in this order: onFWCheckFinish, then any
     * onDownloadProgress calls, then onFWDownloadFinish. checkNewFWVersionOnServer only ever calls
     * onFWCheckFinish.
     */
    public interface FWUpdateListener {
        void onFWCheckFinish(boolean checkSucceed, boolean hasUpdate, SunrayVersion newVersion, String releaseNote);
        void onFWDownloadFinish(boolean success, String releaseVersionName, String releaseNote);
        void onDownloadProgress(int percentage);
    }

    /**
     * Stored per MAC. It links the version the device ran when an update was downloaded
     * (baseVersion) to the version that was downloaded (newVersion).
     */
    public class FWUpdateInfo {
        public String mac;
        public SunrayVersion baseVersion;
        public SunrayVersion newVersion;

        public FWUpdateInfo(String mac, SunrayVersion baseVersion, SunrayVersion newVersion) {
            this.mac = mac;
            this.baseVersion = baseVersion;
            this.newVersion = newVersion;
        }

        /**
         * Only checks that the fields are present; it does not compare versions or look at files.
         */
        public boolean isValid() {
            return (!TextUtils.isEmpty(mac) && baseVersion != null && newVersion != null);
        }
    }

    /**
     * Record of a downloaded firmware file for one version, plus the MACs of the devices that
     * reference it.
     */
    public class FWInfo {
        public SunrayVersion version;
        public String path;
        public List<String> listMAC;

        public FWInfo(SunrayVersion version, String path) {
            this.version = version;
            this.path = path;
            listMAC = new ArrayList<>();
        }

        /**
         * Duplicates are ignored, so a MAC appears at most once.
         */
        public void addRef(String mac) {
            if (!listMAC.contains(mac)) {
                listMAC.add(mac);
            }
        }

        public void removeRef(String mac) {
            if (listMAC == null) {
                return;
            }

            if (listMAC.contains(mac)) {
                listMAC.remove(mac);
            }
        }

        /**
         * Valid only when the version is set, the path is non-empty and the file is still on disk.
         */
        public boolean isValid() {
            File targetFile = new File(path);
            return (version != null && !TextUtils.isEmpty(path) && targetFile.exists());
        }
    }

    /**
     * Same shape as FWInfo, but for the downloaded resource zip of one version.
     */
    public class ResourceInfo {
        public SunrayVersion version;
        public String path;
        public List<String> listMAC;

        public ResourceInfo(SunrayVersion version, String path) {
            this.version = version;
            this.path = path;
            listMAC = new ArrayList<>();
        }

        public void addRef(String mac) {
            if (!listMAC.contains(mac)) {
                listMAC.add(mac);
            }
        }

        public void removeRef(String mac) {
            if (listMAC == null) {
                return;
            }

            if (listMAC.contains(mac)) {
                listMAC.remove(mac);
            }
        }

        public boolean isValid() {
            File targetFile = new File(path);
            return (version != null && !TextUtils.isEmpty(path) && targetFile.exists());
        }
    }

    /**
     * Since target resource config file might be one for resource version xxx to resource version yyyy, or one with resource series id changed,
     * it should have version info to tell which resource version it belongs to.
     */
    public class ResourceConfigInfo {
        public SunrayVersion baseVersion;
        public SunrayVersion newVersion;
        public String path;

        public ResourceConfigInfo(SunrayVersion baseVersion, SunrayVersion newVersion, String path) {
            this.baseVersion = baseVersion;
            this.newVersion = newVersion;
            this.path = path;
        }

        /**
         * Checks only that the fields are present, not that the file at path exists.
         */
        public boolean isValid() {
            return (!TextUtils.isEmpty(path) && baseVersion != null && newVersion != null);
        }
    }

    // To manage fw.
    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;
    /**
     * Last successful series query. Each checkOTAUpdate overwrites it, and it stays null until the
     * first success. Result handlers take resource_series_id and original_resource_series_id from
     * it.
     */
    private OTASeriesQueryResponse seriesQueryResponse;

    private OTAClient otaClient;

    /**
     * Lets only one hasFWUpdate check run at a time. Every early return and the end of the query
     * stream set it back to false.
     */
    private AtomicBoolean isCheckingFWHasUpdate = new AtomicBoolean(false);

    /**
     * Injection must come first, because appSettings and bleManager are read by almost every
     * method.
     */
    public OTAManager() {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        otaClient = new OTAClient();
    }

    /**
     * Schedules the daily check only when forced or when it has not been enabled yet, then marks
     * it enabled. A second call without force therefore does nothing.
     */
    public void registerFWUpdateTask(boolean useForce) {
        if (useForce || !appSettings.isFWCheckEnabled()) {
            registerFWUpdateTask(DAY);
            appSettings.setFWCheckEnabled(true);
        }
    }

    /**
     * The first alarm fires about 6000 ms from now and then repeats every interval ms, waking the
     * device (RTC_WAKEUP). The intent and request code 0 are the same on every call, so
     * registering again yields the same PendingIntent and replaces the earlier alarm rather than
     * adding one.
     */
    private void registerFWUpdateTask(int interval) {
        AlarmManager alarmManager = (AlarmManager) SunrayApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, 6000);
        Intent intent = new Intent(SunrayApplication.getAppContext(), FWCheckTaskReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(SunrayApplication.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, sender);
    }

    /**
     * Emits true only when the server reports an update that differs from the device version and
     * from any target already recorded for this MAC. The network call is skipped when the last
     * check was under 7 days ago. Example: last check at day 0 and now day 5, so day 0 plus 7 is
     * still after now and the result is false.
     */
    public Observable<Boolean> hasFWUpdate() {
        // A call made while another check is running gets false at once, without a network
        // request.
        if (!isCheckingFWHasUpdate.compareAndSet(false, true)) {
            return Observable.just(false);
        }

        SunrayDeviceInfo deviceInfo = retrieveSunrayInfo();
        if (deviceInfo.sunrayVersion == null || TextUtils.isEmpty(deviceInfo.mac)) {
            Timber.d("hasFWUpdate : no Sunray version or mac information ");
            isCheckingFWHasUpdate.set(false);
            return Observable.just(false);
        }

        // checkOTAUpdate writes this timestamp on each firmware response. A value of 0 means no
        // check has ever happened, so there is no throttle.
        long lastCheckingTime = appSettings.getFWUpdateCheckTimestamp();
        if (lastCheckingTime > 0) {
            DateTime dateTime = new DateTime(lastCheckingTime);
            dateTime = dateTime.plusDays(7);
            if (dateTime.isAfterNow()) {
                Timber.d("No need to update fw, lastCheckingTime is %d, currentTime is %d", lastCheckingTime, System.currentTimeMillis());
                isCheckingFWHasUpdate.set(false);
                return Observable.just(false);
            }
        }

        // doAfterTerminate clears the guard after either completion or error. Errors still reach
        // the subscriber, since no error handling happens here.
        return checkOTAUpdate(deviceInfo.sunrayVersion, deviceInfo.language_packet, deviceInfo.motor_series, deviceInfo.resource_id, deviceInfo.default_dashboard_id)
                .doAfterTerminate(() -> isCheckingFWHasUpdate.set(false))
                .flatMap(fwQueryResponse -> {
                    FWUpdateInfo fwUpdateInfo = appSettings.getFWUpdateInfo(deviceInfo.getMac());
                    if (fwQueryResponse != null && fwQueryResponse.success() && fwQueryResponse.hasUpdate()) {
                        // The firmware fields come from the response, but the resource series id
                        // comes from the seriesQueryResponse field set earlier in this same chain.
                        SunrayVersion newSunrayVersion = new SunrayVersion.Builder().setMajorVersion(fwQueryResponse.firmware.majorVersionCode)
                                .setMinorVersion(fwQueryResponse.firmware.minorVersionCode).setResourceMajorVersion(fwQueryResponse.firmware.resourceMajorVersionCode)
                                .setResourceMinorVersion(fwQueryResponse.firmware.resourceMinorVersionCode).setFirmwareSeriesId(fwQueryResponse.firmware.firmware_series_id)
                                .setResourceSeriesId(seriesQueryResponse.resource_series_id).build();
                        // Before comparing, the device version's series ids are replaced with the
                        // ones recordScooterSeries just persisted. This lets equals compare like
                        // with like.
                        deviceInfo.sunrayVersion.firmwareSeriesId = appSettings.getSunraySeries().firmware_series_id;
                        deviceInfo.sunrayVersion.resourceSeriesId = appSettings.getSunraySeries().resource_series_id;
                        Timber.d("updated fw series id: %s", deviceInfo.sunrayVersion.firmwareSeriesId);
                        Timber.d("updated res series id: %s", deviceInfo.sunrayVersion.resourceSeriesId);
                        if (deviceInfo.sunrayVersion.equals(newSunrayVersion)) {
                            Timber.d("already the same as latest version");
                            return Observable.just(false);
                        }

                        // No earlier download record for this MAC, so any newer server version
                        // counts as an update.
                        if (fwUpdateInfo == null) {
                            return Observable.just(true);
                        }

                        // A record exists, so report true only if the server now offers something
                        // other than the target already downloaded.
                        return Observable.just(!fwUpdateInfo.newVersion.equals(newSunrayVersion));
                    }

                    return Observable.just(false);
                });
    }

    /**
     * Check if there's ota update or not.
     */
    public void checkNewFWVersionOnServer(FWUpdateListener listener) {
        if (listener == null) {
            Timber.w("checkNewFWVersionOnServer : no listener set. skip");
            return;
        }

        SunrayDeviceInfo deviceInfo = retrieveSunrayInfo();
        // Incomplete device info is reported synchronously as a failed check, before any thread
        // hop.
        if (!deviceInfo.isValidDeviceInfo()) {
            Timber.d("checkNewFWVersionOnServer : no Sunray version or mac information or scooter info " + deviceInfo.sunrayVersion + ", " + deviceInfo.mac + "," + " " + deviceInfo.language_packet);
            listener.onFWCheckFinish(false, false, null, null);
            return;
        }
        Timber.d("checkNewFWVersionOnServer : %s", deviceInfo.toString());

        // The query runs on a new thread and the callbacks run on the main thread. The completion
        // handler is empty because onFWCheckFinish is always sent from onNext or from onError.
        checkOTAUpdate(deviceInfo.sunrayVersion, deviceInfo.language_packet, deviceInfo.motor_series, deviceInfo.resource_id, deviceInfo.default_dashboard_id).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(fwQueryResponse -> {
            try {
                if (!fwQueryResponse.success()) {
                    Timber.d("fw update check fail");
                    listener.onFWCheckFinish(false, false, null, null);
                    return;
                }
                if (!fwQueryResponse.hasUpdate()) {
                    Timber.d("no update");
                    listener.onFWCheckFinish(true, false, deviceInfo.sunrayVersion, null);
                    return;
                }
                // Built the same way as in hasFWUpdate, except that the device version's series
                // ids are left unchanged before the comparison.
                SunrayVersion newSunrayVersion = new SunrayVersion.Builder().setMajorVersion(fwQueryResponse.firmware.majorVersionCode)
                        .setMinorVersion(fwQueryResponse.firmware.minorVersionCode).setResourceMajorVersion(fwQueryResponse.firmware.resourceMajorVersionCode)
                        .setResourceMinorVersion(fwQueryResponse.firmware.resourceMinorVersionCode).setFirmwareSeriesId(fwQueryResponse.firmware.firmware_series_id)
                        .setResourceSeriesId(seriesQueryResponse.resource_series_id).build();
                if (newSunrayVersion.equals(deviceInfo.sunrayVersion)) {
                    Timber.d("already the same as latest version");
                    listener.onFWCheckFinish(true, false, deviceInfo.sunrayVersion, null);
                    return;
                }

                if (listener != null) {
                    listener.onFWCheckFinish(true, true, newSunrayVersion, fwQueryResponse.firmware.releaseNote);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFWCheckFinish(false, false, null, null);
            }
        }, throwable -> {
            if (listener != null) {
                listener.onFWCheckFinish(false, false, null, null);
            }
        }, () -> {
        });
    }

    /**
     * Two-step query: the series lookup from the device variables and hardware id, then the
     * firmware lookup using the series ids it returned. On series success the response is cached
     * in the field and persisted. On failure the chain ends in an error, which the subscribers
     * turn into a failed check.
     */
    private Observable<FWQueryResponse> checkOTAUpdate(SunrayVersion currentSunrayVersion, int package_variable, int motor_series, int resources_variable, int default_dashboard_id) {

        return otaClient.querySeries(package_variable, motor_series, resources_variable, default_dashboard_id, appSettings.getDeviceType(), appSettings.getHardwareId()).flatMap((OTASeriesQueryResponse seriesQueryResponse) -> {
            if (seriesQueryResponse.success()) {
                Timber.d("querySeries: %s", seriesQueryResponse.toString());
                this.seriesQueryResponse = seriesQueryResponse;

                // Persistence fw and resource series.
                PairingStatusController.recordScooterSeries(this.appSettings, seriesQueryResponse);

                return otaClient.queryFirmware(currentSunrayVersion, seriesQueryResponse.firmware_series_id, seriesQueryResponse.resource_series_id, appSettings.getDeviceType());
            }

            // The error skips the firmware query, so neither the timestamp nor the field is
            // updated.
            return Observable.error(new Throwable("querySeries failed!!"));
        }).doOnNext(fwQueryResponse -> appSettings.setFWUpdateCheckTimestamp(System.currentTimeMillis()));
    }

    /**
     * Check for a new fw on the server and download its fw and resource files.
     */
    public void checkFWAndUpdate(FWUpdateListener listener) {
        SunrayDeviceInfo deviceInfo = retrieveSunrayInfo();
        if (!deviceInfo.isValidDeviceInfo()) {
            return;
        }
        Timber.d("checkNewFWVersionOnServer : %s", deviceInfo.toString());
        ((SunrayApplication) SunrayApplication.getAppContext()).getVersionCode();
        // Unlike checkNewFWVersionOnServer, the query runs on the io scheduler.
        checkOTAUpdate(deviceInfo.sunrayVersion, deviceInfo.language_packet, deviceInfo.motor_series, deviceInfo.resource_id, deviceInfo.default_dashboard_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fwQueryResponse -> {
            try {
                if (!fwQueryResponse.success()) {
                    Timber.d("fw update check fail");
                    if (listener != null) {
                        listener.onFWCheckFinish(false, false, null, null);
                    }
                    return;
                }
                if (!fwQueryResponse.hasUpdate()) {
                    Timber.d("no update");
                    if (listener != null) {
                        listener.onFWCheckFinish(true, false, deviceInfo.sunrayVersion, null);
                    }
                    return;
                }
                Timber.d("fwQueryResponse: %s", fwQueryResponse.firmware.toString());
                SunrayVersion newSunrayVersion = new SunrayVersion.Builder().setMajorVersion(fwQueryResponse.firmware.majorVersionCode)
                        .setMinorVersion(fwQueryResponse.firmware.minorVersionCode).setResourceMajorVersion(fwQueryResponse.firmware.resourceMajorVersionCode)
                        .setResourceMinorVersion(fwQueryResponse.firmware.resourceMinorVersionCode).setFirmwareSeriesId(fwQueryResponse.firmware.firmware_series_id)
                        .setResourceSeriesId(seriesQueryResponse.resource_series_id).build();
                if (newSunrayVersion.equals(deviceInfo.sunrayVersion)) {
                    Timber.d("already the same as latest version");
                    if (listener != null) {
                        listener.onFWCheckFinish(true, false, deviceInfo.sunrayVersion, null);
                    }
                    return;
                }

                if (listener != null) {
                    // The listener hears about the update before any path is built or any download
                    // starts.
                    listener.onFWCheckFinish(true, true, newSunrayVersion, fwQueryResponse.firmware.releaseNote);
                }

                // Both paths are derived from the new version: the firmware path gets ".bin" and
                // the resource path ".zip", both under the OTA folder.
                String newFilePath = genFWFilePath(newSunrayVersion);
                if (newFilePath == null) {
                    Timber.e("can not get valid path for fw file");
                    if (listener != null) {
                        listener.onFWDownloadFinish(false, newSunrayVersion.getDisplayName(), fwQueryResponse.firmware.releaseNote);
                    }
                    return;
                }

                String newResourcePath = genResourceFilePath(newSunrayVersion);
                if (newResourcePath == null) {
                    Timber.e("can not get valid path for resource file");
                    if (listener != null) {
                        listener.onFWDownloadFinish(false, newSunrayVersion.getDisplayName(), fwQueryResponse.firmware.releaseNote);
                    }
                    return;
                }

                // Get current resource file.
                deviceInfo.sunrayVersion.resourceSeriesId = seriesQueryResponse.original_resource_series_id;
                String currentResourceFilePath = genResourceFilePath(deviceInfo.sunrayVersion);

                if (currentResourceFilePath == null) {
                    Timber.e("can not get valid path for current resource file");
                    if (listener != null) {
                        listener.onFWDownloadFinish(false, newSunrayVersion.getDisplayName(), fwQueryResponse.firmware.releaseNote);
                    }
                    return;
                }

                Observable<Integer> firmwareDownloadProgress = otaClient.downloadFWFromUrl(fwQueryResponse.firmware.downloadUrl, newFilePath);
                // The resource download receives both the current and the new version and paths,
                // so it can use the current resource file as its base.
                Observable<Integer> resourceDownloadProgress = otaClient.downloadResource(deviceInfo.deviceType, deviceInfo.sunrayVersion, currentResourceFilePath, newSunrayVersion, newResourcePath);

                // Averages the two percentages, for example 80 and 40 give 60. combineLatest emits
                // only after both streams have emitted once, and DROP may skip values when the
                // main thread lags. doOnComplete runs updateFWInfo on io before onComplete reaches
                // the main thread, so the records are stored before success is reported.
                Observable.combineLatest(firmwareDownloadProgress, resourceDownloadProgress, (progress1, progress2) -> (progress1 + progress2) / 2).toFlowable(BackpressureStrategy.DROP).observeOn(Schedulers.io()).doOnComplete(() -> updateFWInfo(deviceInfo.mac, deviceInfo.sunrayVersion, newSunrayVersion, newFilePath, newResourcePath, currentResourceFilePath)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSubscriber<Integer>() {

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onFWDownloadFinish(true, newSunrayVersion.getDisplayName(), fwQueryResponse.firmware.releaseNote);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure updateFWInfo never runs, so nothing is recorded, and the
                        // listener gets empty version and note strings.
                        Timber.d("downloadFWFromUrl onError %s", Log.getStackTraceString(e));
                        if (listener != null) {
                            listener.onFWDownloadFinish(false, "", "");
                        }

                    }

                    @Override
                    public void onNext(Integer percentage) {
                        Timber.d("downloadFWFromUrl onNext %s", percentage);
                        if (listener != null) {
                            listener.onDownloadProgress(percentage);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {
            if (listener != null) {
                listener.onFWCheckFinish(false, false, null, null);
            }
        }, () -> {

        });

    }

    /**
     * Get updated fw version from local.
     */
    public SunrayVersion getNewFWVersion(String mac, SunrayVersion currentSunrayVersion) {
        Timber.d("getNewFWVersion");
        if (TextUtils.isEmpty(mac) || currentSunrayVersion == null) {
            Timber.e("getOTAFilePath invalid parameters " + mac + ", " + currentSunrayVersion);
            return null;
        }

        Timber.d("getNewFWVersion sunrayVersion " + currentSunrayVersion.majorVersion + ", " + currentSunrayVersion.minorVersion);

        FWUpdateInfo updateInfo = appSettings.getFWUpdateInfo(mac);
        if (updateInfo == null || updateInfo.baseVersion == null || !updateInfo.baseVersion.otaBaseEquals(currentSunrayVersion)) {
            return null;
        }

        return updateInfo.newVersion;
    }

    /**
     * Devices with major below 4 are measured against the 0.68 threshold, others against 4.37.
     * Examples: 4.40 gives true because 40 >= 37; 4.20 gives false; 5.10 gives true because its
     * major is not 4.
     */
    private static boolean isSupportResourceOta_1_5(final SunrayVersion currentVersion) {
        if (isDeprecatedDevice_1_5(currentVersion)) {
            if (currentVersion.minorVersion >= STABLE_MINOR_VERSION_SUPPORT_RESOURCE_OTA || currentVersion.majorVersion != STABLE_MAJOR_VERSION_SUPPORT_RESOURCE_OTA) {
                return true;
            }
        } else {
            if (currentVersion.minorVersion >= STABLE_MINOR_VERSION_SUPPORT_OTA_1_5 || currentVersion.majorVersion != STABLE_MAJOR_VERSION_SUPPORT_OTA_1_5) {
                return true;
            }
        }
        return false;
    }

    /**
     * 2.0 devices always support resource OTA. Any type other than 1.0, 1.5 and 2.0 never does.
     */
    public static boolean isSupportResourceOta(final SunrayVersion currentVersion, final ISunrayBTConnectionManager.DEVICE_TYPE version) {
        switch (version) {
            case VERSION_1_0:
            case VERSION_1_5:
                return isSupportResourceOta_1_5(currentVersion);
            case VERSION_2_0:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for devices with major below 4, and for every other version except major 4 with a minor
     * below 51. Examples: 4.60 gives true, 4.30 gives false, 5.00 gives true.
     */
    private static boolean isNotSupportOnlyResourceOta_1_5(final SunrayVersion currentVersion) {
        if (isDeprecatedDevice_1_5(currentVersion)) {
            return true;
        }

        if (currentVersion.minorVersion >= MINOR_VERSION_NOT_SUPPORT_RES_OTA_WITHOUT_FW_1_5 || currentVersion.majorVersion != MAJOR_VERSION_NOT_SUPPORT_RES_OTA_WITHOUT_FW_1_5) {
            return true;
        }

        return false;
    }

    /*
     * Detect whether support ota only for resource
     */
    public static boolean isSupportOnlyResourceOta(final SunrayVersion currentVersion, final ISunrayBTConnectionManager.DEVICE_TYPE version) {
        switch (version) {
            case VERSION_1_0:
            case VERSION_1_5:
                return !isNotSupportOnlyResourceOta_1_5(currentVersion);
            case VERSION_2_0:
                return true;
            default:
                return false;
        }
    }

    /**
     * A version counts as deprecated when its major is below 4, or when its major is 4 and its
     * minor is negative.
     */
    private static boolean isDeprecatedDevice_1_5(final SunrayVersion currentVersion) {
        return currentVersion.majorVersion < 4 || (currentVersion.majorVersion == 4 && currentVersion.minorVersion < 0);
    }

    /**
     * 2.0 devices are never deprecated, and 1.0/1.5 devices are judged by firmware version.
     */
    public static boolean isDeprecatedDevice(final SunrayVersion currentVersion, final ISunrayBTConnectionManager.DEVICE_TYPE version) {
        switch (version) {
            case VERSION_1_0:
            case VERSION_1_5:
                return isDeprecatedDevice_1_5(currentVersion);
            case VERSION_2_0:
                return false;
            default:
                // Unknown device type, assume to be deprecated device.
                return true;
        }
    }

    /**
     * Major 0 needs a minor of at least 34 to pass; any other major passes.
     */
    public static boolean isSupportCorrectResourceVersionCode(SunrayVersion currentVersion) {
        if (currentVersion.minorVersion >= FIRST_MINOR_VERSION_SUPPORT_RESOURCE_OTA || currentVersion.majorVersion != FIRST_MAJOR_VERSION_SUPPORT_RESOURCE_OTA) {
            return true;
        }
        return false;
    }

    /*
     * Detect whether resource is ota or not.
     */
    public boolean isResourceReadyForFWUpgrade(String mac, SunrayVersion currentVersion, ISunrayBTConnectionManager.DEVICE_TYPE version) {
        Timber.d("isResourceReadyForFWUpgrade");

        // Without resource ota support, regarded as ready for fw update directly.
        if (!IS_SUPPORT_RESOURCE_OTA) {
            Timber.d("not support resource ota yet, do fw ota directly");
            return true;
        }

        if (TextUtils.isEmpty(mac) || currentVersion == null) {
            Timber.e("isResourceReadyForFWUpgrade invalid parameters " + mac + ", " + currentVersion);
            return false;
        }

        Timber.d("isResourceReadyForFWUpgrade sunrayVersion " + currentVersion.majorVersion + ", " + currentVersion.minorVersion + ", " + currentVersion.resourceMajorVersion + ", " + currentVersion.resourceMinorVersion);

        // Deprecated device filter.
        if (isDeprecatedDevice(currentVersion, version) && !isSupportResourceOta(currentVersion, version)) {
            Timber.d("not support resource ota yet on deprecated device, return true without resource checking");
            return true;
        }

        FWUpdateInfo updateInfo = appSettings.getFWUpdateInfo(mac);
        // No record, or a record made from another base version, means there is no known target,
        // so the resource is not ready.
        if (updateInfo == null || updateInfo.baseVersion == null || !updateInfo.baseVersion.otaBaseEquals(currentVersion)) {
            return false;
        }

        return currentVersion.isResourceReadyForNewVersion(updateInfo.newVersion);
    }

    /*
     * Check if fw ota file and resource file exist in cache directory
     * and the resource is not yet ready for the fw upgrade.
     */
    public boolean isLocalOTAResourceFileReadyForUpgrade(ISunrayBTConnectionManager.DEVICE_TYPE version) {
        String mac = appSettings.getMacAddress();
        FWUpdateInfo updateInfo = mac == null ? null : appSettings.getFWUpdateInfo(mac);
        SunrayVersion newVersion = updateInfo == null ? null : updateInfo.newVersion;
        SunrayVersion currentVersion = appSettings.getFWVersion();
        if (newVersion == null || currentVersion == null || currentVersion.equals(newVersion)) {
            return false;
        }

        boolean hasFWOTAFile = getExistingFilePath(newVersion) != null;
        boolean hasResourceFile = getExistingResourceFilePath(newVersion) != null;
        if (hasFWOTAFile && hasResourceFile) {
            return !isResourceReadyForFWUpgrade(appSettings.getMacAddress(), appSettings.getFWVersion(), version);
        }
        return false;
    }

    /**
     * Returns the firmware file recorded for the version, or null when there is no record or the
     * file has been removed.
     */
    public File fetchOtaFile(SunrayVersion newVersion) {
        OTAManager otaManager = new OTAManager();
        String path = otaManager.getExistingFilePath(newVersion);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public File fetchResourceFile(SunrayVersion newVersion) {
        String path = getExistingResourceFilePath(newVersion);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * Writes each version number's digits low digit first. Example: major 12, minor 34 give 2, 1,
     * 4, 3, which is "2143". A value of 100 or more gives more than two digits for its half.
     */
    public static String getFWFileName(SunrayVersion currentSunrayVersion) {
        String firmwareFileName = String.format(java.util.Locale.US, "%d%d%d%d", currentSunrayVersion.majorVersion % 10, currentSunrayVersion.majorVersion / 10, currentSunrayVersion.minorVersion % 10,
                currentSunrayVersion.minorVersion / 10);
        Timber.d("getFWFileName %s", firmwareFileName);
        return firmwareFileName;
    }

    /**
     * Same digit order, with the firmware series id added in front. Example: series 7, major 4,
     * minor 37 give "704073". genFWFilePath adds ".bin" to this name.
     */
    public static String getFWLocalFileName(SunrayVersion currentSunrayVersion) {
        String firmwareFileName = String.format(java.util.Locale.US, "%d%d%d%d%d%d", currentSunrayVersion.firmwareSeriesId % 10, currentSunrayVersion.firmwareSeriesId / 10,
                currentSunrayVersion.majorVersion % 10, currentSunrayVersion.majorVersion / 10, currentSunrayVersion.minorVersion % 10,
                currentSunrayVersion.minorVersion / 10);
        Timber.d("getFWLocalFileName %s", firmwareFileName);
        return firmwareFileName;
    }

    /**
     * Picks which entry to extract from a resource zip. Example: a 1.0/1.5 device with resource
     * 5.2 gives "resource_config_00005_00002", while 5.3 or higher gives the fixed name. An
     * unknown device type gives an empty name.
     */
    public static String getResourceFileNameWithinZip(ISunrayBTConnectionManager.DEVICE_TYPE version, SunrayVersion fwVersion) {
        String fileName;
        switch (version) {
            case VERSION_1_0:
            case VERSION_1_5:
                // First check if new format or not
                if (fwVersion.resourceMajorVersion < FIRST_RESOURCE_NEW_FORMAT_MAJOR_VERSION || (fwVersion.resourceMajorVersion == FIRST_RESOURCE_NEW_FORMAT_MAJOR_VERSION && fwVersion.resourceMinorVersion < FIRST_RESOURCE_NEW_FORMAT_MINOR_VERSION)) {
                    fileName = String.format(java.util.Locale.US, "resource_config_%05d_%05d", fwVersion.resourceMajorVersion, fwVersion.resourceMinorVersion);
                    break;
                }
                fileName = TARGET_RESOURCE_CONFIG_NAME_ON_DEVICE;
                break;
            case VERSION_2_0:
                fileName = TARGET_RESOURCE_CONFIG_NAME_ON_DEVICE;
                break;
            default:
                fileName = "";
                break;
        }
        Timber.d("getResourceFileName %s", fileName);
        return fileName;
    }

    /**
     * Zero-pads the series and the resource version. Example: series 3 with resource 5.3 gives
     * "resource_config_s00003_00005_00003". The downloaded zip and the extracted full config share
     * this stem.
     */
    public static String getResourceFileName(SunrayVersion currentSunrayVersion) {
        String resourceFileName = String.format(java.util.Locale.US, "resource_config_s%05d_%05d_%05d", currentSunrayVersion.resourceSeriesId, currentSunrayVersion.resourceMajorVersion,
                currentSunrayVersion.resourceMinorVersion);
        Timber.d("getResourceFileName " + resourceFileName);
        return resourceFileName;
    }

    /**
     * Falls back on the target version that updateFWInfo last stored in AppSettings.
     */
    public SunrayVersion getTargetSunrayVersion(SunrayVersion currentSunrayVersion) {
        if (currentSunrayVersion == null) {
            return null;
        }

        return appSettings.getTargetSunrayVersion(currentSunrayVersion);
    }

    /**
     * Only for test use.
     */
    public void testUpdateFW(SunrayVersion newVersion, String newFilePath, String newResourcePath, String currentResourcePath) {
        SunrayDeviceInfo deviceInfo = retrieveSunrayInfo();
        updateFWInfo(deviceInfo.mac, deviceInfo.sunrayVersion, newVersion, newFilePath, newResourcePath, currentResourcePath);
    }

    /**
     * Clears the stored update info of the current sunray.
     */
    public void clearUpdateInfo() {
        SunrayDeviceInfo deviceInfo = retrieveSunrayInfo();
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.mac)) {
            return;
        }

        clearUpdateInfo(deviceInfo.mac);
    }

    /**
     * Clears the stored update info of the given sunray.
     */
    public void clearUpdateInfo(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }

        FWUpdateInfo updateInfo = appSettings.getFWUpdateInfo(mac);
        if (updateInfo == null || !updateInfo.isValid()) {
            return;
        }

        FWInfo fwInfo = getExistingFWInfo(updateInfo.newVersion);
        if (fwInfo != null && fwInfo.isValid()) {
            fwInfo.removeRef(mac);
        }

        ResourceInfo resourceInfo = getExistingResourceInfo(updateInfo.newVersion);
        if (resourceInfo != null && resourceInfo.isValid()) {
            resourceInfo.removeRef(mac);
        }

        appSettings.removeFWUpdateInfo(mac);
    }

    /**
     * Deletes the whole OTA folder, which holds every downloaded file for every device, before
     * clearing this MAC's record.
     */
    public void deleteOTACache(String mac) {
        FileUtils.deleteFolder(genOTADir());
        clearUpdateInfo(mac);
    }

    /**
     * Runs on io after both downloads finish. It drops any previous record, builds the difference
     * config when the resource file changed, and only then persists the records. As a result,
     * lookups by version never point at a config that has not been written yet.
     */
    private void updateFWInfo(String mac, SunrayVersion currentVersion, SunrayVersion newVersion, String newFilePath, String newResourcePath, String currentResourcePath) {
        if (TextUtils.isEmpty(mac) || currentVersion == null || newVersion == null || TextUtils.isEmpty(newFilePath) || TextUtils.isEmpty(newResourcePath)) {
            Timber.w("updateFWInfo : invalid parameters (%s, %s, %s, %s, %s, %s)", mac, currentVersion, newVersion, newFilePath, newResourcePath, currentResourcePath);
            return;
        }

        // Clears the record of the MAC currently stored in AppSettings, which is not necessarily
        // the mac argument.
        clearUpdateInfo();

        FWUpdateInfo updateInfo = new FWUpdateInfo(mac, currentVersion, newVersion);
        FWInfo fwInfo = new FWInfo(updateInfo.newVersion, newFilePath);
        fwInfo.addRef(mac);
        appSettings.setFWInfo(fwInfo);

        ResourceInfo resourceInfo = new ResourceInfo(updateInfo.newVersion, newResourcePath);
        resourceInfo.addRef(mac);

        // When both versions map to the same resource zip path, no resource change is needed and
        // no difference file is produced.
        if (!newResourcePath.equals(currentResourcePath)) {
            String resourceConfigsFilePath = genDifferenceResourceConfigsFilePath(newVersion, currentVersion);
            File targetFile = new File(resourceConfigsFilePath);
            // An existing difference file for this base and target pair is reused, so no
            // extraction is done.
            if (!targetFile.exists()) {
                // The device type from the BLE link decides the entry name inside each zip. The
                // base and the new zip may use different names, for example an old versioned name
                // and the fixed one.
                ISunrayBTConnectionManager.DEVICE_TYPE version = bleManager.getSunrayDeviceType();
                String newResourceFileName = getResourceFileNameWithinZip(version, newVersion);
                String currentResourceFileName = getResourceFileNameWithinZip(version, currentVersion);

                // New.
                ZipManager.unzipTargetFile(newResourcePath, newResourceFileName, genTempFileFolder(), "new.cfg");

                // Current.
                ZipManager.unzipTargetFile(currentResourcePath, currentResourceFileName, genTempFileFolder(), "base.cfg");

                // New self.
                ZipManager.unzipTargetFile(newResourcePath, newResourceFileName, genOTADir(), genResourceConfigsFileName(newVersion));

                // These match the names given to unzipTargetFile above; genTempFileFolder already
                // ends with a separator.
                String newOTAResourcePath = genTempFileFolder() + "new.cfg";
                String currentOTAResourcePath = genTempFileFolder() + "base.cfg";

                //Generate difference.
                ResourceConfigs resourceConfigs = ResourceConfigsUtils.generateDifferencesResourceConfigs(newOTAResourcePath, currentOTAResourcePath);

                // Write to resource file.
                ResourceConfigsUtils.writeResourceConfig(resourceConfigs, resourceConfigsFilePath);

                FileUtils.deleteFolder(genTempFileFolder());
            }
        }

        appSettings.setFWInfo(fwInfo);
        appSettings.setResourceInfo(resourceInfo);
        appSettings.setFWUpdateInfo(mac, updateInfo);
        appSettings.setTargetSunrayVersion(newVersion);
    }

    /**
     * Uses the target recorded for this MAC and base, or else the stored target version. It
     * returns the difference config from the current version to that target, or null if the file
     * is absent. Example name: "resource_config_s00003_00005_00002_s00003_00005_00003.cfg".
     */
    public File getTargetResourceConfigFile(String mac, SunrayVersion currentVersion) {
        SunrayVersion targetVersion = getNewFWVersion(mac, currentVersion);
        if (targetVersion == null) {
            targetVersion = getTargetSunrayVersion(currentVersion);
        }
        if (targetVersion == null) {
            return null;
        }

        String filePath = genDifferenceResourceConfigsFilePath(targetVersion, currentVersion);
        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            return targetFile;
        }

        return null;
    }

    /**
     * Resolves the target and path the same way as getTargetResourceConfigFile, but returns the
     * parsed difference config instead of the file.
     */
    public ResourceConfigs getTargetResourceConfig(String mac, SunrayVersion currentVersion) {
        SunrayVersion targetVersion = getNewFWVersion(mac, currentVersion);
        if (targetVersion == null) {
            targetVersion = getTargetSunrayVersion(currentVersion);
        }
        if (targetVersion == null) {
            return null;
        }

        String filePath = genDifferenceResourceConfigsFilePath(targetVersion, currentVersion);
        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            return ResourceConfigsUtils.loadResourceConfig(filePath);
        }

        return null;
    }

    /**
     * Returns the full extracted config of the target version, not the difference, using the same
     * target lookup.
     */
    public File getResourceConfigFile(String mac, SunrayVersion currentVersion) {
        SunrayVersion targetVersion = getNewFWVersion(mac, currentVersion);
        if (targetVersion == null) {
            targetVersion = getTargetSunrayVersion(currentVersion);
        }
        if (targetVersion == null) {
            return null;
        }

        String filePath = genResourceConfigsFilePath(targetVersion);
        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            return targetFile;
        }

        return null;
    }

    /**
     * Parses the full target config that getResourceConfigFile would return, or returns null when
     * it is absent.
     */
    public ResourceConfigs getFullResourceConfig(String mac, SunrayVersion currentVersion) {
        SunrayVersion targetVersion = getNewFWVersion(mac, currentVersion);
        if (targetVersion == null) {
            targetVersion = getTargetSunrayVersion(currentVersion);
        }
        if (targetVersion == null) {
            return null;
        }

        String filePath = genResourceConfigsFilePath(targetVersion);
        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            return ResourceConfigsUtils.loadResourceConfig(filePath);
        }

        return null;
    }

    /**
     * Returns 0 when there is no target or no file.
     */
    public long getFullResourceConfigFileSize(String mac, SunrayVersion currentVersion) {
        File file = getResourceConfigFile(mac, currentVersion);
        if (file != null) {
            return file.length();
        }

        return 0;
    }

    /**
     * Returns 0 when there is no target or no difference file.
     */
    public long getTargetResourceConfigFileSize(String mac, SunrayVersion currentVersion) {
        File file = getTargetResourceConfigFile(mac, currentVersion);
        if (file != null) {
            return file.length();
        }

        return 0;
    }

    /**
     * Returns the stored record only when its file is still on disk; otherwise it returns null.
     */
    private FWInfo getExistingFWInfo(SunrayVersion version) {
        FWInfo fwInfo = appSettings.getFWInfo(version);
        if (fwInfo == null || fwInfo.path == null) {
            return null;
        }

        File targetFile = new File(fwInfo.path);
        if (!targetFile.exists()) {
            return null;
        }

        return fwInfo;
    }

    private ResourceInfo getExistingResourceInfo(SunrayVersion version) {
        ResourceInfo resourceInfo = appSettings.getResourceInfo(version);
        if (resourceInfo == null || resourceInfo.path == null) {
            return null;
        }

        File targetFile = new File(resourceInfo.path);
        if (!targetFile.exists()) {
            return null;
        }

        return resourceInfo;
    }

    /**
     * Builds a new SunrayDeviceInfo from AppSettings on every call, so changes made to it by
     * callers stay local, apart from anything reached through the version object it holds.
     */
    private SunrayDeviceInfo retrieveSunrayInfo() {
        SunrayDeviceInfo deviceInfo = new SunrayDeviceInfo();
        deviceInfo.mac = appSettings.getMacAddress();
        deviceInfo.name = appSettings.getDeviceName();
        deviceInfo.sunrayVersion = appSettings.getFWVersion();
        deviceInfo.bikeModel = appSettings.getDeviceName();
        deviceInfo.vinNumber = appSettings.getVinNumber();
        deviceInfo.dashboardId = appSettings.getDashboardId();
        deviceInfo.language_packet = appSettings.getLanguagePacket();
        deviceInfo.motor_series = appSettings.getMotorSeries();
        deviceInfo.resource_id = appSettings.getResourceId();
        deviceInfo.default_dashboard_id = appSettings.getDefaultDashboardId();
        deviceInfo.deviceType = appSettings.getDeviceType();
        deviceInfo.hardware_id = appSettings.getHardwareId();

        // Only when all four variables are 0 are they replaced with fixed defaults for the series
        // query. If any one of them is nonzero, all four are kept as stored.
        if (deviceInfo.language_packet == 0 && deviceInfo.motor_series == 0 && deviceInfo.resource_id == 0 && deviceInfo.default_dashboard_id == 0) {
            Timber.w("no correct device variables, set to default value");
            deviceInfo.language_packet = 255;
            deviceInfo.motor_series = 65535;
            deviceInfo.resource_id = 255;
            deviceInfo.default_dashboard_id = 255;
        }

        return deviceInfo;
    }

    /**
     * Returns a path only when a record exists and its file is still on disk.
     */
    private String getExistingFilePath(SunrayVersion version) {
        FWInfo fwInfo = appSettings.getFWInfo(version);
        if (fwInfo != null && fwInfo.path != null) {
            File targetFile = new File(fwInfo.path);
            if (targetFile.exists()) {
                return fwInfo.path;
            }
        }

        return null;
    }

    /**
     * Same rule as getExistingFilePath, but for the resource zip record.
     */
    private String getExistingResourceFilePath(SunrayVersion version) {
        ResourceInfo resourceInfo = appSettings.getResourceInfo(version);
        if (resourceInfo != null && resourceInfo.path != null) {
            File targetFile = new File(resourceInfo.path);
            if (targetFile.exists()) {
                return resourceInfo.path;
            }
        }

        return null;
    }

    /**
     * Ends with a separator, so callers append file names directly.
     */
    private static String genTempFileFolder() {
        return genOTADir() + TEMP_FOLDER + File.separator;
    }

    /**
     * Gives null for a null version, which callers treat as a failed download.
     */
    private static String genFWFilePath(SunrayVersion currentSunrayVersion) {
        if (currentSunrayVersion == null) {
            return null;
        }

        return genOTADir() + getFWLocalFileName(currentSunrayVersion) + ".bin";
    }

    private static String genResourceFilePath(SunrayVersion currentSunrayVersion) {
        if (currentSunrayVersion == null) {
            return null;
        }

        return genOTADir() + getResourceFileName(currentSunrayVersion) + ".zip";
    }

    /**
     * Full extracted config of one version: the OTA folder plus genResourceConfigsFileName.
     */
    private static String genResourceConfigsFilePath(SunrayVersion currentSunrayVersion) {
        if (currentSunrayVersion == null) {
            return null;
        }

        return genOTADir() + genResourceConfigsFileName(currentSunrayVersion);
    }

    private static String genResourceConfigsFileName(SunrayVersion currentSunrayVersion) {
        if (currentSunrayVersion == null) {
            return null;
        }

        // Same stem as getResourceFileName, with ".cfg" in place of the zip's ".zip".
        return String.format(java.util.Locale.US, "resource_config_s%05d_%05d_%05d", currentSunrayVersion.resourceSeriesId, currentSunrayVersion.resourceMajorVersion,
                currentSunrayVersion.resourceMinorVersion) + ".cfg";
    }

    /**
     * The base version's series and resource version come first in the name and the target's come
     * second, so each base and target pair maps to exactly one file.
     */
    private static String genDifferenceResourceConfigsFilePath(SunrayVersion targetSunrayVersion, SunrayVersion currentSunrayVersion) {
        if (targetSunrayVersion == null || currentSunrayVersion == null) {
            return null;
        }

        String resourceFileName = String.format(java.util.Locale.US, "resource_config_s%05d_%05d_%05d_s%05d_%05d_%05d", currentSunrayVersion.resourceSeriesId, currentSunrayVersion.resourceMajorVersion,
                currentSunrayVersion.resourceMinorVersion, targetSunrayVersion.resourceSeriesId, targetSunrayVersion.resourceMajorVersion, targetSunrayVersion.resourceMinorVersion) + ".cfg";

        return genOTADir() + resourceFileName;
    }

    /**
     * All OTA files live in "fw" under the app's private files directory. deleteOTACache removes
     * this folder.
     */
    private static String genOTADir() {
        return SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + FW_FOLDER + File.separator;
    }
}
