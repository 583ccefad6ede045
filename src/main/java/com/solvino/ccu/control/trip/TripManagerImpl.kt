/*
 * Implements TripManager on VehicleRepository, subscribing every repository call on the RxJava io
 * scheduler. Queries hand results to the listener through the small consumer classes. Trip start
 * builds and saves a new record, while trip end loads the matching incomplete record, fills in the
 * end values, tries to upload it and saves it either way. MAC addresses are matched to vehicles
 * through the stored certifications, and each subscription is tracked in one CompositeDisposable
 * until it terminates.
 */
package com.solvino.ccu.control.trip

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.obfuscated.ble.VehicleCertificationStore
import com.solvino.obfuscated.ble.TripBeginCommand
import com.solvino.obfuscated.ble.TripEndCommand
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * vehicleRepository is public so UploadTripInfoFunction can reach it; ccuSharedPrefStorage
 * supplies the certifications matched against MAC addresses.
 */
class TripManagerImpl(
    val vehicleRepository: VehicleRepository,
    val ccuSharedPrefStorage: VehicleCertificationStore
) : TripManager() {

    /**
     * Holds each running request's subscription; finished ones are removed.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getLastTripInfo(vehicleCertification: VehicleCertification, listener: TripInfoListener) {
        // The holder joins the set before subscribing, so doFinally has an entry to remove; the
        // real subscription goes into it once subscribe returns, and delete drops it without
        // disposing it.
        val holder = SerialDisposable().also { compositeDisposable.add(it) }
        // No observeOn is applied, so this chain does not move listener callbacks to another
        // thread.
        vehicleRepository.getVehicleLastTripInfo(vehicleCertification)
            .subscribeOn(Schedulers.io())
            .doFinally { compositeDisposable.delete(holder) }
            .subscribe(
                TripInfoSuccessConsumer(listener),
                TripInfoErrorConsumer(listener)
            )
            .let { holder.set(it) }
    }

    /**
     * Same tracking pattern as getLastTripInfo, with the mileage consumers.
     */
    override fun getMileageInfo(vehicleCertification: VehicleCertification, listener: MileageInfoListener) {
        val holder = SerialDisposable().also { compositeDisposable.add(it) }
        vehicleRepository.getVehicleMileageInfo(vehicleCertification)
            .subscribeOn(Schedulers.io())
            .doFinally { compositeDisposable.delete(holder) }
            .subscribe(
                MileageInfoSuccessConsumer(listener),
                MileageInfoErrorConsumer(listener)
            )
            .let { holder.set(it) }
    }

    override fun notifyTripBegin(macAddress: String, tripBeginInfoCommand: TripBeginCommand) {
        // Only the first certification whose bleAddress equals macAddress is used; with no match
        // the command is dropped without logging.
        val certification = ccuSharedPrefStorage.getCertifications().firstOrNull { it.bleAddress == macAddress }
        // The start record uses the current odometer and the current time for both start and end,
        // e.g. currentOdo 1200 gives startODO = endODO = 1200; notifyTripEnd's copy later sets the
        // end values.
        certification?.let { cert ->

            val vehicleLastTripInfo = VehicleLastTripInfo(
                vinNumber = cert.vin,
                tripId = tripBeginInfoCommand.tripId,
                startODO = tripBeginInfoCommand.currentOdo.toLong(),
                endODO = tripBeginInfoCommand.currentOdo.toLong(),
                startedAt = System.currentTimeMillis(),
                tripEndTime = System.currentTimeMillis(),
                mileageRemaining = tripBeginInfoCommand.mileageRemaining.toLong()
            )

            val holder = SerialDisposable().also { compositeDisposable.add(it) }
            // Success is ignored and a save error is only logged, so the caller never learns the
            // outcome.
            vehicleRepository.saveTripBeginInfo(vehicleLastTripInfo)
                .subscribeOn(Schedulers.io())
                .doFinally { compositeDisposable.delete(holder) }
                .subscribe(
                    TripBeginCompleteAction,
                    TripBeginErrorLogger
                )
                .let { holder.set(it) }
        }
    }

    override fun notifyTripEnd(macAddress: String, tripEndInfoCommand: TripEndCommand) {
        val certification = ccuSharedPrefStorage.getCertifications().firstOrNull { it.bleAddress == macAddress }
        // An unknown MAC address is ignored, as in notifyTripBegin.
        certification?.let { cert ->
            val holder = SerialDisposable().also { compositeDisposable.add(it) }
            // Steps run in order: load the incomplete trip for tripId, copy it with end values and
            // isComplete = true, upload it (falling back to the local record on upload error),
            // then save the result. A load or save error skips the remaining steps and is only
            // logged.
            vehicleRepository.getIncompleteTripInfo(cert, tripEndInfoCommand.tripId)
                .subscribeOn(Schedulers.io())
                .map { tripInfo ->
                    tripInfo.copy(
                        endODO = tripEndInfoCommand.currentOdo.toLong(),
                        tripODO = tripEndInfoCommand.tripOdo.toLong(),
                        tripDuration = tripEndInfoCommand.tripDuration.toLong(),
                        tripAvgSpeed = tripEndInfoCommand.tripSpeedMin.toLong(),
                        tripMaxSpeed = tripEndInfoCommand.tripSpeedMax.toLong(),
                        tripEndTime = tripEndInfoCommand.tripEndTime.toLong(),
                        endedAt = System.currentTimeMillis(),
                        mileageRemaining = tripEndInfoCommand.mileageRemaining.toLong(),
                        isComplete = true
                    )
                }
                .flatMap(UploadTripInfoFunction(cert, this, tripEndInfoCommand))
                .flatMapCompletable { vehicleLastTripInfo ->
                    vehicleRepository.saveTripEndInfo(vehicleLastTripInfo)
                }
                .doFinally { compositeDisposable.delete(holder) }
                .subscribe(
                    TripEndCompleteAction,
                    TripEndErrorLogger
                )
                .let { holder.set(it) }
        }
    }
}
