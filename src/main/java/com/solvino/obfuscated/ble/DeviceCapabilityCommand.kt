/*
 * Parses a 44-byte device capability payload. Bytes 0–3 are a little-endian unsigned 32-bit
 * protocol version. Bytes 4–35 are kept as the raw host MCU firmware version. Bytes 36–43 are
 * handed to ScooterControlStatus for parsing. toString shows the firmware bytes as hex.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGattCharacteristic

class DeviceCapabilityCommand(commandId: CommandCode, sequenceId: Int) :
    CcuBleInputCommand(commandId, sequenceId) {

    var protocolVersion: ProtocolVersion? = null

    var hostMcuFirmwareVersion: ByteArray = ByteArray(0)

    var controlStatus: ScooterControlStatus? = null

    /**
     * Exact and minimum lengths are both 44, which is 4 + 32 + 8.
     */
    override fun getPayloadLength(): Int = 44

    override fun getPayloadLengthMin(): Int = 44

    override fun toString(): String {

        val hostMcuVersionDisplay = hostMcuFirmwareVersion.toHexString(0)

        return StringBuilder()
            .append("DeviceCapabilityCommand(protocolVersion=").append(protocolVersion)
            .append(", hostMCUFirmwareVersion=").append(hostMcuVersionDisplay)
            .append(", scooterControlStatusOverview=").append(controlStatus)
            .append(')')
            .toString()
    }

    fun parseFromBytes(payload: ByteArray) {
        // If validation fails, every field keeps its previous value.
        if (!validatePayload(payload)) return

        // last argument 1: little-endian byte order
        val encodedProtocolVersion =
            payload.parseLongValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0, 1)
        protocolVersion = ProtocolVersion(encodedProtocolVersion)

        // The end index of copyOfRange is exclusive, so this copies 32 bytes, indices 4 through
        // 35.
        hostMcuFirmwareVersion = payload.copyOfRange(4, 36)

        // A fresh status object is filled and then assigned. An earlier status is replaced even if
        // the nested parse finds too few bytes.
        val status = ScooterControlStatus()
        status.parseFromBytes(payload, 36)
        controlStatus = status
    }
}
