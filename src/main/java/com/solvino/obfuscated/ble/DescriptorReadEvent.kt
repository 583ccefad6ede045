/*
 * Holds one read result: a characteristic UUID, an integer status and the raw bytes.
 */
package com.solvino.obfuscated.ble

import java.util.UUID

internal data class DescriptorReadEvent(
    val characteristicUUID: UUID,
    val status: Int,
    val data: ByteArray
)
