/*
 * Exposes the version 2.0 control commands to library callers by passing each call, arguments and
 * listener unchanged, to an injected SunrayControlCommandV20Handler, which does the work and
 * reports back through the listener given. Request methods hand over a settings object, list or
 * status value together with an InOutputCommandWithObjectListener. Listener methods log the
 * listener and then add or remove it on that same handler, so the registrations are held there and
 * not in this class. Every method uses the injected handler, so all of them depend on the
 * constructor having finished.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class BTCommandV20ApiHandler extends BTCommandApiHandler {

    /**
     * Stays null until component.inject(this) runs in the constructor; its members injector
     * assigns it directly, which is why the field is package-private and not private.
     */
    @Inject SunrayControlCommandV20Handler mControlCommandV20Handler;

    public BTCommandV20ApiHandler(BTServiceComponent component) {
        // The base class is set up first; the members injector for this class then fills the
        // inherited device status manager and command handler fields as well as the V20 handler.
        super(component);
        component.inject(this);
    }


    public void setMusicControl(final CommonStruct.MusicControlSettings musicControlSetting, InOutputCommandWithObjectListener listener){
        // Passes the music control settings and listener through as given; any result or failure
        // comes back only through the listener.
        mControlCommandV20Handler.setMusicControl(musicControlSetting,listener);
    }

    public void setSOS(final CommonStruct.SOSSettings sosSettings, InOutputCommandWithObjectListener listener){
        // setSOS is served by the handler's setSOSOSettings, so a search for the public name will
        // not find the handler method.
        mControlCommandV20Handler.setSOSOSettings(sosSettings,listener);
    }

    public void sendSOSSent(OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS sosStatus, InOutputCommandWithObjectListener listener){
        // Sends only a status enum value, not a settings object, and is served by the handler's
        // sosSent.
        mControlCommandV20Handler.sosSent(sosStatus,listener);
    }

    public void updateMaintenance(List<CommonStruct.MaintenanceSetting> detail, InOutputCommandWithObjectListener listener){
        // Takes MaintenanceSetting elements and calls updateMaintenanceSettings, while
        // writeMaintenanceSettings takes MaintenancePlanDetail elements and calls a different
        // handler method; the two are not interchangeable.
        mControlCommandV20Handler.updateMaintenanceSettings(detail,listener);
    }

    public void updatePlayerState(String mediaUri, CommonStruct.PLAYER_STATUS status, InOutputCommandWithObjectListener listener){
        // The media URI and the player status are sent together in one call.
        mControlCommandV20Handler.updatePlayerState(mediaUri,status,listener);
    }

    public void readMaintenanceSettings(InOutputCommandWithObjectListener listener){
        // Read methods take only a listener, and the values read arrive through it.
        mControlCommandV20Handler.readMaintenanceSettings(listener);
    }

    public void writeMaintenanceSettings(List<CommonStruct.MaintenancePlanDetail> details, InOutputCommandWithObjectListener listener){
        mControlCommandV20Handler.writeMaintenanceSettings(details,listener);
    }

    public void sendPreferenceExtSettings(final CommonStruct.PreferenceExtension preferenceExtension, InOutputCommandWithObjectListener listener){
        // Passes the preference extension object as given.
        mControlCommandV20Handler.sendPreferenceExtSettings(preferenceExtension, listener);
    }

    /**
     * Sends the AAC on settings.
     * @param uiSettings AAC on settings
     * @param listener
     */
    public void sendAacOnSettings(final CommonStruct.AacOnSettings uiSettings, InOutputCommandWithObjectListener listener){
        // Passes the settings object as given.
        mControlCommandV20Handler.sendAacOnSettings(uiSettings,listener);
    }

    public void readSupportAdvanceSettings(InOutputCommandWithObjectListener listener){
        mControlCommandV20Handler.readSupportAdvanceSettings(listener);
    }

    public void readDiagnosticResult(InOutputCommandWithObjectListener listener){
        mControlCommandV20Handler.readDiagnosticResult(listener);
    }

    public void writeNearByChargingSiteInfo(List<CommonStruct.NearByChargingSiteInfo> nearByChargingSiteInfos, InOutputCommandWithObjectListener listener){
        // The whole list of charging site entries is handed over in one call.
        mControlCommandV20Handler.writeNearByChargingSiteInfo(nearByChargingSiteInfos,listener);
    }

    /**
     * Add a listener for sos operation.
     * @param listener
     */
    public void addSOSOperationListener(ISOSOperationListener listener) {
        Timber.i("addSOSOperationListener, listener: "+listener);
        // The listener's toString is logged before delegation, which helps match each add with its
        // later remove in the logs.
        mControlCommandV20Handler.addSOSOperationListener(listener);
    }

    /**
     * Remove an sos operation listener
     * @param listener
     */
    public void removeSOSOperationListener(ISOSOperationListener listener) {
        Timber.i("removeSOSOperationListener, listener: "+listener);
        mControlCommandV20Handler.removeSOSOperationListener(listener);
    }

    /**
     * Add an device settings listener for device setting change.
     * @param listener
     */
    public void addDeviceChangeSettingsListener(IDeviceChangeSettingsListener listener) {
        Timber.i("addDeviceChangeSettingsListener, listener: "+listener);
        mControlCommandV20Handler.addDeviceChangeSettingsListener(listener);
    }

    /**
     * Remove settings device change listener
     * @param listener
     */
    public void removeDeviceChangeSettingsListener(IDeviceChangeSettingsListener listener) {
        Timber.i("removeDeviceChangeSettingsListener, listener: "+listener);
        mControlCommandV20Handler.removeDeviceChangeSettingsListener(listener);
    }

    /**
     * register get charging sites count listner
     * @param listener
     */
    public void registerGetChargingSitesCountListener(IGetChargingSiteCountListener listener){
        Timber.i("registerGetChargingSitesCountListener, listener: "+listener);
        // This pair uses register and unregister in place of add and remove, but like the others
        // it only delegates to the V20 handler.
        mControlCommandV20Handler.registerGetChargingSitesCountListener(listener);
    }

    /**
     * Unregister get charging sites count listener
     * @param listener
     */
    public void unregisterGetChargingSitesCountListener(IGetChargingSiteCountListener listener){
        Timber.i("unregisterGetChargingSitesCountListener, listener: "+listener);
        mControlCommandV20Handler.unregisterGetChargingSitesCountListener(listener);
    }

    /**
     * register IRequestNavToChargeListener
     * @param listener IRequestNavToChargeListener
     */
    public void addRequestNavToChargeListener(IRequestNavToChargeListener listener){
        Timber.i("addRequestNavToChargeListener, listener: "+listener);
        // Listeners for navigation to charge requests are kept by the V20 handler;
        // removeRequestNavToChargeListener undoes this.
        mControlCommandV20Handler.addRequestNavToChargeListener(listener);
    }

    /**
     * Unregister IRequestNavToChargeListener
     * @param listener IRequestNavToChargeListener
     */
    public void removeRequestNavToChargeListener(IRequestNavToChargeListener listener){
        Timber.i("removeRequestNavToChargeListener, listener: "+listener);
        mControlCommandV20Handler.removeRequestNavToChargeListener(listener);
    }



}
