/*
 * Exposes the odometer reading in the user's distance unit through LiveData, updated from riding
 * status events for the stored VIN. As a lifecycle observer, ON_CREATE subscribes to the status
 * stream on the io scheduler with delivery on the main thread, and ON_DESTROY disposes it and
 * clears the attached flag. Each event, or each failure passed as null, recalculates the ODO value
 * cached in app settings, converts it when its unit differs from the display unit, and posts it. A
 * separate suspend function logs stored maintenance plan rows.
 */
package com.solvino.sunray.settings.maintenance

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class SimpleODOViewModel : BaseViewModel(), LifecycleObserver {

    @Inject
    internal lateinit var ridingInfoDashboardSource: RidingInfoDashboardSource

    val odoDataLiveData = MutableLiveData<ODOValue>()

    // Read once when the view model is created
    private val _displayDistanceUnit = appSettings.distanceDisplayUnit
    /**
     * Both DO_NOT_CARE and null fall back to the kilometre label, the same as KM.
     */
    val displayDistanceUnitStringId: Int
        get() = when (_displayDistanceUnit) {
            Distance.KM -> R.string.unit_km
            Distance.MILES -> R.string.unit_mile
            Distance.DO_NOT_CARE, null -> R.string.unit_km
        }

    /**
     * Becomes true only when a status arrives and false again on error or ON_DESTROY, so onCreate
     * skips subscribing only after a stream has delivered.
     */
    private val isDriveStatusObserverAttached = AtomicBoolean(false)
    private var driveStatusDisposable: Disposable? = null

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val vinNumber = appSettings.vinNumber
        // With an empty VIN nothing is subscribed, so no ODO value is posted.
        if (vinNumber.isNotEmpty() && !isDriveStatusObserverAttached.get()) {
            driveStatusDisposable = ridingInfoDashboardSource
                .getRidingStatus(vinNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { driveStatus: RidingStatus? ->
                        Timber.d("getDriveStatus succeed: $driveStatus")
                        isDriveStatusObserverAttached.set(true)
                        onDriveStatusEvent(driveStatus)
                    },
                    { throwable: Throwable? ->
                        Timber.e(throwable, "Failed to getDriveStatus")
                        // An error ends the stream, so the flag is cleared to let a later
                        // ON_CREATE subscribe again, and null still posts the cached reading.
                        isDriveStatusObserverAttached.set(false)
                        onDriveStatusEvent(null)
                    })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("SimpleODOViewModel: onDestroy")
        disposeDisposable()
        isDriveStatusObserverAttached.set(false)
    }

    /**
     * Disposes the subscription and clears the field; if it is already disposed, the method
     * returns early and leaves the field set.
     */
    private fun disposeDisposable() {
        driveStatusDisposable?.apply {
            if (isDisposed) {
                return
            }

            if (!isDisposed) {
                dispose()
                Timber.d("DriveStatus: driveStatusDisposable disposed")
            }

            driveStatusDisposable = null
        }
    }

    private fun onDriveStatusEvent(driveStatus: RidingStatus?) {
        Timber.d("SimpleODOViewModel, onDriveStatusEvent")

        // when a new status arrives or no ODO value is cached yet, we calculate and set the ODO value
        if (driveStatus != null || appSettings.maintenanceLastKnownODO == null) {
            appSettings.maintenanceLastKnownODO =
                ODOValue.Companion.calculate(driveStatus, _displayDistanceUnit)
        }

        // The ODO value in setting is stored in rawValue unit, when the ODO distance unit preference changed
        // it should always get calculated based on rawValue unit
        appSettings.maintenanceLastKnownODO!!.let { odoValue ->
            if (odoValue.distanceUnit != _displayDistanceUnit) {
                // For example, a value cached in KM while the display unit is now MILES is rebuilt
                // from rawValue and saved, so later events skip this conversion.
                val odoRawValue = odoValue.rawValue
                val newODOValue =
                    ODOValue.Companion.calculate(odoRawValue, _displayDistanceUnit)
                appSettings.maintenanceLastKnownODO = newODOValue
            }
        }

        // postValue hands the value to the main thread, where observers receive it.
        odoDataLiveData.postValue(appSettings.maintenanceLastKnownODO)
    }

    /**
     * Runs on the IO dispatcher because it reads the database: first every stored plan row, then,
     * for each plan in the latest device status, the newest matching row.
     */
    suspend fun printScooterMaintenancePlanTable() = withContext(Dispatchers.IO) {
        val rows = TrackerDatabase.getDatabase(SunrayApplication.getAppContext()).scooterMaintenancePlanDao().queryAll()
        Timber.d("##### DB Scooter Maintenance Plans (${rows.size})#####")
        rows.forEach { Timber.d(it.toString()) }

        appSettings.latestMaintenanceStatusOnDevice?.maintenancePlans?.map { plan ->
            plan.maintenanceSetting
        }?.let { latestPlans ->
            Timber.d("##### Last Maintenance Plans (${latestPlans.size}) #####")
            // When the device status or its plan list is null, only the full table dump is logged.
            latestPlans.forEach {
                // query from DB
                val planOnDateBase =
                    TrackerDatabase.getDatabase(SunrayApplication.getAppContext()).scooterMaintenancePlanDao().queryLastN(
                        macAddress = appSettings.macAddress,
                        unitName = it.unit.name,
                        actionName = it.action.name.first().toString(),
                        limit = 1
                    ).firstOrNull()
                // firstOrNull gives null when no row matches, and then nothing is logged for that
                // plan.
                planOnDateBase?.let { Timber.d(it.toString()) }
            }


        }
    }

}
