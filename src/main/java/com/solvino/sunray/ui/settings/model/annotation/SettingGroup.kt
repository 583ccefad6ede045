/*
 * Defines integer group identifiers for settings as a source-only annotation, so it is not kept
 * for reflection at runtime. The identifiers form tiers, and each tier uses its own hex digit
 * range.
 */
package com.solvino.sunray.ui.settings.model.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
annotation class SettingGroup {
    companion object {
        /**
         * Top-level groups count from 1 to 4 and are not single bits, so GROUP_NAVIGATION (0x03)
         * equals GROUP_GENERAL or GROUP_VEHICLE, and a bit mask cannot tell them apart.
         */
        const val GROUP_GENERAL = 0x01
        const val GROUP_VEHICLE = 0x02
        const val GROUP_NAVIGATION = 0x03
        const val GROUP_OTHERS = 0x04

        const val GROUP_PREF_UNITS = 0x10
        const val GROUP_PREF_APP_APPEARANCE = 0x20
        const val GROUP_PREF_TRIP = 0x30

        const val GROUP_VEHICLE_SETTING_DASHBOARD = 0x0100
        const val GROUP_VEHICLE_SETTING_SOUND_EFFECT = 0x0200
        const val GROUP_VEHICLE_SETTING_CCU = 0x0300
        const val GROUP_VEHICLE_SETTING_SMART_START = 0x0400
        const val GROUP_VEHICLE_SETTING_SMART_LOCK = 0x0500

        const val GROUP_VEHICLE_INFO = 0x1000
        const val GROUP_DASHBOARD_INFO = 0x2000
        const val GROUP_CCU_INFO = 0x3000
        const val GROUP_ABOUT_DASHBOARD = 0x4000
        const val GROUP_ABOUT_CCU = 0x5000

        // Navigation
        const val GROUP_NAVIGATION_SCOOTER_MAPS = 0x10000
        const val GROUP_NAVIGATION_PERSONAL_MAPS = 0x20000
        const val GROUP_NAVIGATION_ROUTE_INFO = 0x40000
        /**
         * Navigation values are not declared in numeric order: 0x30000 is declared after 0x40000.
         */
        const val GROUP_NAVIGATION_VOICE_COMMANDS = 0x30000
        const val GROUP_NAVIGATION_ROUTE_OPTIONS = 0x50000
        const val GROUP_NAVIGATION_STORAGE = 0x60000
    }
}
