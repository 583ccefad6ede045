package com.solvino.sunray.ccu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvino.sunray.R

/**
 * The key (ignition and handle lock) as the remote control shows it. command is what the key
 * button sends next, so a press toggles: a locked scooter unlocks, an off one turns on and a
 * running one turns off. UNKNOWN sends nothing and disables the button.
 */
enum class KeyStatus(
    @DrawableRes val icon: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    val buttonState: ButtonState,
    val command: VehicleCommand? = null
) {
    KEY_STATUS_OFF(
        R.drawable.ic_ccu_key_off, R.string.ccu_title_key_off, R.string.ccu_msg_key_off,
        ButtonState.ENABLED, VehicleCommand.COMMAND_KEY_ON
    ),
    KEY_STATUS_ON_BRAKE(
        R.drawable.ic_ccu_key_on, R.string.ccu_title_key_on, R.string.ccu_msg_key_on_brake,
        ButtonState.ENABLED, VehicleCommand.COMMAND_KEY_OFF
    ),
    KEY_STATUS_ON(
        R.drawable.ic_ccu_key_on, R.string.ccu_title_key_on, R.string.ccu_msg_key_on,
        ButtonState.ENABLED, VehicleCommand.COMMAND_KEY_OFF
    ),
    KEY_STATUS_LOCKED(
        R.drawable.ic_ccu_key_locked, R.string.ccu_title_key_locked, R.string.ccu_msg_key_locked,
        ButtonState.ENABLED, VehicleCommand.COMMAND_KEY_UNLOCK
    ),
    KEY_STATUS_UNKNOWN(
        R.drawable.ic_ccu_key_unknown, R.string.ccu_title_key_unknown, R.string.ccu_msg_key_unknown,
        ButtonState.DISABLED
    )
}
