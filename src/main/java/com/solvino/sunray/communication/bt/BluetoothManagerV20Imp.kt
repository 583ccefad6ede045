/*
 * Turns a Bluetooth command handler's callbacks into RxJava streams for the scooter dashboard.
 * Connection and key-on state arrive as Otto bus events and gate most one-shot commands; a closed
 * gate answers false, or FAILED with an empty list, without touching the handler. Each one-shot
 * command wraps one handler call so that its callback emits a single result and completes. Riding,
 * drive and latest-status updates reach this object as the handler's listener and are pushed into
 * subjects behind shared observables. The other event streams create one listener per subscriber
 * and remove it on cancel.
 */
package com.solvino.sunray.communication.bt

import android.content.Context

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler
import com.solvino.sunray.cmu.library.version_1_5.IDeviceChangeSettingsListener
import com.solvino.sunray.cmu.library.version_1_5.IGetChargingSiteCountListener
import com.solvino.sunray.cmu.library.version_1_5.ILatestStatusListener
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener
import com.solvino.sunray.cmu.library.version_1_5.IRequestNavToChargeListener
import com.solvino.sunray.cmu.library.version_1_5.IRidingStatusV2Listener
import com.solvino.sunray.cmu.library.version_1_5.ISOSOperationListener
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener
import com.solvino.sunray.cmu.library.version_1_5.InOutputCommandWithObjectListener
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.model.ScooterEvent
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import timber.log.Timber

/**
 * Acts as its own listener for the three status interfaces, so the add and remove helpers below
 * register this instance rather than separate objects.
 */
class BluetoothManagerV20Imp(val context: Context) : BluetoothManagerV20(),
    IRidingStatusV2Listener,
    ISpeedEventListener, ILatestStatusListener {
    companion object {
        const val CANCELLED_CHARGING_SITE_INDEX: Int = 255
    }

    /**
     * Filled by the inject call in init; it must be set before register is called on it.
     */
    @Inject
    lateinit var eventBus: Bus

    @Inject
    lateinit var eventManager: EventManager

    /**
     * Both flags start false, so every gated command fails until the first ScooterEvent arrives;
     * AtomicBoolean makes writes from the bus callback visible to reads from other threads.
     */
    private val isScooterConnected = AtomicBoolean(false)
    private val isKeyOn = AtomicBoolean(false)

    /**
     * Runs after the property initializers above it, so both flags already exist when registration
     * lets Otto deliver events; calling register before inject would throw, because eventBus is
     * lateinit.
     */
    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .appComponent.inject(this)
        eventBus.register(this)
    }

    /**
     * Resolved again on every access, so one call may see a handler and a later one null or a
     * different instance; every use goes through a safe call for that reason.
     */
    private val btV20Handler: BTCommandV20ApiHandler?
        get() {
            return BTApiUtils.getBTComandV20ApiHandler(context)
        }

    /**
     * Strict mode needs a connection and key-on, while lenient mode needs only the connection. For
     * example, connected with the key off gives false when strict and true when lenient.
     */
    override fun isDashboardOperable(useStrict: Boolean): Boolean {
        return if (useStrict) {
            this.isScooterConnected.get() && this.isKeyOn.get()
        } else {
            this.isScooterConnected.get()
        }
    }

    /**
     * Otto subscriber that overwrites both flags from each event, so the latest event wins
     * regardless of earlier ones.
     */
    @Subscribe
    public fun scooterEventReceived(scooterEvent: ScooterEvent) {
        isScooterConnected.set(scooterEvent.isConnected)
        isKeyOn.set(scooterEvent.isKeyOn)
        Timber.d("isKeyOn: ${isKeyOn.get()}")
        Timber.d("isConnected: ${isScooterConnected.get()}")
    }

    /**
     * The gate is checked when this method is called, not on subscribe, so a stale result can hold
     * if the Observable is subscribed later. The create block resends the command for each
     * subscriber. The elvis branch emits false when the safe call yields null, as it does for a
     * missing handler.
     */
    override fun sendMusicControlSettings(settings: CommonStruct.MusicControlSettings) =
        if (!isDashboardOperable()) Observable.just(false) else
            Observable.create<Boolean> { emitter ->
                btV20Handler?.setMusicControl(settings) { id, result, obj ->
                    Timber.d("sendMusicControlSettings succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                    // Only SUCCESS maps to true; every other OUTPUT_RESULT becomes false.
                    emitter.onNext(result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS)
                    emitter.onComplete()
                } ?: let { emitter.onNext(false); emitter.onComplete() }
            }

    /**
     * Same gate and single-emission wrapping as sendMusicControlSettings, sending the track name
     * and player state.
     */
    override fun sendMusicPlayerStatus(
        trackName: String,
        playerStatus: CommonStruct.PLAYER_STATUS
    ) = if (!isDashboardOperable()) Observable.just(false) else {
        Observable.create<Boolean> { emitter ->
            btV20Handler?.updatePlayerState(trackName, playerStatus) { id, result, obj ->
                Timber.d("sendMusicPlayerStatus succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                emitter.onNext(result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS)
                emitter.onComplete()
            } ?: let { emitter.onNext(false); emitter.onComplete() }
        }
    }

    /**
     * Sends SOS settings with the same call-time gate and false-on-missing-handler fallback.
     */
    override fun sendEmergencySettings(settings: CommonStruct.SOSSettings) = if (!isDashboardOperable()) Observable.just(false) else
    {
        Observable.create<Boolean> { emitter ->
            btV20Handler?.setSOS(settings) { id, result, obj ->
                Timber.d("sendEmergencySettings succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                emitter.onNext(result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS)
                emitter.onComplete()
            } ?: let { emitter.onNext(false); emitter.onComplete() }
        }
    }

    /**
     * Reports the SOS sent status back to the device, with the same result mapping as the other
     * commands.
     */
    override fun sendEmergencyMessageSentStatus(status: OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS) =
        if (!isDashboardOperable()) Observable.just(false) else {
            Observable.create<Boolean> { emitter ->
                btV20Handler?.sendSOSSent(status) { id, result, obj ->
                    Timber.d("sendEmergencyMessageSentStatus succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                    emitter.onNext(result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS)
                    emitter.onComplete()
                } ?: let { emitter.onNext(false); emitter.onComplete() }
            }
        }

    /**
     * The caller picks the strictness here. Every path emits a pair: a closed gate or missing
     * handler gives FAILED, and any non-SUCCESS handler result is forwarded unchanged, each paired
     * with an empty list.
     */
    override fun getMaintenancePlanDetails(preferUseStrict: Boolean): Observable<Pair<IOutputCommandListener.OUTPUT_RESULT, List<CommonStruct.MaintenancePlanDetail>>> = if (!isDashboardOperable(preferUseStrict)) {
        Observable.just(Pair(IOutputCommandListener.OUTPUT_RESULT.FAILED, listOf()))
    } else {
        Observable.create<Pair<IOutputCommandListener.OUTPUT_RESULT, List<CommonStruct.MaintenancePlanDetail>>>
        { emitter ->
            btV20Handler?.readMaintenanceSettings { id, result, obj ->
                Timber.d("getMaintenancePlanDetails succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                if (result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                    // On SUCCESS the callback object is taken to be the plan list.
                    val list = obj as List<CommonStruct.MaintenancePlanDetail>
                    emitter.onNext(Pair(result, list))

                } else {
                    val list = listOf<CommonStruct.MaintenancePlanDetail>()
                    emitter.onNext(Pair(result, list))
                }

                emitter.onComplete()
            } ?: let {
                Timber.w("handler == null")
                emitter.onNext(Pair(IOutputCommandListener.OUTPUT_RESULT.FAILED, listOf()));
                emitter.onComplete()
            }
        }
    }

    /**
     * Passes false, so a connection alone is enough. toMutableList hands the handler its own
     * mutable copy rather than the caller's list.
     */
    override fun sendMaintenancePlanDetails(settings: List<CommonStruct.MaintenancePlanDetail>) =
        if (!isDashboardOperable(false)) Observable.just(false) else {
            Observable.create<Boolean> { emitter ->
                btV20Handler?.writeMaintenanceSettings(settings.toMutableList()) { id, result, obj ->
                    Timber.d("sendMaintenancePlanDetails succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                    emitter.onNext(result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS)
                    emitter.onComplete()
                } ?: let { emitter.onNext(false); emitter.onComplete() }
            }
        }

    /**
     * Returns a Single, so results go through onSuccess and no completion call is needed.
     */
    override fun sendPreferenceExtension(extension: CommonStruct.PreferenceExtension) =
        if (!isDashboardOperable()) Single.just(false) else Single.create<Boolean> { emitter ->
            btV20Handler?.sendPreferenceExtSettings(extension) { id, result, obj ->
                Timber.d("sendPreferenceExtension succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                emitter.onSuccess(result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS)
            } ?: let { emitter.onSuccess(false) }
        }

    override fun getPreferenceExtension(): Observable<CommonStruct.PreferenceExtension> {
        TODO("not implemented")
    }

    /**
     * Has no dashboard gate and signals failure as an error instead of false: a non-SUCCESS
     * result, a callback object of the wrong type, or a missing handler each end the Single with
     * onError.
     */
    override fun getAdvancedSettings() = Single.create<CommonStruct.SupportAdvancedSettings> { emitter ->
        val listener = object : InOutputCommandWithObjectListener {
            override fun onOutputCommandResult(
                id: Int,
                result: IOutputCommandListener.OUTPUT_RESULT?,
                obj: Any?
            ) {
                Timber.d("getAdvancedSettings succeed? ${result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS}")
                if (result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                    val advanceSetting = obj as? CommonStruct.SupportAdvancedSettings
                    if (advanceSetting != null) {
                        emitter.onSuccess(advanceSetting)
                    } else {
                        emitter.onError(Throwable("SupportAdvancedSettings is null"))
                    }
                } else {
                    // The result is nullable in this callback, so the message may show null.
                    emitter.onError(Throwable("Failed to get SupportAdvancedSettings with result: ${result?.value}"))
                }
            }
        }
        Timber.d("readSupportAdvanceSettings")
        btV20Handler?.readSupportAdvanceSettings(listener)
            ?: emitter.onError(Throwable("readSupportAdvanceSettings -> BTHandler is null"))

    }

    /**
     * The subjects are hot. Values pushed while nobody is subscribed are dropped, and subscribers
     * never receive an earlier status.
     */
    private val ridingStatusV2Subject by lazy { PublishSubject.create<IRidingStatusV2Listener.RidingStatusV2>() }
    private val ridingStatusSubject by lazy { PublishSubject.create<ISpeedEventListener.DriveStatus>() }
    private val latestStatusSubject by lazy { PublishSubject.create<ILatestStatusListener.LatestStatus>() }

    // Handler listeners are attached on subscription and detached on dispose.
    private val ridingStatusV2SharedObservable by lazy {
        // share() subscribes upstream once, so only the first subscriber adds the listener.
        // Disposing the last subscriber triggers removal, and a later subscriber adds it again.
        ridingStatusV2Subject.doOnSubscribe { addMotorStatusListener() }.doOnDispose { removeMotorStatusListener() }
            .share()
    }

    private val ridingStatusSharedObservable by lazy {
        ridingStatusSubject.doOnSubscribe { addDriveStatusListener() }.doOnDispose { removeDriveStatusListener() }
            .share()
    }

    private val latestStatusSharedObservable by lazy {
        latestStatusSubject.doOnSubscribe { addLatestStatusListener() }.doOnDispose { removeLatestStatusListener() }
            .share()
    }

    /**
     * Returns the same shared instance on every call, so all callers share one handler
     * registration.
     */
    override fun observeMotorStatusChange() = ridingStatusV2SharedObservable

    override fun observeLatestStatusChange() = latestStatusSharedObservable

    /**
     * Each subscriber gets its own listener. Null operations are skipped and never reach the
     * stream.
     */
    override fun observeEmergencyOperationChanges() =
        Observable.create<InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION> { emitter ->
            val listener = object : ISOSOperationListener {
                override fun onSOSOperationListener(operation: InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION?) {
                    Timber.d("Emergency: listener callback: $operation")
                    operation?.let {
                        emitter.onNext(it)
                    }
                }
            }
            // With no handler nothing is registered, and the stream stays silent instead of
            // failing. Removal on cancel resolves the handler again.
            btV20Handler?.addSOSOperationListener(listener)
            Timber.d("Emergency: listener@${System.identityHashCode(listener)} added")
            emitter.setCancellable {
                btV20Handler?.removeSOSOperationListener(listener)
                Timber.d("Emergency: listener@${System.identityHashCode(listener)} removed")
                emitter.onComplete()
            }
        }

    /**
     * Works like observeEmergencyOperationChanges, with null settings skipped.
     */
    override fun observeDeviceChangeableSettingsChanges() =
        Observable.create<CommonStruct.DeviceChangableSettings> { emitter ->
            val listener = object : IDeviceChangeSettingsListener {
                override fun onDeviceChangeSettings(latestSettings: CommonStruct.DeviceChangableSettings?) {
                    Timber.d("DeviceChangeSettings: listener callback: $latestSettings")
                    latestSettings?.let {
                        emitter.onNext(it)
                    }
                }
            }
            btV20Handler?.addDeviceChangeSettingsListener(listener)
            Timber.d("DeviceChangeSettings: listener@${System.identityHashCode(listener)} added")
            emitter.setCancellable {
                btV20Handler?.removeDeviceChangeSettingsListener(listener)
                Timber.d("DeviceChangeSettings: listener@${System.identityHashCode(listener)} removed")
                emitter.onComplete()
            }
        }

    /**
     * A null callback from the device ends the stream with an error, and later requests are no
     * longer delivered to that subscriber.
     */
    override fun subscribeGetChargingSitesCount() = Observable
        .create<IGetChargingSiteCountListener.IRequestChargingSiteCountCallback> { emitter ->
            val listener = object : IGetChargingSiteCountListener {
                override fun onRequestChargingSiteCount(callback: IGetChargingSiteCountListener.IRequestChargingSiteCountCallback?) {
                    callback?.let {
                        emitter.onNext(it)
                    } ?: let {
                        emitter.onError(Throwable("call back is null"))
                    }
                }
            }
            // After onError the emitter is already disposed, so the cancellable set below runs at
            // once and tries to unregister, logging an error when the handler is still missing.
            btV20Handler?.registerGetChargingSitesCountListener(listener)
                ?: emitter.onError(Throwable("registerGetChargingSitesCountListener -> BTHandler is null"))
            Timber.d("Register GetChargingSitesCountListener")
            emitter.setCancellable {
                btV20Handler?.unregisterGetChargingSitesCountListener(listener)
                    ?: Timber.e("unregisterGetChargingSitesCountListener -> BTHandler is null")
                Timber.d("Unregister GetChargingSitesCountListener")
            }
        }

    /**
     * Emits true once per navigation request and never emits false or completes by itself.
     */
    override fun subscribeNavToCharge() = Observable.create<Boolean> { emitter ->
        val listener = object : IRequestNavToChargeListener {
            override fun onRequestNavigateToChargingSite() {
                emitter.onNext(true)
            }
        }
        btV20Handler?.addRequestNavToChargeListener(listener)
            ?: emitter.onError(Throwable("addRequestNavToChargeListener -> BTHandler is null"))

        Timber.d("Add RequestNavToChargeListener")
        emitter.setCancellable {
            btV20Handler?.removeRequestNavToChargeListener(listener)
                ?: Timber.e("removeRequestNavToChargeListener -> BTHandler is null")
            Timber.d("Remove RequestNavToChargeListener")
        }
    }

    /**
     * Has no dashboard gate. Only the callback object decides the outcome: an Int index succeeds
     * and anything else fails, whatever the result code is.
     */
    override fun sendNearbyChargingStationInfo(chargingSites: List<CommonStruct.NearByChargingSiteInfo>) =
        Single.create<Int> { emitter ->
            btV20Handler?.writeNearByChargingSiteInfo(chargingSites, object : InOutputCommandWithObjectListener {
                override fun onOutputCommandResult(id: Int, result: IOutputCommandListener.OUTPUT_RESULT, selectedSiteIndex: Any?) {
                    (selectedSiteIndex as? Int)?.let {
                        emitter.onSuccess(it)
                    } ?: let {
                        emitter.onError(Throwable("Selected Site index is null"))
                    }
                }
            }) ?: let {
                emitter.onError(Throwable("writeNearByChargingSiteInfo -> BTHandler is null"))
            }
        }

    override fun observeDriveStatusChanges() = ridingStatusSharedObservable

    /**
     * Updates are forwarded only when isOdoDataTrusted holds, so subscribers never see an
     * untrusted reading.
     */
    override fun onRidingStatusV2Event(status: IRidingStatusV2Listener.RidingStatusV2?) {
        Timber.d("RidingStatusV2: listener callback: $status")
        status?.let {
            if (status.isOdoDataTrusted()) ridingStatusV2Subject.onNext(status)
        }
    }

    /**
     * Same trust filter as onRidingStatusV2Event, for the drive status stream.
     */
    override fun onDriveStatusEvent(status: ISpeedEventListener.DriveStatus?) {
        Timber.d("RidingStatus: listener callback: $status")
        status?.let {
            if (status.isOdoDataTrusted()) ridingStatusSubject.onNext(status)
        }
    }

    /**
     * Unlike the two status callbacks above, this one forwards every non-null status without a
     * trust check.
     */
    override fun onLatestStatusEvent(status: ILatestStatusListener.LatestStatus?) {
        Timber.d("LatestStatus: listener callback: $status")
        status?.let {
            latestStatusSubject.onNext(status)
        }
    }

    /**
     * Does nothing if no handler is available at subscribe time, so the shared stream stays empty
     * until the next resubscription.
     */
    private fun addMotorStatusListener() {
        btV20Handler?.let {
            it.addMotorStatusListener(this@BluetoothManagerV20Imp)
            Timber.d("RidingStatusV2: RidingStatusV2Listener Added")
        }
    }

    /**
     * Resolves the handler again, so it may detach from a different instance than the one the
     * listener was added to, or skip removal when the handler is null.
     */
    private fun removeMotorStatusListener() {
        btV20Handler?.let {
            it.removeMotorStatusListener(this@BluetoothManagerV20Imp)
            Timber.d("RidingStatusV2: RidingStatusV2Listener Removed")
        }
    }

    private fun addLatestStatusListener() {
        btV20Handler?.let {
            it.addLatestStatusListener(this@BluetoothManagerV20Imp)
            Timber.d("LatestStatus: LatestStatusListener Added")
        }
    }

    private fun removeLatestStatusListener() {
        btV20Handler?.let {
            it.removeLatestStatusListener(this@BluetoothManagerV20Imp)
            Timber.d("LatestStatus: LatestStatusListener Removed")
        }
    }

    /**
     * Registers through addSpeedEventListener, which feeds onDriveStatusEvent.
     */
    private fun addDriveStatusListener() {
        btV20Handler?.let {
            it.addSpeedEventListener(this@BluetoothManagerV20Imp)
            Timber.d("RidingStatus: RidingStatusListener Added")
        }
    }

    private fun removeDriveStatusListener() {
        btV20Handler?.let {
            it.removeSpeedEventListener(this@BluetoothManagerV20Imp)
            Timber.d("RidingStatus: RidingStatusListener Removed")
        }
    }
}
