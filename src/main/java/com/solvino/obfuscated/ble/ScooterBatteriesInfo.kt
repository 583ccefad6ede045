/*
 * Parses a battery report from a byte payload into main, backup and per-BMS battery fields,
 * delegating each 34-byte BMS entry to BmsBatteryInfo.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

data class ScooterBatteriesInfo(
    var mainBatteryCapacity: Int = 0,
    var mainBatteryRemainingPercentage: Int = 0,
    var mainBatteryStatus: BatteryStatus? = null,

    var backupBatteryCapacity: Int = 0,
    var backupBatteryRemainingPercentage: Int = 0,
    var backupBatteryStatus: BatteryStatus? = null,

    var bmsBatteryCount: Int = 0,
    var bmsBatteryInfoList: ArrayList<BmsBatteryInfo> = arrayListOf()
) {
    /**
     * Reads relative to startIndex: main capacity +0, main percentage +2, main status +3, backup
     * capacity +4, backup percentage +6, backup status +7, BMS count +8 and entries from +9.
     * Example: startIndex 0 with count 2 needs 77 bytes, with entries at 9 and 43.
     */
    fun setFromBytes(payload: ByteArray, startIndex: Int) {
        if (payload.size < startIndex + 9) {
            Timber.i("setFromBytes failed: payload: ${CcuHelper.toHexString(payload, 0)}, startIndex: $startIndex")
            return
        }
        // The count is stored before the second length check. If that check fails, bmsBatteryCount
        // holds the new count while the other fields and the list keep their previous values.
        this.bmsBatteryCount = CcuHelper.parseIntValue(payload, 16 + 1, startIndex + 8, 1)
        // Each BMS battery entry takes 34 bytes after the 9-byte header.
        if (payload.size < startIndex + 1 + 8 + bmsBatteryCount * 34) {
            Timber.i("setFromBytes failed: payload: ${CcuHelper.toHexString(payload, 0)}, startIndex: $startIndex")
            return
        }

        this.mainBatteryCapacity = CcuHelper.parseIntValue(payload, 16 + 2, startIndex + 0, 1)
        this.mainBatteryRemainingPercentage = CcuHelper.parseIntValue(payload, 16 + 1, startIndex + 1 + 1, 1)
        this.mainBatteryStatus = BatteryStatus.fromCode(CcuHelper.parseIntValue(payload, 16 + 1, startIndex + 1 + 2, 1))
        this.backupBatteryCapacity = CcuHelper.parseIntValue(payload, 16 + 2, startIndex + 1 + 3, 1)
        this.backupBatteryRemainingPercentage = CcuHelper.parseIntValue(payload, 16 + 1, startIndex + 1 + 5, 1)
        this.backupBatteryStatus = BatteryStatus.fromCode(CcuHelper.parseIntValue(payload, 16 + 1, startIndex + 1 + 6, 1))
        this.bmsBatteryInfoList = ArrayList<BmsBatteryInfo>()
        repeat(bmsBatteryCount) {
            val info = BmsBatteryInfo()
            val offset = startIndex + 1 + 8 + it * 34
            info.setFromBytes(payload, offset)
            this.bmsBatteryInfoList.add(info)
        }
    }
}
