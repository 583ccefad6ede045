package com.solvino.obfuscated.ble

import java.util.UUID

/**
 * Holds the outcome of one descriptor write: the characteristic UUID, a status code and the bytes
 * written.
 */
data class DescriptorWriteEvent(
    val characteristicUUID: UUID,
    val status: Int,
    val data: ByteArray,
) {
    /**
     * Overridden because a data class compares arrays by identity; here data is compared by
     * content, and hashCode and toString follow the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptorWriteEvent) return false
        if (characteristicUUID != other.characteristicUUID) return false
        if (status != other.status) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = characteristicUUID.hashCode()
        result = 31 * result + status
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DescriptorWriteEvent(characteristicUUID=$characteristicUUID, status=$status, data=${data.contentToString()})"
    }
}
