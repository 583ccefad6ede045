package com.solvino.sunray.ui.settings.factory.group

import com.solvino.sunray.R

// settingGroup holds a numeric setting group id
class SettingGroupFactory(private val settingGroup:Int) {
    /**
     * Must return true for exactly the ids that generateSettingGroupTitle maps to a string, so
     * both lists need to hold the same ids.
     */
    fun isSettingGroupTitleExist() : Boolean{
        return when(settingGroup) {
            16,
            32,
            48,
            256,
            512,
            768,
            4096,
            8192,
            12288,

            //Trip Maps Information
            65536,
            131072,
            196608,
            262144,
            327680,
            393216 -> true
            else-> false
        }
    }

    /**
     * Returns a string resource id, or null for any id not listed. Some ids share one title: 256
     * and 8192 both give solvino_dashboard.
     */
    fun generateSettingGroupTitle() : Int?{
        return when(settingGroup){
            256,
            8192 -> R.string.solvino_dashboard
            48 -> R.string.text_trip_preferences
            768,
            12288 -> R.string.central_control_unit
            16 -> R.string.units
            32 -> R.string.app_appearance
            4096 -> R.string.scooter_info

            //Trip Maps Information
            65536 -> R.string.text_scooter_maps
            131072 -> R.string.text_personal_maps
            196608 -> R.string.text_voice_commands
            262144 -> R.string.text_route_info
            327680 -> R.string.text_route_options
            393216 -> R.string.text_storage
            512 -> R.string.sound_effect
            else-> null
        }
    }
}
