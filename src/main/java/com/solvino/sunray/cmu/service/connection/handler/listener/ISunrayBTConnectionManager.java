package com.solvino.sunray.cmu.service.connection.handler.listener;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.sunray.cmu.service.connection.events.BTInputEvent;
import com.solvino.sunray.cmu.service.connection.listener.DeprecatedBTListener;

import java.util.ArrayList;
import java.util.List;

/**
 * For UUID handle layer to received the events, and transfer the data to io layer of bluetooth.
 *
 */

public abstract class ISunrayBTConnectionManager extends INDBTConnectionManager {

    private final List<IInputDataListener> mInputDataListeners = new ArrayList<>();
    private final List<DeprecatedBTListener> mDeprecatedBTListeners = new ArrayList<>();

    public void addInputDataListener(final IInputDataListener inputDataListener) {
        mInputDataListeners.add(inputDataListener);
    }

    public void removeInputDataListener(final IInputDataListener inputDataListener) {
        mInputDataListeners.remove(inputDataListener);
    }

    protected void notifyInputDataListeners(final
                                            BluetoothGattCharacteristic targetCharacteristic, final byte[] rawByteArray) {
        for (final IInputDataListener inputDataListener : mInputDataListeners) {
            inputDataListener.onGeneralDataInput(targetCharacteristic, rawByteArray);
        }
    }

    /**
     * Only the input data listeners are cleared here. Deprecated BT listeners stay registered
     * across disconnects until removeBTListener is called.
     */
    @Override
    protected void removeListenersOnDisconnect() {
        super.removeListenersOnDisconnect();
        mInputDataListeners.clear();
    }

    public void addBTListener(final DeprecatedBTListener deprecatedBTListener) {
        mDeprecatedBTListeners.add(deprecatedBTListener);
    }

    public void removeBTListener(final DeprecatedBTListener deprecatedBTListener) {
        mDeprecatedBTListeners.remove(deprecatedBTListener);
    }

    /**
     * For receive the device event from the deprecated bluetooth library.
     *
     * @param btInputEvent the input event
     */
    public void onBTInputEvent(final BTInputEvent btInputEvent) {
        // Deprecated listeners see the data before receiveGeneralInputData does, and both get the
        // same array. The characteristic is passed as null because this input comes through the
        // deprecated path.
        for (final DeprecatedBTListener deprecatedBTListener : mDeprecatedBTListeners) {
            deprecatedBTListener.onDataReceived(btInputEvent.getInputData());
        }
        receiveGeneralInputData(null, btInputEvent.getInputData());
    }

    public void onBTConnected() {
        for (final DeprecatedBTListener deprecatedBTListener : mDeprecatedBTListeners) {
            deprecatedBTListener.onBTConnected(getDevice());
        }
    }

    public void onBTDisconnected() {
        for (final DeprecatedBTListener deprecatedBTListener : mDeprecatedBTListeners) {
            deprecatedBTListener.onBTDisconnected(getDevice());
        }
    }

    public void onDeprecatedCommandInput(final byte[] inputPacketData) {
        for (final DeprecatedBTListener deprecatedBTListener : mDeprecatedBTListeners) {
            deprecatedBTListener.onDataReceived(inputPacketData);
        }
    }

    public abstract void receiveGeneralInputData(final
                                                 BluetoothGattCharacteristic targetCharacteristic, final byte[] inputRawData);

    /**
     * Received input data from deprecated bluetooth library.
     *
     * @param inputRawData the raw input bytes
     */
    public abstract void onDeprecatedBTRawDataInput(byte[] inputRawData);

    /**
     * Receive callback that the sync data is complete for the device.
     *
     */
    public abstract void onSyncComplete(final DEVICE_TYPE deviceType);

    /**
     * For handling the output data to target bluetooth characteristic with output data progress feedback.
     *
     * @param outputDataUpdater the progress listener
     * @param outputData the data to send
     */
    public abstract void addGeneralOutputData(IOutputDataListener outputDataUpdater, byte[] outputData);

    /**
     * The type of the device, with its protocol version codes.
     */
    public enum DEVICE_TYPE {
        /**
         * fromInt hands values() to Helpers.getEnum in declaration order, so reordering or
         * inserting constants can change which int maps to which type.
         */
        INVALID, VERSION_1_0, VERSION_1_5 ,VERSION_2_0;

        /**
         * Enum constants are single shared instances, so a protocol version code set here is seen
         * by every holder of that constant for the whole process.
         */
        private int mProtocolVersionMajorCode;
        private int mProtocolVersionMinorCode;

        public int getProtocolVersionMajorCode() {
            return mProtocolVersionMajorCode;
        }

        public void setProtocolVersionMajorCode(int mProtocolVersionMajorCode) {
            this.mProtocolVersionMajorCode = mProtocolVersionMajorCode;
        }

        public int getProtocolVersionMinorCode() {
            return mProtocolVersionMinorCode;
        }

        public void setProtocolVersionMinorCode(int mProtocolVersionMinorCode) {
            this.mProtocolVersionMinorCode = mProtocolVersionMinorCode;
        }

        /**
         * INVALID and VERSION_1_0 count as old. Any other value, including null, returns false.
         */
        public static boolean isOldDeviceType(final DEVICE_TYPE deviceType) {
            if (deviceType == INVALID || deviceType == VERSION_1_0) {
                return true;
            }
            return false;
        }

        public static DEVICE_TYPE fromInt(int value) {
            return Helpers.getEnum(values(), value);
        }
    }

    /**
     * For receiving event of command from device.
     *
     * @param event the command event
     */
    public abstract void onCommandFromDeviceEvent(final Object event);
}
