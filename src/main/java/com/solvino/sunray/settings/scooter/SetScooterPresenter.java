/*
 * Drives the scooter settings screen: it fills the view with the scooter name, model, frame
 * number, displacement and dashboard device details, and switches the name edit, factory reset and
 * firmware update controls on or off. refresh is the one place the view gets populated. While a
 * scooter is connected it reads live device info from EventManager; otherwise it falls back to
 * values stored in AppSettings. Once a view is attached, the presenter registers on the Otto bus
 * and re-runs refresh on the main thread for every scooter or scooter status event.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.ScooterEvent;
import com.solvino.sunray.model.ScooterStatusEvent;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.dialog.DialogFactory;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class SetScooterPresenter extends BasePresenter<SetScooterView> {

    @Inject
    AppSettings appSettings;

    @Inject
    EventManager eventManager;

    @Inject
    DashboardManager dashboardManager;

    @Inject
    Bus eventBus;

    /**
     * Injection must happen here, before attachView or refresh run, because both dereference the
     * injected fields straight away.
     */
    public SetScooterPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Bus registration and the first refresh are posted to the main looper, so they run after
     * attachView returns. If the view was detached or replaced in the meantime, the identity check
     * drops the task and the bus is never registered.
     */
    @Override
    public void attachView(SetScooterView view) {
        super.attachView(view);
        Runnable runnable = () -> {
            if (getView() != view) {
                return;
            }
            eventBus.register(SetScooterPresenter.this);
            refresh();
        };
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Otto's Bus.unregister throws when the presenter was never registered, for example when
        // the view detaches before the posted registration ran. The exception is only logged, so
        // detaching always completes.
        try {
            eventBus.unregister(SetScooterPresenter.this);
        } catch (Exception e) {
            Timber.e(e);
        }
        super.detachView(retainInstance);
    }

    /**
     * Every branch calls getView() and updates it, so this needs an attached view and the main
     * thread. When connected, name, frame, model and displacement are looked up in AppSettings by
     * the live serial number.
     */
    public void refresh() {
        if (eventManager.isScooterConnected()) {
            String serialNo;
            // With no device info yet, serialNo stays null and the lookups below are made with
            // null.
            if (eventManager.getScooterDeviceInfo() != null) {
                serialNo = eventManager.getScooterDeviceInfo().getBikeSeriesNumber();
            } else {
                serialNo = null;
            }
            String scooterName = appSettings.getScooterName(serialNo);
            // A null or empty stored name, such as "", shows the localized text_my_scooter default
            // instead.
            getView().updateScooterName(
                    scooterName != null && scooterName.length() > 0 ? scooterName : getContext().getString(R.string.text_my_scooter)
            );

            String frameNo = appSettings.getScooterInfoFrameNo(serialNo);
            String modelNo = appSettings.getScooterInfoModelNo(serialNo);
            int displacement = appSettings.getScooterInfoDisplacement(serialNo);
            getView().updateScooterInfo(modelNo, frameNo, displacement);

            // Without device info the dashboard still gets an empty ScooterDeviceInfo rather than
            // null. The MAC address comes from AppSettings, not from the device.
            CommonStruct.ScooterDeviceInfo deviceInfo = new CommonStruct.ScooterDeviceInfo();
            if (eventManager.getScooterDeviceInfo() != null) {
                deviceInfo.setPCBAHardwareVer(eventManager.getScooterDeviceInfo().getPCBAHardwareVer());
                deviceInfo.setMacAddress(appSettings.getMacAddress());
                deviceInfo.setBikeSeriesNumber(eventManager.getScooterDeviceInfo().getBikeSeriesNumber());
                deviceInfo.setFirmwareMajorCode(eventManager.getScooterDeviceInfo().getFirmwareMajorCode());
                deviceInfo.setFirmwareMinorCode(eventManager.getScooterDeviceInfo().getFirmwareMinorCode());
                deviceInfo.setResourceMajorCode(eventManager.getScooterDeviceInfo().getResourceMajorCode());
                deviceInfo.setResourceMinorCode(eventManager.getScooterDeviceInfo().getResourceMinorCode());
                deviceInfo.setPinCode(eventManager.getScooterDeviceInfo().getPinCode());
            }
            getView().updateSolvinoDashboard(
                    deviceInfo,
                    appSettings.isBrightnessInAutoMode(),
                    appSettings.getBrightnessUnit().value()
            );

            // Deprecated OQC blocks name edit and factory reset, while navigating or transferring
            // blocks factory reset and firmware update. For example, navigating without deprecated
            // OQC gives name edit on, reset off and update off.
            getView().enableScooterNameEdit(!eventManager.isDeprecatedOqc());
            getView().enableFactoryReset(!eventManager.isDeprecatedOqc() &&
                    !eventManager.isScooterNavigating() && !eventManager.isScooterTransferring());
            getView().enableFirmwareUpdate(eventManager.isScooterNavigating() ||
                    eventManager.isScooterTransferring() ? false : true);

        } else {

            // When offline, serial, model and VIN come from the last stored single values, while
            // displacement is still looked up by serial.
            final String serialNo = appSettings.getSerialNo();
            String scooterName = appSettings.getScooterName(serialNo);
            getView().updateScooterName(
                    scooterName != null && scooterName.length() > 0 ? scooterName :
                            getContext().getString(R.string.text_my_scooter)
            );

            String modelNo = appSettings.getModelNo();
            String frameNo = appSettings.getVinNumber();
            int displacement = appSettings.getScooterInfoDisplacement(serialNo);
            getView().updateScooterInfo(modelNo, frameNo, displacement);

            // Not connected: build the dashboard info from the stored settings
            final CommonStruct.ScooterDeviceInfo deviceInfo = new CommonStruct.ScooterDeviceInfo();
            deviceInfo.setPCBAHardwareVer(appSettings.getPCBA());
            deviceInfo.setMacAddress(appSettings.getMacAddress());
            deviceInfo.setBikeSeriesNumber(serialNo);
            // Firmware and resource codes are filled only when a version was stored.
            SunrayVersion version = appSettings.getFWVersion();
            if (version != null) {
                deviceInfo.setFirmwareMajorCode(version.majorVersion);
                deviceInfo.setFirmwareMinorCode(version.minorVersion);
                deviceInfo.setResourceMajorCode(version.resourceMajorVersion);
                deviceInfo.setResourceMinorCode(version.resourceMinorVersion);
            }
            // The stored PIN is trimmed before parsing, so " 1234 " gives 1234. A blank PIN stays
            // unset, and a non-numeric one is logged and also stays unset.
            String pinNo = appSettings.getPinNo();
            if (pinNo != null && pinNo.trim().length() > 0) {
                try {
                    deviceInfo.setPinCode(Integer.parseInt(pinNo.trim()));
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
            }
            getView().updateSolvinoDashboard(
                    deviceInfo,
                    appSettings.isBrightnessInAutoMode(),
                    appSettings.getBrightnessUnit().value()
            );

            // When offline, name edit and reset are always off, and firmware update is offered
            // only if a firmware version was stored.
            getView().enableScooterNameEdit(false);
            getView().enableFactoryReset(false);
            getView().enableFirmwareUpdate(version == null ? false : true);
        }
    }

    /**
     * Editing the name needs a live connection; otherwise a warning dialog is shown.
     */
    public void onScooterNameClicked() {
        if (eventManager.isScooterConnected()) {
            getView().showEditScooterNameActivity();
        } else {
            getView().showMessageDialog(
                    getContext().getString(R.string.warning),
                    getContext().getString(R.string.text_please_connect_to_the_scooter)
            );
        }
    }

    public void onActualDisplacementClicked() {
        if (!"productionUniversal".toLowerCase().contains("production")) {
            int displacement = appSettings.getFakeDisplacement();
            // The field is prefilled only with a positive stored value, so 0 or the -1 reset
            // marker shows an empty field.
            DialogFactory.createInputDialog(
                    getContext(),
                    getContext().getString(R.string.title_fake_displacement),
                    getContext().getString(R.string.text_leave_blank_will_reset_to_real_displacement_value),
                    null,
                    displacement > 0 ? String.valueOf(displacement) : "",
                    null,
                    new DialogFactory.DialogAction(
                            0,
                            getContext().getString(R.string.button_cancel)
                    ) {
                        @Override
                        public boolean onActionClick(AlertDialog alertDialog, Object value) {
                            return true;
                        }
                    },
                    new DialogFactory.DialogAction(
                            1,
                            getContext().getString(R.string.button_apply)
                    ) {
                        @Override
                        public boolean onActionClick(
                                AlertDialog alertDialog, Object value
                        ) {
                            // Apply parses the trimmed text, so " 250 " stores 250, and a blank
                            // entry stores -1; both cases are followed by the restart prompt. A
                            // non-integer or non-string value shows an error and returns false.
                            if (value instanceof String) {
                                String valueString = (String) value;
                                if (valueString.trim().length() > 0) {
                                    try {
                                        int newValue = Integer.parseInt(valueString.trim());
                                        appSettings.setFakeDisplacement(newValue);
                                        getView().showRestartDialog(getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_apply_changes));
                                    } catch (NumberFormatException e) {
                                        getView().showMessageDialog(
                                                getContext().getString(R.string.title_error),
                                                getContext().getString(R.string.text_input_value_is_invalid)
                                        );
                                        return false;
                                    }
                                } else {
                                    appSettings.setFakeDisplacement(-1);
                                    getView().showRestartDialog(getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_apply_changes));
                                }
                                return true;
                            } else {
                                getView().showMessageDialog(
                                        getContext().getString(R.string.title_error),
                                        getContext().getString(R.string.text_input_value_is_invalid)
                                );
                                return false;
                            }
                        }
                    }
            ).show();
        }
    }


    /**
     * Otto delivers on the posting thread, so refresh runs inline on the main thread and is posted
     * to the main looper otherwise, because it updates the view.
     */
    @Subscribe
    public void scooterEventReceived(ScooterEvent scooterEvent) {
        Runnable runnable = () -> refresh();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Any status event triggers the same main-thread refresh as scooterEventReceived.
     */
    @Subscribe
    public void scooterStatusEventReceived(ScooterStatusEvent scooterStatusEvent) {
        Runnable runnable = () -> refresh();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

}
