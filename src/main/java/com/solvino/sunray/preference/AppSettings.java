/*
 * Persists the app's user, vehicle, firmware, navigation and creation settings as typed values.
 * Every getter and setter turns a Java type into a string key, a namespace from
 * PersistentSettings.PREF_NAME and a fallback value, then delegates to the injected
 * PersistentSettings. Most values live in the GENERIC namespace; creation lists, onboarding,
 * cached registration, maintenance and the map SDK flag each use their own. Some keys are built by
 * joining a fixed prefix with a serial number, MAC address, creation id or version fields. A
 * reader finds the value only when it builds that key the same way the writer did.
 */
package com.solvino.sunray.preference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvino.sunray.PreferenceConstants;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.dashboards.DashboardPosition;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.helper.SunrayVersionCode;
import com.solvino.sunray.helper.VersionCheckHelper;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.PoiUsageRequest;
import com.solvino.sunray.model.maintenenace.ScooterMaintenanceStatus;
import com.solvino.sunray.model.ridinginfo.TirePressure;
import com.solvino.sunray.model.settings.VehicleSettingEnum;
import com.solvino.sunray.notification.NotificationAppSettings;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.OTASeriesQueryResponse;
import com.solvino.sunray.settings.device.BreathingLight;
import com.solvino.sunray.settings.device.Brightness;
import com.solvino.sunray.settings.device.Distance;
import com.solvino.sunray.settings.device.Temperature;
import com.solvino.sunray.settings.device.TimeFormat;
import com.solvino.sunray.settings.maintenance.ODOValue;
import com.solvino.sunray.utils.extension.StringKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

import timber.log.Timber;

/**
 * A façade over PersistentSettings with no state of its own beyond the store reference. Every call
 * goes straight to the store, so a value written through one instance is seen by any other
 * instance built on the same store.
 */
public class AppSettings extends Observable {

    /**
     * Separator for the list values kept as a single string (around-me entries, interested
     * locations and the around-me config). Entries must not contain a comma themselves, because
     * splitting on read would turn one entry into two.
     */
    private static final String ARRAY_DELIMITER = ",";

    /**
     * Backing store for every read and write in this class. The constructor supplies it, and it is
     * never replaced afterwards.
     */
    private final PersistentSettings persistentSettings;

    /**
     * Nothing is read at construction time. Each getter queries the store when it is called, so
     * the constructor stays cheap and needs no ordering with other setup.
     */
    public AppSettings(final PersistentSettings persistentSettings) {
        this.persistentSettings = persistentSettings;
    }

    /**
     * Kept in the POLNAVSDK namespace rather than GENERIC, so resetPreference, which clears only
     * GENERIC, leaves this flag as it was.
     */
    public void setMapSdkCopyingSuccessful(boolean isSuccessful) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.POLNAVSDK, "is_map_sdk_copying_successful", isSuccessful);
    }

    /**
     * Returns false until the setter has stored true, so a fresh install reports the copy as not
     * yet successful.
     */
    public boolean isMapSdkCopyingSuccessful() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.POLNAVSDK, "is_map_sdk_copying_successful", false);
    }

    /**
     * Only the GENERIC namespace is watched. Changes to the COLLECTEDCREATION, OOBE, MAINTENANCE,
     * CACHED_REGISTRATION_INFO or POLNAVSDK values never reach this listener.
     */
    public void registerGenericOnSharedPreferenceChangedListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        persistentSettings.registerOnSharedPreferenceChangedListener(PersistentSettings.PREF_NAME.GENERIC, listener);
    }

    /**
     * To detach, pass the same listener instance that was given to the register method. It is
     * removed from the GENERIC namespace only.
     */
    public void unregisterGenericOnSharedPreferenceChangedListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        persistentSettings.unregisterOnSharedPreferenceChangedListener(PersistentSettings.PREF_NAME.GENERIC, listener);
    }

    /**
     * With nothing stored this returns the shared empty string from StringKt, not null. The
     * Mystique and Firebase tokens below default to null instead, so callers need a different
     * absence check for each.
     */
    public String getServiceAccessToken() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "service_access_token", StringKt.emptyString());
    }
    public void setServiceAccessToken(final String accessToken) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "service_access_token", accessToken);
    }

    public String getServiceRefreshToken() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "service_refresh_token", StringKt.emptyString());
    }

    public void setServiceRefreshToken(final String refreshToken) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "service_refresh_token", refreshToken);
    }

    public String getMasterToken() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "master_token", StringKt.emptyString());
    }

    public void setMasterToken(final String token) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "master_token", token);
    }

    /**
     * Returns 0 when no expiry has been written. The unit is whatever the caller passed to the
     * setter; this class does no time conversion.
     */
    public long getServiceAccessTokenExpiredTime() {
        return persistentSettings.getLong(PersistentSettings.PREF_NAME.GENERIC, "service_access_token_expired_time", 0);
    }

    public void setServiceAccessTokenExpiredTime(final long expiredTime) {
        persistentSettings.setLong(PersistentSettings.PREF_NAME.GENERIC, "service_access_token_expired_time", expiredTime);
    }

    /**
     * Defaults to null, unlike the service tokens above, so callers must null-check before using
     * the value.
     */
    public String getMystiqueUserToken() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "mystique_user_token", null);
    }

    public void setMystiqueUserToken(String token) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "mystique_user_token", token);
    }

    public void setMystiqueAccessToken(String token) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "mystique_access_token", token);
    }

    /**
     * -1 is the not-set value here. The per-serial getScooterInfoDisplacement uses the same
     * sentinel, while getEngineDisplacement falls back to 0.
     */
    public int getFakeDisplacement() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "fake_displacement", -1);
    }

    public void setFakeDisplacement(final int displacement) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "fake_displacement", displacement);
    }

    /**
     * Falls back to "" rather than null. A missing user id therefore looks like an empty id to
     * callers.
     */
    public String getUserId() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_id", "");
    }

    public void setUserId(final String userId) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_id", userId);
    }

    public String getFirebaseToken() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "firebase_token", null);
    }

    public void setFirebaseToken(final String firebaseToken) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "firebase_token", firebaseToken);
    }

    /**
     * A single global serial number under one fixed key. The overload below, which takes a frame
     * number, reads a separate per-frame key written by setScooterInfoFrameNo.
     */
    public String getScooterInfoSerialNo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "scooter_info_serial_no", null);
    }

    public void setScooterInfoSerialNo(final String bikeSeriesNumber) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "scooter_info_serial_no", bikeSeriesNumber);
    }

    /**
     * Reverse lookup from frame number to serial number. The entry is only present if
     * setScooterInfoFrameNo ran for that pair; otherwise this returns null.
     */
    public String getScooterInfoSerialNo(final String frameNo) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "scooter_info_serial_no_" + frameNo, null);
    }

    /**
     * Writes an index in both directions: serial to frame under scooter_info_frame_no_<serial>,
     * and frame to serial under scooter_info_serial_no_<frame>. For serial S1 and frame F9, both
     * getScooterInfoFrameNo("S1") and getScooterInfoSerialNo("F9") resolve afterwards. Changing
     * one key format breaks the matching lookup.
     */
    public void setScooterInfoFrameNo(final String bikeSeriesNumber, final String frameNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_frame_no_%s", bikeSeriesNumber), frameNo);
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "scooter_info_serial_no_" + frameNo, bikeSeriesNumber);
    }

    /**
     * A null serial short-circuits to null without touching the store. The model-number and
     * displacement getters guard the same way.
     */
    public String getScooterInfoFrameNo(final String bikeSeriesNumber) {
        return bikeSeriesNumber != null ?
               persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_frame_no_%s", bikeSeriesNumber), null) :
               null;
    }

    /**
     * The engine and assembly accessors do not null-check the serial. String.format renders a null
     * argument as the text "null", so a null serial reads and writes the key ending in _null.
     */
    public void setScooterInfoEngineNo(final String bikeSeriesNumber, final String engineNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_engine_no_%s", bikeSeriesNumber), engineNo);
    }

    public String getScooterInfoEngineNo(final String bikeSeriesNumber) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_engine_no_%s", bikeSeriesNumber), null);
    }

    public void setScooterInfoModelNo(final String bikeSeriesNumber, final String modelNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_model_no_%s", bikeSeriesNumber), modelNo);
    }

    public String getScooterInfoModelNo(final String bikeSeriesNumber) {
        return bikeSeriesNumber != null ?
               persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_model_no_%s", bikeSeriesNumber), null) :
               null;
    }

    public void setScooterInfoAssemblyNo(final String bikeSeriesNumber, final String assemblyNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_assembly_no_%s", bikeSeriesNumber), assemblyNo);
    }

    public String getScooterInfoAssemblyNo(final String bikeSeriesNumber) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_assembly_no_%s", bikeSeriesNumber), null);
    }

    /**
     * Stored per serial. Pair it with getScooterInfoDisplacement, which returns -1 both when
     * nothing is stored and when the serial is null.
     */
    public void setScooterInfoDisplacement(final String bikeSeriesNumber, final int displacement) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_displacement_%s", bikeSeriesNumber), displacement);
    }

    public int getScooterInfoDisplacement(final String bikeSeriesNumber) {
        return bikeSeriesNumber != null ?
               persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_info_displacement_%s", bikeSeriesNumber), -1):
               -1;
    }

    /**
     * The key combines user id and type. For user "abc" and type 2 it becomes
     * dashboard_info_abc_2, so each user keeps a separate entry for each type.
     */
    public void setDashboardInfo(String userId, final int type, final String info) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("dashboard_info_%s_%d", userId, type), info);
    }

    public String getDashBoardInfo(String userId, final int type) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("dashboard_info_%s_%d", userId, type), null);
    }

    /**
     * The POI services, locations, bookmarks and histories are stored as opaque strings. Any
     * parsing is left to the callers.
     */
    public String getPoiServices() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "poi_services", null);
    }

    public void setPoiServices(String value) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "poi_services", value);
    }

    public String getPoiLocations() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "poi_locations", null);
    }

    public void setPoiLocations(String value) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "poi_locations", value);
    }

    public String getPoiBookmarks() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "poi_bookmarks", null);
    }

    public void setPoiBookmarks(String value) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "poi_bookmarks", value);
    }

    public String getPoiHistories() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "poi_histories", null);
    }

    public void setPoiHistories(String value) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "poi_histories", value);
    }

    /**
     * One product string per serial number, under map_manager_products_<serial>. The no-argument
     * overload gathers all of them at once.
     */
    public void setMapManagerProducts(String serialNo, String products) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("map_manager_products_%s", serialNo), products);
    }

    public String getMapManagerProducts(String serialNo) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("map_manager_products_%s", serialNo), null);
    }

    /**
     * Builds a serial-to-products map by scanning every key in the GENERIC namespace. Returns an
     * empty map, never null, when the store reports no keys or none match.
     */
    public Map<String, String> getMapManagerProducts() {
        final Map<String, String> mapData = new HashMap<>();
        final Set<String> mapDataKeys = persistentSettings.keys(PersistentSettings.PREF_NAME.GENERIC);

        if (mapDataKeys != null) {
            // A full scan of all GENERIC keys. Its cost grows with the total number of settings,
            // not just the map entries.
            for (String mapDataKey : mapDataKeys) {
                if (mapDataKey != null) {
                    final Matcher matcher = AppSettingsConstants.PATTERN_MAP_MANAGER_PRODUCTS.matcher(mapDataKey);

                    // matches() requires the whole key to fit the pattern, not just a prefix. Keys
                    // for other settings are skipped.
                    if (matcher.matches()) {
                        // Capture group 1 of the pattern becomes the map key, and the stored
                        // string for the full key becomes the value. Two keys yielding the same
                        // group-1 text would overwrite each other in the map.
                        mapData.put(matcher.group(1), persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC,  mapDataKey, null));
                    }
                }
            }
        }

        return mapData;
    }

    /**
     * Same per-serial layout as the products above, under map_manager_voices_<serial>. The
     * parameter is named products but holds the voices value.
     */
    public void setMapManagerVoices(String serialNo, String products) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("map_manager_voices_%s", serialNo), products);
    }

    public String getMapManagerVoices(String serialNo) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("map_manager_voices_%s", serialNo), null);
    }

    /**
     * Mirrors getMapManagerProducts but matches PATTERN_MAP_MANAGER_VOICES. Again the result is
     * empty rather than null when nothing matches.
     */
    public Map<String, String> getMapManagerVoices() {
        final Map<String, String> mapData = new HashMap<>();
        final Set<String> mapDataKeys = persistentSettings.keys(PersistentSettings.PREF_NAME.GENERIC);

        if (mapDataKeys != null) {
            for (String mapDataKey : mapDataKeys) {
                if (mapDataKey != null) {
                    final Matcher matcher = AppSettingsConstants.PATTERN_MAP_MANAGER_VOICES.matcher(mapDataKey);

                    if (matcher.matches()) {
                        mapData.put(matcher.group(1), persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC,  mapDataKey, null));
                    }
                }
            }
        }

        return mapData;
    }

    public String getMapManagerDownloadTasks() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "map_manager_download_tasks", null);
    }

    public void setMapManagerDownloadTasks(String value) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "map_manager_download_tasks", value);
    }

    /**
     * One flag per purchase token, under map_manager_receipt_sent_<token>. A token never marked
     * reads back as false.
     */
    public void setMapManagerReceiptSent(String purchaseToken, boolean sent) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, String.format("map_manager_receipt_sent_%s", purchaseToken), sent);
    }

    public boolean isMapManagerReceiptSent(String purchaseToken) {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, String.format("map_manager_receipt_sent_%s", purchaseToken), false);
    }

    /**
     * This method can only write true. No method in this class resets a serial's flag to false.
     */
    public void setMapChinaConsumed(String serialNo) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, String.format("map_china_consumed_%s", serialNo), true);
    }

    public boolean isMapChinaConsumed(String serialNo) {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, String.format("map_china_consumed_%s", serialNo), false);
    }

    /**
     * Stored as DashboardPosition.value() and turned back with DashboardPosition.valueOf. 0 is the
     * fallback when nothing is stored, so both must keep agreeing on the numbers.
     */
    public DashboardPosition getIndicatedLocation() {
        return DashboardPosition.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "indicated_location", 0));
    }

    public void setIndicatedLocation(final DashboardPosition indicatedLocation) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "indicated_location", indicatedLocation.value());
    }

    public int getPresetVersion() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "preset_version", 0);
    }

    public void setPresetVersion(final int presetVersion) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "preset_version", presetVersion);
    }

    /**
     * The setter is named setBtMacAddress but the getter is getMacAddress. Both use the key
     * mac_address. The getter falls back to the StringKt empty string.
     */
    public void setBtMacAddress(final String macAddress) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "mac_address", macAddress);
    }

    public String getMacAddress() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "mac_address", StringKt.emptyString());
    }

    public String getDeviceName() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "device_name", null);
    }

    public void setDeviceName(final String deviceName) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "device_name", deviceName);
    }

    /**
     * All three phone notification switches (SMS, incoming call, missed call) default to true, so
     * they are on until a user turns them off.
     */
    public boolean getSmsNotificationEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "notification_sms_enabled", true);
    }

    public void setSmsNotificationEnabled(final boolean enabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "notification_sms_enabled", enabled);
    }

    public boolean getIncomingCallNotificationEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "notification_incoming_call_enabled", true);
    }

    public void setIncomingCallNotificationEnabled(final boolean enabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "notification_incoming_call_enabled", enabled);
    }

    public boolean getMissedCallNotificationEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "notification_missed_call_enabled", true);
    }

    public void setMissedCallNotificationEnabled(final boolean enabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "notification_missed_call_enabled", enabled);
    }

    /**
     * Passes a newly built NotificationAppSettings as the fallback. Callers get a fresh default
     * object on each call when nothing is stored.
     */
    public NotificationAppSettings getNotificationAppSettings() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC,
                                            "notification_app_settings",
                                            NotificationAppSettings.class,
                                            new NotificationAppSettings());
    }

    public void setNotificationAppSettings(NotificationAppSettings notificationAppSettings) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "notification_app_settings", notificationAppSettings);
    }

    /**
     * The three dashboard slots (one, two, three) each have parallel keys for preview image,
     * creation id, file path, bundle path and extra. Changing one slot's key names affects only
     * that slot.
     */
    public String getPositionOnePreviewImage() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_one_preview_image", null);
    }

    public void setPositionOnePreviewImage(final String previewImageUri) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_one_preview_image", previewImageUri);
    }

    public String getPositionTwoPreviewImage() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_two_preview_image", null);
    }

    public void setPositionTwoPreviewImage(final String previewImageUri) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_two_preview_image", previewImageUri);
    }

    public String getPositionThreePreviewImage() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_three_preview_image", null);
    }

    public void setPositionThreePreviewImage(final String previewImageUri) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_three_preview_image", previewImageUri);
    }

    /**
     * Reads the flag that each setPositionXCreationId sets to true. No method here writes false,
     * so once any slot has been given a creation id this stays true.
     */
    public boolean getIsCreationCustomized() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "is_creation_installed", false);
    }

    public String getPositionOneCreationId() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_one_creation_id", null);
    }

    /**
     * Marks creations as installed before saving the id. The flag is set even when creationId is
     * null.
     */
    public void setPositionOneCreationId(final String creationId) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "is_creation_installed", true);
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_one_creation_id", creationId);
    }

    public String getPositionTwoCreationId() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_two_creation_id", null);
    }

    public void setPositionTwoCreationId(final String creationId) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "is_creation_installed", true);
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_two_creation_id", creationId);
    }

    public String getPositionThreeCreationId() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_three_creation_id", null);
    }

    public void setPositionThreeCreationId(final String creationId) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "is_creation_installed", true);
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_three_creation_id", creationId);
    }

    public String getPositionOneFilePath() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_one_file_path", null);
    }

    public void setPositionOneFilePath(final String filePath) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_one_file_path", filePath);
    }

    public String getPositionTwoFilePath() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_two_file_path", null);
    }

    public void setPositionTwoFilePath(final String filePath) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_two_file_path", filePath);
    }

    public String getPositionThreeFilePath() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_three_file_path", null);
    }

    public void setPositionThreeFilePath(final String filePath) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_three_file_path", filePath);
    }

    public String getPositionOneBundlePath() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_one_bundle_path", null);
    }

    public void setPositionOneBundlePath(final String filePath) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_one_bundle_path", filePath);
    }

    public String getPositionTwoBundlePath() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_two_bundle_path", null);
    }

    public void setPositionTwoBundlePath(final String filePath) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_two_bundle_path", filePath);
    }

    public String getPositionThreeBundlePath() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "position_three_bundle_path", null);
    }

    public void setPositionThreeBundlePath(final String filePath) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "position_three_bundle_path", filePath);
    }

    /**
     * The Extra objects are stored as whole objects with a null fallback. A slot with no stored
     * extra returns null.
     */
    public Creation.Extra getPositionOneExtra() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "position_one_extra", Creation.Extra.class, null);
    }

    public void setPositionOneExtra(Creation.Extra extra) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "position_one_extra", extra);
    }

    public Creation.Extra getPositionTwoExtra() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "position_two_extra", Creation.Extra.class, null);
    }

    public void setPositionTwoExtra(Creation.Extra extra) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "position_two_extra", extra);
    }

    public Creation.Extra getPositionThreeExtra() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "position_three_extra", Creation.Extra.class, null);
    }

    public void setPositionThreeExtra(Creation.Extra extra) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "position_three_extra", extra);
    }

    /**
     * The enum goes through its getValue() number on write and valueOf(int) on read. With nothing
     * stored, DISABLE_PUSH's own value is used as the fallback.
     */
    public CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV getPushNotifyOnNav() {
        return CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "push_notify_on_nav", CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV.DISABLE_PUSH.getValue()));
    }

    public void setPushNotifyOnNav(final CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV pushOption) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "push_notify_on_nav", pushOption.getValue());
    }

    /**
     * Same number round trip as the push option. An empty store gives DO_NOT_CARE's value as the
     * fallback.
     */
    public CommonStruct.PreferenceSettings.SHUT_DOWN_TIME getShutDownTime() {
        return CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "shut_down_time", CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.DO_NOT_CARE.getValue()));
    }

    public void setShutDownTime(final CommonStruct.PreferenceSettings.SHUT_DOWN_TIME shutDownOption) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "shut_down_time", shutDownOption.getValue());
    }

    /**
     * Temperature, distance, time format and breathing light all fall back to their DO_NOT_CARE
     * value. Brightness alone falls back to AUTO.
     */
    public Temperature getTemperatureDisplayUnit() {
        return Temperature.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "temperature", Temperature.DO_NOT_CARE.value()));
    }

    public void setTemperatureDisplayUnit(final Temperature temperature) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "temperature", temperature.value());
    }

    public Distance getDistanceDisplayUnit() {
        return Distance.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "distance", Distance.DO_NOT_CARE.value()));
    }

    public void setDistanceDisplayUnit(final Distance distance) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "distance", distance.value());
    }

    public TimeFormat getTimeFormatUnit() {
        return TimeFormat.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "time_format", TimeFormat.DO_NOT_CARE.value()));
    }

    public void setTimeFormatUnit(final TimeFormat timeFormat) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "time_format", timeFormat.value());
    }

    public Brightness getBrightnessUnit() {
        return Brightness.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "brightness", Brightness.AUTO.value()));
    }

    public void setBrightnessUnit(final Brightness brightness) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "brightness", brightness.value());
    }

    public BreathingLight getBreathingLightUnit() {
        return BreathingLight.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "breathing_light", BreathingLight.DO_NOT_CARE.value()));
    }

    public void setBreathingLightUnit(final BreathingLight breathingLight) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "breathing_light", breathingLight.value());
    }

    /**
     * Speed cameras default to enabled, and display-by-speed defaults to disabled.
     */
    public boolean getSpeedCameraEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "speed_camera_enabled", true);
    }

    public void setSpeedCameraEnabled(final boolean enabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "speed_camera_enabled", enabled);
    }

    public boolean getDisplayBySpeed() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "display_by_speed", false);
    }

    public void setDisplayBySpeed(final boolean bySpeed) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "display_by_speed", bySpeed);
    }

    /**
     * The legacy home, work and favourite locations and addresses remain readable and writable
     * under their old keys. Each falls back to "".
     */
    @Deprecated
    public String getHomeLocation() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "home_location", "");
    }

    @Deprecated
    public void setHomeLocation(final String location) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "home_location", location);
    }

    @Deprecated
    public String getWorkLocation() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "work_location", "");
    }

    @Deprecated
    public void setWorkLocation(final String location) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "work_location", location);
    }

    @Deprecated
    public String getFavoriteLocation() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "favorite_location", "");
    }

    @Deprecated
    public void setFavoriteLocation(final String location) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "favorite_location", location);
    }

    /**
     * Coordinates are kept as float, which holds about seven significant digits. A longitude such
     * as 121.56789 keeps roughly five decimal places.
     */
    public void setSettingsScooterLat(final float settingsScooterLat) {
        persistentSettings.setFloat(PersistentSettings.PREF_NAME.GENERIC, "scooter_lat", settingsScooterLat);
    }

    public float getSettingScooterLat() {
        return persistentSettings.getFloat(PersistentSettings.PREF_NAME.GENERIC, "scooter_lat", 0f);
    }

    public void setSettingsScooterLng(final float settingsScooterLng) {
        persistentSettings.setFloat(PersistentSettings.PREF_NAME.GENERIC, "scooter_lng", settingsScooterLng);
    }

    public float getSettingScooterLng() {
        return persistentSettings.getFloat(PersistentSettings.PREF_NAME.GENERIC, "scooter_lng", 0f);
    }


    /**
     * The parked-scooter note, creation time and upload flag sit next to the latitude and
     * longitude above, but each is read and written on its own.
     */
    public String getScooterLocationNote() { return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "scooter_location_note", ""); }

    public void setScooterLocationNote(String note) { persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "scooter_location_note", note); }

    public long getScooterLocationCreatedAt() { return persistentSettings.getLong(PersistentSettings.PREF_NAME.GENERIC, "scooter_location_created_at", 0L); }

    /**
     * Takes a boxed Long that is unboxed for setLong. Passing null throws a NullPointerException.
     */
    public void setScooterLocationCreatedAt(Long createdAt) { persistentSettings.setLong(PersistentSettings.PREF_NAME.GENERIC, "scooter_location_created_at", createdAt); }

    public boolean getScooterLocationUploaded() { return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "scooter_location_uploaded", false); }

    public void setScooterLocationUploaded(boolean isUploaded) { persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "scooter_location_uploaded", isUploaded); }

    /**
     * Clears only the GENERIC namespace. OOBE, COLLECTEDCREATION, MAINTENANCE,
     * CACHED_REGISTRATION_INFO and POLNAVSDK keep their values.
     */
    public void resetPreference() {
        persistentSettings.resetAll(PersistentSettings.PREF_NAME.GENERIC);
    }

    /**
     * Returns the last value written, false by default. It reads nothing from an actual Bluetooth
     * link.
     */
    public boolean getConnectionStatus() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "connection_status", false);
    }

    public void setConnectionStatus(final boolean connected) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "connection_status", connected);
    }

    @Deprecated
    public String getHomeAddress() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "home_address", "");
    }

    @Deprecated
    public void setHomeAddress(final String address) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "home_address", address);
    }

    @Deprecated
    public String getWorkAddress() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "work_address", "");
    }

    @Deprecated
    public void setWorkAddress(final String address) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "work_address", address);
    }

    @Deprecated
    public String getFavoriteAddress() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "favorite_address", "");
    }

    @Deprecated
    public void setFavoriteAddress(final String address) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "favorite_address", address);
    }


    /**
     * Firmware update info is keyed by MAC address as fw_mac_<mac>. The old entry is removed
     * before the new object is stored under the same key.
     */
    public void setFWUpdateInfo(final String macAddress, final OTAManager.FWUpdateInfo fwUpdateInfo) {
        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "fw_mac_" + macAddress);
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "fw_mac_" + macAddress, fwUpdateInfo);
    }

    /**
     * Deletes the entry for that MAC. A later getFWUpdateInfo for the same address returns null.
     */
    public void removeFWUpdateInfo(final String macAddress) {
        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "fw_mac_" + macAddress);
    }

    public OTAManager.FWUpdateInfo getFWUpdateInfo(final String macAddress) {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "fw_mac_" + macAddress, OTAManager.FWUpdateInfo.class, null);
    }

    /**
     * A null info or a null version is logged and ignored, because the key below needs the
     * version's series id and display name.
     */
    public void setFWInfo(final OTAManager.FWInfo fwInfo) {
        if(fwInfo == null || fwInfo.version == null) {
            Timber.e("setFWInfo fail : info = %s", fwInfo);
            return;
        }

        // The key is sunray_v_ followed directly by series id and display name, with no separator.
        // Series 12 with display name 1.0.3 gives sunray_v_121.0.3.
        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "sunray_v_" + fwInfo.version.firmwareSeriesId + fwInfo.version.getDisplayName());
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "sunray_v_" + fwInfo.version.firmwareSeriesId + fwInfo.version.getDisplayName(), fwInfo);
    }

    /**
     * Builds the same key from the given version. Lookups only hit when firmwareSeriesId is filled
     * in, which getFWVersion does from the stored series. Returns null when absent.
     */
    public OTAManager.FWInfo getFWInfo(final SunrayVersion sunrayVersion) {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "sunray_v_" + sunrayVersion.firmwareSeriesId + sunrayVersion.getDisplayName(), OTAManager.FWInfo.class, null);
    }

    public void setFWUpdateCheckTimestamp(long timestamp) {
        persistentSettings.setLong(PersistentSettings.PREF_NAME.GENERIC, "fw_update_check_timestamp", timestamp);
    }

    public long getFWUpdateCheckTimestamp() {
        return persistentSettings.getLong(PersistentSettings.PREF_NAME.GENERIC, "fw_update_check_timestamp", 0);
    }

    /**
     * The target version is stored under a key derived from its own series id and display name. A
     * null version is logged and skipped.
     */
    public void setTargetSunrayVersion(final SunrayVersion sunrayVersion) {
        if(sunrayVersion == null) {
            Timber.e("setTargetSunrayVersion fail : sunrayVersion = %s", sunrayVersion);
            return;
        }

        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "sunray_target_v_" + sunrayVersion.firmwareSeriesId + sunrayVersion.getDisplayName());
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "sunray_target_v_" + sunrayVersion.firmwareSeriesId + sunrayVersion.getDisplayName(), sunrayVersion);
    }

    /**
     * Looks up sunray_target_v_ plus the argument's series id and display name. It finds an entry
     * only if a target with exactly that id and name was stored; a null argument throws.
     */
    public SunrayVersion getTargetSunrayVersion(final SunrayVersion sunrayVersion) {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "sunray_target_v_" + sunrayVersion.firmwareSeriesId + sunrayVersion.getDisplayName(), SunrayVersion.class, null);
    }

    /**
     * Returns the cached series response, or null before setSunraySeries has stored one.
     */
    public OTASeriesQueryResponse getSunraySeries() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "scooter_series_info", OTASeriesQueryResponse.class, null);
    }

    /**
     * A null response is logged and not stored, so it cannot be cleared through this method. A
     * non-null one replaces the previous entry.
     */
    public void setSunraySeries(final OTASeriesQueryResponse sunraySeries) {
        if(sunraySeries == null) {
            Timber.e("setSunraySeries fail : sunraySeries = %s", sunraySeries);
            return;
        }

        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "scooter_series_info");
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "scooter_series_info", sunraySeries);
    }

    /**
     * Resource info uses getResourceName() in its key instead of getDisplayName(). It is guarded
     * against null info or version like setFWInfo.
     */
    public void setResourceInfo(final OTAManager.ResourceInfo resourceInfo) {
        if(resourceInfo == null || resourceInfo.version == null) {
            Timber.e("setResourceInfo fail : info = %s", resourceInfo);
            return;
        }

        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "sunray_resource_v_" + resourceInfo.version.firmwareSeriesId + resourceInfo.version.getResourceName());
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "sunray_resource_v_" + resourceInfo.version.firmwareSeriesId + resourceInfo.version.getResourceName(), resourceInfo);
    }

    /**
     * Builds the key from the argument's series id and resource name. It must match the version
     * that setResourceInfo was given.
     */
    public OTAManager.ResourceInfo getResourceInfo(final SunrayVersion sunrayVersion) {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "sunray_resource_v_" + sunrayVersion.firmwareSeriesId + sunrayVersion.getResourceName(), OTAManager.ResourceInfo.class, null);
    }

    /**
     * Reads the stored version and the stored series response on every call, so the result
     * reflects both as they are now.
     */
    public SunrayVersion getFWVersion() {
        OTASeriesQueryResponse sunraySeries = getSunraySeries();
        SunrayVersion sunrayVersion = persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "fw_version", SunrayVersion.class, null);
        // When both exist, the stored version's series ids are overwritten with the values from
        // the series response. Those take precedence over whatever was saved with the version.
        if(sunrayVersion != null && sunraySeries != null) {
            sunrayVersion.firmwareSeriesId = sunraySeries.firmware_series_id;
            sunrayVersion.resourceSeriesId = sunraySeries.original_resource_series_id;
        }
        // Never returns null. With nothing stored, callers get a version made by the default
        // Builder, without series ids from the series response.
        return sunrayVersion == null ? new SunrayVersion.Builder().build() : sunrayVersion;
    }

    public void setFWVersion(final SunrayVersion sunrayVersion) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "fw_version", sunrayVersion);
    }

    /**
     * Unlike getFWVersion, this returns null when nothing is stored and leaves the series ids as
     * they were saved.
     */
    public SunrayVersion getToBeInstalledFWVersion() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC, "to_be_installed_fw_version", SunrayVersion.class, null);
    }

    public void setToBeInstalledFWVersion(final SunrayVersion sunrayVersion) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC, "to_be_installed_fw_version", sunrayVersion);
    }

    public String getVinNumber() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "vin_number", "");
    }

    public void setVinNumber(final String vinNumber) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "vin_number", vinNumber);
    }

    /**
     * -1 means not set. The deprecated getMaxSpeedInfo reads the same max_speed key as a string.
     */
    public int getMaxSpeed() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "max_speed", -1);
    }

    public void setMaxSpeed(final int maxSpeed) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "max_speed", maxSpeed);
    }

    public int getLanguagePacket() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "language_packet", -1);
    }

    public void setLanguagePacket(final int packet) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "language_packet", packet);
    }

    public int getMotorSeries() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "motor_series", -1);
    }

    public void setMotorSeries(final int series) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "motor_series", series);
    }

    /**
     * Backed by the key scooter_type even though the method names say power resource type. Every
     * read and write is logged at debug level.
     */
    public int getPowerResourceType() {
        int scooterType = persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "scooter_type", -1);
        Timber.d("[CheckWidgetType] value = %s", scooterType);
        return scooterType;
    }

    public void setPowerResourceType(final int type) {
        Timber.d("[CheckWidgetType] type.getValue() = %s", type);
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "scooter_type", type);
    }

    public int getResourceId() { return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "resource_id", -1); }

    public void setResourceId(final int resourceId) { persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "resource_id", resourceId); }

    public int getDefaultDashboardId() { return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "default_dashboard_id", -1); }

    public void setDefaultDashboardId(final int dashboardId) { persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "default_dashboard_id", dashboardId); }

    public String getDashboardId() { return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "dashboard_id", ""); }

    public void setDashboardId(final String dashboardId) { persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "dashboard_id", dashboardId); }

    /**
     * Starts at 0. The maintenance ODO value further down is a separate object stored in the
     * MAINTENANCE namespace.
     */
    public int getLastKnownODO() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "last_known_odo", 0);
    }

    public void setLastKnownODO(final int distance) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "last_known_odo", distance);
    }

    /**
     * Firmware checks are off until enabled. The last-check time is kept separately in
     * fw_update_check_timestamp.
     */
    public boolean isFWCheckEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "fw_check_enabled", false);
    }

    public void setFWCheckEnabled(final boolean fwCheckEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "fw_check_enabled", fwCheckEnabled);
    }

    /**
     * Current position uses the same float storage as the scooter position. 0f, 0f is returned
     * when nothing has been saved.
     */
    public float getCurrentLat() {
        return persistentSettings.getFloat(PersistentSettings.PREF_NAME.GENERIC, "current_lat", 0f);
    }

    public void setCurrentLat(final float currentLat) {
        persistentSettings.setFloat(PersistentSettings.PREF_NAME.GENERIC, "current_lat", currentLat);
    }

    public float getCurrentLng() {
        return persistentSettings.getFloat(PersistentSettings.PREF_NAME.GENERIC, "current_lng", 0f);
    }

    public void setCurrentLng(final float currentLng) {
       persistentSettings.setFloat(PersistentSettings.PREF_NAME.GENERIC, "current_lng", currentLng);
    }

    public String getPartNo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "part_no", "");
    }

    public void setPartNo(final String partNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "part_no", partNo);
    }

    public String getSerialNo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "serial_no", "");
    }

    public void setSerialNo(final String serialNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "serial_no", serialNo);
    }

    /**
     * Writes only when the serial is non-null and non-empty. getVehicleName relies on this to
     * clear a legacy name after migrating it.
     */
    @Deprecated
    public void setScooterName(String bikeSeriesNumber, final String scooterName) {
        if(bikeSeriesNumber != null && bikeSeriesNumber.length() > 0) {
            persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_name_%s", bikeSeriesNumber), scooterName);
        }
    }

    /**
     * Returns null for a missing or empty serial as well as for a missing key. getVehicleName
     * treats null as no legacy name.
     */
    @Deprecated
    public String getScooterName(String bikeSeriesNumber) {
        return bikeSeriesNumber != null && bikeSeriesNumber.length() > 0 ?
               persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, String.format("scooter_name_%s", bikeSeriesNumber), null):
               null;
    }

    public String getPCBA() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "pcba", "");
    }

    public void setPCBA(final String pcba) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "pcba", pcba);
    }

    public String getModelNo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "model_no", "");
    }

    public void setModelNo(final String modelNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "model_no", modelNo);
    }

    @Deprecated
    public String getDashboardModel() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "dashboard_model", "");
    }

    @Deprecated
    public void setDashboardModel(final String value) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "dashboard_model", value);
    }

    public String getPinNo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "pin_no", "");
    }

    public void setPinNo(final String pinNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "pin_no", pinNo);
    }

    @Deprecated
    public String getLanguageCode() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "language_code", "");
    }

    @Deprecated
    public void setLanguageCode(final String languageCode) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "language_code", languageCode);
    }

    @Deprecated
    public String getAssemblyNo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "assembly_no", "");
    }

    @Deprecated
    public void setAssemblyNo(final String assemblyNo) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "assembly_no", assemblyNo);
    }

    @Deprecated
    public String getPanelVersion() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "panel_version", "");
    }

    @Deprecated
    public void setPanelVersion(final String panelVersion) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "panel_version", panelVersion);
    }

    @Deprecated
    public String getBacklightValue() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "backlight", "");
    }

    @Deprecated
    public void setBacklightValue(final String lightValue) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "backlight", lightValue);
    }

    @Deprecated
    public String getMaxSpeedInfo() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "max_speed", "");
    }

    @Deprecated
    public void setMaxSpeedInfo(final String maxSpeed) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "max_speed", maxSpeed);
    }

    /**
     * Stored as the enum's ordinal() and read back through DEVICE_TYPE.fromInt. Reordering the
     * enum constants changes what previously stored numbers mean. 0 is the fallback.
     */
    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
        return ISunrayBTConnectionManager.DEVICE_TYPE.fromInt(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "device_type", 0));
    }

    public void setDeviceType(final ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "device_type", deviceType.ordinal());
    }

    public int getHardwareId() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "hardware_id", 0);
    }

    public void setHardwareId(final int hardwareId) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "hardware_id", hardwareId);
    }

    /**
     * A null list is ignored, leaving any stored value. Entries are joined with a trailing comma,
     * so ["a","b"] is stored as a,b,.
     */
    public void setAroundMe(final String creationId, final List<String> aroundMe) {
        if(aroundMe == null) {
            return;
        }

        String listString = "";
        for(final String s : aroundMe) {
            listString += s;
            listString += ARRAY_DELIMITER;
        }

        // Kept in the COLLECTEDCREATION namespace under aroundme_<creationId>, so resetPreference
        // leaves it as it was.
        persistentSettings.setString(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "aroundme_" + creationId, listString);
    }

    /**
     * Returns a fixed-size list from Arrays.asList, so callers cannot add or remove entries.
     * Returns null, not an empty list, when nothing is stored.
     */
    public List<String> getAroundMe(final String creationId) {
        final String listString = persistentSettings.getString(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "aroundme_" + creationId, "");
        if(!TextUtils.isEmpty(listString)) {
            // String.split drops trailing empty strings, so the trailing comma adds no blank
            // entry. A stored ",," splits to a zero-length array and the method returns null.
            final String[] array = listString.split(ARRAY_DELIMITER);
            if(array != null && array.length > 0) {
                return Arrays.asList(array);
            }
        }

        return null;
    }

    /**
     * Each Double is written with its default string form. [25.03, 121.56] is stored as
     * 25.03,121.56, and a null list leaves the stored value unchanged.
     */
    public void setInterestedLocations(final String creationId, final List<Double> interestedLocations) {
        if(interestedLocations == null) {
            return;
        }

        String listString = "";
        for(final Double d : interestedLocations) {
            listString += d;
            listString += ARRAY_DELIMITER;
        }

        persistentSettings.setString(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "nav_" + creationId, listString);
    }

    /**
     * Splits the stored string and parses every entry into a new ArrayList. Nothing stored gives
     * null, not an empty list.
     */
    public List<Double> getInterestedLocations(final String creationId) {
        final String listString = persistentSettings.getString(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "nav_" + creationId, "");
        if(!TextUtils.isEmpty(listString)) {
            final String[] array = listString.split(ARRAY_DELIMITER);

            if(array != null && array.length > 0) {
                final List<Double> interestedLocations = new ArrayList<>();
                for (final String s : array) {
                    // Double.valueOf throws NumberFormatException for any entry that is not a
                    // number. A null element saved by the setter ends up in the string as the text
                    // "null", which fails here.
                    interestedLocations.add(Double.valueOf(s));
                }
                return interestedLocations;
            }
        }

        return null;
    }

    /**
     * Removes the nav_ entry written by setInterestedLocations. Afterwards the getter returns null
     * for that creation.
     */
    public void removeInterestedLocations(final String creationId) {
        persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "nav_" + creationId);
    }

    /**
     * Group ids are stored per creation in COLLECTEDCREATION. The getter returns "" when none is
     * set.
     */
    public void setGroupId(final String creationId, final String groupId) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "group_" + creationId, groupId);
    }

    public String getGroupId(final String creationId) {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.COLLECTEDCREATION, "group_" + creationId, "");
    }

    public int getBreathingLightCount() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "breathing_light_count", 0);
    }

    public void setBreathingLightCount(final int count) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "breathing_light_count", count);
    }

    /**
     * With nothing stored, the brightness lookup is given AUTO's own value, so the result follows
     * whatever Brightness.valueOf maps that value to.
     */
    public boolean isBrightnessInAutoMode() {
        return getBrightnessUnit() == Brightness.AUTO;
    }

    public boolean getAlwaysAgreeDisclaimerOfWarranty() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "always_agree_disclaimer_of_warranty", false);
    }

    public void setAlwaysAgreeDisclaimerOfWarranty(boolean alwaysAgreeDisclaimerOfWarranty) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "always_agree_disclaimer_of_warranty", alwaysAgreeDisclaimerOfWarranty);
    }

    public boolean getDoNotShowMapLicenseExpiredDialog() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "do_not_show_map_license_expired_dialog", false);
    }

    public void setDoNotShowMapLicenseExpiredDialog(boolean doNotShowMapLicenseExpiredDialog) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "do_not_show_map_license_expired_dialog", doNotShowMapLicenseExpiredDialog);
    }

    /**
     * A non-null group stores both group and end time. A null group removes both keys, so the pair
     * is always set or cleared together.
     */
    public void setSettingsShareLocation(final String group, final long end_time) {
        if(group != null) {
            persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "share_location_group", group);
            persistentSettings.setLong(PersistentSettings.PREF_NAME.GENERIC, "share_location_end_time", end_time);
        } else {
            persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "share_location_group");
            persistentSettings.removeItemForKey(PersistentSettings.PREF_NAME.GENERIC, "share_location_end_time");
        }
    }

    public String getSettingsShareLocationGroup() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "share_location_group", null);
    }

    public long getSettingsShareLocationEndTime() {
        return persistentSettings.getLong(PersistentSettings.PREF_NAME.GENERIC, "share_location_end_time", 0);
    }

    /**
     * Only indexes 0 to 5 map to keys. Any other index is logged and then ignored without writing
     * anything.
     */
    public void setSettingsGalleryImagePath(final int imageIndex, final String imagePath) {
        Timber.d("Set gallery index " + imageIndex + " to " + imagePath);
        switch (imageIndex) {
            case 0:
                persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_one_path", imagePath);
                break;
            case 1:
                persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_two_path", imagePath);
                break;
            case 2:
                persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_three_path", imagePath);
                break;
            case 3:
                persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_four_path", imagePath);
                break;
            case 4:
                persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_five_path", imagePath);
                break;
            case 5:
                persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_six_path", imagePath);
                break;
        }
    }

    /**
     * Indexes 0 to 5 return the stored path or "" when unset. Any other index returns null, so
     * callers can tell a bad index from an empty slot.
     */
    public String getSettingsGalleryImagePath(final int imageIndex) {
        switch (imageIndex) {
            case 0:
                return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_one_path", "");
            case 1:
                return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_two_path", "");
            case 2:
                return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_three_path", "");
            case 3:
                return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_four_path", "");
            case 4:
                return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_five_path", "");
            case 5:
                return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "gallery_image_six_path", "");
            default:
                return null;
        }
    }

    public int getRequiredAppVersion() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "app_required_version", 0);
    }

    public void setRequiredAppVersion(final int version) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "app_required_version", version);
    }

    public long getAppUpdateCheckingTimestamp() {
        return persistentSettings.getLong(PersistentSettings.PREF_NAME.GENERIC, "app_update_checking_timestamp", 0L);
    }

    public void setAppUpdateCheckingTimestamp(final long appUpdateCheckingTimestamp) {
        persistentSettings.setLong(PersistentSettings.PREF_NAME.GENERIC, "app_update_checking_timestamp", appUpdateCheckingTimestamp);
    }

    public void setIsMusicInstalled(boolean isMusicInstalled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "is_creation_music_installed", isMusicInstalled);
    }

    public boolean isMusicInstalled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "is_creation_music_installed", false);
    }

    /**
     * The stored int is compared by callers against MUSIC_OPERATION ordinals, as the getter's
     * fallback shows.
     */
    public void setMusicOperation(final int playPauseOrNext) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "music_operation", playPauseOrNext);
    }

    /**
     * With nothing stored, returns the ordinal of PLAY_PAUSE. Reordering MUSIC_OPERATION changes
     * both this fallback and the meaning of stored values.
     */
    public int getMusicOperation() {
        return persistentSettings.getInt(
                PersistentSettings.PREF_NAME.GENERIC,
                "music_operation",
                CommonStruct.MusicControlSettings.MUSIC_OPERATION.PLAY_PAUSE.ordinal());
    }

    public void setSettingsMusicSpeedLimit(int speed) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "music_speed_limit", speed);
    }

    /**
     * Falls back to 70 when no limit has been saved. The unit is whatever the setter's callers
     * use.
     */
    public int getMusicSpeedLimit() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "music_speed_limit", 70);
    }

    /**
     * Null or empty stored text gives a new empty list. Otherwise each comma-separated number
     * becomes one SUPPORT_LANGUAGE through fromInt.
     */
    public List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE> getDeviceSupportLanguages() {
        String deviceLanguages = persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "device_support_languages", null);
        if(deviceLanguages == null || deviceLanguages.length() == 0) {
            return new ArrayList<>();
        }

        List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE> languageList = new ArrayList<>();
        String[] languageIdArray = deviceLanguages.split(",");
        for(String languageId : languageIdArray) {
            // Integer.parseInt throws NumberFormatException for any non-numeric piece. A stored
            // "0,3" yields fromInt(0) and fromInt(3) in that order.
            languageList.add(CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.fromInt(Integer.parseInt(languageId)));
        }

        return languageList;
    }

    /**
     * Null or empty input stores a null string, which the getter turns into an empty list.
     * Languages are written as ordinals, matching the fromInt read.
     */
    public void setDeviceSupportLanguages(List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE> languages) {
        if(languages == null || languages.size() == 0) {
            Timber.d("languages about to be erased.");
            persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "device_support_languages", null);
            return;
        }

        String delimiter = ",";
        String languageIdArray = "";
        for(CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE language : languages) {
            languageIdArray = languageIdArray + language.ordinal() + delimiter;
        }

        // Drops the final delimiter added by the loop. Ordinals 0 and 3 build "0,3," and are
        // stored as "0,3". The early return ensures there is at least one character to remove.
        languageIdArray = languageIdArray.substring(0, languageIdArray.length() - 1);
        Timber.d("languages about to be saved: %s", languageIdArray);
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "device_support_languages", languageIdArray);
    }

    /**
     * 0xFF is the stored value for no preference. The int is mapped through
     * SUPPORT_LANGUAGE.valueOf, while the setter stores ordinal(), so the two mappings must stay
     * aligned.
     */
    public CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE getUserPreferredDeviceLanguage() {
        return CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.valueOf(persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "device_current_language", 0xFF));
    }

    /**
     * A null language is stored as 0xFF, the same value the getter falls back to when nothing has
     * been saved.
     */
    public void setUserPreferredDeviceLanguage(CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE language) {
        if (language == null) {
            persistentSettings.setInt(
                    PersistentSettings.PREF_NAME.GENERIC,
                    "device_current_language",
                    0xFF);
        } else {
            persistentSettings.setInt(
                    PersistentSettings.PREF_NAME.GENERIC,
                    "device_current_language",
                    language.ordinal());
        }
    }

    public void setUserInitTasksDone(boolean initTasksDone) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "user_init_tasks_done", initTasksDone);
    }

    public boolean isUserInitTaskDone() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "user_init_tasks_done", false);
    }

    /**
     * Viewed-ness is tied to an app version in the OOBE namespace, not a boolean. A missing stored
     * version always means not viewed.
     */
    public boolean getIntroPagesViewed() {
        final VersionCheckHelper.Companion companion = VersionCheckHelper.Companion;
        final SunrayVersionCode currentVersion = companion.getCurrentVersionLowerBound();

        final String introPagesViewedVersion = persistentSettings.getString(PersistentSettings.PREF_NAME.OOBE, "intro_pages_viewed_version", null);

        if(introPagesViewedVersion == null) {
            return false;
        }

        int compareResult = companion.compareVersions(currentVersion.getVersionName(), introPagesViewedVersion);
        // True when compareVersions returns zero or a negative number for the current lower-bound
        // version against the stored one.
        return compareResult <= 0;
    }

    /**
     * Passing true records the current lower-bound version name. Passing false stores null, which
     * makes the getter return false.
     */
    public void setIntroPagesViewed(final boolean introPagesViewed) {
        if(introPagesViewed) {
            final VersionCheckHelper.Companion companion = VersionCheckHelper.Companion;
            final SunrayVersionCode currentVersion = companion.getCurrentVersionLowerBound();
            persistentSettings.setString(PersistentSettings.PREF_NAME.OOBE, "intro_pages_viewed_version", currentVersion.getVersionName());
        } else {
            persistentSettings.setString(PersistentSettings.PREF_NAME.OOBE, "intro_pages_viewed_version", null);
        }
    }

    public boolean getShouldRepeat() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "repeat_play", false);
    }

    public void setShouldRepeat(final boolean shouldRepeat) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "repeat_play", shouldRepeat);
    }

    /**
     * Returns data only when all four cached fields are non-empty. If any one is missing or "",
     * the result is the empty map.
     */
    public Map<String, String> getCachedRegistrationInfo() {
        if(!TextUtils.isEmpty(persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_display_name", "")) &&
                !TextUtils.isEmpty(persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_email", "")) &&
                !TextUtils.isEmpty(persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "CACHED_REG_INFO_PWD", "")) &&
                !TextUtils.isEmpty(persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_profile_img_file_path", ""))) {
            // The double-brace initialiser creates an anonymous HashMap subclass. It re-reads each
            // value and keeps a reference to this AppSettings instance.
            return new HashMap<String, String>(){
                {
                    put("cached_reg_info_display_name", persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_display_name", ""));
                    put("cached_reg_info_email", persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_email", ""));
                    put("CACHED_REG_INFO_PWD", persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "CACHED_REG_INFO_PWD", ""));
                    put("cached_reg_info_profile_img_file_path", persistentSettings.getString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_profile_img_file_path", ""));
                }
            };
        }
        else {
            // Collections.emptyMap() is immutable, so callers cannot put into the result on this
            // path.
            return Collections.emptyMap();
        }
    }

    /**
     * Returns true on both branches. A null map writes null to all four keys; for a non-null map,
     * a missing entry gives null to setString for that key.
     */
    public boolean setCachedRegistrationInfo(final Map<String, String> cachedRegInfo) {
        if(cachedRegInfo == null) {
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_display_name",null);
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_email",null);
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "CACHED_REG_INFO_PWD",null);
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_profile_img_file_path",null);

            return true;
        }
        else {
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_display_name", cachedRegInfo.get("cached_reg_info_display_name"));
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_email", cachedRegInfo.get("cached_reg_info_email"));
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "CACHED_REG_INFO_PWD", cachedRegInfo.get("CACHED_REG_INFO_PWD"));
            persistentSettings.setString(PersistentSettings.PREF_NAME.CACHED_REGISTRATION_INFO, "cached_reg_info_profile_img_file_path", cachedRegInfo.get("cached_reg_info_profile_img_file_path"));

            return true;
        }
    }

    /**
     * Deserialises the stored JSON into a CopyOnWriteArrayList. With nothing stored the JSON text
     * is null, and Gson's fromJson returns null for that.
     */
    public CopyOnWriteArrayList<PoiUsageRequest> getPoiUsageRecords() {
        Type listType = new TypeToken<CopyOnWriteArrayList<PoiUsageRequest>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "poi_usage_records", null), listType);
    }

    /**
     * A null or empty list returns early without writing, so the stored records cannot be emptied
     * through this method.
     */
    public void setPoiUsageRecords(List<PoiUsageRequest> poiUsageRequestList) {
        if(poiUsageRequestList == null || poiUsageRequestList.size() == 0) {
            Timber.d("poiUsageRequestList should not be empty.");
            return;
        }

        Type listType = new TypeToken<CopyOnWriteArrayList<PoiUsageRequest>>(){}.getType();
        Gson gson = new Gson();
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "poi_usage_records", gson.toJson(poiUsageRequestList, listType));
    }

    public boolean getNavLogEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "nav_log_enabled", false);
    }

    public void setNavLogEnabled(final boolean navLogEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "nav_log_enabled", navLogEnabled);
    }

    public void setEnableTraceTrip(final boolean enableTraceTrip) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "enable_trace_trip", enableTraceTrip);
    }

    /**
     * Trip tracing defaults to enabled. The filter distance below defaults to 3.
     */
    public boolean getEnableTraceTrip() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "enable_trace_trip", true);
    }

    public void setFilterDistanceForTripLogs(final int outputFilterDistance) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "filter_distance_trip_logs", outputFilterDistance);
    }
    public int getFilterDistanceForTripLogs() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "filter_distance_trip_logs", 3);
    }


    /**
     * The profile fields (display name, email, phone, avatar, thumbnail, gender) default to null.
     * The birthday defaults to 0.
     */
    public String getUserProfileDisplayName(){
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_display_name", null);
    }
    public void setUserProfileDisplayName(final String displayName){
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_display_name", displayName);
    }


    public String getUserProfileEmail() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_email", null);
    }
    public void setUserProfileEmail(final String email){
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_email", email);
    }


    public String getUserProfilePhone(){
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_phone", null);
    }
    public void setUserProfilePhone(final String phone) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_phone", phone);
    }


    public String getUserProfileAvatar() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_avatar", null);
    }
    public void setUserProfileAvatar(final String avatar) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_avatar", avatar);
    }


    public String getUserProfileThumbnail() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_thumbnail", null);
    }
    public void setUserProfileThumbnail(final String thumbnail) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_thumbnail", thumbnail);
    }


    public long getUserProfileBirthday() {
        return persistentSettings.getLong(PersistentSettings.PREF_NAME.GENERIC, "user_profile_birthday", 0);
    }
    public void setUserProfileBirthday(final long birthday) {
        persistentSettings.setLong(PersistentSettings.PREF_NAME.GENERIC, "user_profile_birthday", birthday);
    }


    public String getUserProfileGender() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_gender", null);
    }
    public void setUserProfileGender(final String gender) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "user_profile_gender", gender);
    }

    /**
     * Stored in the MAINTENANCE namespace. A newly built zero ODOValue in KM is passed as the
     * fallback, so callers can expect an object rather than null.
     */
    public ODOValue getMaintenanceLastKnownODO() {
        return persistentSettings.getObject(
               PersistentSettings.PREF_NAME.MAINTENANCE,
               "maintenance_last_odo_value",
               ODOValue.class,
               new ODOValue(0, 0, Distance.KM, "", 0L, ""));
    }

    public void setMaintenanceLastKnownODO(final ODOValue odoValue) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.MAINTENANCE,
                "maintenance_last_odo_value",
                odoValue);
    }

    /**
     * The cloud copy and device copy of the maintenance status live under separate keys. Each
     * returns null until written.
     */
    public ScooterMaintenanceStatus getLatestMaintenanceStatusOnCloud() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.MAINTENANCE,
                "maintenance_plan_on_cloud",
                ScooterMaintenanceStatus.class,
                null);
    }

    public void setLatestMaintenanceStatusOnCloud(final ScooterMaintenanceStatus maintenanceStatus) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.MAINTENANCE,
                "maintenance_plan_on_cloud",
                maintenanceStatus);
    }

    public ScooterMaintenanceStatus getLatestMaintenanceStatusOnDevice() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.MAINTENANCE,
                "maintenance_plan_on_device",
                ScooterMaintenanceStatus.class,
                null);
    }

    public void setLatestMaintenanceStatusOnDevice(final ScooterMaintenanceStatus maintenanceStatus) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.MAINTENANCE,
                "maintenance_plan_on_device",
                maintenanceStatus);
    }

    public boolean isMusicStateInterceptorUseFixedRateTimer() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "MUSIC_INTERCEPTOR_USE_FIXED_RATE_TIMER", false);
    }

    public void setMusicStateInterceptorUseFixedRateTimer(boolean useFixedRateTimer) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "MUSIC_INTERCEPTOR_USE_FIXED_RATE_TIMER", useFixedRateTimer);
    }

    /**
     * Returns null until a check has been recorded.
     */
    public PreferenceConstants.LastTimePrivacyPolicyChecked getLastTimePrivacyPolicyChecked() {
        return persistentSettings.getObject(PersistentSettings.PREF_NAME.GENERIC,
                "LAST_TIME_PRIVACY_POLICY_CHECKED",
                PreferenceConstants.LastTimePrivacyPolicyChecked.class,
                null);
    }

    public void setLastTimePrivacyPolicyChecked(final PreferenceConstants.LastTimePrivacyPolicyChecked lastTimePrivacyPolicyChecked) {
        persistentSettings.setObject(PersistentSettings.PREF_NAME.GENERIC,
                "LAST_TIME_PRIVACY_POLICY_CHECKED",
                lastTimePrivacyPolicyChecked);
    }

    public boolean isCreationTabVisible() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_CREATION_TAB_VISIBILITY", true);
    }

    public void setCreationTabVisible(final boolean visible) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_CREATION_TAB_VISIBILITY", visible);
    }


    /**
     * The unit enums here are stored as objects through setObject rather than as ints. KmPerLiter
     * is passed as the fallback.
     */
    public VehicleSettingEnum.FuelConsumptionUnit getFuelConsumptionUnit() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_FUEL_CONSUMPTION_UNIT",
                VehicleSettingEnum.FuelConsumptionUnit.class,
                VehicleSettingEnum.FuelConsumptionUnit.KmPerLiter);
    }

    public void setFuelConsumptionUnit(final VehicleSettingEnum.FuelConsumptionUnit fuelConsumptionUnit) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_FUEL_CONSUMPTION_UNIT",
                fuelConsumptionUnit);
    }


    public VehicleSettingEnum.TirePressureUnit getTirePressureUnit() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_TIRE_PRESSURE_UNIT",
                VehicleSettingEnum.TirePressureUnit.class,
                VehicleSettingEnum.TirePressureUnit.KgfCM2);
    }

    public void setTirePressureUnit(final VehicleSettingEnum.TirePressureUnit tirePressureUnit) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_TIRE_PRESSURE_UNIT",
                tirePressureUnit);
    }


    /**
     * The Boolean-returning getters box the primitive from getBoolean, so they never return null.
     */
    public Boolean isLowSpeedWarningEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_LOW_SPEED_WARNING", true);
    }

    public void setLowSpeedWarningEnabled(final boolean enabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_LOW_SPEED_WARNING", enabled);
    }

    public VehicleSettingEnum.HeadlightOffDelay getHeadlightOffDelay() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_HEADLIGHT_OFF_DELAY",
                VehicleSettingEnum.HeadlightOffDelay.class,
                VehicleSettingEnum.HeadlightOffDelay.FiveSecond);
    }

    public void setHeadlightOffDelay(final VehicleSettingEnum.HeadlightOffDelay headlightOffDelay) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_HEADLIGHT_OFF_DELAY",
                headlightOffDelay);
    }

    public Boolean isLightEffectWhileStartingEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_LIGHT_EFFECT_WHILE_STARTING", true);
    }

    public void setLightEffectWhileStartingEnabled(final boolean isLightEffectWhileStartingEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_LIGHT_EFFECT_WHILE_STARTING", isLightEffectWhileStartingEnabled);
    }

    public Boolean isSmartStartEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SMART_START", false);
    }

    public void setSmartStartEnabled(final boolean isSmartStartEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SMART_START", isSmartStartEnabled);
    }

    public VehicleSettingEnum.SmartLockTime getSmartLockTime() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_SMART_LOCK",
                VehicleSettingEnum.SmartLockTime.class,
                VehicleSettingEnum.SmartLockTime.ThirtySecond);
    }

    public void setSmartLockTime(final VehicleSettingEnum.SmartLockTime smartLockTime) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_SMART_LOCK",
                smartLockTime);
    }

    /**
     * 0 is the fallback for the maximum TCS level. The feature-support flags for blind spot and QS
     * default to false.
     */
    public int getMaxTCSLevel() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SUPPORT_TCS", 0);
    }

    public void setMaxTCSLevel(int maxTCSLevel) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SUPPORT_TCS", maxTCSLevel);
    }

    public Boolean isSupportBlindSpot() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SUPPORT_BLIND_SPOT", false);
    }

    public void setSupportBlindSpot(boolean isSupportBlindSpot) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SUPPORT_BLIND_SPOT", isSupportBlindSpot);
    }

    public Boolean isSupportQS() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SUPPORT_QS", false);
    }

    public void setSupportQS(boolean isSupportQS) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SUPPORT_QS", isSupportQS);
    }

    /**
     * The user switches for TCS, blind spot and QS all default to true, separately from the
     * support flags above.
     */
    public Boolean isTCSEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_TCS_ENABLED", true);
    }

    public void setTCSEnabled(final boolean isTCSEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_TCS_ENABLED", isTCSEnabled);
    }

    public Boolean isBlindSpotEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_BLIND_SPOT_ENABLED", true);
    }

    public void setBlindSpotEnabled(final boolean isBlindSpotEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_BLIND_SPOT_ENABLED", isBlindSpotEnabled);
    }

    public Boolean isQSEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_QS_ENABLED", true);
    }

    public void setQSEnabled(final boolean isQSEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_QS_ENABLED", isQSEnabled);
    }

    /**
     * Falls back to 3, and the maximum falls back to 6. Neither getter clamps the volume to the
     * maximum.
     */
    public int getSoundVolume() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SOUND_VOLUME", 3);
    }

    public void setSoundVolume(final int soundVolume) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SOUND_VOLUME", soundVolume);
    }

    public int getMaxSoundVolume() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_MAX_SOUND_VOLUME", 6);
    }

    public void setMaxSoundVolume(final int maxSoundVolume) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_MAX_SOUND_VOLUME", maxSoundVolume);
    }

    /**
     * Stored as an object with Default passed as the fallback. The enabled flag for the theme is
     * kept separately and defaults to true.
     */
    public VehicleSettingEnum.SoundTheme getSoundTheme() {
        return persistentSettings.getObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_SOUND_THEME",
                VehicleSettingEnum.SoundTheme.class,
                VehicleSettingEnum.SoundTheme.Default);
    }

    public void setSoundTheme(final VehicleSettingEnum.SoundTheme soundTheme) {
        persistentSettings.setObject(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_SOUND_THEME",
                soundTheme);
    }

    public boolean getSoundThemeEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SOUND_THEME_ENABLED", true);
    }

    public void setSoundThemeEnabled(final boolean isSoundThemeEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_SOUND_THEME_ENABLED", isSoundThemeEnabled);
    }

    /**
     * The bootloader, CCU, MCU and modem identifiers all fall back to "" rather than null.
     */
    public String getBootloaderVersion() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_BOOTLOADER_VERSION", "");
    }

    public void setBootloaderVersion(final String bootloaderVersion) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_BOOTLOADER_VERSION", bootloaderVersion);
    }

    public Boolean isRecommendNearbyStationsEnabled() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_RECOMMEND_NEARBY_STATIONS", false);
    }

    public void setRecommendNearbyStationsEnabled(final boolean isRecommendNearbyStationsEnabled) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_RECOMMEND_NEARBY_STATIONS", isRecommendNearbyStationsEnabled);
    }

    public String getCcuId() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_CCU_ID", "");
    }

    public void setCcuId(String ccuId) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_CCU_ID", ccuId);
    }

    public String getCcuHwVersion() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "CCU_HW_VERSION", "");
    }

    public void setCcuHwVersion(final String ccuHwVersion) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "CCU_HW_VERSION", ccuHwVersion);
    }

    public String getHostMcuFwVersion() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "HOST_MCU_FW_VERSION", "");
    }

    public void setHostMcuFwVersion(String hostMcuFwVersion) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "HOST_MCU_FW_VERSION", hostMcuFwVersion);
    }

    public String getCommMcuFwVersion() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "COMM_MCU_FW_VERSION", "");
    }

    public void setCommMcuFwVersion(String commMcuFwVersion) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "COMM_MCU_FW_VERSION", commMcuFwVersion);
    }

    public String getModemVersion() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "MODEM_VERSION", "");
    }

    public void setModemVersion(final String modemVersion) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "MODEM_VERSION", modemVersion);
    }

    public String getCcuDeviceCode() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "CCU_DEVICE_CODE", "");
    }

    public void setCcuDeviceCode(final String ccuDeviceCode) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "CCU_DEVICE_CODE", ccuDeviceCode);
    }

    public String getCcuPINCode() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "CCU_PIN_CODE", "");
    }

    public void setCcuPINCode(final String ccuPINCode) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "CCU_PIN_CODE", ccuPINCode);
    }

    public String getCcuImei() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "CCU_IMEI", "");
    }

    public void setCcuImei(final String ccuImei) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "CCU_IMEI", ccuImei);
    }

    public boolean getEnableLowBatteryNavigation() {
        return persistentSettings.getBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_ENABLE_LOW_BATTERY_NAVIGATION", true);
    }

    public void setEnableLowBatteryNavigation(final boolean enableLowBatteryNavigation) {
        persistentSettings.setBoolean(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_ENABLE_LOW_BATTERY_NAVIGATION", enableLowBatteryNavigation);
    }

    /**
     * -1 means no audio id stored.
     */
    public int getAudioId() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_AUDIO_ID", -1);
    }

    public void setAudioId(final int audioId) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "SETTINGS_AUDIO_ID", audioId);
    }

    /**
     * Falls back to 0, unlike the per-serial getScooterInfoDisplacement and getFakeDisplacement,
     * which use -1.
     */
    public int getEngineDisplacement() {
        return persistentSettings.getInt(PersistentSettings.PREF_NAME.GENERIC, "engine_displacement", 0);
    }

    public void setEngineDisplacement(final int engineDisplacement) {
        persistentSettings.setInt(PersistentSettings.PREF_NAME.GENERIC, "engine_displacement", engineDisplacement);
    }

    public String getPlateNumber() {
        return persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "plate_number", "");
    }

    public void setPlateNumber(final String plateNumber) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "plate_number", plateNumber);
    }

    /**
     * Returns the stored name. If that is empty, it migrates a name still held under the
     * deprecated per-serial key.
     */
    public String getVehicleName() {
        String vehicleName = persistentSettings.getString(PersistentSettings.PREF_NAME.GENERIC, "vehicle_name", "");
        if (TextUtils.isEmpty(vehicleName)) {
            // check if legacy data exists
            String serialNumber = getSerialNo();
            // Looks the legacy name up by the global serial number. An empty serial makes
            // getScooterName return null, so nothing migrates.
            String legacyVehicleName = getScooterName(serialNumber);
            if (legacyVehicleName != null) {
                // The name is copied to vehicle_name first, then the legacy key is overwritten
                // with null, so later calls find vehicle_name and skip this branch.
                setVehicleName(legacyVehicleName);
                setScooterName(serialNumber, null);
                vehicleName = legacyVehicleName;
            }
        }
        return vehicleName;
    }

    public void setVehicleName(final String vehicleName) {
        persistentSettings.setString(PersistentSettings.PREF_NAME.GENERIC, "vehicle_name", vehicleName);
    }

    /**
     * Falls back to the default POI types joined with the delimiter. The stored or default text is
     * then split back into a list.
     */
    public List<String> getAroundMeConfig() {
        String aroundMeParamsStr = persistentSettings.getString(
                PersistentSettings.PREF_NAME.GENERIC,
                "around_me_config",
                TextUtils.join(ARRAY_DELIMITER, LocationsWidget.PoiType.getDefaultPoiTypeStr()));
        // TextUtils.split returns an empty array for an empty string, and Arrays.asList gives a
        // fixed-size list that callers cannot grow.
        return Arrays.asList(TextUtils.split(aroundMeParamsStr, ARRAY_DELIMITER));
    }

    /**
     * Joins the entries with commas. An entry containing a comma would be split into two on the
     * next read.
     */
    public void setAroundMeConfig(List<String> aroundMeParams) {
        persistentSettings.setString(
                PersistentSettings.PREF_NAME.GENERIC,
                "around_me_config",
                TextUtils.join(ARRAY_DELIMITER, aroundMeParams));
    }

    /**
     * Stored as getValue() and turned back through Companion.fromValue. NO_WHEEL's value is the
     * fallback when nothing is saved.
     */
    public TirePressure.TirePressureType getTirePressureType() {
        int type = persistentSettings.getInt(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_TIRE_PRESSURE_TYPE",
                TirePressure.TirePressureType.NO_WHEEL.getValue());
        return TirePressure.TirePressureType.Companion.fromValue(type);
    }

    public void setTirePressureType(final TirePressure.TirePressureType tirePressureType) {
        persistentSettings.setInt(
                PersistentSettings.PREF_NAME.GENERIC,
                "SETTINGS_TIRE_PRESSURE_TYPE",
                tirePressureType.getValue());
    }
}
