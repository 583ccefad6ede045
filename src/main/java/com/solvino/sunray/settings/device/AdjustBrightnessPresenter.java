/*
 * Holds the brightness choice for the brightness screen. It stores values in app settings, feeds
 * stored values and overlay colours back to the view, and on request sends the complete device
 * preference set over BLE. Its fields are injected in the constructor from the application's
 * component.
 */
package com.solvino.sunray.settings.device;

import android.content.Context;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.fwk.ble.v02.library.handler.CommonTaskListener;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import javax.inject.Inject;

import timber.log.Timber;

public class AdjustBrightnessPresenter extends BasePresenter<AdjustBrightnessView> implements CommonTaskListener {

    @Inject
    AppSettings appSettings;

    @Inject
    BleManager bleManager;

    @Inject
    ShareAccountService shareAccountService;

    private CommonStruct.PreferenceSettings preferenceSettings;

    public AdjustBrightnessPresenter(Context context) {
        super(context);
        // The application context must be a SunrayApplication; any other type fails this cast.
        SunrayApplication sunrayApplication = (SunrayApplication) context.getApplicationContext();
        sunrayApplication.getAppComponent().inject(this);
    }

    public void sendingPreference() {
        // Every unit is read from settings at call time, so the sampled send carries the most
        // recently stored brightness together with the other preferences.
        preferenceSettings = new CommonStruct.PreferenceSettings(
                appSettings.getDistanceDisplayUnit().value(),
                appSettings.getTemperatureDisplayUnit().value(),
                appSettings.getTimeFormatUnit().value(),
                appSettings.getBreathingLightUnit().value(),
                appSettings.getBrightnessUnit().value(),
                0,
                appSettings.getUserPreferredDeviceLanguage().getValue(),
                ""
        );

        // The outcome is only logged: a false result or an error neither rolls back nor retries
        // the stored settings.
        bleManager.sendSunrayDeviceSettings(preferenceSettings)
                .subscribe(
                        result -> Timber.d("Setup device settings: " + (result ? "succeed" : "failed")),
                        throwable -> Timber.e(throwable.getMessage())
                );
    }

    public void fetchBrightness() {
        getView().displayBrightnessValue(appSettings.getBrightnessUnit().value(),
                appSettings.getBrightnessUnit().getDisplayColorString(), appSettings.isBrightnessInAutoMode());
    }

    public void setBrightness(Brightness unit) {
        appSettings.setBrightnessUnit(unit);
        getView().updatePreviewImageView(unit.getDisplayColorString());
    }

    public void setBrightnessToAutoMode(boolean checked) {
        if (checked) {
            // Unchecking falls back to FIFTY, not to the value stored before auto mode.
            appSettings.setBrightnessUnit(Brightness.AUTO);
        } else {
            appSettings.setBrightnessUnit(Brightness.FIFTY);
        }
    }

    /**
     * The CommonTaskListener callbacks are left empty, so nothing here reacts to device setup
     * progress.
     */
    @Override
    public void onSetupStart() {

    }

    @Override
    public void onSetupEnd() {

    }

    @Override
    public void onSetupDeviceProgress(int type, int percentage) {

    }

    @Override
    public void onSetupDeviceResult(int type, boolean suc, Object result) {

    }
}
