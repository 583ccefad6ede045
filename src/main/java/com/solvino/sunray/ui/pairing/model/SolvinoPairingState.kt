/*
 * State enum pairing a title string with a raw animation; SOLVINO_PAIRING_SUCCESS uses the success
 * animation.
 */
package com.solvino.sunray.ui.pairing.model

import com.solvino.sunray.R

enum class SolvinoPairingState(val title: Int, val animationResRaw: Int) : State {
    SOLVINO_PAIRING_SUCCESS(
        R.string.text_solvino_dashboard_connected,
        R.raw.animation_success
    ),
}
