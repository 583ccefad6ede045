/*
 * Holds the battery-pack status fields decoded from a BMS payload, plus value equality and a
 * readable dump over those fields. A caller creates an instance, which starts from the defaults,
 * and then fills it with setFromBytes at the offset where the record starts in a larger payload.
 * All fields are mutable, so one instance can be refilled for each new payload.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

/**
 * Binding state and pack position stay null until a successful parse. The other fields default to
 * an empty string or zero.
 */
class BmsBatteryInfo(var packSerialNumber: String = "",
                     var fullChargedCapacity: Int = 0,
                     var remainingPercentage: Int = 0,
                     var dischargeCurrentLimit: Int = 0,
                     var batteryPackCurrent: Int = 0,
                     var maxTemperature: Int = 0,
                     var minTemperature: Int = 0,
                     var warningStatus: Int = 0,
                     var safetyStatus: Int = 0,
                     var chargerStatus: Int = 0,
                     var batteryStatus: Int = 0,
                     var bindingStatus: BindState? = null,
                     var batteryPackPosition: DoorSide? = null) {

    // GATT format codes: 17/18 unsigned 8/16-bit, 33/34 signed 8/16-bit; last argument 1 = little endian
    fun setFromBytes(payload: ByteArray, startIndex: Int) {
        // The record is 34 bytes long: a 16-byte serial, then 2+1+1+2+1+1+2+2+2+2+1+1 bytes of
        // fields. For example, startIndex 4 needs at least 38 bytes. A shorter payload is logged
        // and every field keeps its previous value.
        if (payload.size < startIndex + 34) {
            Timber.i("setFromBytes failed: payload: ${CcuHelper.toHexString(payload, 0)}, startIndex: $startIndex")
            return
        }
        // The serial is the first 16 bytes of the record, rendered as hex, not parsed as a number.
        packSerialNumber = CcuHelper.toHexString(payload.copyOfRange(startIndex, startIndex + 16), 1)
        fullChargedCapacity = CcuHelper.parseIntValue(payload, 18, startIndex + 16, 1)
        remainingPercentage = CcuHelper.parseIntValue(payload, 17, startIndex + 18, 1)
        dischargeCurrentLimit = CcuHelper.parseIntValue(payload, 17, startIndex + 19, 1)
        // The pack current is signed 16-bit, so it ranges from -32768 to 32767 and can be
        // negative.
        batteryPackCurrent = CcuHelper.parseIntValue(payload, 34, startIndex + 20, 1)
        // The temperatures are single signed bytes, in the range -128 to 127.
        maxTemperature = CcuHelper.parseIntValue(payload, 33, startIndex + 22, 1)
        minTemperature = CcuHelper.parseIntValue(payload, 33, startIndex + 23, 1)
        warningStatus = CcuHelper.parseIntValue(payload, 18, startIndex + 24, 1)
        safetyStatus = CcuHelper.parseIntValue(payload, 18, startIndex + 26, 1)
        chargerStatus = CcuHelper.parseIntValue(payload, 18, startIndex + 28, 1)
        batteryStatus = CcuHelper.parseIntValue(payload, 18, startIndex + 30, 1)
        // The last two bytes are raw codes that are converted to enum values. The result is stored
        // as returned, and the field can hold null.
        bindingStatus = BindState.fromValue(CcuHelper.parseIntValue(payload, 17, startIndex + 32, 1))
        batteryPackPosition = DoorSide.fromCode(CcuHelper.parseIntValue(payload, 17, startIndex + 33, 1))
    }

    /**
     * Compares all thirteen properties, including the two nullable enums.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BmsBatteryInfo) return false

        if (packSerialNumber != other.packSerialNumber) return false
        if (fullChargedCapacity != other.fullChargedCapacity) return false
        if (remainingPercentage != other.remainingPercentage) return false
        if (dischargeCurrentLimit != other.dischargeCurrentLimit) return false
        if (batteryPackCurrent != other.batteryPackCurrent) return false
        if (maxTemperature != other.maxTemperature) return false
        if (minTemperature != other.minTemperature) return false
        if (warningStatus != other.warningStatus) return false
        if (safetyStatus != other.safetyStatus) return false
        if (chargerStatus != other.chargerStatus) return false
        if (batteryStatus != other.batteryStatus) return false
        if (bindingStatus != other.bindingStatus) return false
        if (batteryPackPosition != other.batteryPackPosition) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, so equal objects hash
     * alike. Because the fields are mutable, changing an instance after it is stored in a hash set
     * or map stops it from being found.
     */
    override fun hashCode(): Int {
        var result = packSerialNumber.hashCode()
        result = 31 * result + fullChargedCapacity
        result = 31 * result + remainingPercentage
        result = 31 * result + dischargeCurrentLimit
        result = 31 * result + batteryPackCurrent
        result = 31 * result + maxTemperature
        result = 31 * result + minTemperature
        result = 31 * result + warningStatus
        result = 31 * result + safetyStatus
        result = 31 * result + chargerStatus
        result = 31 * result + batteryStatus
        result = 31 * result + (bindingStatus?.hashCode() ?: 0)
        result = 31 * result + (batteryPackPosition?.hashCode() ?: 0)
        return result
    }

    /**
     * Log output uses the label BMSBatteryInfo, not the class name.
     */
    override fun toString(): String {
        return "BMSBatteryInfo(packSerialNumber=$packSerialNumber, fullChargedCapacity=$fullChargedCapacity" +
                ", remainingPercentage=$remainingPercentage, dischargeCurrentLimit=$dischargeCurrentLimit" +
                ", batteryPackCurrent=$batteryPackCurrent, maxTemperature=$maxTemperature" +
                ", minTemperature=$minTemperature, warningStatus=$warningStatus" +
                ", safetyStatus=$safetyStatus, chargerStatus=$chargerStatus" +
                ", batteryStatus=$batteryStatus, bindingStatus=$bindingStatus" +
                ", batteryPackPosition=$batteryPackPosition)"
    }
}
