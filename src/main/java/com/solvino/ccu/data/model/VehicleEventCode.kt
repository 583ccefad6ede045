/*
 * Lists the kinds of vehicle event, with UNKNOWN as the fallback for names that match no constant.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VehicleEventCode {
    ALL,

    // 裝置重新啟動
    REBOOT,

    // 拖吊
    TRAILER_START,
    TRAILER_END,

    // 急加
    EMERGENCY_SPEED_UP,

    // 急減
    EMERGENCY_SLOW_DOWN,

    // 緊急轉彎
    EMERGENCY_TURN,

    // 休眠
    SLEEP,

    // 喚醒
    WAKEUP,

    // GPS 長時間無定位
    GPS_LONG_TIME_NO_LOCATION,

    // 碰撞
    COLLISION,

    // 異常搖晃 or 熄火搖晃
    TURN_OFF_SHAKE,

    UNKNOWN;

    companion object {
        /**
         * valueOf throws for a name such as "FOO", and this method returns UNKNOWN instead; the
         * match is case-sensitive, so "reboot" also maps to UNKNOWN.
         */
        fun safeValueOf(value: String): VehicleEventCode {
            return try {
                valueOf(value)
            } catch (e: Exception) {
                UNKNOWN
            }
        }
    }
}
