/*
 * Listens for scooter events on the event bus and, for a connected version 2.0 scooter while a VIN
 * is stored, reads the maintenance plans from the scooter together with the riding status. It then
 * saves those plans to the local database, keyed by MAC address, when they differ from the stored
 * ones. Only one fetch runs at a time: isRunning guards entry, the newest event that arrives
 * meanwhile is parked in notHandledScooterEvent, and when the fetch ends the parked event is
 * replayed. Plans whose date is not synced get today's date and are written back to the scooter,
 * and corrupt scooter data is replaced by writing the stored plans back.
 */
package com.solvino.sunray.scooter.handler

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenancePlanDetail
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.api.asMAINTENANCE_ACTION
import com.solvino.sunray.data.api.asMAINTENANCE_UNIT
import com.solvino.sunray.data.api.asScooterMaintenancePlanList
import com.solvino.sunray.model.ScooterEvent
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlan
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlanDao
import com.solvino.sunray.model.maintenenace.isTheSameList
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource
import com.solvino.sunray.utils.ObservableOrganizer
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Subscriptions are collected through ObservableOrganizer, and clearDisposables in finalize
 * disposes them.
 */
class ScooterMaintenanceHandler : ObservableOrganizer() {

    companion object {
        const val TAG = "### SCOOTER MAINTENANCE ###"
    }

    /**
     * Assigned in init from the Room-style database and used for both reading and replacing plans
     * by MAC address.
     */
    private val scooterMaintenancePlanDao : ScooterMaintenancePlanDao

    /**
     * Keeps only the fields the fetch logic needs, and data class equality lets doOnTerminate tell
     * whether a queued event matches the one just handled.
     */
    data class SimpleScooterEvent(
        val isConnected : Boolean,
        val isKeyOn : Boolean,
        val macAddress : String,
        val deviceType : ISunrayBTConnectionManager.DEVICE_TYPE
    ) {
        companion object {
            /**
             * Missing device info becomes an empty MAC and the INVALID type, and
             * fetchMaintenanceStatus rejects both.
             */
            fun fromScooterEvent(event : ScooterEvent) : SimpleScooterEvent {
                return SimpleScooterEvent(
                        event.isConnected,
                        event.isKeyOn,
                        event.scooterDeviceInfo?.macAddress ?: "",
                        event.scooterDeviceInfo?.deviceType ?: ISunrayBTConnectionManager.DEVICE_TYPE.INVALID
                )
            }
        }
    }

    data class TriggerEvent(
            val scooter : SimpleScooterEvent,
            val trigger : TriggerType
    )

    /**
     * WRITE_BACK_TO_SCOOTER clears the check flags before a fetch and, if it arrives while a fetch
     * is running, sets pendingReFetch so the queued event is replayed even when it is unchanged.
     */
    enum class TriggerType {
        NEW_SCOOTER_EVENT,
        PREVIOUS_SCOOTER_EVENT,
        WRITE_BACK_TO_SCOOTER
    }

    class WriteBackToScooterFail : Exception("WriteBackToScooterFail")
    class Bluetooth20OutputCommandError(val code: Int) : Exception(""+code)
    class MacAddressChangedError : Exception("MAC ADDRESS CHANGED")

    @Inject
    internal lateinit var eventBus: Bus

    @Inject
    internal lateinit var bluetoothManagerV20 : BluetoothManagerV20

    @Inject
    internal lateinit var ridingInfoDashboardSource: RidingInfoDashboardSource

    @Inject
    internal lateinit var appSettings: AppSettings

    /**
     * Set by checkAndFetchMaintenanceStatus and cleared on every exit path of
     * fetchMaintenanceStatus; a path that returned without clearing it would block all later
     * fetches.
     */
    private val isRunning = AtomicBoolean(false)
    /**
     * Holds only the newest event seen while busy, because each later one overwrites it.
     */
    private var notHandledScooterEvent: SimpleScooterEvent? = null
    private var pendingReFetch = false

    /**
     * Paired with hasCheckedWhenKeyOff: a successful fetch sets the flag for the current key state
     * and clears the other, so a repeated event in the same key state is skipped.
     */
    private var hasCheckedWhenKeyOn = false
    private var hasCheckedWhenKeyOff = false
    /**
     * Updated even when the event is queued, so triggerReFetch always replays the most recent
     * event.
     */
    private var latestScooterEvent: SimpleScooterEvent? = null

    private var latestCheckedDeviceMacAddress = ""

    /**
     * Injection must come before eventBus.register because eventBus is lateinit, and registering
     * last means no event is handled before the DAO is set.
     */
    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
        scooterMaintenancePlanDao = TrackerDatabase.getDatabase(SunrayApplication.getAppContext()).scooterMaintenancePlanDao()
        eventBus.register(this)
    }

    private fun resetCheckFlag() {
        hasCheckedWhenKeyOff = false
        hasCheckedWhenKeyOn = false
    }

    @Subscribe
    fun scooterEventReceived(event: ScooterEvent) {
        checkAndFetchMaintenanceStatus(TriggerEvent(SimpleScooterEvent.fromScooterEvent(event), TriggerType.NEW_SCOOTER_EVENT))
    }

    private fun checkAndFetchMaintenanceStatus(event: TriggerEvent) {
        latestScooterEvent = event.scooter
        synchronized(this) {
            // The compare-and-set and the queuing share the lock with the release in
            // doOnTerminate, so an event cannot be queued after the running fetch has already
            // taken its queued event.
            if (!isRunning.compareAndSet(false, true)){
                notHandledScooterEvent = event.scooter
                if (event.trigger == TriggerType.WRITE_BACK_TO_SCOOTER) {
                    pendingReFetch = true
                }
                Timber.d(TAG + " Already running. Return. event: $event")
                return
            }
        }

        fetchMaintenanceStatus(event)
    }

    private fun fetchMaintenanceStatus(event: TriggerEvent) {
        val vinNumber = appSettings.vinNumber
        // When the scooter cannot be queried, the flags are cleared so that the next valid
        // connection is checked afresh.
        if (vinNumber.isEmpty()
                || !event.scooter.isConnected
                || event.scooter.macAddress.isEmpty()
                || event.scooter.deviceType != ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0
        ) {
            resetCheckFlag()
            isRunning.set(false)
            return
        }

        if (event.trigger == TriggerType.WRITE_BACK_TO_SCOOTER) {
            resetCheckFlag()
        }

        Timber.d(TAG + " fetchMaintenanceStatus: event $event, latestCheckedDeviceMacAddress: $latestCheckedDeviceMacAddress, hasCheckedWhenKeyOff: $hasCheckedWhenKeyOff, hasCheckedWhenKeyOn: $hasCheckedWhenKeyOn")

        // For example, a key-on event after a successful key-on check returns here without talking
        // to the scooter.
        if (event.scooter.isKeyOn && hasCheckedWhenKeyOn
                || !event.scooter.isKeyOn && hasCheckedWhenKeyOff
        ) {
            Timber.d(TAG + " Already checked. Return.")
            isRunning.set(false)
            return
        }

        latestCheckedDeviceMacAddress = event.scooter.macAddress
        val observable = getOdoAndMaintenance(vinNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    // Adds the stored plans for the same MAC, giving a Triple of riding status,
                    // scooter plans and stored plans.
                    scooterMaintenancePlanDao.queryViaMacAddressSingle(event.scooter.macAddress)
                            .toObservable()
                            .flatMap { oldPlanListFromDB ->
                                Observable.just(Triple(it.first, it.second, oldPlanListFromDB))
                            }
                }
                .flatMap {
                    val ridingStatus = it.first
                    val maintenanceStatusFromScooter = it.second
                    val oldPlanListFromDB = it.third
                    val macAddress = event.scooter.macAddress
                    // An event queued during this fetch with a different MAC makes the result
                    // stale, so it is dropped by throwing; onError logs it and doOnTerminate then
                    // replays the queued event.
                    val newEvent = notHandledScooterEvent?.copy()
                    if (newEvent != null) {
                        if (newEvent.macAddress != event.scooter.macAddress) {
                            Timber.i(TAG + " saving nothing coz macAddress changed, event: $event, newEvent: $newEvent")
                            throw MacAddressChangedError()
                        } else {
                            latestCheckedDeviceMacAddress = macAddress
                        }
                    }  else {
                        latestCheckedDeviceMacAddress = macAddress
                    }
                    val uuid = UUID.randomUUID().toString()
                    val odo = ridingStatus.odo
                    // The first stored row's odoOffset, or null if nothing is stored, is carried
                    // into the new list, and each save gets a fresh UUID.
                    val newPlan = maintenanceStatusFromScooter.asScooterMaintenancePlanList(macAddress, odo, uuid, oldPlanListFromDB.firstOrNull()?.odoOffset)
                    // The database is written only when the content changed; either branch emits
                    // true so the subscriber marks the key state as checked.
                    if (!oldPlanListFromDB.isTheSameList(newPlan)) {
                        scooterMaintenancePlanDao.replaceViaMacAddress(macAddress, newPlan)
                                .andThen(Observable.just(true))
                    } else {
                        Timber.i(TAG + " saving nothing coz same data, event: $event, newEvent: $newEvent")
                        Observable.just(true)
                    }
                }
                .doOnTerminate {
                    Timber.d(TAG + " getMaintenanceStatusFromScooter onTerminate")
                    val oldEvent = event.scooter
                    var reFetch = false
                    // Runs after completion or error: releases isRunning and takes the queued
                    // event under the same lock used for queuing.
                    val newEvent = synchronized(this@ScooterMaintenanceHandler) {
                        isRunning.set(false)
                        reFetch = pendingReFetch
                        pendingReFetch = false
                        val queued = notHandledScooterEvent?.copy()
                        notHandledScooterEvent = null
                        queued
                    }
                    // A queued event equal to the one just handled is dropped rather than fetched
                    // twice, unless a re-fetch was requested meanwhile.
                    if (newEvent != null && (oldEvent != newEvent || reFetch)) {
                        // A replay keeps the write-back trigger when one was requested, so its
                        // check flags are cleared again.
                        checkAndFetchMaintenanceStatus(TriggerEvent(newEvent, if (reFetch) TriggerType.WRITE_BACK_TO_SCOOTER else TriggerType.PREVIOUS_SCOOTER_EVENT))
                    }
                }

        // The flags change only in onNext, so a failed fetch leaves them as they were and the next
        // event retries.
        addToDisposables(observable.subscribe({
            Timber.d(TAG + " getMaintenanceStatusFromScooter onNext $it")
            if (event.scooter.isKeyOn) {
                hasCheckedWhenKeyOn = true
                hasCheckedWhenKeyOff = false
            } else {
                hasCheckedWhenKeyOff = true
                hasCheckedWhenKeyOn = false
            }
        }, {
            Timber.e(it, TAG + " getMaintenanceStatusFromScooter onError")
        }, {
            Timber.d(TAG + " getMaintenanceStatusFromScooter onComplete")
        }))
    }

    /**
     * Reads the plan details over Bluetooth; a non-SUCCESS result becomes
     * Bluetooth20OutputCommandError, which carries the result code.
     */
    private fun getMaintenanceStatus(): Observable<List<MaintenancePlanDetail>> {
        return bluetoothManagerV20.getMaintenancePlanDetails(false)
                .flatMap {
                    if (it.first != IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                        throw Bluetooth20OutputCommandError(it.first.value)
                    }

                    // Current time truncated to the start of the day
                    val nowTimeInDate = (DateTime.now().millis / (24 * 60 * 60 * 1000)) * (24 * 60 * 60 * 1000)
                    var hasDateNotSync = false
                    // Integer division floors the epoch time to UTC midnight, for example
                    // 90,000,000 ms becomes 86,400,000; every plan flagged isDateNotSynced is
                    // stamped with that value.
                    it.second.forEach {
                        if (it.isDateNotSynced) {
                            it.updatedDate = nowTimeInDate
                            hasDateNotSync = true
                        }
                    }

                    Timber.i(TAG + " Check date-not-sync maintenance records, result: $hasDateNotSync")

                    if (hasDateNotSync) {
                        // The stamped list is sent to the scooter, and on success that same list
                        // continues downstream as the scooter's plans.
                        writeBackToScooterAndCheckMacAddress(latestCheckedDeviceMacAddress, it.second)
                    } else {
                        Observable.just(it.second)
                    }
                }
                .onErrorResumeNext(Function { error ->
                    if (error is Bluetooth20OutputCommandError && error.code == IOutputCommandListener.OUTPUT_RESULT.ERROR_DATA_CORRUPT.value) {
                        // Only the corrupt-data code takes this path; every other error is passed
                        // on unchanged.
                        Timber.e("Got a corrupted maintenance data from scooter, try to write back correct data from local DB.")
                        // The stored rows are converted to plan details and written to the
                        // scooter, and the written list then stands in for the scooter's data; an
                        // empty table sends an empty list.
                        scooterMaintenancePlanDao.queryViaMacAddressSingle(latestCheckedDeviceMacAddress)
                                .toObservable()
                                .flatMap {
                                    writeBackToScooterAndCheckMacAddress(latestCheckedDeviceMacAddress, it.map { getWriteBackPlans(it) })
                                }
                    } else {
                        Observable.error(error)
                    }
                })
    }

    /**
     * Rebuilds a scooter-side plan from a stored row, keeping its stored updatedDate.
     */
    private fun getWriteBackPlans(plansInDB: ScooterMaintenancePlan): MaintenancePlanDetail {
        val result = MaintenancePlanDetail()
        result.maintenanceSetting = getMaintenanceSetting(plansInDB)
        result.updatedDate = plansInDB.updatedDate
        return result
    }

    /**
     * Unit and action names are mapped back through the data-layer converters, and the stored
     * remind ODO and check period are copied in.
     */
    private fun getMaintenanceSetting(plansInDB: ScooterMaintenancePlan): MaintenanceSetting {
        return MaintenanceSetting(
                plansInDB.unitName.asMAINTENANCE_UNIT(),
                plansInDB.actionName.asMAINTENANCE_ACTION()
        ).apply {
            remindODO = plansInDB.remindOdo
            checkODOInKm = plansInDB.checkPeriod
        }
    }

    /**
     * zip pairs the riding status with the plan list, and an error in either source fails the
     * whole fetch.
     */
    private fun getOdoAndMaintenance(vinNumber: String): Observable<Pair<RidingStatus, List<MaintenancePlanDetail>>> {
        return Observable.zip(
                ridingInfoDashboardSource.getRidingStatus(vinNumber).toObservable(),
                getMaintenanceStatus(),
                BiFunction { ridingStatus: RidingStatus, maintenanceStatusFromScooter: List<MaintenancePlanDetail> ->
                    Timber.d(TAG + " RidingStatus: $ridingStatus")
                    Timber.d(TAG + " MaintenanceDetail: $maintenanceStatusFromScooter")
                    Pair(ridingStatus, maintenanceStatusFromScooter)
                }
        )
    }

    /**
     * Refuses the write with WriteBackToScooterFail when the given MAC is not the device currently
     * being checked.
     */
    fun writeBackToScooterAndCheckMacAddress(macAddress: String, dataBackToScooter: List<MaintenancePlanDetail>): Observable<List<MaintenancePlanDetail>> {
        return if (macAddress != latestCheckedDeviceMacAddress) {
            Observable.error(WriteBackToScooterFail())
        } else {
            writeBackToScooter(dataBackToScooter)
        }
    }

    /**
     * The manager reports success as a Boolean; false is turned into WriteBackToScooterFail, and
     * true passes the sent list on.
     */
    private fun writeBackToScooter(
            dataBackToScooter: List<MaintenancePlanDetail>
    ): Observable<List<MaintenancePlanDetail>> {
        return bluetoothManagerV20.sendMaintenancePlanDetails(dataBackToScooter)
                .flatMap {
                    if (!it) {
                        Observable.error(WriteBackToScooterFail())
                    } else {
                        Observable.just(dataBackToScooter)
                    }
                }
    }

    /**
     * Clearing the flags first stops the key-state check from skipping the fetch; if a fetch is
     * running, the event is queued with pendingReFetch set instead.
     */
    fun triggerReFetch() {
        resetCheckFlag()
        latestScooterEvent?.let {
            checkAndFetchMaintenanceStatus(TriggerEvent(it, TriggerType.WRITE_BACK_TO_SCOOTER))
        }
    }

    /**
     * Disposes the collected subscriptions when the garbage collector finalizes the handler.
     */
    protected fun finalize() {
        clearDisposables()
    }
}
