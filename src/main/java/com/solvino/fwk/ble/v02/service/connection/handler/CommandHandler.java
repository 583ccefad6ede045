/*
 * Handles the command characteristic of one GATT service. The constructor registers that
 * characteristic for notifications, keeps a direct reference to it and subscribes this handler to
 * the manager's characteristic-changed callbacks. Each notification on the command-control
 * characteristic is one of two kinds. A sensor-value reply is parsed into a G-sensor event
 * followed by a P-sensor event. Any other reply is forwarded whole as a general command event. All
 * events go back to the manager through onOtherEvent.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicChangedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.GSensorDataReceiveEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.GeneralCommandEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.PSensorDataReceiveEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ICharacteristicChangedListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;
import com.solvino.fwk.ble.v02.service.connection.uuid.Services;
import com.solvino.fwk.ble.v02.service.connection.uuid.Values;

import java.util.UUID;

public class CommandHandler extends IBLESetNotificationHandler implements ICharacteristicChangedListener {
    private static final String TAG = CommandHandler.class.getSimpleName();

    private BluetoothGattCharacteristic mGeneralCommand;

    public CommandHandler(INDBTConnectionManager adGattManager, BluetoothGatt gatt, UUID serviceUUID,
                          UUID commandCharaUUID) {
        super(adGattManager, gatt, serviceUUID);
        // Records the lookup under its UUID in the base-class map so notifications can be enabled
        // for it later; the entry is null when the service lacks this characteristic.
        super.addNotiCharac(commandCharaUUID);
        mGeneralCommand = super.getCharacteristic(commandCharaUUID);
        // From here on every change the manager reports reaches this handler, which is why the
        // callback filters by UUID before anything else.
        mNDGattManager.addCharacteristicChangedListener(this);
    }

    @Override
    public boolean isValidate() {
        // A null reference means the service had no such characteristic, so validation fails
        // before the base-class map is checked.
        if (mGeneralCommand == null) {
            DLog.i(TAG, String.format("No Validated NDCharac exist under %s",
                    Services.lookup(super.getServiceUUID(), "Unknown")));
            return false;
        }
        DLog.i(TAG, String.format("Get NDCharac [%s] inside [%s]",
                Characteristic.lookup(mGeneralCommand.getUuid(), "Unknown"),
                Services.lookup(super.getServiceUUID(), "Unknown")));

        return super.isValidate();
    }

    @Override
    public void onCharacteristicChangedEvent(CharacteristicChangedEvent event) {
        // Notifications from any other characteristic are ignored; the UUID compared is the fixed
        // command-control constant.
        if (!event.getCharacteristic().getUuid().equals(Characteristic.Control.COMMAND_CONTROL)) {
            return;
        }
        DLog.d(TAG, "get command event from device:" + event.toString());
        DLog.d(TAG, "get command event value:" + GattUtils.bytesToHexString(event.getValue()));
        // Byte 0 is the reply type, compared with the first byte of the sensor-value type constant
        // read as an unsigned 8-bit value.
        if (event.getValue()[0] == GattUtils.getIntValue(Values.Command.GeneralCommand.Type.TYPE_GET_SENSOR_VALUE,
                BluetoothGattCharacteristic.FORMAT_UINT8, 0, GattUtils.LITTLE_ENDIAN).intValue()) {
            byte[] value = event.getValue();
            // Proximity, the last field read, sits at index 17, so 18 bytes are required; a
            // 17-byte reply is logged and dropped with no event sent.
            if (value.length < 18) {
                DLog.w(TAG, "didn't get correct values for sensor value, get length: " + value.length);
                return;
            }
            // Little-endian layout: ax, ay and az are unsigned bytes 1 to 3, unit is unsigned
            // 16-bit at bytes 4-5, and gx, gy, gz are signed 16-bit at bytes 6 to 11; bytes 12 to
            // 14 are not read.
            int ax = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1, GattUtils.LITTLE_ENDIAN);
            int ay = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 2, GattUtils.LITTLE_ENDIAN);
            int az = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 3, GattUtils.LITTLE_ENDIAN);
            int unit = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 4, GattUtils.LITTLE_ENDIAN);
            int gx = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_SINT16, 6, GattUtils.LITTLE_ENDIAN);
            int gy = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_SINT16, 8, GattUtils.LITTLE_ENDIAN);
            int gz = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_SINT16, 10, GattUtils.LITTLE_ENDIAN);
            // The constructor takes the g values before the a values, the reverse of the order
            // they are read.
            GSensorDataReceiveEvent sensorEvent = new GSensorDataReceiveEvent(gx, gy, gz, ax, ay, az, unit);
            DLog.d(TAG, "sensorEvent: " + sensorEvent.toString());
            mNDGattManager.onOtherEvent(sensorEvent);
            // Gesture is unsigned 16-bit at bytes 15-16; this second event is posted only after
            // the sensor event.
            int gesture = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 15, GattUtils.LITTLE_ENDIAN);
            int proximity = GattUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);
            PSensorDataReceiveEvent pSensorDataReceiveEvent = new PSensorDataReceiveEvent(gesture, proximity);
            DLog.d(TAG, "pSensorEvent: " + pSensorDataReceiveEvent.toString());
            mNDGattManager.onOtherEvent(pSensorDataReceiveEvent);
        } else {
            GeneralCommandEvent commandEvent = new GeneralCommandEvent(event.getValue());
            mNDGattManager.onOtherEvent(commandEvent);
        }
    }
}
