/*
 * Builds a vehicle settings model from a paired vehicle and publishes it through LiveData.
 * initialize must run before observers receive anything. A vehicle with no components gets a
 * default model. Otherwise, the model is built from the model number, the vehicle itself and the
 * set of module types derived from its hardware. The private field and the LiveData refer to the
 * same posted model.
 */
package com.solvino.sunray.settings

import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.model.settings.VehicleModel
import com.solvino.sunray.model.settings.VehicleSettingEnum
import com.solvino.sunray.utils.ObservableOrganizer
import timber.log.Timber

class VehicleSettingController : ObservableOrganizer() {

    private var _currentModel: VehicleModel? = null
    val currentModelLiveData = MutableLiveData<VehicleModel>()

    fun initialize(vehicle: Vehicle) {

        if(vehicle.components.isEmpty()) {
            _currentModel = VehicleModel()
            // postValue can be called from any thread and delivers on the main thread. If several
            // posts happen before delivery, observers see only the last one.
            currentModelLiveData.postValue(_currentModel)
            return
        }

        _currentModel = VehicleModel(
            name = vehicle.modelNumber,
            vehicle = vehicle,
            moduleTypes = generateModuleTypes(vehicle)
        )

        currentModelLiveData.postValue(_currentModel)
    }

    private fun generateModuleTypes(vehicle: Vehicle): Set<VehicleSettingEnum.ModuleType> {
        // A LinkedHashSet keeps insertion order, so Common always comes first. For example, a
        // vehicle with V2 and CCU yields Common, DashboardV2, CCU.
        return LinkedHashSet<VehicleSettingEnum.ModuleType>().apply {
            add(VehicleSettingEnum.ModuleType.Common)

            if (vehicle.hasSolvinoV1()) {
                Timber.d( "hasSolvinoV1: ${vehicle.hasSolvinoV1()}")
                add(VehicleSettingEnum.ModuleType.DashboardV1)
            }

            if (vehicle.hasSolvinoV2()) {
                Timber.d( "hasSolvinoV2: ${vehicle.hasSolvinoV2()}")
                add(VehicleSettingEnum.ModuleType.DashboardV2)
            }

            if (vehicle.hasCCU()) {
                Timber.d( "hasCCU: ${vehicle.hasCCU()}")
                add(VehicleSettingEnum.ModuleType.CCU)
            }

            if (vehicle.hasIONEX()) {
                Timber.d( "hasIONEX: ${vehicle.hasIONEX()}")
                add(VehicleSettingEnum.ModuleType.Ionex)
            }
        }
    }

}
