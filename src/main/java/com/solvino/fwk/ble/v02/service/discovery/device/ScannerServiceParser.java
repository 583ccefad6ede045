package com.solvino.fwk.ble.v02.service.discovery.device;

import com.pelnetro.iv01.cmu.utils.DLog;

import java.io.UnsupportedEncodingException;

/**
 * This class will parse an advertisement packet and attempt to find the device name of the peripheral device.
 *
 * The scan record always contains a number of fields of the following format:
 * [Length of field data (1 byte)][Type of Data (1 Byte)][Field Data (n bytes)] [Length of field data (1 byte)][Type of Data (1 Byte)][Field Data (n bytes)]... [Length of field data (1 byte)][Type of Data (1 Byte)][Field Data (n bytes)]
 */
public class ScannerServiceParser {
    /**
     * Constant for shortened local name type
     */
    private static final int SHORTENED_LOCAL_NAME = 0x08;
    /**
     * Constant for complete local name type
     */
    private static final int COMPLETE_LOCAL_NAME = 0x09;

    /**
     * The first byte of each field contains the length, which counts the type byte and the field data
     * but not the length byte itself.
     */
    public static String decodeDeviceName(byte[] scanRecord) {
        int index = 0;
        String deviceName = null;
        while (index < scanRecord.length) {
            // Masking keeps lengths above 127 positive, so the range is 0-255.
            int length = scanRecord[index++] & 0xFF;
            //Zero value indicates that we are done with the record now
            if (length == 0) break;
            // A trailing length byte with no type byte after it ends the walk.
            if (index >= scanRecord.length) break;

            int type = scanRecord[index];
            //Complete or short type is special
            if (type == COMPLETE_LOCAL_NAME || type == SHORTENED_LOCAL_NAME) {
                int valueIndex = index + 1;
                // The length counts the type byte. For example, 05 09 'N' 'D' '_' 'A' gives the
                // name "ND_A".
                int valueLength = length-1;

                // The first name field wins, whether shortened or complete.
                return decodeLocalName(scanRecord, valueIndex, valueLength);
            }

            index += length;
        }

        //No local name found
        return deviceName;
    }


    public static String decodeLocalName(byte[] data, int valueOffset, int valueLength) {
        try {
            // A field longer than the remaining record throws IndexOutOfBoundsException, which is
            // caught here and yields null.
            return new String(data, valueOffset, valueLength, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            DLog.e("iv_ble", "Unable to convert the complete local name to UTF-8", e);
            return null;
        } catch (IndexOutOfBoundsException e) {
            DLog.e("iv_ble", "Error when reading complete local name", e);
            return null;
        }
    }
}
