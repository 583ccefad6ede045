/*
 * Pairs a notified characteristic's UUID with the bytes it delivered.
 */
package com.solvino.obfuscated.ble

import java.util.UUID

data class NotifyDataEvent(val characteristicUUID: UUID, val data: ByteArray)
