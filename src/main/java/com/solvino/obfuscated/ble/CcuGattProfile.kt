/*
 * Describes the one BLE GATT control service this profile knows: its UUID, one notify and one data
 * characteristic, an MTU of 182 and an RSSI read period of 100. It also holds the framing sizes
 * used around payloads. Every lookup compares the given service UUID with the control service's
 * UUID. For any other service, lookups return an empty list, an empty string or null, and the RSSI
 * and MTU lookups also log an error.
 */
package com.solvino.obfuscated.ble

import java.util.UUID
import timber.log.Timber

class CcuGattProfile : GattProfile {

    data class CCUGattCharacteristicsData(
        val uuid: UUID,
        val description: String
    )

    data class CCUGattServiceData(
        val uuid: UUID,
        val description: String,
        val mtu_size: Int,
        val read_rssi_period: Long,
        val characteristics: List<CCUGattCharacteristicsData>
    )

    /**
     * A two-byte marker built from character codes. toByte keeps only the low 8 bits of each code.
     */
    val magicBytes = byteArrayOf('Z'.code.toByte(), '¥'.code.toByte())
    val leadingSize = 2
    val trailingSize = 2

    private val notifyCharacteristics = listOf(
        CCUGattCharacteristicsData(
            UUID.fromString("350fb84a-b8e2-425f-b68a-db0f0a4bcfca"),
            "CCU Notify Characteristic"
        )
    )
    val dataCharacteristics = listOf(
        CCUGattCharacteristicsData(
            UUID.fromString("c6d4ad99-795d-455b-a4a1-240b9d602a80"),
            "CCU Data Characteristic"
        )
    )

    /**
     * The characteristics list is the notify list followed by the data list. Name lookups
     * therefore search both.
     */
    private val controlService = CCUGattServiceData(
        UUID.fromString("21e8378c-9265-43be-827f-3a07aa04ec0e"),
        "CCU Control Service",
        182,
        100,
        notifyCharacteristics + dataCharacteristics
    )

    /**
     * Computed as getOverheadSize() + leadingSize = (2 + 2) + 2 = 6. This works because
     * leadingSize and trailingSize are initialized above this line.
     */
    val payloadOffset = getOverheadSize() + leadingSize

    /**
     * Must stay below controlService, since property initializers run top to bottom. This
     * evaluates to 182.
     */
    val mtuSize = controlService.mtu_size

    fun getOverheadSize() = leadingSize + trailingSize

    fun getServiceDescription(serviceUuid : UUID): String {
        if (serviceUuid == controlService.uuid) return controlService.description
        return ""
    }

    /**
     * Returns "" when the service does not match or when no characteristic in the control service
     * has the given UUID.
     */
    fun getCharacteristicName(serviceUuid : UUID, characteristicUuid : UUID): String {
        if (serviceUuid == controlService.uuid) {
            controlService.characteristics.find { it.uuid == characteristicUuid }?.let {
                return it.description
            }
        }
        return ""
    }

    /**
     * Notify and write lookups draw from separate lists, so the same UUID is never reported by
     * both.
     */
    override fun getNotifyCharacteristicUuids(serviceUuid : UUID): List<UUID> =
        if (serviceUuid == controlService.uuid)
            notifyCharacteristics.map { it.uuid }
        else emptyList()

    override fun getWriteCharacteristicUuids(serviceUuid : UUID): List<UUID> =
        if (serviceUuid == controlService.uuid)
            dataCharacteristics.map { it.uuid }
        else emptyList()

    /**
     * The control service has no characteristics read by polling.
     */
    override fun getReadCharacteristicUuids(serviceUuid : UUID): List<UUID> = emptyList()

    /**
     * Both branches return an empty list, so the result is always empty.
     */
    fun getIncludedServiceUuids(serviceUuid : UUID): List<UUID> {
        if (serviceUuid == controlService.uuid) return listOf()
        return emptyList()
    }

    /**
     * Returns 100 for the control service.
     */
    override fun getReadRssiPeriod(serviceUuid : UUID): Long? {
        if (serviceUuid == controlService.uuid) return controlService.read_rssi_period
        Timber.e("not implement for service.uuid: ${serviceUuid}")
        return null
    }

    override fun getMtuSize(serviceUuid : UUID): Int? {
        if (serviceUuid == controlService.uuid) return controlService.mtu_size
        Timber.e("not implement for service.uuid: ${serviceUuid}")
        return null
    }
}
