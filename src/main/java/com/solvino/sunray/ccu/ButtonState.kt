/*
 * Pairs an enabled flag with a long-press flag for remote-control buttons.
 */
package com.solvino.sunray.ccu

enum class ButtonState(val enabled: Boolean, val longPressed: Boolean = false) {
    DISABLED(false),
    ENABLED(true),
    LONG_PRESS_ENABLED(true, true)
}
