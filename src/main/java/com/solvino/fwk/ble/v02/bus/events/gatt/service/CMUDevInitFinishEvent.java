package com.solvino.fwk.ble.v02.bus.events.gatt.service;

/**
 * Notify who are subscribing me that my CMU has finished some initial jobs or not.
 */
public class CMUDevInitFinishEvent {
    /**
     * Public and final, so it is read directly and has no getter.
     */
    public final int numEvent;

    public CMUDevInitFinishEvent(int numEvent) {
        this.numEvent = numEvent;
    }

    @Override
    public String toString() {
        return "CMUDevInitFinishEvent " + String.valueOf(numEvent);
    }
}
