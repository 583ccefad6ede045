/*
 * Sends a destination to the linked device. After validating the context and the DestinationInfo,
 * it runs a DestinationHandler for the single linked address on its own HandlerThread, and the
 * result is delivered through the listener.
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
import com.solvino.sunray.cmu.library.handler.DestinationHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SunrayAroundMeLibrary {
    private static final String TAG = SunrayAroundMeLibrary.class.getSimpleName();

    /**
     * Returns true only after the handler has been started. A false return means no thread was
     * created and the listener will never be called.
     */
    public static boolean sendTargetLocationUpdate(Context context, DestinationHandler.DestinationInfo destinationInfo, CommonTaskListener listener) {
        if (null == context) {
            DLog.w(TAG, "invalid arguments; context null");
            return false;
        }

        // Null is tested first so that isValid() is never called on null. DestinationInfo itself
        // decides what counts as valid.
        if (null == destinationInfo || !destinationInfo.isValid()) {
            DLog.w(TAG, "invalid destinationInfo");
            return false;
        }

        // The linked address is looked up only after both argument checks pass, so invalid input
        // never touches the device store.
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context,
                CMUConstants.GattServiceType.creation,
                TAG);

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.w(TAG, "no device linked");
            return false;
        }

        // A new thread is made per call, and it is started before getLooper() so
        // DestinationHandler receives a running looper.
        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();
        List<SimpleDevice> simpleDeviceList = new ArrayList<>(1);
        simpleDeviceList.add(new SimpleDevice(deviceAddress, deviceAddress));
        DestinationHandler destinationHandler = new DestinationHandler(handlerThread.getLooper(),
                context, simpleDeviceList, destinationInfo, false);

        destinationHandler.setListener(listener);
        destinationHandler.start();
        return true;
    }
}
