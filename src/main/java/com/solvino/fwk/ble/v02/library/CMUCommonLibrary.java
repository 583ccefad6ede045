/*
 * Static entry points that turn app requests into work for the BLE layer. Owner-name and time-sync
 * requests become rows inserted into the CMUTask content provider, each with a general-control
 * type, a sub-task ordinal, a hex-encoded payload and the target address. Linking, unlinking and
 * service start/stop act directly through DeviceContentUtils, NDBleAdapter and Context service
 * calls. The methods that take a device address check their arguments first and report failure
 * through the return value, logging via DLog, instead of throwing.
 */
package com.solvino.fwk.ble.v02.library;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.DatetimeUtils;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;

public class CMUCommonLibrary {

    private static final String TAG = "CommonLibrary";

    /**
     * Queues a set-owner-name task and returns the new row's id, parsed from the Uri the provider
     * returns; -1 means a null context, an empty address or name, or a null Uri from the insert.
     */
    public static long setDeviceOwner(Context context, String deviceAddress, String ownerName) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return -1;
        }

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "invalid arguments; deviceAddress empty");
            return -1;
        }

        if (Helpers.isEmptyString(ownerName)) {
            DLog.e(TAG, "invalid arguments; ownerName empty");
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        contentValues.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SET_OWNER_NAME.ordinal());

        // The owner name is stored as the hex text of Helpers.createStringBytes(ownerName), so the
        // provider column holds a string, not raw bytes.
        contentValues.put(
                "_value",
                GattUtils.bytesToHexString(Helpers.createStringBytes(ownerName)));
        contentValues.put("_target_address", deviceAddress);
        Uri uri = context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * Records targetDevice as the linked device under GattServiceType.creation and asks
     * NDBleAdapter to connect; true means these calls were made, not that a connection succeeded.
     * serviceConfig is passed through without any check.
     */
    public static boolean linkToDevice(Context context, String serviceConfig, String targetDevice) {

        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(targetDevice)) {
            DLog.e(TAG, "invalid arguments; device null");
            return false;
        }

        //clean first
        DeviceContentUtils.unlinkDevice(context, "CommonLibrary", targetDevice);

        // Runs after unlinkDevice for the same address, so any earlier link record for this device
        // is removed before the new one is written.
        DeviceContentUtils.linkToDevice(context,
                targetDevice,
                serviceConfig,
                CMUConstants.GattServiceType.creation,
                "CommonLibrary");

        NDBleAdapter.getInstance().connectDevice(context, targetDevice);

        return true;
    }

    /**
     * Removes the link record, then asks the adapter to disconnect; disconnectDevice receives only
     * the context, not targetDevice.
     */
    public static boolean unlinkToDevice(Context context, String targetDevice) {

        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(targetDevice)) {
            DLog.e(TAG, "invalid arguments; deviceAddress null");
            return false;
        }

        DeviceContentUtils.unlinkDevice(context, "CommonLibrary", targetDevice);
        NDBleAdapter.getInstance().disconnectDevice(context);
        return true;
    }

    /**
     * Unlike the address-based methods, none of the three service methods checks context, so a
     * null one ends in a NullPointerException.
     */
    public static void startGattService(Context context){
        context.startService(new Intent(context, NDBTService.class));
    }

    public static void startGattService(Context context, ServiceConfiguration gattConfig){
        Intent startServiceIntent = new Intent(context, NDBTService.class);
        // The configuration travels as an Intent extra under the key "service_config"; any reader
        // of it in the service must use the same key.
        startServiceIntent.putExtra("service_config", gattConfig);
        context.startService(startServiceIntent);
    }

    public static void stopGattService(Context context){
        context.stopService(new Intent(context, NDBTService.class));
    }

    /**
     * Queues a time-sync task whose payload is the hex form of DatetimeUtils.getTimeSyncData(),
     * taken when this method runs; returns true only if the provider returned a Uri for the
     * insert.
     */
    public static boolean sendTimeSync(Context context, String targetDevice) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        // Uses TextUtils.isEmpty rather than Helpers.isEmptyString; both null and the empty string
        // are rejected.
        if (TextUtils.isEmpty(targetDevice)) {
            DLog.e(TAG, "invalid arguments; targetDevice null");
            return false;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        contentValues.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_TIME_SYNC.ordinal());

        contentValues.put(
                "_value",
                GattUtils.bytesToHexString(DatetimeUtils.getTimeSyncData()));
        contentValues.put("_target_address", targetDevice);
        Uri result = context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);
        return result != null;
    }

}
