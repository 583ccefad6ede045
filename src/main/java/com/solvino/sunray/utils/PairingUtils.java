/*
 * Decides whether the Bluetooth device remembered in AppSettings can still be used by the
 * installed app, and opens the system Bluetooth screen. isLinkedDeviceNotSupport reads the saved
 * MAC address and device type and hands the type to isSupportDeviceType. That method first asks
 * DeviceStatusManager about the type, then requires a minimum app version. It gets that version by
 * comparing the installed version name through compareVersionNames.
 */
package com.solvino.sunray.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.preference.AppSettings;

import timber.log.Timber;

public class PairingUtils {

    /**
     * Opens the system Bluetooth settings screen; startActivity throws ActivityNotFoundException
     * when no activity handles that action, and the exception goes on to the caller.
     */
    public static void launchSystemBTSettings(Context context) throws ActivityNotFoundException {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 檢查記錄用過的裝置是否已經，不支援該裝置的功能
     *
     * @param context
     * @param appSettings
     */
    public static boolean isLinkedDeviceNotSupport(Context context, AppSettings appSettings) {
        // Starts as true and is cleared by any of the three cases below, so it stays true only
        // when a MAC is saved, the type is not INVALID and the type fails the support check.
        boolean isNotSupport = true;
        if (TextUtils.isEmpty(appSettings.getMacAddress())) {   //目前沒有連接過任何裝置，此情況無須檢查
            isNotSupport = false;
        } else if (appSettings.getDeviceType() == ISunrayBTConnectionManager.DEVICE_TYPE.INVALID) {
            isNotSupport = false;
        } else if (isSupportDeviceType(context, appSettings.getDeviceType())) {   //有連接過裝置，且支援該裝置
            isNotSupport = false;
        }

        return isNotSupport;
    }

    /**
     * 檢查指定類型的裝置，是否有支援
     *
     * @param deviceType
     */
    private static boolean isSupportDeviceType(Context context, ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        // A zero result from DeviceStatusManager rejects the type before any version check is
        // made.
        if (DeviceStatusManager.isSupportDevice(deviceType) == 0) {
            return false;
        }

        switch (deviceType) {
            case VERSION_1_5:
            case VERSION_1_0:
                // Passes when the app version is at least 1.5.0; a version name of "1.5" gives -1
                // here, because the shorter of two otherwise equal names ranks lower.
                return compareVersionNames("1.5.0", getAppVersionName(context)) >= 0;
            case VERSION_2_0:
                return compareVersionNames("2.0.0", getAppVersionName(context)) >= 0;

            default:
                return false;
        }
    }

    /**
     * Returns 1 when newVersionName is higher, -1 when it is lower and 0 when both are equal.
     * Dot-separated parts are compared as integers, so "1.10" ranks above "1.9". A non-numeric
     * part makes Integer.valueOf throw NumberFormatException.
     */
    public static int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        // To avoid IndexOutOfBounds
        int minIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < minIndex; i++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = 1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = -1;
                break;
            }
        }
        // If versions are the same so far, but they have different length...
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            // The common parts are equal, so the longer name ranks higher: old "1.5" with new
            // "1.5.0" gives 1.
            res = (oldNumbers.length <= newNumbers.length) ? 1 : -1;
        }

        return res;
    }

    private static String getAppVersionName(Context context) {
        // Stays empty, after the failure is logged, when the package lookup throws
        // NameNotFoundException.
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e("get app version name fail" + e.getMessage());
        }

        return versionName;
    }
}
