package com.solvino.sunray.communication.bt

import com.solvino.sunray.cmu.library.version_1_5.IGetChargingSiteCountListener
import com.solvino.sunray.cmu.library.version_1_5.ILatestStatusListener
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener
import com.solvino.sunray.cmu.library.version_1_5.IRidingStatusV2Listener
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Methods returning Single yield one value or an error. Those returning Observable may emit
 * several values, and the observe and subscribe ones stream device events.
 */
abstract class BluetoothManagerV20: BluetoothManager {

    /**
     * preferUseStrict defaults to true. Each list is paired with the OUTPUT_RESULT it came with,
     * so callers can check the result before using the details.
     */
    abstract fun getMaintenancePlanDetails(preferUseStrict: Boolean = true): Observable<Pair<IOutputCommandListener.OUTPUT_RESULT, List<CommonStruct.MaintenancePlanDetail>>>

    abstract fun sendMaintenancePlanDetails(settings: List<CommonStruct.MaintenancePlanDetail>): Observable<Boolean>

    abstract fun getAdvancedSettings(): Single<CommonStruct.SupportAdvancedSettings>

    abstract fun sendPreferenceExtension(extension: CommonStruct.PreferenceExtension): Single<Boolean>

    abstract fun getPreferenceExtension(): Observable<CommonStruct.PreferenceExtension>

    abstract fun observeLatestStatusChange(): Observable<ILatestStatusListener.LatestStatus>

    abstract fun sendMusicControlSettings(settings: CommonStruct.MusicControlSettings): Observable<Boolean>

    abstract fun sendEmergencySettings(settings: CommonStruct.SOSSettings): Observable<Boolean>

    abstract fun sendMusicPlayerStatus(trackName: String, playerStatus: CommonStruct.PLAYER_STATUS): Observable<Boolean>

    /**
     * This is the only send method that yields an Int rather than a Boolean.
     */
    abstract fun sendNearbyChargingStationInfo(chargingSites: List<CommonStruct.NearByChargingSiteInfo>): Single<Int>

    /**
     * Observable that tracks emergency call operation.
     */
    abstract fun observeEmergencyOperationChanges(): Observable<InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION>

    /**
     * Observable that tracks device changeable settings change.
     */
    abstract fun observeDeviceChangeableSettingsChanges(): Observable<CommonStruct.DeviceChangableSettings>

    /**
     * This method is for sending SOS sent status to the device.
     */
    abstract fun sendEmergencyMessageSentStatus(status: OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS): Observable<Boolean>

    /** Observable that tracks request event from the device asking for nearby charging sites count */
    abstract fun subscribeGetChargingSitesCount(): Observable<IGetChargingSiteCountListener.IRequestChargingSiteCountCallback>

    /** Observable that tracks request navigation event */
    abstract fun subscribeNavToCharge(): Observable<Boolean>

    /** Observable that tracks current motor state */
    abstract fun observeMotorStatusChange(): Observable<IRidingStatusV2Listener.RidingStatusV2>

    /** Observable that tracks current drive status */
    abstract fun observeDriveStatusChanges(): Observable<ISpeedEventListener.DriveStatus>
}
