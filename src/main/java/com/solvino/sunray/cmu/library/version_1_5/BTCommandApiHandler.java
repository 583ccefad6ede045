/*
 * Facade through which the app sends status, control and notification commands to the connected
 * device. The constructor has the service component inject three collaborators, and each method
 * forwards to one of them. Status values and queries go to DeviceStatusManager, breathing-light
 * and factory-reset commands go to SunrayControlCommandHandler, and call, SMS and app notices go
 * to SunrayNotificationCommandHandler. The battery, GPS-accuracy and map-availability updates
 * check their value first; when it is out of range, they report failure to the listener instead of
 * forwarding.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import javax.inject.Inject;

import timber.log.Timber;

public class BTCommandApiHandler extends BTStatusApiHandler {
    /**
     * The injector sets this field and, through BTStatusApiHandler's injector, a status manager on
     * the superclass too.
     */
    @Inject
    DeviceStatusManager mDeviceStatusManager;
    /**
     * Receives the breathing-light and factory-reset commands.
     */
    @Inject
    SunrayControlCommandHandler mControlCommandHandler;
    /**
     * Receives the call, SMS and app notification commands.
     */
    @Inject
    SunrayNotificationCommandHandler mNotificationCommandHandler;
    /**
     * Injection runs after the superclass constructor, so any code the superclass constructor runs
     * still sees these fields as null.
     */
    public BTCommandApiHandler(BTServiceComponent btServiceComponent) {
        super(btServiceComponent);
        btServiceComponent.inject(this);
    }

    public void sendPreferenceSettings(CommonStruct.PreferenceSettings preferenceSettings){
        // Forwards without any range check and without a listener, so no result comes back to the
        // caller.
        mDeviceStatusManager.updatePreference(preferenceSettings);
    }
    public void updateDeviceName(String deviceBluetoothName, IOutputCommandListener listener){
        mDeviceStatusManager.updateDeviceName(deviceBluetoothName,listener);
    }
    public void updateBatteryLevel(int batteryLevel,IOutputCommandListener listener){
        // Accepts 0 to 100, plus 0xFF (255) as a special value. For example, 100 and 255 pass,
        // while -1, 101 and 254 are rejected.
        if(batteryLevel < 0 || (batteryLevel != 0xFF && batteryLevel > 100)){
            Timber.d("invalid battery level: %d",batteryLevel);
            // Failure is reported with id 0 because no command was created. With a null listener,
            // the rejection is only logged.
            if(listener != null)
                listener.onOutputCommandResult(0,IOutputCommandListener.OUTPUT_RESULT.FAILED);
            return;
        }
        mDeviceStatusManager.updateBatteryLevel(batteryLevel,listener);
    }
    public void updateGPSAccuracy(int GPSAccuracy,IOutputCommandListener listener){
        // Accepts 0 to 0x7F (127), plus 0xFF (255). For example, 127 and 255 pass, while 128 is
        // rejected.
        if(GPSAccuracy < 0 || (GPSAccuracy != 0xFF && GPSAccuracy > 0x7F)){
            Timber.d("invalid GPSAccuracy: %d",GPSAccuracy);
            if(listener != null)
                listener.onOutputCommandResult(0,IOutputCommandListener.OUTPUT_RESULT.FAILED);
            return;
        }
        mDeviceStatusManager.updateGPSAccuracy(GPSAccuracy,listener);
    }
    public void updateMapAvailability(int mapAvailability,IOutputCommandListener listener){
        // Only 0 and 1 pass; any other value is reported as FAILED without reaching the manager.
        if(mapAvailability != 0x0 && mapAvailability != 0x1){
            Timber.d("invalid availability: %d",mapAvailability);
            if(listener != null)
                listener.onOutputCommandResult(0,IOutputCommandListener.OUTPUT_RESULT.FAILED);
            return;
        }
        mDeviceStatusManager.updateMapAvailability(mapAvailability,listener);
    }
    public void getDeviceName(IReadCommandListener listener){
        mDeviceStatusManager.getDeviceName(listener);
    }

    public void sendBreathingLightCommand(int commandid, OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE state, IOutputCommandListener listener){
        // The command id, state and listener are bundled into one status object for the control
        // handler.
        mControlCommandHandler.sendBreathingLightCommand(new SunrayControlCommandHandler.SendBreathingLightStatus(commandid,state,listener));
    }

    public void getDeviceInfo(IReadCommandListener listener){
        mDeviceStatusManager.getDeviceInfo(listener);
    }
    /**
     * Returns the device type as currently held by the status manager.
     */
    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() { return mDeviceStatusManager.getDeviceType(); }
    public void sendFactoryReset(IOutputCommandListener listener){
        // Sent straight on, with no confirmation step in this layer.
        mControlCommandHandler.sendFactoryResetCommand(new SunrayControlCommandHandler.SendFactoryResetStatus(listener));
    }
    public void getDeprecatedOQCInfo(IReadCommandListener listener){
        mDeviceStatusManager.getDeprecatedOQCInfo(listener);
    }
    public void renewDeviceInfo() {
        mDeviceStatusManager.renewDeviceInfo();
    }
    //通知命令
    //通知切换当前通话状态
    public void sendCallStatusChange(int clientid, OutputCommandStruct.NotifyCallCommand.CALL_STATUS call_status, String incomingCallerNumber, IOutputCommandListener listener){
        // The caller number is passed on unchanged alongside the call status.
        mNotificationCommandHandler.sendCallStatusChange(new SunrayNotificationCommandHandler.NotifyCallStatus(clientid,listener,call_status,incomingCallerNumber));
    }
    //通知有新短信
    public void sendSMSMessage(int clientid, String sender, String message, IOutputCommandListener listener){
        mNotificationCommandHandler.sendSMSMessage(new SunrayNotificationCommandHandler.SendSMSStatus(clientid,listener,sender,message));
    }
    //通知收到app消息 title message
    public void sendAppMessage(int clientid, String packageName, String title, String message, IOutputCommandListener listener){
        mNotificationCommandHandler.sendAppMessage(new SunrayNotificationCommandHandler.SendAppNotificationStatus(clientid,listener,packageName,title,message));
    }
    //查询开关机状态
    public void requestKeyOnOffStatus(){
        mDeviceStatusManager.requestKeyOnOffStatus();
    }
    //查询建档状态
    public void requestRunningCreationStatus(){
        mDeviceStatusManager.requestRunningCreationStatus();
    }
    /**
     * Pairs a requested device name with the listener for its result. Nothing here validates the
     * name.
     */
    public static class UpdateDeviceNameInfo{
        private IOutputCommandListener mListener;
        private String deviceName;

        public UpdateDeviceNameInfo(String deviceName,IOutputCommandListener listener){
            this.deviceName = deviceName;
            mListener = listener;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }

    /**
     * Keeps the level as given; range checks happen in updateBatteryLevel, not here.
     */
    public static class UpdateBatteryLevelInfo{
        private IOutputCommandListener mListener;
        private int mBatteryLevel;

        public UpdateBatteryLevelInfo(int batteryLevel,IOutputCommandListener listener){
            mBatteryLevel = batteryLevel;
            mListener = listener;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public int getBatteryLevel() {
            return mBatteryLevel;
        }
    }

    /**
     * Keeps the accuracy as given; the 0–0x7F or 0xFF check lives in updateGPSAccuracy.
     */
    public static class UpdateGPSAccuracyInfo{
        private IOutputCommandListener mListener;
        private int mGPSAccuracy;

        public UpdateGPSAccuracyInfo(int accuracy,IOutputCommandListener listener){
            mGPSAccuracy = accuracy;
            mListener = listener;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public int getGPSAccuracy() {
            return mGPSAccuracy;
        }
    }

    /**
     * Keeps the value as given; the 0-or-1 check lives in updateMapAvailability.
     */
    public static class UpdateMapAvailabilityInfo{
        private IOutputCommandListener mListener;
        private int mMapAvailability;

        public UpdateMapAvailabilityInfo(int mapAvailability,IOutputCommandListener listener){
            mMapAvailability = mapAvailability;
            mListener = listener;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public int getMapAvailability() {
            return mMapAvailability;
        }
    }
}
