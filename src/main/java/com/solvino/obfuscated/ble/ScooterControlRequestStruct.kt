/*
 * Carries one scooter control request: flag, action, and high and low durations in milliseconds.
 */
package com.solvino.obfuscated.ble

data class ScooterControlRequestStruct(
    val controlType: ControlFlag,
    val controlAction: ControlActionCode,
    val dutyHighInMs: Long,
    val dutyLowInMs: Long
)
