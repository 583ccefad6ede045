/*
 * Error handler, built by delegating the function interface to a lambda, that logs the throwable
 * and sends the owner a vehicle-control cancel message.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

internal class DisconnectOnError(private val owner: VehicleControlMessages) :
    (Throwable) -> Unit by({
        Timber.e(it)
        owner.sendMessage(owner.obtainMessage(VehicleControlMessages.VehicleControlMessageType.MSG_VEHICLE_CONTROL_CANCEL.getMessageId()))
    })
