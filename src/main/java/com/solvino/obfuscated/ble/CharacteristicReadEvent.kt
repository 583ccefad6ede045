package com.solvino.obfuscated.ble

import java.util.UUID

/**
 * Contains the data from a read event
 */
data class CharacteristicReadEvent(
    val characteristicUUID: UUID,
    val status: Int,
    val data: ByteArray
)
