/*
 * Turns the scooter controller's raw state and component statuses, read from the injected
 * StatusManager, into LiveData the UI can observe, and sends the user's button presses back as BLE
 * commands. The constructor injects its dependencies and registers a distance listener. It then
 * builds a chain: the controller state and the handle status feed one mediator that yields a
 * CcuStatus. That result, together with the find-scooter, headlight and seat statuses, feeds a
 * second mediator that yields one combined VehicleStatus. Commands and distance updates have no
 * effect until startOperation has stored a certification.
 */
package com.solvino.sunray.ccu

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.distance.OnDistanceChangedListener
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.CcuState
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponentStatus
import com.solvino.ccu.data.model.VehicleComponentType
import com.solvino.ccu.data.rule.Strategy
import com.solvino.sunray.SunrayApplication
import javax.inject.Inject

class CCUStatusAdapter {
    private val _ccuState: LiveData<CcuState>
    private val _keyStatus: LiveData<VehicleComponentStatus>
    private val _handleStatus: LiveData<VehicleComponentStatus>
    /**
     * Combines the controller state and the handle status, because the handle only decides the
     * result while the scooter is off.
     */
    private val _ccuStatus: MediatorLiveData<CcuStatus>
    /**
     * Mutable because this class sets it itself when a find-scooter flash is requested, rather
     * than reading it from the StatusManager.
     */
    private val _findScooterStatus: MutableLiveData<FindScooterStatus>
    private val _headlightStatus: LiveData<HeadlightStatus>
    private val _seatStatus: LiveData<SeatStatus>
    private val _vehicleStatus: MediatorLiveData<VehicleStatus>
    private val _distanceStatus: MutableLiveData<DistanceStatus>
    /**
     * True only for SCOOTER_CRUISING, so STARTING and STATIC count as not moving.
     */
    val isVehicleMoving: LiveData<Boolean>

    /**
     * These injected fields must be set before init reads them, so inject() is the first step of
     * init.
     */
    @Inject
    protected lateinit var ccuStatusManager: StatusManager
        protected get

    @Inject
    protected lateinit var ccuCommandOperator: CommandOperatorInterface

    @Inject
    protected lateinit var ccuDistanceManager: DistanceManager
    val vehicleStatus: LiveData<VehicleStatus>
        get() = _vehicleStatus
    val distanceStatus: LiveData<DistanceStatus>
        get() = _distanceStatus

    /**
     * Stays null until startOperation is called, and every command and distance update is ignored
     * while it is null.
     */
    private var lastVehicleCertification: VehicleCertification? = null

    init {
        inject()
        // Must run after inject(), because it uses ccuDistanceManager.
        addOnDistanceChangedListener()

        _ccuState = ccuStatusManager.ccuStateLiveData
        _keyStatus = ccuStatusManager.getStatusLiveData(VehicleComponentType.SCOOTER_IGN)
        _handleStatus = ccuStatusManager.getStatusLiveData(VehicleComponentType.HANDLE)

        // Both sources run the same mapping against the latest value of the other, so the result
        // is the same whichever one changed. For example, SCOOTER_OFF with LOCK gives LOCKED, with
        // UNLOCK gives OFF, and with a null or other handle status gives UNKNOWN.
        _ccuStatus = MediatorLiveData<CcuStatus>().apply {
            addSource(_ccuState) {
                when (it) {
                    CcuState.SCOOTER_OFF -> {
                        when (_handleStatus.value) {
                            VehicleComponentStatus.LOCK -> {
                                // postValue hands the value to the main thread, and if several
                                // posts land before it runs, observers see only the last one.
                                postValue(CcuStatus.STATUS_SCOOTER_LOCKED)
                            }
                            VehicleComponentStatus.UNLOCK -> {
                                postValue(CcuStatus.STATUS_SCOOTER_OFF)
                            }
                            else -> {
                                postValue(CcuStatus.STATUS_UNKNOWN)
                            }
                        }
                    }
                    CcuState.SCOOTER_ON -> {
                        postValue(CcuStatus.STATUS_SCOOTER_ON)
                    }
                    // All three riding states map to the same ON_BRAKED status.
                    CcuState.SCOOTER_STARTING, CcuState.SCOOTER_STATIC, CcuState.SCOOTER_CRUISING -> {
                        postValue(CcuStatus.STATUS_SCOOTER_ON_BRAKED)
                    }
                    else -> {
                        postValue(CcuStatus.STATUS_UNKNOWN)
                    }
                }
            }

            // Re-evaluates on handle changes, which only change the result while the state is
            // SCOOTER_OFF.
            addSource(_handleStatus) {
                when (_ccuState.value) {
                    CcuState.SCOOTER_OFF -> {
                        when (it) {
                            VehicleComponentStatus.LOCK -> {
                                postValue(CcuStatus.STATUS_SCOOTER_LOCKED)
                            }
                            VehicleComponentStatus.UNLOCK -> {
                                postValue(CcuStatus.STATUS_SCOOTER_OFF)
                            }
                            else -> {
                                postValue(CcuStatus.STATUS_UNKNOWN)
                            }
                        }
                    }
                    CcuState.SCOOTER_ON -> {
                        postValue(CcuStatus.STATUS_SCOOTER_ON)
                    }
                    CcuState.SCOOTER_STARTING, CcuState.SCOOTER_STATIC, CcuState.SCOOTER_CRUISING -> {
                        postValue(CcuStatus.STATUS_SCOOTER_ON_BRAKED)
                    }
                    else -> {
                        postValue(CcuStatus.STATUS_UNKNOWN)
                    }
                }
            }
        }

        // Starts as not flashing, so a find-scooter press is possible before any flash has been
        // requested.
        _findScooterStatus = MutableLiveData(FindScooterStatus.STATUS_NOT_FLASHING)

        // ON maps to OPENED and OFF maps to CLOSED, and any other status, including null, maps to
        // UNKNOWN.
        _headlightStatus = ccuStatusManager
            .getStatusLiveData(VehicleComponentType.HEADLIGHT)
            .map { status ->
                when (status) {
                    VehicleComponentStatus.ON -> {
                        HeadlightStatus.STATUS_OPENED
                    }
                    VehicleComponentStatus.OFF -> {
                        HeadlightStatus.STATUS_CLOSED
                    }
                    else -> {
                        HeadlightStatus.STATUS_UNKNOWN
                    }
                }
            }

        _seatStatus = ccuStatusManager
            .getStatusLiveData(VehicleComponentType.SEAT_OPEN)
            .map { status ->
                when (status) {
                    // OPEN and CLOSED map straight across, and anything else maps to UNKNOWN.
                    VehicleComponentStatus.OPEN -> {
                        SeatStatus.STATUS_OPENED
                    }
                    VehicleComponentStatus.CLOSED -> {
                        SeatStatus.STATUS_CLOSED
                    }
                    else -> {
                        SeatStatus.STATUS_UNKNOWN
                    }
                }
            }

        // Each source rebuilds the whole VehicleStatus from its own new value plus the current
        // values of the other three, and any of those still null becomes its UNKNOWN.
        _vehicleStatus = MediatorLiveData<VehicleStatus>().apply {
            addSource(_ccuStatus) { ccuStatus ->
                postValue(
                    VehicleStatus(
                        ccuStatus,
                        _findScooterStatus.value ?: FindScooterStatus.STATUS_UNKNOWN,
                        _headlightStatus.value ?: HeadlightStatus.STATUS_UNKNOWN,
                        _seatStatus.value ?: SeatStatus.STATUS_UNKNOWN
                    )
                )
            }

            addSource(_findScooterStatus) { findScooterStatus ->
                postValue(
                    VehicleStatus(
                        _ccuStatus.value ?: CcuStatus.STATUS_UNKNOWN,
                        findScooterStatus,
                        _headlightStatus.value ?: HeadlightStatus.STATUS_UNKNOWN,
                        _seatStatus.value ?: SeatStatus.STATUS_UNKNOWN
                    )
                )
            }

            addSource(_headlightStatus) { headlightStatus ->
                postValue(
                    VehicleStatus(
                        _ccuStatus.value ?: CcuStatus.STATUS_UNKNOWN,
                        _findScooterStatus.value ?: FindScooterStatus.STATUS_UNKNOWN,
                        headlightStatus,
                        _seatStatus.value ?: SeatStatus.STATUS_UNKNOWN
                    )
                )
            }

            addSource(_seatStatus) { seatStatus ->
                postValue(
                    VehicleStatus(
                        _ccuStatus.value ?: CcuStatus.STATUS_UNKNOWN,
                        _findScooterStatus.value ?: FindScooterStatus.STATUS_UNKNOWN,
                        _headlightStatus.value ?: HeadlightStatus.STATUS_UNKNOWN,
                        seatStatus
                    )
                )
            }

            // Posts an initial combined value so observers get one before any source emits.
            postValue(
                VehicleStatus(
                    _ccuStatus.value ?: CcuStatus.STATUS_UNKNOWN,
                    _findScooterStatus.value ?: FindScooterStatus.STATUS_UNKNOWN,
                    _headlightStatus.value ?: HeadlightStatus.STATUS_UNKNOWN,
                    _seatStatus.value ?: SeatStatus.STATUS_UNKNOWN
                )
            )
        }

        // Starts FAR until the listener reports a distance for the current vehicle.
        _distanceStatus = MutableLiveData(DistanceStatus.FAR)

        isVehicleMoving = _ccuState.map { ccuState ->
            ccuState == CcuState.SCOOTER_CRUISING
        }
    }

    /**
     * A certification equal to the stored one is ignored, so calling this again with the same
     * vehicle does not restart the operation.
     */
    fun startOperation(vehicleCertification: VehicleCertification) {
        if (vehicleCertification != lastVehicleCertification) {
            lastVehicleCertification = vehicleCertification
            ccuCommandOperator.startOperation(vehicleCertification)
        }
    }

    /**
     * The command is taken from the key status of the current CcuStatus, with null treated as
     * UNKNOWN, and nothing is sent if that status has no command.
     */
    fun requestKeyCommand() {
        _ccuStatus.value.let {
            (it ?: CcuStatus.STATUS_UNKNOWN).keyStatus.command?.let {
                requestCommand(it)
            }
        }
    }

    fun requestFindScooterCommand() {
        // Same pattern: the current flashing state picks the command, and a null command sends
        // nothing.
        _findScooterStatus.value.let {
            (it ?: FindScooterStatus.STATUS_UNKNOWN).command?.let {
                requestCommand(it)
            }
        }
    }

    fun requestHeadlightCommand() {
        _headlightStatus.value.let {
            (it ?: HeadlightStatus.STATUS_UNKNOWN).command?.let {
                requestCommand(it)
            }
        }
    }

    fun requestSeatCommand() {
        _seatStatus.value.let {
            (it ?: SeatStatus.STATUS_UNKNOWN).command?.let {
                requestCommand(it)
            }
        }
    }

    /**
     * Does nothing without a certification, and it always uses Strategy.BLE_ONLY.
     */
    private fun requestCommand(command: VehicleCommand) {
        lastVehicleCertification?.apply {
            ccuCommandOperator.sendCcuCommand(
                this,
                command.componentType,
                command.controlStatus,
                Strategy.BLE_ONLY
            )

            // Only the winker-flash command changes local state, and every other command waits for
            // the StatusManager to report the change.
            when (command) {
                VehicleCommand.COMMAND_WINKER_FLASHING -> {
                    _findScooterStatus.postValue(FindScooterStatus.STATUS_FLASHING)
                    // Flashing ends by itself, so the status is reset after a fixed delay
                    Handler().postDelayed({
                        // Runs 3000 ms after the flash was posted and resets the status whatever
                        // it holds at that moment.
                        _findScooterStatus.postValue(FindScooterStatus.STATUS_NOT_FLASHING)
                    }, 3_000L)
                }
                else -> {
                }
            }
        }
    }

    private fun addOnDistanceChangedListener() {
        ccuDistanceManager.addOnDistanceChangedListener(object : OnDistanceChangedListener {
            // Reports from any other vehicle are dropped by comparing the address with the stored
            // certification.
            override fun onDistanceChanged(bleAddress: String, distance: Double) {
                lastVehicleCertification?.apply {
                    if (this.bleAddress != bleAddress) return

                    // Between the near and far thresholds the previous status is kept
                    if (distance in 0.0..DISTANCE_NEAR_THRESHOLD) {
                        _distanceStatus.postValue(DistanceStatus.NEAR)
                    } else if (distance in -Double.MAX_VALUE..0.0) {
                        _distanceStatus.postValue(DistanceStatus.FAR)
                    } else if (distance in DISTANCE_FAR_THRESHOLD..Double.MAX_VALUE) {
                        _distanceStatus.postValue(DistanceStatus.FAR)
                    }
                }
            }
        })
    }

    /**
     * Casts the application context to SunrayApplication, which throws ClassCastException if the
     * app is a different class.
     */
    private fun inject() {
        SunrayApplication.getAppContext().applicationContext.apply {
            (this as SunrayApplication).appComponent.inject(this@CCUStatusAdapter)
        }
    }

    /**
     * A data class, so two snapshots with equal fields compare equal.
     */
    data class VehicleStatus(val ccuStatus: CcuStatus,
                             val findScooterStatus: FindScooterStatus,
                             val headlightStatus: HeadlightStatus,
                             val seatStatus: SeatStatus
    )

    companion object {
        /**
         * FAR needs at least 20.0 and NEAR needs at most 10.0, so values in between keep the
         * current status.
         */
        private const val DISTANCE_FAR_THRESHOLD = 20.0
        private const val DISTANCE_NEAR_THRESHOLD = 10.0
    }
}
