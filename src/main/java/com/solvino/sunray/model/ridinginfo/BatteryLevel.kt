/*
 * Riding info that holds readings for each battery plus a remaining range figure.
 */
package com.solvino.sunray.model.ridinginfo

@Suppress("KDocMissingDocumentation")
data class BatteryLevel(
    val batteryInfos: List<BatteryInfo>,
    val remainMileRange: Int
) : RidingInfo {
    /**
     * One battery's readings, with the time they were updated.
     */
    @Suppress("KDocMissingDocumentation")
    data class BatteryInfo(
        val rsoc: Int,
        val fcc: Int,
        val updatedAt: Long,
    )
}
