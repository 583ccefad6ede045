/*
 * Immutable record that pairs a characteristic UUID with an integer write status, and whose
 * toString shows both fields.
 */
package com.solvino.obfuscated.ble

import java.util.UUID

data class CharacteristicWriteEvent(
    val characteristicUUID: UUID,
    val status: Int
) {
    override fun toString(): String =
        "CharacteristicWriteEvent(characteristicUUID=$characteristicUUID, status=$status)"
}
