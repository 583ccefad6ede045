/*
 * Groups vehicle setting choices as enums. Each choice maps to a string resource, and some also
 * map to an integer code or a kPa scale factor. ModuleType parses names without throwing.
 */
package com.solvino.sunray.model.settings

import com.solvino.sunray.R

class VehicleSettingEnum {

    enum class FuelConsumptionUnit(val value: Int, val resourceId: Int) {
        KmPerLiter(0, R.string.km_per_liter),
        LiterPer100Km(1, R.string.liter_per_100km),
        MilePerGallon(2, R.string.mile_per_gallon),
    }

    /**
     * Multiply a kPa reading by scaleFromKpa to get this unit: 250 kPa gives 2.5 bar or 36.25 psi.
     * Kpa keeps the default 1.0.
     */
    enum class TirePressureUnit(val value: Int, val resourceId: Int, val scaleFromKpa: Double = 1.0) {
        KgfCM2(0, R.string.kgf_cm2, 0.010197),
        Bar(1, R.string.bar, 0.01),
        Psi(2, R.string.psi, 0.145),
        Kpa(3, R.string.kpa),
    }

    enum class HeadlightOffDelay(val resourceId: Int) {
        Off(R.string.setting_off),
        FiveSecond(R.string.head_light_off_delay_5_sec),
        TenSecond(R.string.head_light_off_delay_10_sec),
        TwentySecond(R.string.head_light_off_delay_20_sec),
    }

    enum class ModuleType(val type: String) {
        Common("Common"),
        DashboardV1("DashboardV1"),
        DashboardV2("DashboardV2"),
        CCU("CCU"),
        Ionex("Ionex"),
        Advanced("Advanced"),
        Unknown("Unknown");

        companion object {
            /**
             * Safe version of valueOf method which won't throw exception
             */
            fun safeValueOf(type: String): ModuleType = values().firstOrNull { it.type == type } ?: Unknown
        }
    }

    enum class SoundTheme(val resourceId: Int) {
        Default(R.string.text_default),
        Twinkle(R.string.sound_theme_twinkle),
        Waves(R.string.sound_theme_waves),
        Bulletin(R.string.sound_theme_bulletin),
    }

    enum class SmartLockTime(val resourceId: Int) {
        Off(R.string.setting_off),
        ThirtySecond(R.string.smart_lock_off_30_sec),
        SixtySecond(R.string.smart_lock_off_60_sec),
        OneTwoZeroSecond(R.string.smart_lock_off_120_sec),
        OneEightZeroSecond(R.string.smart_lock_off_180_sec),
    }

    /**
     * Download through Expired label action buttons, and Downloading and Installing label progress
     * text. None carries -1, which is not a valid resource id, so callers need to check for it
     * before looking up a string.
     */
    enum class MapItemState(val resourceId: Int) {
        Download(R.string.button_download),
        NeedUpdate(R.string.button_update),
        NeedRestart(R.string.button_restart),
        Expired(R.string.button_expired),

        Downloading(R.string.text_downloading),
        Installing(R.string.text_installing),

        None(-1),
    }

}
