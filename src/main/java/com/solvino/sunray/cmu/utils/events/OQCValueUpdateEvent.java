/*
 * Carries one snapshot of three button-pressed flags, a light sensor value and an MFI chip enabled
 * flag, all set together in the constructor and exposed only through getters.
 */
package com.solvino.sunray.cmu.utils.events;

public class OQCValueUpdateEvent {

    private boolean mIsButtonUpPressed;
    private boolean mIsButtonEnterPressed;
    private boolean mIsButtonDownPressed;
    private int mLightSensorValue;
    private boolean mIsMFIChipEnabled;

    /**
     * Argument order is up, enter, down, light sensor, chip; the four boolean parameters share a
     * type, so swapping two of them compiles without error and silently mislabels the reading.
     */
    public OQCValueUpdateEvent(boolean mIsButtonUpPressed, boolean mIsButtonEnterPressed, boolean mIsButtonDownPressed, int mLightSensorValue, boolean isMFIChipEnabled) {
        this.mIsButtonUpPressed = mIsButtonUpPressed;
        this.mIsButtonEnterPressed = mIsButtonEnterPressed;
        this.mIsButtonDownPressed = mIsButtonDownPressed;
        this.mLightSensorValue = mLightSensorValue;
        this.mIsMFIChipEnabled = isMFIChipEnabled;
    }

    public boolean isButtonUpPressed() {
        return mIsButtonUpPressed;
    }

    public boolean isButtonEnterPressed() {
        return mIsButtonEnterPressed;
    }

    public boolean isButtonDownPressed() {
        return mIsButtonDownPressed;
    }

    public int getLightSensorValue() {
        return mLightSensorValue;
    }

    public boolean isMFIChipEnabled() {
        return mIsMFIChipEnabled;
    }

    /**
     * Prints the chip flag before the light sensor value, an order that differs from the
     * constructor's.
     */
    @Override
    public String toString() {
        return "OQCValueUpdateEvent{" +
                "mIsButtonUpPressed=" + mIsButtonUpPressed +
                ", mIsButtonEnterPressed=" + mIsButtonEnterPressed +
                ", mIsButtonDownPressed=" + mIsButtonDownPressed +
                ", mIsMFIChipEnabled=" + mIsMFIChipEnabled +
                ", mLightSensorValue=" + mLightSensorValue +
                '}';
    }
}
