/*
 * Defines the contract for a transmitter tied to one Bluetooth device. It is set up with an
 * application context and torn down with onDestroy. It exposes the service, notifier, settings,
 * device identity and current version it works with, and holds a firmware version pending
 * installation along with calls to trigger or abort the install.
 */
package com.solvino.sunray.communication.transmitter.utils;

import android.content.Context;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.communication.notifier.Notifier;
import com.solvino.sunray.communication.transmitter.backward.device_1_0.TransmitterState;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.preference.AppSettings;

public interface ITransmitter {

    void initialize(final Context appContext);
    void onDestroy();

    void setState(final TransmitterState state);

    SunrayBTService getSunrayBTService();
    Notifier getNotifier();

    Context getAppContext();
    AppSettings getAppSettings();

    String getDeviceMac();
    ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType();

    SunrayVersion getSunrayVersion();

    /**
     * The pending firmware version is a settable value, kept apart from the version that
     * getSunrayVersion reports.
     */
    SunrayVersion getToBeInstalledFWVersion();
    void setToBeInstalledFWVersion(final SunrayVersion toBeInstalledFWVersion);

    void abortInstallTasks();
    boolean triggerInstall();
    boolean triggerInstallIfPreviousFailed();
    boolean isResourceTransferCompleted();
}
