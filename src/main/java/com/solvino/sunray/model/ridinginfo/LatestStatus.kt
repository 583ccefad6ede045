/*
 * Snapshot of one vehicle's latest readings, keyed by VIN: charge levels, four tire pressure value
 * and status pairs, two trip distances with visibility flags, voltage, temperatures and average
 * consumption.
 */
package com.solvino.sunray.model.ridinginfo

/**
 * Only vinNumber is required; every other field defaults to 0 or false, and updatedAt defaults to
 * the creation time in epoch milliseconds.
 */
data class LatestStatus (
    val vinNumber: String,
    val socMainBattery: Int = 0,
    val socPowerPack1: Int = 0,
    val socPowerPack2: Int = 0,
    val tirePressureValue1: Int = 0,
    val tirePressureStatus1: Int = 0,
    val tirePressureValue2: Int = 0,
    val tirePressureStatus2: Int = 0,
    val tirePressureValue3: Int = 0,
    val tirePressureStatus3: Int = 0,
    val tirePressureValue4: Int = 0,
    val tirePressureStatus4: Int = 0,
    val tripADistance: Int = 0,
    val isShowTripA: Boolean = false,
    val tripBDistance: Int = 0,
    val isShowTripB: Boolean = false,
    val batteryVoltage: Int = 0,
    val realTemperatureWater: Int = 0,
    val realTemperatureMainBattery: Int = 0,
    val realTemperaturePowerPack1: Int = 0,
    val realTemperaturePowerPack2: Int = 0,
    val realTemperatureMotor: Int = 0,
    val aveOilConsumption: Int = 0,
    val avePowerConsumption: Int = 0,
    val updatedAt: Long = System.currentTimeMillis()
)
