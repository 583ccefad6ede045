/*
 * Pairs a characteristic UUID with a byte payload and compares by array contents. toString prints
 * the bytes as hex, and equals and hashCode both use the content, so two events holding equal
 * bytes in different arrays are equal and hash alike.
 */
package com.solvino.obfuscated.ble

import java.util.UUID

class CharacteristicChangedEvent(val characteristicUUID: UUID, val data: ByteArray) {

    override fun toString(): String = "CharacteristicChangedEvent(characteristicUUID=$characteristicUUID, data=${data.toHexString()})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharacteristicChangedEvent) return false

        if (characteristicUUID != other.characteristicUUID) return false
        // arrays are compared by content here
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characteristicUUID.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
