/*
 * Defines the phone-side contract for talking to a scooter device over Bluetooth Low Energy. Send
 * methods push navigation targets, app notifications and call or SMS events and return a boolean,
 * while the Observable methods read or write device details such as version, supported languages,
 * settings and name. Two helper methods take a device-info object already fetched, so a caller can
 * derive its version and languages without another read.
 */
package com.solvino.sunray.communication.ble;

import androidx.annotation.Nullable;

import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;
import com.solvino.sunray.data.device.SunrayVersion;

import io.reactivex.Observable;

import java.util.List;

public interface BleManager {

    interface OnTaskListener {
        void onSetupStart();

        void onSetupDeviceProgress(int completeCount, int totalCount);

        void onSetupDeviceResult(int completeCount, boolean success, Object responseObject);

        void onSetupEnd();
    }

    /**
     * Plain mutable holder for one navigation update, with public fields and no validation of its
     * own.
     */
    class Destination {
        public int direction;
        public int relativeAngle;
        public int distance;
        public int eta;
    }

    /**
     * The boolean is the immediate outcome of issuing the request, not a report that the device
     * applied it.
     */
    boolean sendDestinationUpdate(final Destination destination, final @Nullable OnTaskListener onTaskListener);

    boolean sendNotification(final String name, final String title, final String message, final @Nullable OnTaskListener onTaskListener);

    boolean notifyIncomingSms(final String senderNumber, final String message, final @Nullable OnTaskListener onTaskListener);

    boolean notifyIncomingCall(final String senderNumber, final @Nullable OnTaskListener onTaskListener);

    boolean notifyIncomingCallStop(final @Nullable OnTaskListener onTaskListener);

    boolean notifyMissedCall(final String senderNumber, final @Nullable OnTaskListener onTaskListener);

    /**
     * Only asks for the connection status; the answer, if any, is not part of this return value.
     */
    boolean requestConnectionState();

    Observable<SunrayVersion> getSunrayVersion();

    Observable<List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE>> getSunraySupportLanguages();

    Observable<CommonStruct.ScooterDeviceInfo> getSunrayDeviceInfo();

    ISunrayBTConnectionManager.DEVICE_TYPE getSunrayDeviceType();

    Observable<ScooterInfoEvent> getDeprecatedOQCInfo();

    Observable<Boolean> renewDeviceInfo();

    Observable<Boolean> sendSunrayDeviceSettings(CommonStruct.PreferenceSettings setDeviceSettings);

    Observable<Boolean> updateDeviceName(String deviceName);

    Observable<String> getDeviceName();

    /**
     * These take device info already in hand instead of reading it from the device again.
     */
    SunrayVersion getSunrayVersionFrom(CommonStruct.ScooterDeviceInfo deviceInfo);

    List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE> getSupportLanguagesFrom(CommonStruct.ScooterDeviceInfo deviceInfo);

}
