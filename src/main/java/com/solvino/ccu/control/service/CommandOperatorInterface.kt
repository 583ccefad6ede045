/*
 * Declares the operations a CCU command operator provides: connecting and disconnecting BLE for a
 * vehicle certification, querying capability by BLE address, starting and stopping an operation,
 * sending a component command with a status and strategy, and adding or removing command result
 * callbacks.
 */
package com.solvino.ccu.control.service

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponentType
import com.solvino.ccu.data.rule.Strategy
import com.solvino.obfuscated.ble.CommandControlCallback

interface CommandOperatorInterface {

    fun addCommandControlResultListener(listener: CommandControlCallback)

    fun connectBle(vehicleCertification: VehicleCertification)

    fun disconnectBle()

    fun getDeviceCapability(bleAddress: String)

    fun removeCommandControlResultListener(listener: CommandControlCallback)

    fun sendCcuCommand(
        vehicleCertification: VehicleCertification,
        vehicleComponentType: VehicleComponentType,
        commandControlStatus: CommandControlStatus,
        strategy: Strategy
    ): Boolean

    fun startOperation(vehicleCertification: VehicleCertification)

    fun stopOperation()
}
