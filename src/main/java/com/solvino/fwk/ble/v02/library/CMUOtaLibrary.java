/*
 * Starts firmware updates and queues image-file tasks for a BLE device. The trigger methods run an
 * StOtaHandler or NordicDFUHandler on a fresh HandlerThread and return at once. The update and
 * send methods write general-control tasks through CMUTaskUtils, carrying either a file Uri string
 * or an encoded result code. Methods without an address argument resolve the device linked under
 * GattServiceType.creation via DeviceContentUtils. A true return reports only that the arguments
 * passed and the work was handed off, not how the update ended.
 */
package com.solvino.fwk.ble.v02.library;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.library.handler.NordicDFUHandler;
import com.solvino.fwk.ble.v02.library.handler.StOtaHandler;
import com.solvino.fwk.ble.v02.library.utils.CMUTaskUtils;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;

import java.io.File;
import java.util.UUID;

public class CMUOtaLibrary {
    private static final String TAG = "CMUOtaLibrary";

    /**
     * Creates a HandlerThread and gives its looper to an StOtaHandler, then calls start() on the
     * handler and returns without waiting; url and authKey go to the handler unchecked.
     */
    public static boolean triggerStOta(Context context, String macAddress, String url, String authKey) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = macAddress;
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        // The random UUID suffix gives every update thread a distinct name, so concurrent triggers
        // can be told apart in thread listings.
        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();

        StOtaHandler handler = new StOtaHandler(handlerThread.getLooper(), context, macAddress, url, authKey);
        handler.start();

        return true;
    }


    /**
     * Same flow as the authKey overload, but the handler is built with an int version instead of
     * an auth key.
     */
    public static boolean triggerStOta(Context context, String macAddress, String url, int version) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = macAddress;
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();

        StOtaHandler handler = new StOtaHandler(handlerThread.getLooper(), context, macAddress, url, version);
        handler.start();
        return true;
    }


    /**
     * Resolves the linked device, then delegates to the three-argument overload; fails when no
     * device is linked.
     */
    public static boolean updateDeviceImage(Context context, String bugContent) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }
        return updateDeviceImage(context, deviceAddress, bugContent);
    }

    /**
     * Queues an app-image-update task whose value is the file: Uri string for the path in
     * bugContent; bugContent itself is not checked, and a null path makes new File throw
     * NullPointerException.
     */
    public static boolean updateDeviceImage(Context context, String targetDevice, String bugContent) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(targetDevice)) {
            DLog.e(TAG, "invalid arguments; targetDevice null");
            return false;
        }

        CMUTaskUtils.insertGeneralTask(context, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE, Uri.fromFile(new File(bugContent)).toString(), targetDevice);
        return true;
    }

    /**
     * Queues an image-update-result task; result is packed with FORMAT_SINT32 and LITTLE_ENDIAN
     * and sent as hex, so 1 becomes the bytes 01 00 00 00.
     */
    public static boolean updateDeviceImage(Context context, String targetDevice, int result) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(targetDevice)) {
            DLog.e(TAG, "invalid arguments; targetDevice null");
            return false;
        }

        CMUTaskUtils.insertGeneralTask(context, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE_RES, GattUtils.bytesToHexString(GattUtils.getIntByteValue(result, BluetoothGattCharacteristic.FORMAT_SINT32, GattUtils.LITTLE_ENDIAN)), targetDevice);


        return true;
    }


    //for ST image file sends
    public static boolean sendSTDeviceImage(Context context, String fileUrl) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        // Targets only the device linked under GattServiceType.creation; no overload of this send
        // takes an explicit address.
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        // Stored as a file: Uri string built from fileUrl; whether the file exists is not checked
        // here.
        CMUTaskUtils.insertGeneralTask(context, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_ST_IMAGE_FILE_SEND, Uri.fromFile(new File(fileUrl)).toString(),deviceAddress);

        return true;
    }

    //for nordic image file sends
    public static boolean sendNordicDeviceImage(Context context, String fileUrl) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        // Same payload form as the ST send, under the Nordic image-file sub-type.
        CMUTaskUtils.insertGeneralTask(context, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NORDIC_IMAGE_FILE_SEND, Uri.fromFile(new File(fileUrl)).toString(),deviceAddress);

        return true;
    }

    /**
     * Runs a Nordic DFU on a new HandlerThread in the same way as triggerStOta, additionally
     * passing icType to NordicDFUHandler.
     */
    public static boolean triggerNordicDfu(Context context, String macAddress, String url, String authKey, NORDIC_IC_TYPE icType) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = macAddress;
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();

        NordicDFUHandler dfuHandler = new NordicDFUHandler(handlerThread.getLooper(), context, macAddress, url, authKey, icType);

        dfuHandler.start();
        return true;
    }

    /**
     * Version-based variant of the Nordic trigger; returns true once the handler has been started.
     */
    public static boolean triggerNordicDfu(Context context, String macAddress, String url, int version, NORDIC_IC_TYPE icType) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = macAddress;
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();

        NordicDFUHandler handler = new NordicDFUHandler(handlerThread.getLooper(), context, macAddress, url, version, icType);
        handler.start();
        return true;
    }

    /**
     * Derives an address by adding one to the last byte, read from the final two hex characters,
     * and keeping the prefix. For example, "AA:BB:CC:DD:EE:10" gives "AA:BB:CC:DD:EE:11", and for
     * "FF" the byte reads as -1, so adding one gives 0 and the result ends in "00". A null string,
     * or one shorter than two characters, throws.
     */
    public static String getTargetDFUModeMacAddress(String macAddress) {
        byte[] targetBytes = GattUtils.hexStringToByteArray(macAddress.substring(macAddress.length() - 2, macAddress.length()));
        // targetBytes[0] is a signed Java byte, so targetValue lies in -128..127; the (byte) cast
        // below brings it back to one byte, so "7F" becomes 128 and encodes as "80".
        int targetValue = targetBytes[0];
        if (targetValue == 255) {
            targetValue = 0x00;
        } else {
            targetValue += 1;
        }
        String targetDFUMacAddress = macAddress.substring(0, macAddress.length() - 2) +
                GattUtils.bytesToHexStringUpperCase(new byte[]{(byte) targetValue});

        return targetDFUMacAddress;
    }

    /**
     * Chip variant handed to NordicDFUHandler by both triggerNordicDfu overloads.
     */
    public enum NORDIC_IC_TYPE {
        SOLVINO_1_BLOCK,
        SOLVINO_2_BLOCK,
        WATCH
    }

    public enum TASK_TYPE {
        NORDIC_DFU,
        ST_OTA_UPDATE,
        ST_AND_NORDIC_UPDATE
    }

}
