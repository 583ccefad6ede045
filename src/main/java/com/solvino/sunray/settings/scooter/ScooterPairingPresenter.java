/*
 * Turns the pairing screen's four button taps into view calls. It keeps no state and needs
 * getView() to be attached while taps arrive.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Context;

import com.solvino.sunray.mvp.BasePresenter;

public class ScooterPairingPresenter extends BasePresenter<ScooterPairingView>
{

    public ScooterPairingPresenter(Context context)
    {
        super(context);
    }

    public void onSkipClicked()
    {
        getView().finishActivityAndShowSunrayActivity();
    }

    public void onActionPairAfterRegisterClicked()
    {
        // After-register pairing routes onward first and then opens the Bluetooth settings,
        // whereas pair and unpair open the settings and then close only this screen.
        getView().finishActivityAndShowSunrayActivity();
        getView().showSystemBTSettings();
    }

    public void onActionPairClicked()
    {
        getView().showSystemBTSettings();
        getView().finishActivity();
    }

    public void onActionUnpairClicked()
    {
        getView().showSystemBTSettings();
        getView().finishActivity();
    }

}
