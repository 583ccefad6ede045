package com.solvino.obfuscated.ble

import java.util.UUID

data class CharacteristicWriteEvent2(
    val characteristicUUID: UUID,
    val status: Int
) {
    /**
     * The text names the type without the "2" suffix, so log lines read as
     * CharacteristicWriteEvent.
     */
    override fun toString(): String =
        "CharacteristicWriteEvent(characteristicUUID=$characteristicUUID, status=$status)"
}
