/*
 * Output command that carries CommandCode.L3_UNPAIRED and no payload bytes.
 */
package com.solvino.obfuscated.ble;

public final class UnpairedCommand extends OutputCommand {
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
     * The ids and listener pass straight to OutputCommand; this subclass contributes only the
     * fixed command code and the empty payload.
     */
    public UnpairedCommand(int commandId, int sequenceId, ResultListener resultListener) {
        super(CommandCode.L3_UNPAIRED, commandId, sequenceId, resultListener);
    }
}
