/*
 * Static calls that manage which device is linked and targeted, and that drive the connection
 * through SunrayBleAdapter and SunrayBTService. Linking stores the address for the creation
 * service type through DeviceContentUtils, marks it as the target and may then connect. Unlinking
 * runs in reverse: it clears the target, unlinks in the adapter and in the stored records, then
 * disconnects. Most methods log and return false, without changing anything, when the context or
 * address is missing.
 */
package com.solvino.sunray.cmu.library;

import android.content.Context;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.sunray.cmu.SunrayBleAdapter;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import java.util.List;

import timber.log.Timber;

/**
 * This class is Sunray's connection related
 */
public class SunrayConnectionLibrary {
    public static final String TAG = SunrayConnectionLibrary.class.getSimpleName();

    /**
     * Starts SunrayBTService with the SUNRAY configuration only when SunrayBleAdapter reports a
     * linked device; otherwise it returns false. The context is not null-checked here.
     */
    public static boolean startBluetoothService(Context context) {
        final String linkedDevice = SunrayBleAdapter.getLinkedDevice(context);
        Timber.e("startBluetoothService");

        if (!Helpers.isEmptyString(linkedDevice)) {
            SunrayBTService.startService(context,
                    SunrayBTService.getServiceConfigExtraNameIntent(ServiceConfiguration.SERVICE_TYPE.SUNRAY, true));
            Timber.e(String.format("Start SunrayBTService for linked device:%s", linkedDevice));
            DLog.d(TAG, String.format("Start SunrayBTService for linked device: %s", linkedDevice));
            return true;
        }
        return false;
    }

    /**
     * Sends a status request to SunrayBTService through a start intent. A true result means the
     * request was issued, not that any status has arrived.
     */
    public static boolean requestConnectionStatus(Context context) {
        if (null == context) {
            DLog.w(TAG, "invalid arguments; context null");
            return false;
        }

        SunrayBTService.startService(context, SunrayBTService.getRequestStatusExtraNameIntent(true));
        return true;
    }

    /**
     * The link is stored and targeted before connectDevice is called. connectDevice receives only
     * the context, not the address.
     */
    public static boolean linkToDevice(Context context, String deviceName, String deviceAddress) {
        if (null == context) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "invalid arguments; device null");
            return false;
        }

        DeviceContentUtils.linkToDevice(context, deviceAddress, deviceName, CMUConstants.GattServiceType.creation, TAG);
        // The return value of targetToDevice is ignored here; its checks cannot fail, because the
        // context and address were already validated above.
        targetToDevice(context, deviceAddress);
        SunrayBleAdapter.connectDevice(context);
        return true;
    }

    /**
     * Performs the same storing and targeting as linkToDevice, but leaves the connection
     * unchanged.
     */
    public static boolean linkToDeviceWithoutConnect(Context context, String deviceName, String deviceAddress) {
        if (null == context) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "invalid arguments; device null");
            return false;
        }

        DeviceContentUtils.linkToDevice(context, deviceAddress, deviceName, CMUConstants.GattServiceType.creation, TAG);
        targetToDevice(context, deviceAddress);
        return true;
    }

    /**
     * Has no argument checks of its own. If clearTargetToDevice rejects a null context or an empty
     * address, disconnectDevice still runs.
     */
    public static void disconnectFromDevice(Context context, String deviceAddress) {
        clearTargetToDevice(context, deviceAddress);
        SunrayBleAdapter.disconnectDevice(context);
    }

    public static boolean unlinkToDevice(Context context, String deviceAddress) {
        if (null == context) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "invalid arguments; deviceAddress null");
            return false;
        }

        // The target mark is cleared before the adapter and the stored records unlink the address.
        // The disconnect comes last.
        clearTargetToDevice(context, deviceAddress);
        SunrayBleAdapter.unlinkDevice(deviceAddress);

        DeviceContentUtils.unlinkDevice(context, TAG, deviceAddress);
        SunrayBleAdapter.disconnectDevice(context);
        return true;
    }

    public static boolean targetToDevice(Context context, String deviceAddress) {
        if (null == context) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        // Only null is rejected here, whereas clearTargetToDevice also rejects empty strings.
        // Passing true marks the address as the target.
        if (null == deviceAddress) {
            DLog.e(TAG, "invalid arguments; deviceAddress null");
            return false;
        }

        DeviceContentUtils.setTargetDevice(context, TAG, deviceAddress, true);
        return true;
    }

    public static boolean clearTargetToDevice(Context context, String deviceAddress) {
        if (null == context) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "invalid arguments; deviceAddress null");
            return false;
        }

        // The same setTargetDevice call as targetToDevice, but passing false removes the target
        // mark from this address.
        DeviceContentUtils.setTargetDevice(context, TAG, deviceAddress, false);
        return true;
    }

    /**
     * Passes straight through to DeviceContentUtils; there is no null check on the context.
     */
    public static List<String> getLinkedDevices(Context context) {
        return DeviceContentUtils.getLinkedDevices(context, TAG);
    }
}
