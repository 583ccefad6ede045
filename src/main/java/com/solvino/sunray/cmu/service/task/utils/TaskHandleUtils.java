/*
 * Static helpers for task handling: reading the command id byte from a raw packet, testing a code
 * against a set of codes, and taking one 4-byte half of an 8-byte value.
 */
package com.solvino.sunray.cmu.service.task.utils;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.Arrays;

import timber.log.Timber;

public class TaskHandleUtils {

    private static final int COMMAND_ID_INDEX = 5;
    /**
     * Reads the byte at index 4 and returns -1 when data is null or shorter than 5 bytes. The byte
     * is sign-extended, so a stored 194 comes back as -62 and a stored 255 comes back as -1, the
     * same as the failure value.
     */
    public static int getCommandId(byte[] data){
        if (data != null && data.length >= COMMAND_ID_INDEX) {
            return data[COMMAND_ID_INDEX - 1];
        }
        return -1;

    }

    /**
     * Compares by identity with each listed code and returns false for an empty list. A null
     * commandCode matches only a null element.
     */
    public static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Sunray_1_5_Commands.COMMAND_CODE_1_5... otherCommands) {
        for (Sunray_1_5_Commands.COMMAND_CODE_1_5 otherCode : otherCommands) {
            if (otherCode == commandCode) {
                return true;
            }
        }
        return false;
    }

    public static void assertLooperEquals(Looper expect) {
    }

    public static void assertThreadEquals(HandlerThread expect) {
    }

    /**
     * An input that is null or not exactly 8 bytes is logged and returned as the same reference,
     * not copied.
     */
    public static byte[] getUint32Bytes(byte[] longBytes, int pos) {
        if (longBytes == null || longBytes.length != 8) {
            Timber.i("invalid input of longBytes: " + Arrays.toString(longBytes));
            return longBytes;
        }

        // pos 1 returns bytes 0 to 3 and warns when bytes 4 to 7 are not all zero. For example,
        // {1,2,3,4,0,0,0,0} gives {1,2,3,4} with no warning.
        if (pos == 1) {
            if (!Arrays.equals(Arrays.copyOfRange(longBytes, 4, 8), new byte[4])) {
                Timber.w("not a valid uint32 byte[]: " + Arrays.toString(longBytes));
                Timber.w("Arrays.copyOfRange(longBytes, 4, 8): " + Arrays.toString(longBytes));
                Timber.w("not a valid uint32 byte[]: " + Arrays.toString(longBytes));
            }
            return Arrays.copyOfRange(longBytes, 0, 4);
        } else {
            // Any pos other than 1 returns bytes 4 to 7 and warns when bytes 0 to 3 are not all
            // zero. The warning is logged only; the copy is still returned.
            if (!Arrays.equals(Arrays.copyOfRange(longBytes, 0, 4), new byte[4])) {
                Timber.w("not a valid uint32 byte[]: " + Arrays.toString(longBytes));
            }
            return Arrays.copyOfRange(longBytes, 4, 8);
        }
    }
}
