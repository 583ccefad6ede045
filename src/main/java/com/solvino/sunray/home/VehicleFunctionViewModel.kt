/*
 * Keeps a LiveData of the vehicle functions shown on the home screen, built from the bit flags of
 * the current setting component. A MediatorLiveData merges three triggers: a change of the current
 * vehicle model, a scooter status event, and a lifecycle resume that posts through a private
 * MutableLiveData. Each trigger rebuilds the whole list and wraps it in a new Event. Each entry's
 * title comes from a string resource, and the Solvino and CCU entries also depend on state read
 * while the list is built.
 */
package com.solvino.sunray.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.settings.VehicleSettingController
import com.solvino.sunray.ui.settings.model.annotation.SettingComponent
import com.solvino.sunray.utils.Event
import com.solvino.sunray.utils.extension.shouldCapitalizeWords
import timber.log.Timber
import javax.inject.Inject

/**
 * The resume callback below only fires once this instance is added as an observer to a lifecycle;
 * until then, only model and status changes rebuild the list.
 */
class VehicleFunctionViewModel : BaseViewModel(), LifecycleObserver {

    @Inject
    protected lateinit var pairingInfoCache: PairingInfoCache

    @Inject lateinit var vehicleSettingController: VehicleSettingController

    /**
     * Declared without an initializer because its sources are attached in init, where this val is
     * assigned exactly once.
     */
    private val _vehicleFunctions: MediatorLiveData<Event<List<VehicleFunction>>>
    private val _vehicleFunctionList = MutableLiveData<Event<List<VehicleFunction>>>()

    val vehicleFunctions: LiveData<Event<List<VehicleFunction>>>
        get() = _vehicleFunctions

    /**
     * The lateinit vehicleSettingController is read here, so it must be injected before this block
     * runs, or the read throws UninitializedPropertyAccessException.
     */
    init {
        _vehicleFunctions = MediatorLiveData<Event<List<VehicleFunction>>>().apply {
            vehicleSettingController.currentModelLiveData.let { currentModel ->
                addSource(currentModel) { postValue(Event(getVehicleFunctionList())) }
            }

            // Passes on the Event built on resume as it is, without building the list again.
            addSource(_vehicleFunctionList) { this.postValue(it) }

            eventManager.getScooterStatusEventLiveData().let { scooterStatusEventLiveData ->
                addSource(scooterStatusEventLiveData) {
                    // The Solvino entry's enabled type is read from the connection state when the
                    // list is built, so a scooter status change has to rebuild the list.
                    postValue(Event(getVehicleFunctionList()))
                }
            }
        }
    }

    override fun inject() {
        ((SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.apply {
            inject(this@VehicleFunctionViewModel)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleOwnerResumed() {
        Timber.d("onLifecycleOwnerResumed")
        // postValue only delivers the last value if several posts arrive before the main thread
        // runs, so observers may see just one of several quick rebuilds.
        _vehicleFunctionList.postValue(Event(getVehicleFunctionList()))
    }

    // Builds the visible functions from the bit flags of the current setting component
    private fun getVehicleFunctionList() = mutableListOf<VehicleFunction>().apply {
        val currentSettingComponent = SettingComponent.getCurrentSettingComponent(pairingInfoCache)
        // The value 1 is matched by equality, not as a bit. No mask below includes bit 0, so 1
        // only adds IONEX and Solvino. For example, 0b0100 gives Solvino, navigation, riding info
        // and vehicle finding, and 0b1000 gives riding info, vehicle finding and CCU.
        if (currentSettingComponent == 1 || currentSettingComponent and 0b10000 > 0) {
            add(getIonexFunction())
        }
        // Solvino also appears with no matching bit when the creation tab setting is on.
        if (currentSettingComponent and 0b110 > 0 || appSettings.isCreationTabVisible || currentSettingComponent == 1) {
            add(getSolvinoFunction())
        }
        if (currentSettingComponent and 0b110 > 0) {
            add(getNavigationFunction())
        }
        if (currentSettingComponent and 0b1100 > 0) {
            add(getRidingInfoFunction())
        }
        if (currentSettingComponent and 0b1110 > 0) {
            add(getVehicleFindingFunction())
        }
        if (currentSettingComponent and 0b1000 > 0) {
            add(getCcuFunction())
        }
    }

    private fun generateVehicleFunction(
        type: VehicleFunctionType,
        shouldCapWords: Boolean = true,
        isClickable: Boolean = true
    ): VehicleFunction {
        // The string resource's own casing is kept when shouldCapWords is false.
        val title = resources.getString(type.titleStringRes).shouldCapitalizeWords(shouldCapWords)
        return VehicleFunction(type, title, isClickable)
    }

    private fun getIonexFunction(): VehicleFunction {
        Timber.d("Add IONEX")
        // Unlike every other entry, this one keeps its title exactly as the resource spells it.
        return generateVehicleFunction(
            VehicleFunctionType.IONEX,
            shouldCapWords = false,
            isClickable = true
        )
    }

    private fun getSolvinoFunction(): VehicleFunction {
        Timber.d("Add Dashboard")
        // When disconnected, the entry is still added as SOLVINO_DISABLE rather than left out.
        val solvinoType =
            if (eventManager.isScooterConnected()) VehicleFunctionType.SOLVINO_ENABLE
            else VehicleFunctionType.SOLVINO_DISABLE
        return generateVehicleFunction(
            solvinoType
        )
    }

    private fun getNavigationFunction(): VehicleFunction {
        Timber.d("Add Navigation")
        return generateVehicleFunction(
            VehicleFunctionType.NAVIGATION
        )
    }

    private fun getRidingInfoFunction(): VehicleFunction {
        Timber.d("Add Riding Info")
        return generateVehicleFunction(
            VehicleFunctionType.RIDING_INFO
        )
    }

    private fun getVehicleFindingFunction(): VehicleFunction {
        Timber.d("Add Vehicle Finding")
        return generateVehicleFunction(
            VehicleFunctionType.VEHICLE_FINDING
        )
    }

    /*
     * CCU
     */
    private fun getCcuFunction(): VehicleFunction {
        Timber.d("Add Key")
        // The entry is added whenever bit 3 is set, but it can only be clicked when ccuInstance
        // returns a certification for the stored VIN number.
        return generateVehicleFunction(
            VehicleFunctionType.CCU,
            isClickable = ccuInstance.getVehicleCertification(appSettings.vinNumber) != null
        )
    }
}
