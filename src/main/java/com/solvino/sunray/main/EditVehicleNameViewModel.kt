/*
 * Backs the rename screen through three LiveData values: the loaded name, error messages as string
 * resource ids, and a saved event. saveVehicleName runs as a single Rx chain: the dashboard
 * update, then the vehicle row, then the stored name. The progress dialog is shown on subscribe
 * and hidden when the chain ends, whether it succeeds or fails.
 */
package com.solvino.sunray.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.communication.ble.BleManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Renames the target vehicle. The name goes to the connected dashboard first, when one is
 * connected; the vehicle row and the stored vehicle name change only once that succeeded.
 */
class EditVehicleNameViewModel : BaseViewModel() {

    @Inject
    lateinit var bleManager: BleManager

    private val _vehicleName = MutableLiveData<String>()
    val vehicleName: LiveData<String>
        get() = _vehicleName

    private val _errorMessage = MutableLiveData<Event<Int>>()
    val errorMessage: LiveData<Event<Int>>
        get() = _errorMessage

    private val _nameSaved = MutableLiveData<Event<String>>()
    val nameSaved: LiveData<Event<String>>
        get() = _nameSaved

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    /**
     * Shows the target vehicle's name, or the stored vehicle name when no target vehicle is found.
     */
    fun loadVehicleName() {
        // Any error from the target vehicle lookup falls back to appSettings.vehicleName, with
        // null read as empty. The work runs on the io scheduler, hence postValue.
        addToDisposables(trackerDatabase.vehicleDao().getTargetVehicle(appSettings.userId)
            .map { it.uiDisplayName }
            .onErrorReturn { appSettings.vehicleName.orEmpty() }
            .subscribeOn(Schedulers.io())
            .subscribe({ _vehicleName.postValue(it) }, { Timber.e(it) }))
    }

    fun saveVehicleName(name: String) {
        val newName = name.trim()
        // This is checked after trimming, so a name of only spaces counts as empty and nothing is
        // sent.
        if (newName.isEmpty()) {
            _errorMessage.postValue(Event(R.string.text_scooter_name_can_not_be_empty))
            return
        }

        val updateDashboard = if (eventManager.isScooterConnected) {
            bleManager.updateDeviceName(newName)
        } else {
            Observable.just(true)
        }
        // firstOrError uses only the first value the update emits. If the update completes without
        // emitting, the chain fails and shows the failure message.
        addToDisposables(updateDashboard
            .firstOrError()
            .flatMap { updated ->
                if (!updated) throw IllegalStateException("The dashboard refused the name $newName")
                val vehicleDao = trackerDatabase.vehicleDao()
                // onErrorComplete turns any lookup error into an empty Maybe, so the row update is
                // skipped and toSingleDefault still yields true. The new name is then kept only in
                // appSettings.
                vehicleDao.getTargetVehicle(appSettings.userId).toMaybe().onErrorComplete()
                    .flatMapCompletable { vehicle ->
                        vehicle.deviceName = newName
                        vehicleDao.insertSingle(vehicle).ignoreElement()
                    }
                    .toSingleDefault(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { uiShowProgress() }
            .doFinally { uiHideProgress() }
            .subscribe({
                // This runs on the main thread because of observeOn, and only after the dashboard
                // and the row have both succeeded.
                appSettings.vehicleName = newName
                _nameSaved.postValue(Event(newName))
            }, { error ->
                Timber.e(error)
                // Every failure maps to this one message: a refused name, an update that emits
                // nothing, or a database error.
                _errorMessage.postValue(Event(R.string.text_failed_to_update_scooter_name))
            }))
    }
}
