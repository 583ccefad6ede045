/*
 * Unchecked exception that carries an integer error code; the code is kept for getErrorCode and is
 * also written into the message.
 */
package com.solvino.sunray.model.exception;

public class BatteryAdapterException extends RuntimeException {
    /**
     * The %s placeholder gets the code, so code 2 gives a message ending in "error code 2".
     */
    private static final String errorMessage = "BatteryAdapterException happened!! error code %s";
    public static final int BATTERY_ADAPTER_IS_NULL = 0;
    public static final int BT_IONEX_COMMAND_API_HANDLER_IS_NULL = 1;
    public static final int INVALID_SERIAL_NUMBER = 2;
    public static final int RETURN_OBJECT_IS_NOT_METERPROFILE = 3;
    public static final int INTERRUPT_BY_FINISH_PROGRESS = 4;
    private int errorCode;

    public BatteryAdapterException(int errorCode) {
        super(String.format(errorMessage, errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
