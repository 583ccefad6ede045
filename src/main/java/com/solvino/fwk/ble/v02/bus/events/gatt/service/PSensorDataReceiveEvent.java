/*
 * Holds two ints, a p value and a pressed value, stored exactly as given.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

public class PSensorDataReceiveEvent {
    private int mPValue;
    private int mPressedValue;

    /**
     * Both parameters are ints, so the p value must come first and the pressed value second.
     */
    public PSensorDataReceiveEvent(int pValue, int pressedValue) {
        mPValue = pValue;
        mPressedValue = pressedValue;
    }

    public int getPValue() {
        return mPValue;
    }

    public int getPressedValue() {
        return mPressedValue;
    }

    @Override
    public String toString() {
        return "PSensorDataReceiveEvent{" +
                "p=" + mPValue +
                "pressedValue=" + mPressedValue +
                '}';
    }
}
