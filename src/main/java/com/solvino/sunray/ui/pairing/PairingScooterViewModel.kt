/*
 * Backs the pairing screen: reports Bluetooth state from eventManager and runs the vehicle-info
 * use case, turning its outcome into a one-shot NewScooter event. For a vehicle with a VIN, its
 * components go to the pairing cache before the event is posted.
 */
package com.solvino.sunray.ui.pairing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.data.usecase.vehicle.FetchVehicleInfoUseCase
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import javax.inject.Inject
import timber.log.Timber

class PairingScooterViewModel: BaseViewModel() {
    /**
     * Both fields are filled by inject(), so fetchVehicleInfo must not run before that call.
     */
    @Inject
    internal lateinit var fetchVehicleInfoUseCase: FetchVehicleInfoUseCase
    @Inject
    internal lateinit var pairingInfoCache: PairingInfoCache

    fun isBTConnected(): Boolean {
        return eventManager.isScooterConnected()
    }

    fun getVinNumber():String {
        return appSettings.vinNumber
    }

    private val _isNewScooterFetched: MutableLiveData<Event<NewScooter>> = MutableLiveData()
    fun isNewScooterFetched(): LiveData<Event<NewScooter>> = _isNewScooterFetched

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    /**
     * A null remoteDashboardId is passed to the use case unchanged. postValue can be called from
     * any thread, so the callbacks need not run on the main thread.
     */
    fun fetchVehicleInfo(remoteDashboardId: String?) {
        fetchVehicleInfoUseCase.execute(remoteDashboardId,
                onSuccess = { vehicle ->
                    Timber.tag("tester").e("fetchVehicleInfo:${vehicle.toString()}")
                    if(vehicle.hasVinNumber) {
                        // The cache is updated before posting, so it already holds the pairing
                        // type when the activity opens the connection screen.
                        pairingInfoCache.checkPairingType(vehicle.components)
                        _isNewScooterFetched.postValue(Event(NewScooter.NEW_SCOOTER_WITH_VIN))
                    } else {
                        Timber.e("Fail to get vehicle info from server for dashboard ${vehicle.dashboardId}")
                        _isNewScooterFetched.postValue(Event(NewScooter.NEW_SCOOTER_WO_VIN))
                    }
                },
                onError = {
                    Timber.e(it)
                    _isNewScooterFetched.postValue(Event(NewScooter.NO_NEW_SCOOTER))
                }
        )
    }
}
