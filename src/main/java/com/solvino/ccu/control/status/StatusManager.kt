/*
 * Keeps process-wide BLE, CCU and per-component status as LiveData and forwards BLE and CCU
 * changes to weakly held listeners. The internal notify and update methods are the write side:
 * they post to LiveData, which delivers later on the main thread, and call listeners directly on
 * the caller's thread. So a listener can run before isBleConnected or ccuState reflect the value
 * just posted. Each active component type owns a VehicleComponentStatusLiveData that merges the
 * reported status with a processing flag, so observers see PROCESSING while a command runs. The IQ
 * LED flag is a plain field set from component reports and cleared on disconnect.
 */
package com.solvino.ccu.control.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.solvino.ccu.data.model.CcuState
import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleComponentStatus
import com.solvino.ccu.data.model.VehicleComponentType
import com.solvino.obfuscated.ble.BleConnectionState
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The class manages all status for BLE, CCU, and vehicle components
 */
class StatusManager {

    companion object {
        /**
         * Created once, when the companion is first accessed, and shared by every caller of
         * instance.
         */
        val instance: StatusManager = StatusManager()
    }

    /**
     * Entries are WeakReferences, so registering does not keep a listener alive; one with no other
     * strong reference is collected and then skipped. Copy-on-write lets notify iterate while
     * listeners register or unregister.
     */
    private val _onBleStatusChangedListeners = CopyOnWriteArrayList<WeakReference<OnBleStatusChangedListener>>()

    private val _onCcuStateChangedListeners = CopyOnWriteArrayList<WeakReference<OnCcuStateChangedListener>>()

    private var _isIQLedLightOn: Boolean = false

    private val _bleStatus = MutableLiveData(BleState.DISCONNECTED)

    private val _ccuState = MutableLiveData(CcuState.UNKNOWN)

    /**
     * Keys are fixed at construction from getActivateComponentTypes(); notify calls for any other
     * type find no entry and do nothing.
     */
    private val _statusLiveDataMap = VehicleComponentType.getActivateComponentTypes().associateWith { VehicleComponentStatusLiveData() }

    val bleStatus
        get() = _bleStatus as LiveData<BleState>

    /**
     * Reads the main-thread value, so a state posted by notifyCcuState is not visible until its
     * delivery runs.
     */
    val ccuState
        get() = _ccuState.value ?: CcuState.UNKNOWN

    val ccuStateLiveData
        get() = _ccuState as LiveData<CcuState>

    /**
     * Vehicle component status (in LiveData)
     *
     * @return LiveData of VehicleComponentStatus of each supported [VehicleComponentType]
     */
    val componentStatusLiveDataMap
        get() = _statusLiveDataMap.mapValues { it.value.statusLiveData }

    /**
     * Vehicle component status
     *
     * @return VehicleComponentStatus of each supported [VehicleComponentType]
     */
    val componentStatusMap: Map<VehicleComponentType, VehicleComponentStatus>
        get() = _statusLiveDataMap.mapValues { it.value.statusLiveData.value ?: VehicleComponentStatus.UNKNOWN }

    /**
     * Reads the delivered value, so right after notifyBleStatus(…, CONNECTED) this can still be
     * false until the post is delivered.
     */
    val isBleConnected
        get() = _bleStatus.value == BleState.CONNECTED

    val isIQLedLightOn
        get() = _isIQLedLightOn


    /**
     * For a type outside the map, returns a new detached LiveData that no notify call ever
     * updates, so its observers receive nothing.
     */
    fun getStatusLiveData(vehicleComponentType: VehicleComponentType): LiveData<VehicleComponentStatus> {
        return _statusLiveDataMap[vehicleComponentType]?.statusLiveData ?: VehicleComponentStatusLiveData().statusLiveData
    }

    /**
     * DISCONNECTING is posted but reaches no listener. On DISCONNECTED the LED flag is cleared
     * only after the listeners run, so onDisconnected still sees the earlier isIQLedLightOn value.
     */
    internal fun notifyBleStatus(bleAddress: String, status: BleState) {
        _bleStatus.postValue(status)

        when (status) {
            BleState.DISCONNECTED -> {
                _onBleStatusChangedListeners.forEach { it.get()?.onDisconnected(bleAddress) }
                _isIQLedLightOn = false
            }
            BleState.CONNECTING -> {
                _onBleStatusChangedListeners.forEach { it.get()?.onConnecting(bleAddress) }
            }
            BleState.CONNECTED -> {
                _onBleStatusChangedListeners.forEach { it.get()?.onConnected(bleAddress) }
            }
            else ->
                return
        }
    }

    /**
     * Posts and notifies on every call, even when the state is unchanged.
     */
    internal fun notifyCcuState(ccuState: CcuState) {
        _ccuState.postValue(ccuState)

        _onCcuStateChangedListeners.forEach { it.get()?.onCcuStateChanged(ccuState) }
    }

    internal fun notifyCommandFinishProcessing(commandControl: CommandControl) {
        _statusLiveDataMap[commandControl.type]?.postIsProcessing(false)
    }

    internal fun notifyCommandStartProcessing(commandControl: CommandControl) {
        _statusLiveDataMap[commandControl.type]?.postIsProcessing(true)
    }

    /**
     * Clears processing for every type; each one then re-emits its last component status, if it
     * has one.
     */
    internal fun notifyCommandStatusReset() {
        _statusLiveDataMap.forEach { it.value.postIsProcessing(false) }
    }

    /**
     * The LED flag is updated even when IQ_LED is not among the active types.
     */
    internal fun notifyComponentStatus(vehicleComponent: VehicleComponent) {
        _statusLiveDataMap[vehicleComponent.type]?.postComponentStatus(vehicleComponent.state)

        if (vehicleComponent.type == VehicleComponentType.IQ_LED) {
            _isIQLedLightOn = vehicleComponent.state == VehicleComponentStatus.ON
        }
    }

    /**
     * Drops collected references first; a listener already present by equality is not added twice,
     * so a repeated registration does nothing.
     */
    fun registerOnBleStatusChangedListener(onBleStatusChangedListener: OnBleStatusChangedListener) {
        _onBleStatusChangedListeners.removeAll { it.get() == null }

        if (_onBleStatusChangedListeners.none { it.get() == onBleStatusChangedListener }) {
            _onBleStatusChangedListeners.add(WeakReference(onBleStatusChangedListener))
        }
    }

    fun registerOnCcuStateChangedListener(onCcuStateChangedListener: OnCcuStateChangedListener) {
        _onCcuStateChangedListeners.removeAll { it.get() == null }

        if (_onCcuStateChangedListeners.none { it.get() == onCcuStateChangedListener }) {
            _onCcuStateChangedListeners.add(WeakReference(onCcuStateChangedListener))
        }
    }

    /**
     * Removes the given listener together with any collected entries.
     */
    fun unregisterOnBleStatusChangedListener(onBleStatusChangedListener: OnBleStatusChangedListener) {
        _onBleStatusChangedListeners.removeAll { it.get() == null
                || it.get() == onBleStatusChangedListener }
    }

    fun unregisterOnCcuStateChangedListener(onCcuStateChangedListener: OnCcuStateChangedListener) {
        _onCcuStateChangedListeners.removeAll { it.get() == null
                || it.get() == onCcuStateChangedListener }
    }

    /**
     * Updates only the LiveData: no listener is called and the LED flag is unchanged. For example,
     * GATT_CONNECTING posts CONNECTING, while an unmapped library state leaves the status as it
     * was.
     */
    internal fun updateBleStatus(bleAddress: String, status: BleConnectionState) {
        val state = toBleState(status)

        if (state != null) {
            _bleStatus.postValue(state)
        }
    }

    /**
     * Only CLOSED, GATT_CONNECTING and SERVICE_INITIATED map to a state; every other state returns
     * null.
     */
    private fun toBleState(status: BleConnectionState): BleState? {
        return when (status) {
            BleConnectionState.CLOSED -> BleState.DISCONNECTED
            BleConnectionState.GATT_CONNECTING -> BleState.CONNECTING
            BleConnectionState.SERVICE_INITIATED -> BleState.CONNECTED
            else -> null
        }
    }

    interface OnBleStatusChangedListener {
        fun onConnected(macAddress: String)
        fun onConnecting(macAddress: String)
        fun onDisconnected(macAddress: String)
    }

    interface OnCcuStateChangedListener {
        fun onCcuStateChanged(ccuState: CcuState)
    }

    class VehicleComponentStatusLiveData {
        private val componentStatus = MutableLiveData<VehicleComponentStatus>()
        private val isStatusProcessing = MutableLiveData<Boolean>()
        /**
         * PROCESSING masks component status while a command runs. When processing ends, the latest
         * component status is re-emitted. If no component status has arrived yet, clearing
         * processing emits nothing. componentStatusMap reports UNKNOWN until each active type has
         * had a value delivered.
         */
        private val _statusLiveData = MediatorLiveData<VehicleComponentStatus>().apply {
            // For example, postIsProcessing(true) followed by postComponentStatus(ON) emits
            // PROCESSING; a later postIsProcessing(false) then emits ON.
            addSource(componentStatus) {
                val isProcessing = isStatusProcessing.value ?: false
                postValue(if (isProcessing) VehicleComponentStatus.PROCESSING else it)
            }
            addSource(isStatusProcessing) {
                if (it) {
                    postValue(VehicleComponentStatus.PROCESSING)
                } else {
                    componentStatus.value?.let { status -> postValue(status) }
                }
            }
        }
        /**
         * The mediator observes its sources only while it has active observers, so with none
         * attached, componentStatusMap keeps the last delivered value or UNKNOWN.
         */
        val statusLiveData
            get() = _statusLiveData as LiveData<VehicleComponentStatus>

        fun postComponentStatus(vehicleComponentStatus: VehicleComponentStatus) {
            componentStatus.postValue(vehicleComponentStatus)
        }

        /**
         * Uses postValue, so several posts before the main thread runs collapse into the last one;
         * true then false in quick succession delivers only false.
         */
        fun postIsProcessing(isProcessing: Boolean) {
            isStatusProcessing.postValue(isProcessing)
        }
    }
}
