/*
 * Loads riding information for the stored VIN and publishes it to the UI as an Event-wrapped list
 * of RidingInfo. fetchRidingInfo picks one of two sources. If a vehicle certification exists, it
 * zips last-trip info (merged with mileage info) and BMS info from the CCU managers. Otherwise it
 * zips three dashboard requests. Both paths clear ridingInfoCache on subscribe and fill it on
 * success. Both then post the cache's list and hide the waiting dialog in doFinally, so the UI
 * receives a list even when fetching fails. The CCU failure callbacks emit default values instead
 * of errors, so the zip still emits.
 */
package com.solvino.sunray.ui.ridinginfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvino.ccu.control.battery.BatteryInfoManager
import com.solvino.ccu.control.trip.TripManager
import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.cache.RidingInfoCache
import com.solvino.sunray.model.ridinginfo.LatestStatus
import com.solvino.sunray.model.ridinginfo.RidingInfo
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.model.ridinginfo.TirePressure
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * The injected fields are lateinit and are set by inject(). Reading any of them before that runs
 * throws UninitializedPropertyAccessException.
 */
class RidingInfoViewModel: BaseViewModel() {

    companion object {
        private const val kPaToBar = 0.01
        private const val kPaToPsi = 0.145
        private const val kPaToKgcm2 = 0.010197
    }

    @Inject
    protected lateinit var ccuBatteryInfoManager: BatteryInfoManager

    @Inject
    protected lateinit var ccuTripManager: TripManager

    @Inject
    lateinit var ridingInfoCache: RidingInfoCache

    @Inject
    protected lateinit var ridingInfoDashboardSource: RidingInfoDashboardSource

    @Inject
    lateinit var bluetoothManagerV20: BluetoothManagerV20

    /**
     * Values are posted with postValue, which works from any thread. This matters because the Rx
     * callbacks may run on the io scheduler.
     */
    private val _ridingInfoLiveData = MutableLiveData<Event<List<RidingInfo>>>()
    val ridingInfoLiveData: LiveData<Event<List<RidingInfo>>>
        get() = _ridingInfoLiveData

    /**
     * Set to true when a fetch subscribes and back to false in its doFinally, so each fetch shows
     * and then hides the dialog once.
     */
    private val _isShowWaitingDialogLiveData = MutableLiveData<Event<Boolean>>()
    val isShowWaitingDialogLiveData: LiveData<Event<Boolean>>
        get() = _isShowWaitingDialogLiveData

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .appComponent
            .inject(this)
    }

    /**
     * Each call starts a new subscription that is added to the disposables. Calls that overlap
     * would both reset and refill the same cache.
     */
    fun fetchRidingInfo() {
        // A null certification for the stored VIN sends the fetch to the dashboard path instead.
        val vehicleCertification = ccuInstance.getVehicleCertification(appSettings.vinNumber)
        if (vehicleCertification != null) {
            // The zip emits only after both singles succeed. Their failure callbacks emit
            // defaults, so an error here comes from elsewhere. That error is logged by the error
            // consumer, and doFinally still posts the cache contents.
            Single
                .zip(fetchLastRidingInfo(vehicleCertification), fetchBMSInfo(vehicleCertification)) { lastRidingInfo, bmsInfo -> lastRidingInfo to bmsInfo }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    _isShowWaitingDialogLiveData.postValue(Event(true))
                    // Resets the cache before any values arrive, so a partly failed run never
                    // shows data left over from the previous run.
                    ridingInfoCache.reset()
                }
                .doFinally {
                    // send callbacks even if the fetching of remote data fails
                    _ridingInfoLiveData.postValue(Event(ridingInfoCache.getRidingInfoList()))
                    // The list is posted before the dialog is hidden, so the data is queued before
                    // the wait ends.
                    _isShowWaitingDialogLiveData.postValue(Event(false))
                }
                /* ---------------------------------------- set up subscription for the first emitted element ---------------------------------------- */
                .subscribe({ data: Pair<VehicleLastTripInfo, List<VehicleBMSInfo>> ->
                    ridingInfoCache.setLastRide(
                        (data.first.tripMaxSpeed / 10).toInt(),
                        (data.first.tripAvgSpeed / 10).toInt(),
                        data.first.tripDuration,
                        (data.first.tripODO / 10).toInt(),
                        data.first.endedAt,
                        distanceUnit = appSettings.getDistanceDisplayUnit()
                    )
                    // The CCU values are divided by 10 and converted to Int, which truncates. For
                    // example, 1234 becomes 123. endODO may already have been replaced by the
                    // mileage info's totalODO in fetchLastRidingInfo.
                    ridingInfoCache.setKeyStats(
                        (data.first.endODO / 10).toInt(),
                        endAt = data.first.endedAt,
                        distanceUnit = appSettings.getDistanceDisplayUnit()
                    )
                    // Takes both the total odometer and the last trip's distance, each scaled by
                    // the same division by 10.
                    ridingInfoCache.setCarbonFootprint(
                        (data.first.endODO / 10).toInt(),
                        (data.first.tripODO / 10).toInt(),
                        data.first.endedAt
                    )
                    // The BMS list is empty when the BMS request failed. mileageRemaining may come
                    // from the mileage info instead of the trip.
                    ridingInfoCache.setBatteryLevel((data.first.mileageRemaining / 10).toInt(), data.second)
                }, { Timber.e(it) }).apply { addToDisposables(this) }
        } else {
            // The dashboard path fills the cache with its own set of values, including tire
            // pressure and main voltage.
            fetchRidingInfoFromDashboard()
        }
    }

    /**
     * Runs the trip request first and then the mileage request through flatMap. The two calls are
     * sequential, not parallel.
     */
    private fun fetchLastRidingInfo(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo> =
        Single.create { emitter ->
            ccuTripManager.getLastTripInfo(
                vehicleCertification,
                object : TripManager.TripInfoListener {
                    override fun getTripInfoSuccess(vehicleLastTripInfo: VehicleLastTripInfo) {
                        // emit the data object during its success callback
                        emitter.onSuccess(vehicleLastTripInfo)
                    }

                    // Emits a placeholder holding the VIN and 0 instead of an error, so the zip in
                    // fetchRidingInfo still completes with values.
                    override fun getTripInfoFailed(throwable: Throwable) {
                        // on error callback, emit an empty object to avoid spawning exception and exiting early
                        Timber.e(throwable)
                        emitter.onSuccess(
                            VehicleLastTripInfo(
                                vehicleCertification.vin,
                                0
                            )
                        )
                    }
                })
        }
            // update the odometer and remaining mileage when the mileage info is newer than the last trip
            .flatMap { lastTripInfo ->
                fetchMileageInfo(vehicleCertification)
                    .map { mileageInfo ->
                        if (mileageInfo.mileageUpdatedAt > 0L && mileageInfo.mileageUpdatedAt > lastTripInfo.endedAt) {
                            // The mileage values replace the trip values only when
                            // mileageUpdatedAt is positive and later than endedAt. For example,
                            // updatedAt 2000 against endedAt 1500 takes the mileage values, while
                            // updatedAt 0 keeps the trip values.
                            lastTripInfo.copy(
                                endODO = mileageInfo.totalODO.toLong(),
                                mileageRemaining = mileageInfo.mileageRemaining.toLong()
                            )
                        } else {
                            // keep the last trip info when the mileage info is missing or older
                            lastTripInfo
                        }
                    }
            }

    /**
     * Wraps the listener-based BMS request in a Single that always succeeds.
     */
    private fun fetchBMSInfo(vehicleCertification: VehicleCertification): Single<List<VehicleBMSInfo>> =
        Single.create { emitter ->
            ccuBatteryInfoManager.getBMSInfo(vehicleCertification, object : BatteryInfoManager.BMSInfoListener {
                override fun getBMSInfoSuccess(vehicleBMSInfos: List<VehicleBMSInfo>) {
                    emitter.onSuccess(vehicleBMSInfos)
                }

                override fun getBMSInfoFailed(throwable: Throwable) {
                    Timber.e(throwable)
                    // On failure the list is empty, and setBatteryLevel receives no BMS entries.
                    emitter.onSuccess(emptyList())
                }
            })
        }

    /**
     * Failures emit a default VehicleMileageInfo. Whether it then overrides the trip values
     * depends on its mileageUpdatedAt passing the check in fetchLastRidingInfo.
     */
    private fun fetchMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo> =
        Single.create { emitter ->
            ccuTripManager.getMileageInfo(vehicleCertification, object : TripManager.MileageInfoListener {
                override fun getMileageInfoSuccess(vehicleMileageInfo: VehicleMileageInfo) {
                    emitter.onSuccess(vehicleMileageInfo)
                }

                override fun getMileageInfoFailed(throwable: Throwable) {
                    Timber.e(throwable)
                    emitter.onSuccess(VehicleMileageInfo())
                }
            })
        }

    /**
     * This function fetches the riding information from the dashboard.
     */
    private fun fetchRidingInfoFromDashboard() {
        // An empty VIN is only logged. All three dashboard requests still run with it.
        val vinNumber = appSettings.vinNumber
        // Log a missing VIN number, but go on with the requests
        vinNumber.ifEmpty { Timber.e("Vin number is empty!! This should not be happened!!") }

        // Compose the requests
        val ridingStatusSingle = ridingInfoDashboardSource.getRidingStatus(
            vinNumber,
            // Just set up a dummy but non-null object to prevent exceptions
            RidingStatus(
                vinNumber = vinNumber
            )
        )
        // The latest-status request supplies a fallback object built from the VIN, just as the
        // riding-status request does.
        val latestStatusSingle = ridingInfoDashboardSource.getLatestStatus(
            vinNumber,
            // Just set up a dummy but non-null object to prevent exceptions
            LatestStatus(
                vinNumber = vinNumber
            )
        )
        // Unlike the other two requests, this one gets no fallback object.
        val mileageSingle = ridingInfoDashboardSource.getMileage(
            vinNumber
        )

        // Combine the requests and post the `LiveData`
        Single.zip(ridingStatusSingle, latestStatusSingle, mileageSingle) { a, b, c -> Triple(a, b, c) }
            .doOnSubscribe {
                // This doOnSubscribe sits above subscribeOn, so it runs on the io scheduler. That
                // is why postValue is used for the dialog flag here.
                _isShowWaitingDialogLiveData.postValue(Event(true))
                ridingInfoCache.reset()
            }
            .subscribeOn(Schedulers.io())
            .doFinally {
                // send callbacks even if the fetching of remote data fails
                _ridingInfoLiveData.postValue(Event(ridingInfoCache.getRidingInfoList()))
                // Runs whether the zip succeeded or failed, which ends the wait for the UI either
                // way.
                _isShowWaitingDialogLiveData.postValue(Event(false))
            }.subscribe({
                // Draw the UI with the latest value
                ridingInfoCache.setMainVoltage(it.second.batteryVoltage, it.second.updatedAt)
                // The duration is the difference between endTime and startTime divided by 1000.
                // For example, 90000 minus 30000 is 60000, which gives 60. Unlike the CCU path,
                // speeds and distance are passed through without scaling.
                ridingInfoCache.setLastRide(
                    topSpeed = it.third.maximumSpeed,
                    avgSpeed = it.third.averageSpeed,
                    duration = (it.third.endTime - it.third.startTime) / 1000,
                    distance = it.third.distance,
                    endAt = it.third.endTime,
                    distanceUnit = appSettings.distanceDisplayUnit
                )
                // The odometer comes from the riding status. Trip A and trip B are passed as null
                // when the latest status marks them as hidden, and their timestamp is the status's
                // updatedAt.
                ridingInfoCache.setKeyStats(
                    odo = it.first.odo,
                    tripA = if (it.second.isShowTripA) it.second.tripADistance.toFloat() else null,
                    tripB = if (it.second.isShowTripB) it.second.tripBDistance.toFloat() else null,
                    endAt = it.second.updatedAt,
                    distanceUnit = appSettings.distanceDisplayUnit,
                )
                // Tire pressure is built from the configured pressure type, the latest status and
                // the display unit setting.
                ridingInfoCache.setTirePressure(
                    TirePressure.genTirePressure(
                        type = appSettings.tirePressureType,
                        latestStatus = it.second,
                        unit = appSettings.tirePressureUnit
                    )
                )
            }, { Timber.e(it) }).apply { addToDisposables(this) }
    }
}
