/*
 * Incoming reply for L3_SCOOTER_CONTROL_REQUEST that holds a control type, a reply status and a
 * component state. The expected and the minimum payload length are both eight bytes, so the
 * payload has a fixed size.
 */
package com.solvino.obfuscated.ble;

public final class ScooterControlStatusReplyCommand extends CcuBleInputCommand {
    /**
     * These fields are null until set, and toString prints them as null until then.
     */
    public ControlFlag controlType;
    public StatusCode controlReplyStatus;
    public ComponentData controlState;

    public ScooterControlStatusReplyCommand(int sequenceId) {
        super(CommandCode.L3_SCOOTER_CONTROL_REQUEST, sequenceId);
    }

    @Override
    public int getPayloadLength() {
        return 8;
    }

    @Override
    public int getPayloadLengthMin() {
        return 8;
    }

    @Override
    public String toString() {
        // The superclass string comes last, so inherited fields print after this reply's own
        // fields.
        return "ScooterControlStatusReplyCommand(" +
                "controlType=" + controlType +
                ", controlReplyStatus=" + controlReplyStatus +
                ", controlState=" + controlState +
                ") " + super.toString();
    }
}
