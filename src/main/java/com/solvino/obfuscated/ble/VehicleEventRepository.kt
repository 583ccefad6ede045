/*
 * Answers event list and event detail queries by packing each request into a function over
 * VehicleApi and handing it to a routing rule's executeSingle, which supplies the api and returns
 * the Single.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleEvent
import com.solvino.ccu.data.repository.EventRepository
import com.solvino.ccu.data.rule.Strategy
import io.reactivex.Single

/**
 * Event queries. The strategy is fixed to LTE_ONLY, so both methods always run through
 * LteOnlyRule.
 */
class VehicleEventRepository : EventRepository {

    override fun getVehicleEventDetail(
        vehicleCertification: VehicleCertification,
        vehicleEvent: VehicleEvent,
    ): Single<VehicleEvent> {
        val strategy = Strategy.LTE_ONLY
        // pick the data source route for the strategy
        val executor = when (strategy) {
            Strategy.BLE_ONLY -> BleOnlyRule()
            Strategy.LTE_ONLY -> LteOnlyRule()
            Strategy.BLE_FIRST -> BleFirstRule()
            Strategy.LTE_FIRST -> LteFirstRule()
        }
        return executor
            .executeSingle(VehicleEventDetailFunction(vehicleCertification, vehicleEvent))
    }

    override fun getVehicleEvents(vehicleCertification: VehicleCertification): Single<List<VehicleEvent>> {
        val strategy = Strategy.LTE_ONLY
        // pick the data source route for the strategy
        val executor = when (strategy) {
            Strategy.BLE_ONLY -> BleOnlyRule()
            Strategy.LTE_ONLY -> LteOnlyRule()
            Strategy.BLE_FIRST -> BleFirstRule()
            Strategy.LTE_FIRST -> LteFirstRule()
        }
        return executor
            .executeSingle(VehicleEventsFunction(vehicleCertification))
    }

    /**
     * Captures only the certification so the rule can run the list query against any VehicleApi it
     * chooses.
     */
    class VehicleEventsFunction(private val certification: VehicleCertification) :
        (VehicleApi) -> Single<List<VehicleEvent>> {
        override fun invoke(api: VehicleApi): Single<List<VehicleEvent>> {
            return api.getVehicleEvents(certification)
        }
    }

    /**
     * Captures the certification and the event to expand; the Single emits the detail the api
     * returns for that pair.
     */
    class VehicleEventDetailFunction(
        private val certification: VehicleCertification,
        private val event: VehicleEvent,
    ) : (VehicleApi) -> Single<VehicleEvent> {
        override fun invoke(api: VehicleApi): Single<VehicleEvent> {
            return api.getVehicleEventDetail(certification, event)
        }
    }
}
