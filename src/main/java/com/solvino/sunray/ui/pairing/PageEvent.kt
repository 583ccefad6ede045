/*
 * Page commands that PairingConfigActivity turns into fragment swaps or closing itself.
 */
package com.solvino.sunray.ui.pairing

enum class PageEvent {
    SHOW_SCANNER_PAGE,
    SHOW_ENTER_VIN_PAGE,
    SHOW_INVALID_VIN_PAGE,
    SHOW_OWNER_VERIFICATION_FAILED_PAGE,

    DESTROY_CONFIG_PAGE
}
