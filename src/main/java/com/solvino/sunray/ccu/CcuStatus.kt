/*
 * Maps each scooter status to a background drawable, a key status and the button states for
 * find-scooter, headlight and seat. The key button's own state is not defined here. Seat is
 * long-press in every known status. Find-scooter is enabled only when the scooter is off or
 * locked, and headlight only when it is on.
 */
package com.solvino.sunray.ccu

import com.solvino.sunray.R

enum class CcuStatus(
    val background: Int,
    val keyStatus: KeyStatus,
    val findScooterButtonState: ButtonState,
    val headlightButtonState: ButtonState,
    val seatButtonState: ButtonState
) {
    STATUS_SCOOTER_OFF(
        R.drawable.bg_ccu_status_off,
        KeyStatus.KEY_STATUS_OFF,
        ButtonState.ENABLED,
        ButtonState.DISABLED,
        ButtonState.LONG_PRESS_ENABLED
    ),
    STATUS_SCOOTER_ON_BRAKED(
        R.drawable.bg_ccu_status_on_braked,
        KeyStatus.KEY_STATUS_ON_BRAKE,
        ButtonState.DISABLED,
        ButtonState.DISABLED,
        ButtonState.LONG_PRESS_ENABLED
    ),
    STATUS_SCOOTER_ON(
        R.drawable.bg_ccu_status_on,
        KeyStatus.KEY_STATUS_ON,
        ButtonState.DISABLED,
        ButtonState.ENABLED,
        ButtonState.LONG_PRESS_ENABLED
    ),
    STATUS_SCOOTER_LOCKED(
        R.drawable.bg_ccu_status_locked,
        KeyStatus.KEY_STATUS_LOCKED,
        ButtonState.ENABLED,
        ButtonState.DISABLED,
        ButtonState.LONG_PRESS_ENABLED
    ),
    /**
     * When the status is unknown, all three buttons are disabled.
     */
    STATUS_UNKNOWN(
        R.drawable.bg_ccu_status_unknown,
        KeyStatus.KEY_STATUS_UNKNOWN,
        ButtonState.DISABLED,
        ButtonState.DISABLED,
        ButtonState.DISABLED
    )
}
