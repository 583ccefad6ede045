/*
 * Outgoing L3_READ_SETTING_DATA request with no body: the payload is an empty array and both the
 * exact and the minimum length are zero.
 */
package com.solvino.obfuscated.ble;

public final class ReadSettingDataCommand extends OutputCommand {
    /**
     * The request id, timeout and listener go unchanged to OutputCommand.
     */
    public ReadSettingDataCommand(int requestId, int timeout, ResultListener resultListener) {
        super(CommandCode.L3_READ_SETTING_DATA, requestId, timeout, resultListener);
    }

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
        return new byte[0];
    }
}
