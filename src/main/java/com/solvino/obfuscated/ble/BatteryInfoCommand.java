/*
 * Output command that carries CommandCode.L3_GET_DEVICE_BATTERY_INFO and no payload bytes.
 */
package com.solvino.obfuscated.ble;

public final class BatteryInfoCommand extends OutputCommand {
    @Override
    public int getPayloadLength() {
        return 0;
    }

    @Override
    public int getPayloadLengthMin() {
        return 0;
    }

    @Override
    public byte[] getPayload() {
        byte[] array = new byte[0];
        return array;
    }

    /**
     * The command id, sequence id and listener pass straight to OutputCommand; this class adds
     * only the fixed command code and the empty payload.
     */
    public BatteryInfoCommand(int commandId, int sequenceId, ResultListener resultListener) {
        super(CommandCode.L3_GET_DEVICE_BATTERY_INFO, commandId, sequenceId, resultListener);
    }
}
