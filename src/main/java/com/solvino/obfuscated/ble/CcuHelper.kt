package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.Error
import org.koin.core.Koin
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The two Koin containers of the SDK and the byte helpers of the BLE protocol. Format codes are
 * those of BluetoothGattCharacteristic: the low nibble is the size in bytes, 0x20 marks a signed
 * value (0x11 UINT8, 0x12 UINT16, 0x14 UINT32, 0x21 SINT8, 0x22 SINT16, 0x24 SINT32). Order 1 is
 * little-endian, any other value big-endian.
 */
object CcuHelper {

    /** Ccu.init() builds it with AppModules and CcuModules. */
    fun getPrimaryKoin(): Koin = AppHolder.koinApplication.koin

    /** KoinBootstrap.init() builds it with the BLE modules. */
    fun getSecondaryKoin(): Koin = KoinState.koinApplication.koin

    private fun buffer(data: ByteArray, offset: Int, size: Int, order: Int): ByteBuffer =
        ByteBuffer.wrap(data, offset, size).order(if (order == 1) ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN)

    fun parseLongValue(data: ByteArray, format: Int, offset: Int, order: Int): Long {
        val size = format and 0x0F
        val bytes = ByteArray(8)
        buffer(data, offset, size, order).get(bytes, if (order == 1) 0 else 8 - size, size)
        var value = ByteBuffer.wrap(bytes).order(if (order == 1) ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN).long
        // signed formats extend the sign bit of the last byte read
        if (format and 0xF0 == 0x20 && size < 8) value = value shl (64 - size * 8) shr (64 - size * 8)
        return value
    }

    fun parseIntValue(data: ByteArray, format: Int, offset: Int, order: Int): Int =
        parseLongValue(data, format, offset, order).toInt()

    fun toBytes(value: Int, format: Int, order: Int): ByteArray {
        val size = format and 0x0F
        val all = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value.toLong()).array().copyOf(size)
        return if (order == 1) all else all.reversedArray()
    }

    fun toHexString(data: ByteArray, order: Int): String =
        ByteUtils.bytesToHex(if (order == 1) data.reversedArray() else data)

    fun hexStringToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /** "aabbccddeeff" and "aa-bb-cc-dd-ee-ff" become "AA:BB:CC:DD:EE:FF"; other text is only upper-cased. */
    fun formatBleAddress(address: String): String {
        val digits = address.uppercase().filter { it.isLetterOrDigit() }
        return if (digits.length == 12) digits.chunked(2).joinToString(":") else address.uppercase()
    }

    /** The code the server puts in the error's extensions, else its message. */
    fun getErrorCode(error: Error): String =
        ((error.customAttributes["extensions"] as? Map<*, *>)?.get("code") ?: error.message).toString()
}

fun ByteArray.parseIntValue(format: Int, offset: Int, order: Int) = CcuHelper.parseIntValue(this, format, offset, order)

fun ByteArray.parseLongValue(format: Int, offset: Int, order: Int) = CcuHelper.parseLongValue(this, format, offset, order)

fun ByteArray.toHexString(order: Int = 0) = CcuHelper.toHexString(this, order)

/** A format of 1 gives a single byte. */
fun Int.toBytes(format: Int, order: Int = 1) = CcuHelper.toBytes(this, format, order)
