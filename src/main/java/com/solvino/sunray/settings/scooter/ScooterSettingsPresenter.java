/*
 * Gives the settings activity two actions: show the bike settings view, and forget the paired
 * scooter. The constructor injects the settings object, so it is ready before any method runs.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.data.SunrayDeviceItem;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.PairingStatusController;

import javax.inject.Inject;

public class ScooterSettingsPresenter extends BasePresenter<ScooterSettingsView>
{
    @Inject
    AppSettings appSettings;

    public ScooterSettingsPresenter(Context context)
    {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void pushBikeSettingsFragment()
    {
        getView().showBikeSettingsView();
    }

    public void disconnectFromDevice()
    {
        // Unlinking runs first, while getMacAddress still returns the stored address; the steps
        // after it clear pairing info, mark the app disconnected, blank the stored address and
        // name, and reset the breathing light count to 0.
        SunrayConnectionLibrary.unlinkToDevice(getContext(), getMacAddress());
        PairingStatusController.clearInfo(appSettings);
        setConnectionStatus(false);
        // A SunrayDeviceItem built from two nulls makes saveMacAddresss store null for both the
        // address and the device name.
        saveMacAddresss(new SunrayDeviceItem(null, null));
        appSettings.setBreathingLightCount(0);
    }

    private String getMacAddress()
    {
        return appSettings.getMacAddress();
    }

    private void setConnectionStatus(boolean status)
    {
        appSettings.setConnectionStatus(status);
    }

    private void saveMacAddresss(SunrayDeviceItem macAddr)
    {
        appSettings.setBtMacAddress(macAddr.getAddress());
        appSettings.setDeviceName(macAddr.getItem());
    }

}
