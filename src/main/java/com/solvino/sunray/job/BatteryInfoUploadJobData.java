/*
 * Carries the device and account details that a battery upload job needs, and converts them to and
 * from the PersistableBundleCompat stored as job extras. A caller fills the fields through the
 * setters and calls toPersitableBundleCompact before scheduling. The running job rebuilds an
 * instance from the same bundle with fromPersistableBundleCompat. Both conversions use the same
 * nine keys, so every field survives the round trip.
 */
package com.solvino.sunray.job;

import com.evernote.android.job.util.support.PersistableBundleCompat;

public class BatteryInfoUploadJobData {

    /**
     * Bundle keys shared by writing and reading; renaming one means a bundle written under the old
     * name no longer restores that field.
     */
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_APP_NAME = "KEY_APP_NAME";
    private static final String KEY_PHONE_SN = "KEY_PHONE_SN";
    private static final String KEY_PHONE_MODEL = "KEY_PHONE_MODEL";
    private static final String KEY_APP_VERSION_NUMBER = "KEY_APP_VERSION_NUMBER";
    private static final String KEY_PHONE_EPOCH_TIME ="KEY_PHONE_EPOCH_TIME";
    private static final String KEY_PHONE_TIMEZONE ="KEY_PHONE_TIMEZONE";
    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    private static final String KEY_NEX_SERVER_URL ="KEY_NEX_SERVER_URL";

    private String appName;
    private String phoneSerialNumber;
    private String phoneModel;
    private String appVersionNumber;
    /**
     * Milliseconds since the epoch, written with putLong and read back with getLong.
     */
    private long phoneEpochTimeMills;
    /**
     * Time zone offset counted in minutes, stored as an int.
     */
    private int phoneTimeZoneMins;
    private String countryCode;
    private String nexServerUrl;
    private String mystiqueAccessToken;
    /**
     * Default passed for every string key when the bundle is read back.
     */
    private String EMPTY_STRING = "";

    /**
     * Writes every field, including the access token, under its key. Each call builds a new
     * bundle, so changing this object afterwards does not alter a bundle already handed out.
     */
    public PersistableBundleCompat toPersitableBundleCompact
            () {
        PersistableBundleCompat bundleCompat = new PersistableBundleCompat();

        bundleCompat.putString(KEY_APP_NAME, getAppName());
        bundleCompat.putString(KEY_PHONE_SN, getPhoneSerialNumber());
        bundleCompat.putString(KEY_PHONE_MODEL, getPhoneModel());
        bundleCompat.putString(KEY_APP_VERSION_NUMBER, getAppVersionNumber());
        bundleCompat.putLong(KEY_PHONE_EPOCH_TIME, getPhoneEpochTimeMills());
        bundleCompat.putInt(KEY_PHONE_TIMEZONE, getPhoneTimeZoneMins());
        bundleCompat.putString(KEY_COUNTRY_CODE, getCountryCode());
        bundleCompat.putString(KEY_NEX_SERVER_URL, getNexServerUrl());
        bundleCompat.putString(KEY_ACCESS_TOKEN, getMystiqueAccessToken());

        return bundleCompat;
    }

    /**
     * Overwrites all nine fields, asking for the empty string as the default for text keys and 0
     * for the time and time zone. Example: a bundle holding only KEY_APP_NAME restores that name,
     * leaves every other string empty and leaves both numbers at 0.
     */
    public void fromPersistableBundleCompat(PersistableBundleCompat bundleCompat){

        setAppName(bundleCompat.getString(KEY_APP_NAME, EMPTY_STRING));
        setPhoneSerialNumber(bundleCompat.getString(KEY_PHONE_SN, EMPTY_STRING));
        setPhoneModel(bundleCompat.getString(KEY_PHONE_MODEL, EMPTY_STRING));
        setAppVersionNumber(bundleCompat.getString(KEY_APP_VERSION_NUMBER, EMPTY_STRING));
        setPhoneEpochTimeMills(bundleCompat.getLong(KEY_PHONE_EPOCH_TIME, 0L));
        setPhoneTimeZoneMins(bundleCompat.getInt(KEY_PHONE_TIMEZONE, 0));
        setCountryCode(bundleCompat.getString(KEY_COUNTRY_CODE, EMPTY_STRING));
        setNexServerUrl(bundleCompat.getString(KEY_NEX_SERVER_URL, EMPTY_STRING));
        setMystiqueAccessToken(bundleCompat.getString(KEY_ACCESS_TOKEN, EMPTY_STRING));
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPhoneSerialNumber() {
        return phoneSerialNumber;
    }

    public void setPhoneSerialNumber(String phoneSerialNumber) {
        this.phoneSerialNumber = phoneSerialNumber;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getAppVersionNumber() {
        return appVersionNumber;
    }

    public void setAppVersionNumber(String appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }

    public long getPhoneEpochTimeMills() {
        return phoneEpochTimeMills;
    }

    public void setPhoneEpochTimeMills(long phoneEpochTimeMills) {
        this.phoneEpochTimeMills = phoneEpochTimeMills;
    }

    public int getPhoneTimeZoneMins() {
        return phoneTimeZoneMins;
    }

    public void setPhoneTimeZoneMins(int phoneTimeZoneMins) {
        this.phoneTimeZoneMins = phoneTimeZoneMins;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNexServerUrl() {
        return nexServerUrl;
    }

    public void setNexServerUrl(String nexServerUrl) {
        this.nexServerUrl = nexServerUrl;
    }

    public String getMystiqueAccessToken() {
        return mystiqueAccessToken;
    }

    public void setMystiqueAccessToken(String mystiqueAccessToken) {
        this.mystiqueAccessToken = mystiqueAccessToken;
    }
}
