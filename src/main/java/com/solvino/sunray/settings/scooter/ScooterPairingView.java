/*
 * Contract the pairing presenter drives, plus the mode codes passed in ScooterPairingActivity's
 * MODE extra.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.mvp.BaseView;

public interface ScooterPairingView extends BaseView
{
    /**
     * Codes 0 to 2; ScooterPairingActivity handles any unknown value the same way as
     * MODE_PAIR_AFTER_REGISTER.
     */
    public final static int MODE_PAIR_AFTER_REGISTER = 0;
    public final static int MODE_PAIR = 1;
    public final static int MODE_UNPAIR = 2;

    void showSystemBTSettings();

    void finishActivityAndShowSunrayActivity();

    void finishActivity();

}
