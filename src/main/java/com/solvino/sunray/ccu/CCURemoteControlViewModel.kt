/*
 * Turns the vehicle status, distance and motion streams held by the injected CCUStatusAdapter into
 * LiveData that a remote-control screen can bind to: button states, find-scooter, headlight and
 * seat status, an enabled flag for each of four buttons, and a status message resource. The mapped
 * fields are built once from ccuStatusAdapter.vehicleStatus. Each enabled flag and the message is
 * a MediatorLiveData that re-evaluates one rule whenever any of its inputs emits. A long press
 * recorded through setLongPressButton feeds every enabled rule. The command methods and
 * startOperation forward to the adapter.
 */
package com.solvino.sunray.ccu

import android.content.Context
import android.widget.ImageButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.mvvm.BaseViewModel
import javax.inject.Inject

class CCURemoteControlViewModel: BaseViewModel() {
    /**
     * Every source stream comes from this adapter, and inject() assigns it. The field initializers
     * below read it, so it has to be assigned before they run, or the lateinit access throws.
     */
    @Inject
    lateinit var ccuStatusAdapter: CCUStatusAdapter

    /**
     * The four button-state maps chain from this one, so they emit only after a vehicle status has
     * arrived.
     */
    private val _ccuStatus = Transformations.map(ccuStatusAdapter.vehicleStatus) { it.ccuStatus }
    internal val _keyButtonState = Transformations.map(_ccuStatus) { it.keyStatus.buttonState }
    internal val _findScooterButtonState = Transformations.map(_ccuStatus) { it.findScooterButtonState }
    internal val _headlightButtonState = Transformations.map(_ccuStatus) { it.headlightButtonState }
    internal val _seatButtonState = Transformations.map(_ccuStatus) { it.seatButtonState }

    /**
     * These three map vehicleStatus directly rather than going through _ccuStatus.
     */
    internal val _findScooterStatus = Transformations.map(ccuStatusAdapter.vehicleStatus) { it.findScooterStatus }
    private val _headlightStatus = Transformations.map(ccuStatusAdapter.vehicleStatus) { it.headlightStatus }
    internal val _seatStatus = Transformations.map(ccuStatusAdapter.vehicleStatus) { it.seatStatus }
    /**
     * The getter delegates to the adapter on each read and holds no copy of its own.
     */
    internal val _distanceStatus: LiveData<DistanceStatus>
        get() = ccuStatusAdapter.distanceStatus
    internal val _isVehicleMoving: LiveData<Boolean>
        get() = ccuStatusAdapter.isVehicleMoving

    /**
     * This flag is shared by all four enabled rules. It is true while a long press is held and
     * starts false.
     */
    internal val _buttonIsPressed = MutableLiveData<Boolean>(false)
    /**
     * Holds the button under a long press, or null when no press is held.
     */
    private val _pressedButton = MutableLiveData<ImageButton?>(null)

    val ccuStatus: LiveData<CcuStatus>
        get() = _ccuStatus

    val keyButtonState: LiveData<ButtonState>
        get() = _keyButtonState

    val findScooterButtonState: LiveData<ButtonState>
        get() = _findScooterButtonState

    val headlightButtonState: LiveData<ButtonState>
        get() = _headlightButtonState

    val seatButtonState: LiveData<ButtonState>
        get() = _seatButtonState

    val findScooterStatus: LiveData<FindScooterStatus>
        get() = _findScooterStatus

    val headlightStatus: LiveData<HeadlightStatus>
        get() = _headlightStatus

    val seatStatus: LiveData<SeatStatus>
        get() = _seatStatus

    val pressedButton: LiveData<ImageButton?>
        get() = _pressedButton

    /**
     * Each read builds a new MediatorLiveData with its own sources, so a caller should observe one
     * instance rather than reading this property again and again. The flag is true only when the
     * key button state is enabled, the distance is not FAR and no long press is held. A null
     * distance counts as not far, while a null button state counts as disabled.
     */
    val keyEnabled: LiveData<Boolean>
        get() {
            val keyEnabled = MediatorLiveData<Boolean>()
            // The result is recomputed when the key button state, distance or press state changes.
            keyEnabled.addSource(_keyButtonState) {
                keyEnabled.postValue(
                    it.enabled &&
                            _distanceStatus.value != DistanceStatus.FAR &&
                            _buttonIsPressed.value != true
                )
            }
            keyEnabled.addSource(_distanceStatus) {
                keyEnabled.postValue(
                    _keyButtonState.value?.enabled == true &&
                            it != DistanceStatus.FAR &&
                            _buttonIsPressed.value != true
                )
            }
            keyEnabled.addSource(_buttonIsPressed) {
                keyEnabled.postValue(
                    it != true && _keyButtonState.value?.enabled == true &&
                            _distanceStatus.value != DistanceStatus.FAR
                )
            }
            // The seed comes from the inputs' current values. It leaves out the press flag, which
            // the _buttonIsPressed source supplies when that source emits.
            keyEnabled.postValue(
                _keyButtonState.value?.enabled == true &&
                        _distanceStatus.value != DistanceStatus.FAR
            )
            return keyEnabled
        }

    val findScooterEnabled: LiveData<Boolean>
        get() {
            // This adds one rule to the key-style checks: the button stays disabled while the
            // scooter is flashing. With the button enabled, a distance that is not FAR and no
            // press, isFlashing = true gives false until a status with isFlashing false arrives. A
            // null status counts as not flashing.
            val findScooterEnabled = MediatorLiveData<Boolean>()
            findScooterEnabled.addSource(_findScooterButtonState) {
                findScooterEnabled.postValue(
                    it.enabled
                        && _findScooterStatus.value?.isFlashing != true &&
                                _distanceStatus.value != DistanceStatus.FAR &&
                                _buttonIsPressed.value != true
                )
            }
            findScooterEnabled.addSource(_findScooterStatus) {
                findScooterEnabled.postValue(
                    it.isFlashing != true && _findScooterButtonState.value?.enabled == true &&
                            _distanceStatus.value != DistanceStatus.FAR &&
                            _buttonIsPressed.value != true
                )
            }
            findScooterEnabled.addSource(_distanceStatus) {
                findScooterEnabled.postValue(
                    _findScooterStatus.value?.isFlashing != true &&
                            _findScooterButtonState.value?.enabled == true &&
                            it != DistanceStatus.FAR &&
                            _buttonIsPressed.value != true
                )
            }
            findScooterEnabled.addSource(_buttonIsPressed) {
                findScooterEnabled.postValue(
                    it != true &&
                            _findScooterStatus.value?.isFlashing != true &&
                            _findScooterButtonState.value?.enabled == true &&
                            _distanceStatus.value != DistanceStatus.FAR
                )
            }
            findScooterEnabled.postValue(
                _findScooterStatus.value?.isFlashing != true &&
                        _findScooterButtonState.value?.enabled == true &&
                        _distanceStatus.value != DistanceStatus.FAR
            )
            return findScooterEnabled
        }

    val headlightEnabled: LiveData<Boolean>
        get() {
            // The headlight is blocked only by one pair of values: the scooter is on and the seat
            // is opened. Scooter on with the seat closed, or scooter off with the seat opened,
            // both pass that check and leave the result to the other conditions.
            val headlightEnabled = MediatorLiveData<Boolean>()
            // This source takes the ccu status from the emission and reads the seat status from
            // its last stored value.
            headlightEnabled.addSource(_ccuStatus) {
                headlightEnabled.postValue(
                    _headlightButtonState.value?.enabled == true &&
                        _distanceStatus.value != DistanceStatus.FAR &&
                        (it != CcuStatus.STATUS_SCOOTER_ON ||
                                _seatStatus.value != SeatStatus.STATUS_OPENED) &&
                        _buttonIsPressed.value != true
                )
            }
            headlightEnabled.addSource(_seatStatus) {
                headlightEnabled.postValue(
                    _headlightButtonState.value?.enabled == true &&
                        _distanceStatus.value != DistanceStatus.FAR &&
                            (_ccuStatus.value != CcuStatus.STATUS_SCOOTER_ON ||
                            it != SeatStatus.STATUS_OPENED) &&
                            _buttonIsPressed.value != true
                )
            }
            headlightEnabled.addSource(_distanceStatus) {
                headlightEnabled.postValue(
                    _headlightButtonState.value?.enabled == true &&
                        it != DistanceStatus.FAR &&
                        (_ccuStatus.value != CcuStatus.STATUS_SCOOTER_ON ||
                            _seatStatus.value != SeatStatus.STATUS_OPENED) &&
                            _buttonIsPressed.value != true
                )
            }
            headlightEnabled.addSource(_buttonIsPressed) {
                headlightEnabled.postValue(
                    it != true && _headlightButtonState.value?.enabled == true &&
                        _distanceStatus.value != DistanceStatus.FAR &&
                        (_ccuStatus.value != CcuStatus.STATUS_SCOOTER_ON ||
                                _seatStatus.value != SeatStatus.STATUS_OPENED)
                )
            }
            headlightEnabled.postValue(
                _headlightButtonState.value?.enabled == true &&
                    _distanceStatus.value != DistanceStatus.FAR &&
                    (_ccuStatus.value != CcuStatus.STATUS_SCOOTER_ON ||
                        _seatStatus.value != SeatStatus.STATUS_OPENED)
            )
            return headlightEnabled
        }

    val seatEnabled: LiveData<Boolean>
        get() {
            // The seat button additionally needs the seat not opened and the vehicle not moving. A
            // null moving flag or a null seat status counts as allowed, but a null button state
            // still gives false.
            val seatEnabled = MediatorLiveData<Boolean>()

            seatEnabled.addSource(_seatButtonState) {
                seatEnabled.postValue(
                    it.enabled
                            && _seatStatus.value?.isOpened != true &&
                            _distanceStatus.value != DistanceStatus.FAR &&
                            _isVehicleMoving.value != true &&
                            _buttonIsPressed.value != true
                )
            }
            seatEnabled.addSource(_seatStatus) {
                seatEnabled.postValue(
                    it.isOpened != true && _seatButtonState.value?.enabled == true &&
                            _distanceStatus.value != DistanceStatus.FAR &&
                            _isVehicleMoving.value != true &&
                            _buttonIsPressed.value != true
                )
            }
            seatEnabled.addSource(_distanceStatus) {
                seatEnabled.postValue(
                    _seatButtonState.value?.enabled == true &&
                            _seatStatus.value?.isOpened != true &&
                            it != DistanceStatus.FAR &&
                            _isVehicleMoving.value != true &&
                            _buttonIsPressed.value != true
                )
            }
            // When the vehicle starts moving, this source disables the seat button even though no
            // seat or button state changed.
            seatEnabled.addSource(_isVehicleMoving) {
                seatEnabled.postValue(
                    _seatButtonState.value?.enabled == true &&
                            _seatStatus.value?.isOpened != true &&
                            _distanceStatus.value != DistanceStatus.FAR &&
                            it != true &&
                            _buttonIsPressed.value != true
                )
            }
            seatEnabled.addSource(_buttonIsPressed) {
                seatEnabled.postValue(
                    it != true &&
                            _seatButtonState.value?.enabled == true &&
                            _seatStatus.value?.isOpened != true &&
                            _distanceStatus.value != DistanceStatus.FAR &&
                            _isVehicleMoving.value != true
                )
            }
            seatEnabled.postValue(
                _seatButtonState.value?.enabled == true &&
                        _seatStatus.value?.isOpened != true &&
                        _distanceStatus.value != DistanceStatus.FAR &&
                        _isVehicleMoving.value != true
            )
            return seatEnabled
        }

    /**
     * When the distance is FAR and the ccu status is anything but STATUS_UNKNOWN, this posts the
     * far-from-scooter string. In every other case it posts the key status message. For example,
     * FAR with STATUS_UNKNOWN still shows the unknown status's own key message.
     */
    val ccuStatusMessage: LiveData<Int>
        get() {
            val message = MediatorLiveData<Int>()
            message.addSource(_ccuStatus) {
                message.postValue(
                    if (_distanceStatus.value == DistanceStatus.FAR &&
                            it != CcuStatus.STATUS_UNKNOWN)
                        R.string.ccu_msg_far_from_scooter
                    else
                        it.keyStatus.messageRes
                )
            }
            message.addSource(_distanceStatus) {
                // A distance change that arrives before any ccu status is dropped, since there is
                // no key status to fall back on yet.
                val status = _ccuStatus.value
                if (status != null) {
                    message.postValue(
                        if (it == DistanceStatus.FAR &&
                                status != CcuStatus.STATUS_UNKNOWN)
                            R.string.ccu_msg_far_from_scooter
                        else
                            status.keyStatus.messageRes
                    )
                }
            }
            return message
        }

    override fun inject() {
        // The cast requires the application context to be a SunrayApplication. Any other type
        // throws ClassCastException.
        val app: Context = SunrayApplication.getAppContext().applicationContext
        (app as SunrayApplication).appComponent.inject(this)
    }

    fun startOperation() {
        // one stored VIN is swapped for a fixed one before the certification lookup
        var vin = appSettings.vinNumber
        if ("RFBEA10UAJB100049" == vin) {
            vin = "RFVPAC60191004839"
        }
        // The lookup uses the VIN after the possible swap above.
        val vehicleCertification = ccuInstance.getVehicleCertification(vin)
        // When no certification is found, the adapter is never started, and nothing is reported
        // back to the caller.
        if (vehicleCertification != null) {
            ccuStatusAdapter.startOperation(vehicleCertification)
        }
    }

    /**
     * The command methods forward without checking the enabled flags. Gating a command is left to
     * whoever binds those flags to the buttons.
     */
    fun requestKeyCommand() {
        ccuStatusAdapter.requestKeyCommand()
    }

    fun requestSeatCommand() {
        ccuStatusAdapter.requestSeatCommand()
    }

    fun requestFindScooterCommand() {
        ccuStatusAdapter.requestFindScooterCommand()
    }

    fun requestHeadlightCommand() {
        ccuStatusAdapter.requestHeadlightCommand()
    }

    /**
     * Called with (button, true), this publishes pressed = true and that button. Called with (any,
     * false), it publishes pressed = false and a null button, so the argument is ignored on
     * release.
     */
    fun setLongPressButton(button: ImageButton?, isPressed: Boolean) {
        // postValue delivers on the main thread later, so this may be called off the main thread.
        // Observers see the change only after dispatch, and if several posts are made before
        // dispatch, only the last value is delivered.
        _buttonIsPressed.postValue(isPressed)
        if (isPressed) {
            _pressedButton.postValue(button)
        } else {
            _pressedButton.postValue(null)
        }
    }
}
