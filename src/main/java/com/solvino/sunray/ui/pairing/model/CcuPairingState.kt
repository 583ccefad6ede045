package com.solvino.sunray.ui.pairing.model

import android.view.Gravity
import com.solvino.sunray.R

/**
 * The pages of the CCU (smart control) pairing step, rendered by CcuPairingViewBinder. Each entry
 * gives a title, an optional subtitle and its gravity, a raw animation and whether it loops, an
 * optional action button, and optional texts under the animation and above the button.
 * Non-looping animations end, which moves the flow on: INIT starts the BLE pairing and SUCCESS
 * goes on to the map page.
 */
enum class CcuPairingState(
    val title: Int,
    val animationResRaw: Int,
    val subtitle: Int? = null,
    val subtitleGravity: Int = Gravity.CENTER,
    val loopAnimation: Boolean = false,
    val button: ButtonModel? = null,
    val subtitleUnderAnimation: Int? = null,
    val subtitleUpActionButton: Int? = null
) : State {
    CCU_PAIRING_STOP(
        R.string.text_ccu_pairing_title,
        R.raw.pairing_scooter_front,
        subtitle = R.string.text_ccu_pairing_subtitle
    ),
    CCU_PAIRING_INIT(
        R.string.text_ccu_pairing_title,
        R.raw.pairing_scooter_front,
        subtitle = R.string.text_ccu_pairing_subtitle
    ),
    CCU_PAIRING(
        R.string.text_ccu_pairing_connecting,
        R.raw.pairing_scooter_front,
        subtitle = R.string.text_ccu_pairing_subtitle,
        loopAnimation = true,
        subtitleUnderAnimation = R.string.text_ccu_pairing_keep_near
    ),
    CCU_PAIRING_SUCCESS(
        R.string.text_ccu_pairing_connected,
        R.raw.animation_success
    ),
    CCU_PAIRING_FAILED(
        R.string.text_ccu_pairing_failed,
        R.raw.pairing_scooter_rear,
        subtitle = R.string.text_ccu_pairing_failed_subtitle,
        subtitleGravity = Gravity.START,
        button = NegativeButton(R.string.text_try_again)
    ),
    CCU_PAIRING_TIMEOUT(
        R.string.text_ccu_pairing_timeout,
        R.raw.pairing_scooter_rear,
        subtitle = R.string.text_ccu_pairing_subtitle,
        button = PositiveButton(R.string.btn_continue),
        subtitleUpActionButton = R.string.text_ccu_pairing_timeout_hint
    )
}
