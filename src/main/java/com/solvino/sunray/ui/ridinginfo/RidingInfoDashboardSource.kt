/*
 * Turns Bluetooth status streams into RidingStatus and LatestStatus records, stores them in the
 * tracker database and passes riding statuses to registered listeners. start subscribes to three
 * streams and stop disposes them; both are guarded by isStarted, so repeated calls do nothing and
 * a later start works again. Drive-status updates only go to listeners. Motor-status (V2) updates
 * are both saved and sent. Latest-status updates get per-model trip visibility and are only saved.
 * A save keeps the stored row unless the new one has a later updatedAt, and every subscription,
 * including pending saves, lives in compositeDisposable.
 */
package com.solvino.sunray.ui.ridinginfo

import androidx.room.EmptyResultSetException
import com.solvino.sunray.cmu.library.version_1_5.ILatestStatusListener
import com.solvino.sunray.cmu.library.version_1_5.IRidingStatusV2Listener
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.data.api.model.pairing.Component
import com.solvino.sunray.data.api.model.pairing.toComponents
import com.solvino.sunray.model.ridinginfo.LatestStatus
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.model.ridinginfo.TirePressure
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.utils.extension.toBoolean
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class RidingInfoDashboardSource(
    private val bluetoothManagerV20: BluetoothManagerV20,
    private val trackerDatabase: TrackerDatabase,
    private val appSettings: AppSettings
) {

    private val isStarted = AtomicBoolean(false)
    /**
     * CopyOnWriteArrayList lets listeners be added or removed from any thread while
     * notifyRidingStatusListener iterates over a snapshot.
     */
    private val ridingStatusListeners: MutableList<RidingStatusListener> = CopyOnWriteArrayList()
    /**
     * Holds the three stream subscriptions and each pending save. clear in stop disposes them all
     * but leaves the container usable for the next start.
     */
    private val compositeDisposable = CompositeDisposable()

    fun start() {
        if (isStarted.compareAndSet(false, true)) {
            observeRidingStatus()
            observeRidingStatusV2()
            observeLatestStatus()
        }
    }

    fun stop() {
        if (isStarted.compareAndSet(true, false)) {
            compositeDisposable.clear()
        }
    }

    fun addRidingStatusListener(listener: RidingStatusListener) {
        // The contains check keeps each listener in the list at most once, so it is notified once
        // per status.
        if (!ridingStatusListeners.contains(listener)) {
            ridingStatusListeners.add(listener)
        }
    }

    fun removeRidingStatusListener(listener: RidingStatusListener) {
        ridingStatusListeners.remove(listener)
    }

    /**
     * Emits the stored Mileage for the VIN. Any database error is replaced by a new Mileage for
     * this VIN whose start and end times are both the current time.
     */
    fun getMileage(vinNumber: String) =
        trackerDatabase.mileageDao()
            .getMileage(vinNumber)
            .onErrorReturn {
                Mileage(
                    startTime = System.currentTimeMillis(),
                    endTime = System.currentTimeMillis(),
                    vinNumber = vinNumber
                )
            }

    /**
     * Reads the stored RidingStatus for the VIN. With a defaultValue, every error becomes that
     * value; without one, the error passes through, which saveRidingStatus relies on to detect
     * that no row exists.
     */
    fun getRidingStatus(
        vinNumber: String,
        defaultValue: RidingStatus? = null
    ): Single<RidingStatus> {
        return trackerDatabase.ridingStatusDao()
            .getRidingStatus(vinNumber)
            .onErrorResumeNext { error ->
                if (defaultValue != null) {
                    Single.just(defaultValue)
                } else {
                    Single.error(error)
                }
            }
    }

    /**
     * Same fallback rule as getRidingStatus, for LatestStatus rows; saveLatestStatus calls it
     * without a default to see the empty-table error.
     */
    fun getLatestStatus(
        vinNumber: String,
        defaultValue: LatestStatus? = null
    ): Single<LatestStatus> {
        return trackerDatabase.latestStatusDao()
            .getLatestStatus(vinNumber)
            .onErrorResumeNext { error ->
                if (defaultValue != null) {
                    Single.just(defaultValue)
                } else {
                    Single.error(error)
                }
            }
    }

    private fun observeRidingStatus() {

        // Each drive status is converted with the current VIN. An empty VIN makes toRidingStatus
        // return null, and that is turned into an error rather than dropped. While
        // appSettings.vinNumber is still empty, retryUntil resubscribes after such an error. Once
        // a VIN is set, any error goes to onError, which logs it and ends this subscription until
        // stop and start run again. Statuses with isFromRidingStatusV2 true are filtered out.
        bluetoothManagerV20.observeDriveStatusChanges()
            .subscribeOn(Schedulers.io())
            .flatMap { driveStatus ->
                Timber.d("Drive Status: $driveStatus")
                val vinNumber = appSettings.vinNumber
                toRidingStatus(driveStatus, vinNumber)?.let { ridingStatus ->
                    Observable.just(ridingStatus)
                } ?: Observable.error(Throwable("toRidingStatus failed"))
            }
            .filter { !it.isFromRidingStatusV2() }
            .retryUntil { appSettings.vinNumber.isNotEmpty() }
            .subscribeBy(onError = { Timber.e(it) },
                onNext = { ridingStatus ->
                    Timber.d("Riding Status: $ridingStatus")
                    notifyRidingStatusListener(ridingStatus)
                })
            .addTo(compositeDisposable)
    }

    private fun observeRidingStatusV2() {

        // Same conversion and retry rule as observeRidingStatus, but only statuses with
        // isFromRidingStatusV2 true pass. Each one goes to saveRidingStatus and then to listeners,
        // so only this stream persists riding statuses.
        bluetoothManagerV20.observeMotorStatusChange()
            .subscribeOn(Schedulers.io())
            .flatMap { ridingStatusV2 ->
                Timber.d("Riding Status V2: $ridingStatusV2")
                val vinNumber = appSettings.vinNumber
                toRidingStatus(ridingStatusV2, vinNumber)?.let { ridingStatus ->
                    Observable.just(ridingStatus)
                } ?: Observable.error(Throwable("toRidingStatus failed"))
            }
            .filter { it.isFromRidingStatusV2() }
            .retryUntil { appSettings.vinNumber.isNotEmpty() }
            .subscribeBy(onError = { Timber.e(it) },
                onNext = { ridingStatus ->
                    Timber.d("Riding Status: $ridingStatus")
                    saveRidingStatus(ridingStatus)
                    notifyRidingStatusListener(ridingStatus)
                })
            .addTo(compositeDisposable)
    }

    private fun observeLatestStatus() {
        // Local to this subscription, so each start begins with nothing cached and reads the
        // components again on the first status.
        var lastStatusOverride: LastStatusOverride? = null
        // No retry follows this stream, so any error, including a failed component read, ends
        // latest-status updates until stop and start run again.
        bluetoothManagerV20.observeLatestStatusChange()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { latestStatus ->
                val modelNo = appSettings.modelNo
                val cachedOverride = lastStatusOverride?.copy()
                // The cache is keyed by modelNo. While the model is unchanged, the trip flags come
                // from memory; a different model, or nothing cached, reads the database.
                when (cachedOverride?.modelNo) {
                    modelNo -> {
                        // Reuse / Cache last status override
                        Observable.just(
                            Pair(
                                cachedOverride!!,
                                latestStatus
                            )
                        )
                    }
                    else -> {
                        // Override latest status
                        trackerDatabase.componentDao().getComponents(modelNo)
                            .flatMapObservable { entities ->
                                val solviNoComponent = entities.toComponents()
                                    .filterIsInstance<Component.SolvinoComponent>()
                                    .firstOrNull()

                                // Trips are shown only when getTripA or getTripB returns exactly
                                // 1, e.g. 1 and 0 give isShowTripA true and isShowTripB false. A
                                // non-null tire pressure type is also written to appSettings
                                // during this lookup; a null one leaves the stored type unchanged.
                                lastStatusOverride = if (solviNoComponent != null) {
                                    solviNoComponent.getTirePressureType()?.let { type ->
                                        appSettings.tirePressureType =
                                            TirePressure.TirePressureType.fromValue(type)
                                    }
                                    LastStatusOverride(
                                        modelNo, solviNoComponent.getTripA() == 1,
                                        solviNoComponent.getTripB() == 1
                                    )
                                } else {
                                    // No SolvinoComponent for this model hides both trips.
                                    LastStatusOverride(modelNo, false, false)
                                }

                                Observable.just(
                                    Pair(
                                        lastStatusOverride!!,
                                        latestStatus
                                    )
                                )
                            }
                    }
                }
            }
            .subscribeBy(onError = { Timber.e(it) },
                onNext = { pair ->
                    val (override, rawLatestStatus) = pair
                    Timber.d("Latest Status : $rawLatestStatus")
                    val vinNumber = appSettings.vinNumber
                    toLatestStatus(rawLatestStatus, vinNumber)?.copy(
                        isShowTripA = override.isShowTripA,
                        isShowTripB = override.isShowTripB
                    )?.let { latestStatus ->
                        Timber.d("Transform Latest Status: $latestStatus")
                        // Reached only with a non-empty VIN, because toLatestStatus returns null
                        // otherwise; the saved status carries the per-model trip flags instead of
                        // the device's.
                        saveLatestStatus(latestStatus)
                    }
                })
            .addTo(compositeDisposable)
    }

    /**
     * Writes the status only if it is newer than the stored row, e.g. a stored updatedAt of 100
     * and a new one of 120 inserts, while equal or older values are skipped. An
     * EmptyResultSetException, meaning no row yet, becomes an insert; other errors are logged.
     */
    private fun saveRidingStatus(ridingStatus: RidingStatus) {
        // The save is added to compositeDisposable on subscribe, so stop cancels a pending save.
        // doFinally removes it again without disposing it, so finished saves do not build up.
        var saveDisposable: Disposable? = null
        getRidingStatus(ridingStatus.vinNumber)
            .flatMapCompletable {
                if (it.updatedAt < ridingStatus.updatedAt) {
                    trackerDatabase.ridingStatusDao().insert(ridingStatus)
                } else {
                    Completable.complete()
                }
            }.onErrorResumeNext { error ->
                if (error is EmptyResultSetException) {
                    trackerDatabase.ridingStatusDao().insert(ridingStatus)
                } else {
                    Completable.error(error)
                }
            }
            .doOnSubscribe { saveDisposable = it; compositeDisposable.add(it) }
            .doFinally { saveDisposable?.let { compositeDisposable.delete(it) } }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
    }

    /**
     * Same newer-only rule, empty-table insert and disposal tracking as saveRidingStatus, applied
     * to LatestStatus rows.
     */
    private fun saveLatestStatus(latestStatus: LatestStatus) {
        var saveDisposable: Disposable? = null
        getLatestStatus(latestStatus.vinNumber).flatMapCompletable {
            if (it.updatedAt < latestStatus.updatedAt) {
                trackerDatabase.latestStatusDao().insert(latestStatus)
            } else {
                Completable.complete()
            }
        }.onErrorResumeNext { error ->
            if (error is EmptyResultSetException) {
                trackerDatabase.latestStatusDao().insert(latestStatus)
            } else {
                Completable.error(error)
            }
        }
            .doOnSubscribe { saveDisposable = it; compositeDisposable.add(it) }
            .doFinally { saveDisposable?.let { compositeDisposable.delete(it) } }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
    }

    /**
     * Listeners are called one after another in registration order, on the thread that delivered
     * the status. An exception from one goes to the stream's onError, which logs it and ends that
     * stream.
     */
    private fun notifyRidingStatusListener(ridingStatus: RidingStatus) {
        ridingStatusListeners.forEach { listener ->
            listener.onNewRidingStatus(ridingStatus)
        }
    }

    /**
     * Copies only odo, the speeds and stopDuration from the drive data; the other RidingStatus
     * fields keep their defaults. Returns null for an empty VIN.
     */
    private fun toRidingStatus(
        driveStatus: ISpeedEventListener.DriveStatus,
        vinNumber: String
    ): RidingStatus? {
        if (vinNumber.isEmpty()) return null
        return RidingStatus(
            vinNumber = vinNumber,
            odo = driveStatus.odo,
            maxSpeed = driveStatus.maxSpeed,
            currentSpeed = driveStatus.currentSpeed,
        ).apply {
            stopDuration = driveStatus.stopDuration
        }
    }

    /**
     * The V2 conversion also copies driving duration, range, fuel gauge, RPM and torsion figures;
     * it too returns null for an empty VIN.
     */
    private fun toRidingStatus(
        ridingStatusV2: IRidingStatusV2Listener.RidingStatusV2,
        vinNumber: String
    ): RidingStatus? {
        if (vinNumber.isEmpty()) return null
        return RidingStatus(
            vinNumber = vinNumber,
            odo = ridingStatusV2.odo,
            maxSpeed = ridingStatusV2.maxSpeed,
            currentSpeed = ridingStatusV2.currentSpeed,
            drivingDuration = ridingStatusV2.drivingDuration,
            ridingRange = ridingStatusV2.ridingRange,
            maxFuelGauge = ridingStatusV2.maxFuelGauge,
            currentFuelGauge = ridingStatusV2.currentFuelGauge,
            maxRPM = ridingStatusV2.maxRPM,
            maxRPMSpeed = ridingStatusV2.maxRPMSPeed,
            maxTorsion = ridingStatusV2.maxTorsion
        )
    }

    /**
     * Copies the device fields one to one, storing each tire pressure status as its value and
     * converting the trip visibility flags with toBoolean; returns null for an empty VIN.
     */
    private fun toLatestStatus(
        latestStatus: ILatestStatusListener.LatestStatus,
        vinNumber: String
    ): LatestStatus? {
        if (vinNumber.isEmpty()) return null
        return LatestStatus(
            vinNumber = vinNumber,
            socMainBattery = latestStatus.socMainBattery,
            socPowerPack1 = latestStatus.socPowerPack1,
            socPowerPack2 = latestStatus.socPowerPack2,
            tirePressureValue1 = latestStatus.tirePressureValue1,
            tirePressureStatus1 = latestStatus.tirePressureStatus1.value,
            tirePressureValue2 = latestStatus.tirePressureValue2,
            tirePressureStatus2 = latestStatus.tirePressureStatus2.value,
            tirePressureValue3 = latestStatus.tirePressureValue3,
            tirePressureStatus3 = latestStatus.tirePressureStatus3.value,
            tirePressureValue4 = latestStatus.tirePressureValue4,
            tirePressureStatus4 = latestStatus.tirePressureStatus4.value,
            tripADistance = latestStatus.tripADistance,
            isShowTripA = latestStatus.isShowTripA.toBoolean(),
            tripBDistance = latestStatus.tripBDistance,
            isShowTripB = latestStatus.isShowTripB.toBoolean(),
            batteryVoltage = latestStatus.batteryVoltage,
            realTemperatureWater = latestStatus.realTemperatureWater,
            realTemperatureMainBattery = latestStatus.realTemperatureMainBattery,
            realTemperaturePowerPack1 = latestStatus.realTemperaturePowerPack1,
            realTemperaturePowerPack2 = latestStatus.realTemperaturePowerPack2,
            realTemperatureMotor = latestStatus.realTemperatureMotor,
            aveOilConsumption = latestStatus.aveOilConsumption,
            avePowerConsumption = latestStatus.avePowerConsumption
        )
    }
}
