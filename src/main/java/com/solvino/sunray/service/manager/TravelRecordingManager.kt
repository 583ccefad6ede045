/*
 * Builds one trip record per key-on period of a scooter from riding-status updates and phone
 * location, then hands it to MileageManager. onScooterEvent drives the order: CONNECTED starts
 * location and riding-status listening, KEY_ON sends off any leftover record and opens a fresh
 * one, KEY_OFF sends off the current one, and DISCONNECTED stops listening. In between,
 * onNewRidingStatus merges each accepted status into a copy and swaps it in under mileageLock. A
 * record is saved locally only after addMileage reports true.
 */
package com.solvino.sunray.service.manager

import android.content.Context
import android.location.Location
import android.os.Build
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager
import com.solvino.sunray.data.api.model.MileageManager
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.model.location.LocationManager
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.service.ScooterService
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource
import com.solvino.sunray.ui.ridinginfo.RidingStatusListener
import com.solvino.sunray.utils.MobilePhoneInfo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

class TravelRecordingManager(serviceContext: Context) : LocationManager.OnLocationUpdateListener, RidingStatusListener {

    /**
     * This runs before the property initializers below; the injected lateinit fields have no
     * initializer, so the injected values are not overwritten.
     */
    init {
        (serviceContext.applicationContext as SunrayApplication)
            .appComponent
            .inject(this)
    }

    /**
     * Null means no trip is open: before the first KEY_ON and after each upload, riding-status
     * updates are dropped.
     */
    private var mileage: Mileage? = null
        get() {
            synchronized(mileageLock) {
                return field
            }
        }
        set(value) {
            synchronized(mileageLock) {
                field = value
            }
        }
    private val mileageLock = Any()

    @Inject
    internal lateinit var appSettings: AppSettings

    @Inject
    internal lateinit var locationManager: LocationManager

    @Inject
    internal lateinit var ridingInfoDashboardSource: RidingInfoDashboardSource

    @Inject
    internal lateinit var mileageManager: MileageManager

    /**
     * compareAndSet makes repeated CONNECTED, KEY_ON, KEY_OFF or DISCONNECTED events no-ops until
     * the opposite event flips the flag back.
     */
    private val isConnected = AtomicBoolean(false)
    private val isKeyOn = AtomicBoolean(false)

    private var currentLocation: Location? = null

    /**
     * The device type picks which status format counts: 1.0 and 1.5 take only non-V2 statuses, 2.0
     * takes only V2 statuses, and INVALID takes none. The merge works on a copy and then assigns
     * it. If mileage is null, the chain yields null, so nothing is recorded. The setter's nested
     * lock is reentrant, so it does not block.
     */
    override fun onNewRidingStatus(status: RidingStatus) {
        when (appSettings.deviceType) {
            ISunrayBTConnectionManager.DEVICE_TYPE.INVALID -> {
                false
            }
            ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_0, ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_5 -> {
                !status.isFromRidingStatusV2()
            }
            ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0 -> {
                status.isFromRidingStatusV2()
            }
        }.let { shouldRecord ->
            if (shouldRecord) {
                synchronized(mileageLock) {
                    mileage?.copy()?.mergeWith(status).let { mergedValue ->
                        mileage = mergedValue
                    }
                }
            }
        }
    }

    override fun onLocationRequestFailed() {
        Timber.e("Location Request Failed")
    }

    /**
     * A null location is stored as is; it then leaves start and end locations untouched in merges.
     */
    override fun onLocationChanged(location: Location?) {
        Timber.d("Current Location: $location")
        currentLocation = location
    }

    fun onScooterEvent(scooterEvent: ScooterService.ScooterEvent) {
        when (scooterEvent) {
            ScooterService.ScooterEvent.CONNECTED -> {
                if (isConnected.compareAndSet(false, true)) {
                    Timber.v("Scooter is connected")
                    locationManager.startListenLocationChanges(this)
                    ridingInfoDashboardSource.run {
                        start()
                        addRidingStatusListener(this@TravelRecordingManager)
                    }
                } else {
                    Timber.v("Scooter is connected already")
                }
            }
            ScooterService.ScooterEvent.KEY_ON -> {
                if (isKeyOn.compareAndSet(false, true)) {
                    Timber.v("Scooter is keyOn")
                    // A record still open here means KEY_OFF never arrived, so it is sent before
                    // being replaced. upload clears mileage, and the next line then opens the new
                    // trip.
                    mileage?.run {
                        upload(copy())
                    }
                    mileage = Mileage(
                        startLocation = currentLocation
                    )
                }
            }
            // After this, mileage is null, so later statuses are ignored until the next KEY_ON.
            ScooterService.ScooterEvent.KEY_OFF -> {
                if (isKeyOn.compareAndSet(true, false)) {
                    Timber.v("Scooter is keyOff")
                    mileage?.run {
                        upload(copy())
                    }
                }
            }
            ScooterService.ScooterEvent.DISCONNECTED -> {
                if (isConnected.compareAndSet(true, false)) {
                    Timber.v("Scooter is disconnected")
                    locationManager.stopListenLocationChanges(this)
                    ridingInfoDashboardSource.run {
                        stop()
                        removeRidingStatusListener(this@TravelRecordingManager)
                    }
                    // This drops the last position, so the next connection cannot start a trip at
                    // a stale place.
                    currentLocation = null
                } else {
                    Timber.v("Scooter is disconnected already")
                }
            }
            else -> { }
        }
    }

    private fun upload(_mileage: Mileage) {
        with(_mileage) {
            userId = appSettings.userId
            // An empty string is used when the firmware has no display name.
            dashboardFirmwareVersion = appSettings.getFWVersion().fullDisplayName ?: ""
            appVersion = "578 (2.1.13)"
            dashboardMacAddress = appSettings.macAddress
            dashboardId = appSettings.serialNo
            vinNumber = appSettings.vinNumber
            osInfo = "Android - OS: ${Build.VERSION.RELEASE}, SDK: ${Build.VERSION.SDK_INT}"
            phoneModel = MobilePhoneInfo.getDeviceName()
        }
        Timber.d("Mileage: $_mileage")

        mileageManager.addMileage(_mileage)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Data uploaded failed!: %s", _mileage.toString())
                },
                onSuccess = {
                    if (it) {
                        Timber.d("Data uploaded: %s", _mileage.toString())
                        saveLocal(_mileage)
                    } else {
                        Timber.e(
                            "Data uploaded failed!: %s",
                            _mileage.toString()
                        )
                    }
                }
            )
        mileage = null
    }

    internal fun saveLocal(_mileage: Mileage) {
        mileageManager.saveMileageLocal(_mileage)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
    }

    /**
     * This mutates and returns the receiver, which is the copy made in onNewRidingStatus.
     * startTime, startODO and startLocation are set only once per trip, and the end values move on
     * each status.
     */
    private fun Mileage.mergeWith(ridingStatus: RidingStatus): Mileage {
        if (ridingStatus.maxSpeed > maximumSpeed) {
            maximumSpeed = ridingStatus.maxSpeed
        }
        if (startTime == 0L) {
            startTime = Date().time
        }
        endTime = Date().time
        // A zero odometer reading falls back to the last known value kept in appSettings.
        if (ridingStatus.odo > 0) {
            appSettings.lastKnownODO = ridingStatus.odo
        }

        appSettings.lastKnownODO.takeIf { it > 0 }?.let { currentODO ->
            if (startODO == 0) {
                startODO = currentODO
            }
            endODO = currentODO
        }

        currentLocation?.run {
            if (startLocation == null) {
                // Location(this) takes a copy, so later updates to currentLocation do not change
                // the stored ends.
                startLocation = Location(this)
            }
            endLocation = Location(this)
        }

        // For example, with startODO 100 and endODO 104 the distance is 4.
        distance = endODO - startODO
        ridingStatus.run {
            // When the status carries a stop duration, riding time is elapsed seconds minus the
            // summed stops. For example, 600 s elapsed minus 120 s of stops gives 480 s, and a
            // distance of 4 gives an averageSpeed of 4 / (480/3600) = 30 per hour. A duration of
            // zero or less sets ridingDuration to 0 and leaves averageSpeed unchanged.
            stopDuration?.let {
                totalStopDuration += it
                // StartTime, EndTime are in millis, converted to seconds here
                ((endTime - startTime) / 1000 - totalStopDuration).toInt().let { totalDuration ->
                    ridingDuration = totalDuration.takeIf { duration -> duration > 0 }?.let { duration ->
                        averageSpeed = (distance / (duration / 60.0 / 60.0)).toInt()
                        duration
                    } ?: 0
                }
            } ?: run {
                // Without a stop duration, the status's own drivingDuration is used as seconds,
                // with the same average formula and the same zero fallback.
                ridingDuration = drivingDuration.toInt().takeIf { it > 0 }?.let { duration ->
                    averageSpeed = (distance / (duration / 60.0 / 60.0)).toInt()
                    duration
                } ?: 0
            }
        }
        return this
    }

    override fun onAccuracyChanged(accuracy: Int) {

    }
}
