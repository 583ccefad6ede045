/*
 * Four BLE/LTE choices: one transport only, or one preferred first.
 */
package com.solvino.ccu.data.rule

enum class Strategy {
    BLE_ONLY,
    LTE_ONLY,
    BLE_FIRST,
    LTE_FIRST,
}
