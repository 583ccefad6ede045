/*
 * Records sensor readings as text, turning each valid 20-byte packet into one comma-separated
 * line. Create must succeed before write, and close releases the stream; write and close return
 * false instead of throwing when the file is not open, the input is rejected or an IOException
 * occurs.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SensorDataFile {
    final String LOG_TAG = "SensorDataFile";

    final String path;
    final boolean append;
    private FileOutputStream outputStream;

    /**
     * Shared by all instances, so each default-constructed file gets the next name:
     * sensorData0.txt, sensorData1.txt and so on.
     */
    private static int fileIndex = 0;

    public SensorDataFile() {
        path = String.format("/sdcard/sensorData%d.txt", fileIndex++);
        append = false;
    }

    public SensorDataFile(final String path, boolean append) {
        this.path = path;
        this.append = append;
    }

    public boolean Create() {
        try {
            // With append false an existing file is truncated; with true new lines go after its
            // contents.
            outputStream = new FileOutputStream(path, append);
            DLog.i(LOG_TAG, "SensorDataFile is created. " + path);
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean write(byte[] sensorData) {

        if (outputStream == null) {
            DLog.e(LOG_TAG, "(write) file is not created. " + path);
            return false;
        }

        if (sensorData == null) {
            DLog.e(LOG_TAG, "sensorData is null");
            return false;
        }

        // Layout: byte 0 type, three little-endian sint16 at offsets 1, 3, 5, three sint32 at 7,
        // 11, 15, and one uint8 at 19, which is 1 + 6 + 12 + 1 = 20 bytes.
        if (sensorData.length != 20) {
            DLog.e(LOG_TAG, "Incorrect sensorData length " + sensorData.length);
            return false;
        }

        byte type = CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_READ_SENSOR.getBleTaskTypeCode();

        if (sensorData[0] != type) {
            DLog.e(LOG_TAG, "bad type " + sensorData[0]);
            return false;
        }

        int red1   = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_SINT16, 1, GattUtils.LITTLE_ENDIAN);
        int red2   = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_SINT16, 3, GattUtils.LITTLE_ENDIAN);
        int red3   = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_SINT16, 5, GattUtils.LITTLE_ENDIAN);

        int green1 = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_SINT32, 7, GattUtils.LITTLE_ENDIAN);
        int green2 = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_SINT32, 11, GattUtils.LITTLE_ENDIAN);
        int green3 = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_SINT32, 15, GattUtils.LITTLE_ENDIAN);

        int bat    = GattUtils.getIntValue(sensorData, BluetoothGattCharacteristic.FORMAT_UINT8, 19, GattUtils.LITTLE_ENDIAN);

        // %3d only pads to a minimum width of three; larger values such as sint32 readings are
        // written in full.
        String line = String.format("%3d,%3d,%3d,%3d,%3d,%3d,%3d", red1, red2, red3, green1, green2, green3, bat);
        DLog.v(LOG_TAG, "write line " + line);

        line += "\n";
        try {
            outputStream.write(line.getBytes());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean close() {

        if (outputStream == null) {
            DLog.e(LOG_TAG, "file is not created. " + path);
            return false;
        }

        try {
            outputStream.close();
            // The stream is set to null on both paths, so later writes report the file as not
            // created.
            outputStream = null;
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            outputStream = null;
            return false;
        }
    }

}
