/*
 * Shows the stored Bluetooth standby time and sends a newly chosen one to the device over BLE. The
 * constructor fills the three injected fields, so both methods depend on it having run.
 * updateStandbyTimes reads device type, firmware version and current shutdown time from
 * AppSettings and hands them to the view. sendStandbyTime rebuilds the full preference record from
 * stored settings, swaps in the chosen shutdown time, sends it, and stores the choice locally.
 */
package com.solvino.sunray.settings.device;

import android.content.Context;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.ShareAccountUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class BtStandbyTimePresenter extends BasePresenter<BtStandbyTimeView> {
    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;
    @Inject
    ShareAccountService shareAccountService;

    /**
     * Injection runs inside the constructor, so appSettings, bleManager and shareAccountService
     * are set before any other method on this presenter can be called.
     */
    public BtStandbyTimePresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(BtStandbyTimePresenter.this);
    }

    public void updateStandbyTimes() {
        getView().showStandbyTimes(appSettings.getDeviceType(), appSettings.getFWVersion());
        getView().setBtStandbyTime(appSettings.getShutDownTime());
    }

    public void sendStandbyTime(PreferenceSettings.SHUT_DOWN_TIME standbyTime) {
        getView().showWaitingDialog(getContext());

        // Every other preference is taken from what is already stored, so the record sent to the
        // device differs from the saved state only in its shutdown time.
        PreferenceSettings preferenceSettings = new PreferenceSettings(appSettings.getDistanceDisplayUnit().value(),
                appSettings.getTemperatureDisplayUnit().value(), appSettings.getTimeFormatUnit().value(),
                appSettings.getBreathingLightUnit().value(), appSettings.getBrightnessUnit().value(), 0,
                appSettings.getUserPreferredDeviceLanguage().getValue(), ShareAccountUtil.getDisplayName(shareAccountService, appSettings));

        preferenceSettings.setShutDownTime(standbyTime);
        bleManager.sendSunrayDeviceSettings(preferenceSettings).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracks the subscription in the presenter's shared compositeDisposable alongside
                // its other subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The waiting dialog stays open here; it is closed only in onComplete or onError.
                appSettings.setShutDownTime(standbyTime);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed and the chosen time is still written to
                // AppSettings, so the stored value follows the user's selection whether or not the
                // send succeeded.
                Timber.e(e.getMessage());
                getView().hideWaitingDialog();
                appSettings.setShutDownTime(standbyTime);
            }

            @Override
            public void onComplete() {
                getView().hideWaitingDialog();
            }
        });
    }

}
