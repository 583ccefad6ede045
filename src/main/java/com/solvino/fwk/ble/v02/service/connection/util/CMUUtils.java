/*
 * Static helpers: an XOR checksum computed over fixed-width blocks of a packet, a short Toast, and
 * a debug log of the Bluetooth LE devices the system reports as GATT-connected.
 */
package com.solvino.fwk.ble.v02.service.connection.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.widget.Toast;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;

import java.util.Arrays;
import java.util.List;

public class CMUUtils {
    private static final String TAG = "CMUUtils";

    /**
     * Compute the checksum of a packet content
     * 
     * @param content
     *            The content to be computed
     * @param paddingLen
     *            Padding length for the input content
     * @return The checksum value
     */
    public static byte[] computeChecksum(byte[] content, int paddingLen) {
        // The result is paddingLen bytes wide; a paddingLen of 0 makes the modulo below throw
        // ArithmeticException, and a negative one makes this allocation throw
        // NegativeArraySizeException.
        byte[] cumulativeXorChecksum = new byte[paddingLen];

        Arrays.fill(cumulativeXorChecksum, (byte) 0x00);

        int reminder = content.length % paddingLen;
        // Rounds the length up to a multiple of paddingLen: 10 bytes at width 4 gives remainder 2
        // and a length of 4 - 2 + 10 = 12; copyOf fills the two added bytes with zero, which
        // leaves the XOR unchanged.
        int paddingContentLen = (reminder == 0 ? content.length : (paddingLen - reminder + content.length));

        // Add padding content, if needed
        byte[] paddingContent = Arrays.copyOf(content, paddingContentLen);

        int i = 0;
        int end = paddingContent.length;
        // Byte j of the result is the XOR of byte j of every block, e.g. {01,02,03,04,05} at width
        // 2 pads to {01,02,03,04,05,00} and yields {01^03^05, 02^04^00} = {07,06}; empty content
        // skips the loop and returns paddingLen zero bytes.
        while (i < end) {
            for (int j = 0; j < paddingLen; j++) {
                cumulativeXorChecksum[j] ^= (byte) paddingContent[i + j];
            }

            // Verbose logging only for blocks starting below offset 3 or above length minus 3;
            // with 12 bytes at width 4 that is only the block at offset 0.
            if ((i < 3) || (i > paddingContent.length - 3)) {
                DLog.v(TAG,
                        String.format("[%d] paddingContent: %s, result: %s",
                                i, GattUtils.bytesToHexString(Arrays.copyOfRange(paddingContent, i, i + paddingLen)),
                                GattUtils.bytesToHexString(cumulativeXorChecksum)));
            }

            i += paddingLen;
        }

        return cumulativeXorChecksum;
    }

    public static void toastMessage(Context context, String msg) {
        // Toast.makeText must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void listConnectedDevice(Context context) {
        BluetoothManager btManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Lists the devices the system reports as connected over the GATT profile, which can
        // include connections held by other apps.
        List<BluetoothDevice> gattConnectedDevices = btManager.getConnectedDevices(BluetoothProfile.GATT);

        DLog.w(TAG, "Total connected devices " + String.valueOf(gattConnectedDevices != null ? gattConnectedDevices.size() : 0));

        for (BluetoothDevice device : gattConnectedDevices) {
            BluetoothDevice ble = null;


            // Only devices whose type is exactly DEVICE_TYPE_LE are logged, so dual-mode and
            // classic devices are counted above but not listed; the bond state is logged as its
            // integer value.
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                ble = device;
                DLog.e(TAG, String.format("%s (%s) connected [%d]",
                        ble.getName(),
                        ble.getAddress(),
                        ble.getBondState()));
            }
        }
    }
}
