/*
 * Decodes a raw OQC byte array into an OQCValueUpdateEvent. The first byte carries the button and
 * chip flags, and the bytes after it carry the light sensor reading, which is read through
 * GattUtils.
 */
package com.solvino.sunray.cmu.utils;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.utils.events.OQCValueUpdateEvent;

/**
 * A class which contains methods to handle communication OQC data with sunray devices.
 */
public class OQCUtils {

    private static final String TAG = "OQCUtils";

    private static final int BUTTONS_PRESS_VALUE_INDEX      = 0;
    private static final int LIGHT_SENSOR_VALUE_INDEX       = 1;

    private static final int BUTTON_UP_PRESS_VALUE_BIT      = 2;
    private static final int BUTTON_ENTER_PRESS_VALUE_BIT   = 3;
    private static final int BUTTON_DOWN_PRESS_VALUE_BIT    = 4;
    private static final int MFI_CHIP_ENABLED_VALUE_BIT     = 5;

    public static final int OQC_DATA_LENGTH = 5;


    public static OQCValueUpdateEvent parseOQCValues( byte[] oqcValues ){

        // Five bytes are the flag byte plus four for the 32-bit light value at index 1. Shorter
        // input is logged and yields null, and a null array throws NullPointerException here.
        if( oqcValues.length < OQC_DATA_LENGTH ){
            String errMessage = String.format("didn't get correct values for oqc data, get length: %d, expected: %d", oqcValues.length, OQC_DATA_LENGTH);
            DLog.e( TAG, errMessage );
            return null;
        }

        byte buttonsPressed = oqcValues[BUTTONS_PRESS_VALUE_INDEX];

        // Each flag is one bit of the first byte, with masks 0x04, 0x08, 0x10 and 0x20, so a first
        // byte of 0x24 means up pressed and the chip enabled. Bits 0, 1, 6 and 7 are ignored.
        boolean upButtonPressed     = (buttonsPressed & (1 << BUTTON_UP_PRESS_VALUE_BIT)   ) > 0;
        boolean enterButtonPressed  = (buttonsPressed & (1 << BUTTON_ENTER_PRESS_VALUE_BIT)) > 0;
        boolean downButtonPressed   = (buttonsPressed & (1 << BUTTON_DOWN_PRESS_VALUE_BIT) ) > 0;
        boolean chipSupported       = (buttonsPressed & (1 << MFI_CHIP_ENABLED_VALUE_BIT ) ) > 0;

        int lightIntensityValue = GattUtils.getIntValue( oqcValues, FORMAT_SINT32, LIGHT_SENSOR_VALUE_INDEX, GattUtils.LITTLE_ENDIAN );

        return new OQCValueUpdateEvent( upButtonPressed,
                                     enterButtonPressed,
                                     downButtonPressed,
                                     lightIntensityValue,
                                     chipSupported);
    }

}
