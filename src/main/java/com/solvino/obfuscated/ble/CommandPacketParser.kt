/*
 * Frames and unframes command packets using the leading magic bytes, a length field and payload
 * offsets held in the injected profile. parseCommandPacket first runs isValidCommandPacket, then
 * reads the length field and slices out the payload, while buildCommandData writes the same layout
 * in reverse. All three methods read the length field right after the leading bytes and support
 * only a trailingSize of 1 or 2.
 */
package com.solvino.obfuscated.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import org.koin.core.Koin
import timber.log.Timber

/**
 * Every method casts settings to CcuGattProfile, so any other GattProfile throws
 * ClassCastException.
 */
class CommandPacketParser(private val settings: GattProfile) :KoinInjectable {
    /**
     * check and decode command packet
     * @param packetData raw command packet
     * @return payload if packet is valid, else empty array
     */
    fun parseCommandPacket(packetData: ByteArray): ByteArray {
        // An invalid packet yields an empty array rather than an exception, so callers must treat
        // size zero as failure.
        if (!isValidCommandPacket(packetData)) {
            Timber.e("isValidCommandPacket = false, packetData: ${packetData.toHexString(0)}")
            return ByteArray(0)
        }

        val settings = settings as CcuGattProfile
        val commandLength: Int = when (settings.trailingSize) {
            1 -> {
                packetData.parseIntValue(17, settings.leadingSize, 1)
            }
            2 -> {
                packetData.parseIntValue(18, settings.leadingSize, 1)
            }
            else -> throw IOException("please implement code to output commandLength if commandLength not 1 or 2")
        }
        // payload start index and end index
        val begin: Int = settings.getOverheadSize()
        // If getOverheadSize returns 3 and the length field holds 5, bytes 3 until 8 are returned
        // as the payload.
        val end = settings.getOverheadSize() + commandLength
        // copy payload
        return packetData.copyOfRange(begin, end)
    }

    fun buildCommandData(data: ByteArray): ByteArray {
        val settings = settings as CcuGattProfile
        val bos = ByteArrayOutputStream()
        val commandData: ByteArray
        try {
            // start byte
            bos.write(settings.magicBytes)
            // payload length
            when (settings.trailingSize) {
                1 -> {
                    // ByteArrayOutputStream.write(Int) keeps only the low eight bits, so here the
                    // payload size must fit in one byte.
                    bos.write(data.size)
                }
                2 -> {
                    val commandSize = data.size.toBytes(18, 1)
                    bos.write(commandSize)
                }
                else -> throw IOException("please implement code to output commandLength if commandLength not 1 or 2")
            }
            // payload buffer
            bos.write(data)
            // command data
            commandData = bos.toByteArray()
        } catch (ex: IOException) {
            // Any trailingSize other than 1 or 2 lands here and returns an empty array, unlike
            // isValidCommandPacket, which lets the same IOException escape.
            Timber.e(ex, "getCommandData fail")
            return ByteArray(0)
        } finally {
            try {
                bos.close()
            } catch (ex: IOException) {
                Timber.w(ex)
            }
        }
        return commandData
    }

    /**
     * @param data Command packet
     * @return true if it is valid Command packet
     */
    fun isValidCommandPacket(data: ByteArray): Boolean {
        val settings = settings as CcuGattProfile

        // size check
        if (data.size < settings.payloadOffset) {
            Timber.d("data size too small: ${data.toHexString(0)}, size: ${data.size}")
            return false
        }
        if (data.size > settings.mtuSize) {
            Timber.w("data size too large:  ${data.toHexString(0)}, size: ${data.size}")
            return false
        }
        // leading bytes check
        val leadingBytes = data.copyOf(settings.leadingSize)
        if (!leadingBytes.contentEquals(settings.magicBytes)) {
            Timber.i("incorrect leading bytes for command, data: ${data.copyOf(settings.leadingSize)}, expected: ${settings.magicBytes}")
            return false
        }
        // payload length check
        val payloadLength = when (settings.trailingSize) {
            1 -> {
                data.parseIntValue(17, settings.leadingSize, 1)
            }
            2 -> {
                data.parseIntValue(18, settings.leadingSize, 1)
            }
            else -> throw IOException("please implement code to output commandLength if commandLength not 1 or 2")
        }
        // The declared payload plus leading and trailing sizes must fit in the packet; with
        // leadingSize 2, trailingSize 1 and length 5, at least 8 bytes are needed.
        if (payloadLength + settings.leadingSize + settings.trailingSize > data.size) {
            Timber.d("incorrect payloadLength: $payloadLength, data:  ${data.toHexString(0)}, size: ${data.size}")
            return false
        }
        return true
    }

    /**
     * Resolves injections from the application held by KoinHolder.
     */
    override fun getKoin(): Koin {
        return KoinHolder.koinApplication.koin
    }
}
