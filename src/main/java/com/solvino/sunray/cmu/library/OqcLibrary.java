/*
 * Three static entry points start a task against the single linked device. Each one checks the
 * context and then looks up the address stored for the creation GATT service type. If an address
 * is found, it builds a handler on a newly started HandlerThread, attaches the listener and starts
 * it. The boolean result only reports whether the task was launched; the task's outcome comes back
 * through the CommonTaskListener. The methods share no state: every call makes its own thread and
 * handler.
 */
package com.solvino.sunray.cmu.library;

import android.content.Context;
import android.os.HandlerThread;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.library.handler.CommonTaskListener;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.sunray.cmu.library.handler.GetScooterOQCInfoHandler;
import com.solvino.sunray.cmu.library.handler.OqcHandler;
import com.solvino.sunray.cmu.library.handler.SaveScooterOQCInfoHandler;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OqcLibrary {
    private static final String TAG = OqcLibrary.class.getSimpleName();

    /**
     * Returns false and starts nothing when the context is null or no device is linked. The
     * isOqcTest flag is passed to OqcHandler unchanged.
     */
    public static boolean sendOqcModeCommand(Context context, boolean isOqcTest, CommonTaskListener listener) {
        if (null == context) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        // A result that Helpers.isEmptyString treats as empty means nothing is linked for the
        // creation service type.
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context,
                CMUConstants.GattServiceType.creation,
                TAG);

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "no device linked");
            return false;
        }

        // Each call gets a fresh thread whose name is TAG plus a random UUID, so concurrent calls
        // never share a looper. The thread must be started before getLooper() can hand the handler
        // a live looper.
        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();
        // The handlers take a device list. Here the list holds only the linked device, and its
        // address fills both SimpleDevice arguments.
        List<SimpleDevice> simpleDeviceList = new ArrayList<>(1);
        simpleDeviceList.add(new SimpleDevice(deviceAddress, deviceAddress));
        OqcHandler oqcHandler = new OqcHandler(handlerThread.getLooper(),
                context, simpleDeviceList, isOqcTest, false);

        // The listener is attached before start() so it is already in place when the task begins
        // reporting.
        oqcHandler.setListener(listener);
        oqcHandler.start();
        return true;
    }

    /**
     * Follows the same checks and per-call thread setup as sendOqcModeCommand, but runs
     * GetScooterOQCInfoHandler. Failures here are logged as warnings rather than errors.
     */
    public static boolean getScooterInfo(Context context, CommonTaskListener listener) {
        if (null == context) {
            DLog.w(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = DeviceContentUtils.getLinkedDevice(context,
                CMUConstants.GattServiceType.creation,
                TAG);

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.w(TAG, "no device linked");
            return false;
        }

        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();
        List<SimpleDevice> simpleDeviceList = new ArrayList<>(1);
        simpleDeviceList.add(new SimpleDevice(deviceAddress, deviceAddress));
        GetScooterOQCInfoHandler getOqcInfoHandler = new GetScooterOQCInfoHandler(handlerThread.getLooper(),
                context, simpleDeviceList, false);

        getOqcInfoHandler.setListener(listener);
        getOqcInfoHandler.start();
        return true;
    }

    /**
     * The event is passed to SaveScooterOQCInfoHandler without any check. Only a null context or
     * the absence of a linked device makes this return false.
     */
    public static boolean saveScooterInfo(Context context, ScooterInfoEvent event, CommonTaskListener listener) {
        if (null == context) {
            DLog.w(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = DeviceContentUtils.getLinkedDevice(context,
                CMUConstants.GattServiceType.creation,
                TAG);

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.w(TAG, "no device linked");
            return false;
        }

        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();
        List<SimpleDevice> simpleDeviceList = new ArrayList<>(1);
        simpleDeviceList.add(new SimpleDevice(deviceAddress, deviceAddress));
        SaveScooterOQCInfoHandler saveOqcInfoHandler = new SaveScooterOQCInfoHandler(handlerThread.getLooper(),
                context, simpleDeviceList, event, false);

        saveOqcInfoHandler.setListener(listener);
        saveOqcInfoHandler.start();
        return true;
    }
}
