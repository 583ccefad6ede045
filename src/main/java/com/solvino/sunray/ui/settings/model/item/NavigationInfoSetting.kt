/*
 * Enumerates navigation settings rows, each with a title string, a group number and a component
 * number, and sends each through a Parcel as its constant name, which createFromParcel turns back
 * into the constant with valueOf.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

enum class NavigationInfoSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int
) : SettingItem{
    /**
     * Group values step by 65536, from 65536 up to 393216, and entries with the same group sit
     * next to each other.
     */
    NAVIGATION_INFO_GET_FREE_MAP(R.string.text_get_1_free_map_for_scooter, 65536, 6),
    NAVIGATION_INFO_SCOOTER_MAP(R.string.text_scooter_map, 65536, 6),
    NAVIGATION_INFO_CHANGE_SCOOTER_MAP(R.string.title_change_scooter_map, 65536, 6),
    NAVIGATION_INFO_MAP_STORE(R.string.text_map_store, 131072, 6),
    NAVIGATION_INFO_PERSONAL_MAP(R.string.text_personal_map, 131072, 6),
    NAVIGATION_INFO_VOICE_LANGUAGE(R.string.text_voice_commands, 196608, 6),
    NAVIGATION_INFO_VOICE_MUTE(R.string.option_mute, 196608, 6),
    NAVIGATION_DAY_NIGHT_MODE(R.string.text_day_and_night_mode, 262144, 6),
    NAVIGATION_SPEED_CAMERA(R.string.text_speed_camera, 262144, 6),
    /**
     * Component 16 appears only on these two nearby-station rows; the rest of the table uses 6.
     */
    NAVIGATION_RECOMMEND_NEARBY_STATIONS(R.string.recommend_nearby_stations, 262144, 16),
    NAVIGATION_HINT_RECOMMEND_NEARBY_STATIONS(R.string.hint_recommend_nearby_stations, 262144, 16),
    NAVIGATION_CALCULATION_MODE(R.string.text_calculation_mode, 327680, 6),
    NAVIGATION_AVOID_HIGHWAYS(R.string.text_avoid_highways, 327680, 6),
    NAVIGATION_AVOID_TOLLS(R.string.text_avoid_tolls, 327680, 6),
    NAVIGATION_AVOID_FERRIES(R.string.text_avoid_ferries, 327680, 6),
    NAVIGATION_MAP_MANAGEMENT(R.string.text_map_management, 393216, 6)
    ;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name is written, so renaming an entry breaks reading parcels written
     * before the rename.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<NavigationInfoSetting> {
        override fun createFromParcel(parcel: Parcel): NavigationInfoSetting {
            val name = parcel.readString()
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<NavigationInfoSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationInfoSetting> = Creator()
    }
}
