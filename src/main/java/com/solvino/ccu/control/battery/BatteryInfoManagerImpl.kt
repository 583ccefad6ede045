/*
 * Fetches a vehicle's BMS battery data over BLE and saves each successful read to the repository.
 * When the live read fails, it falls back to the stored data instead. getBMSInfo reuses
 * notifyBatteryInfoChanged for saving, so each live read starts a separate save subscription
 * alongside the one that answers the listener.
 */
package com.solvino.ccu.control.battery

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.toVehicleBMSInfo
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.obfuscated.ble.VehicleCertificationStore
import com.solvino.obfuscated.ble.ScooterBatteriesInfo
import com.solvino.obfuscated.ble.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BatteryInfoManagerImpl constructor(
    private val vehicleRepository: VehicleRepository,
    private val ccuSharedPrefStorage: VehicleCertificationStore
) : BatteryInfoManager() {
    /**
     * Holds a SerialDisposable for each subscription that is still running; each one removes
     * itself in doFinally.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun notifyBatteryInfoChanged(macAddress: String, batteryInfo: ScooterBatteriesInfo) {
        // The certification is found again by address, so nothing is saved when the store has no
        // entry for that address.
        val vehicleCertification = ccuSharedPrefStorage.getCertifications().firstOrNull { it.bleAddress == macAddress }

        if (vehicleCertification != null) {
            val vehicleBmsInfoList = batteryInfo.bmsBatteryInfoList.map { it.toVehicleBMSInfo(vehicleCertification.vin) }
            // The holder is added before subscribing, so doFinally has an entry to delete even if
            // the save ends before subscribe returns.
            val holder = SerialDisposable().also { compositeDisposable.add(it) }
            vehicleRepository.saveVehicleBMSInfo(vehicleBmsInfoList)
                .subscribeOn(Schedulers.io())
                .doFinally { compositeDisposable.delete(holder) }
                .subscribe(SaveSuccessAction.instance, SaveErrorConsumer.instance)
                .let { holder.set(it) }
        }
    }

    override fun getBMSInfo(vehicleCertification: VehicleCertification, listener: BMSInfoListener) {
        val holder = SerialDisposable().also { compositeDisposable.add(it) }
        // There is no observeOn, so the listener runs on whatever thread the chain emits on.
        ServiceLocator.readBatteryInfo(vehicleCertification.bleAddress)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { batteryInfo -> notifyBatteryInfoChanged(vehicleCertification.bleAddress, batteryInfo) }
            .map { it.bmsBatteryInfoList.map { bms -> bms.toVehicleBMSInfo(vehicleCertification.vin) } }
            .onErrorResumeNext {
                // Any read or mapping error is replaced by the saved readings; the listener sees a
                // failure only if that lookup fails too.
                Timber.e(it)
                return@onErrorResumeNext vehicleRepository.getVehicleBMSInfo(vehicleCertification)
            }
            .doFinally { compositeDisposable.delete(holder) }
            .subscribe(
                { listener.getBMSInfoSuccess(it) },
                {
                    // At this point both the live read and the stored fallback have failed.
                    Timber.e(it)
                    listener.getBMSInfoFailed(it)
                }
            )
            .let { holder.set(it) }
    }
}
