/*
 * Enumerates vehicle settings rows, each with a title string resource, a group number and a
 * component number, and moves them through a Parcel as the constant name only.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

/**
 * The trailing comma after relatedComponent is allowed in Kotlin and adds no parameter.
 */
enum class VehicleSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int,

) : SettingItem {
    /**
     * Group 256 holds ten rows: the first six have component 6 and the last four have component 4.
     */
    VEHICLE_SETTING_BRIGHTNESS(R.string.display_brightness, 256, 6),
    VEHICLE_SETTING_LANGUAGE(R.string.text_language, 256, 6),
    VEHICLE_SETTING_AUTO_NOTIFICATION_IN_NAVI(R.string.auto_notification_in_navigation, 256, 6),
    VEHICLE_SETTING_WELCOME_LIGHT(R.string.welcome_light, 256, 6),
    VEHICLE_SETTING_BT_STANDBY_TIME(R.string.text_bt_standby_time, 256, 6),
    SETTING_NOTIFICATION(R.string.title_notifications, 256, 6),
    VEHICLE_SETTING_TCS(R.string.tcs, 256, 4),
    VEHICLE_SETTING_BLIND_SPOT(R.string.blind_spot, 256, 4),
    VEHICLE_SETTING_QS(R.string.qs, 256, 4),
    VEHICLE_SETTING_SOUND_VOLUME(R.string.sound_volume, 256, 4),

    /**
     * Later groups rise by 256 up to 1280, and all of them use component 8.
     */
    VEHICLE_SETTING_SOUND_THEMES(R.string.sound_themes, 512, 8),

    VEHICLE_SETTING_LOW_SPEED_WARNING(R.string.low_speed_warning, 768, 8),
    VEHICLE_SETTING_HEADLIGHT_OFF_DELAY(R.string.turn_headlights_off_after, 768, 8),
    VEHICLE_SETTING_LIGHT_EFFECT(R.string.flash_lights_on_start, 768, 8),

    /**
     * Each smart row is followed by a hint row with the same group and component.
     */
    VEHICLE_SETTING_SMART_START(R.string.smart_start, 1024, 8),
    VEHICLE_SETTING_HINT_SMART_START(R.string.hint_smart_start, 1024, 8),

    VEHICLE_SETTING_SMART_LOCK(R.string.smart_lock, 1280, 8),
    VEHICLE_SETTING_HINT_SMART_LOCK(R.string.hint_smart_lock, 1280, 8)
    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<VehicleSetting> {
        override fun createFromParcel(parcel: Parcel): VehicleSetting {
            val name = parcel.readString()
            // valueOf needs an exact constant name, so renaming an entry breaks parcels written
            // earlier.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<VehicleSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleSetting> = Creator()
    }
}
