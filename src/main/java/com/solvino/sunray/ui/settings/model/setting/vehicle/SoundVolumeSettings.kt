/*
 * Presents the vehicle sound volume as a selector setting. Levels run from zero to
 * appSettings.maxSoundVolume, and the current level is read from appSettings and written back to
 * it. Opening the row starts the selector page and hands this setting object to it. The object
 * rebuilds itself from its VehicleSetting alone.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class SoundVolumeSettings(private val vehicleSetting: VehicleSetting) : IndicatorSelectorSettings<Int>(vehicleSetting), HasNextPage {

    override fun getText(): String = getCurrentSelectedValues().toString()

    override fun openNextPage(context: Context) {
        context.startActivity(BaseSelectorActivity.getIntent(context, vehicleSetting.titleRes, this))
    }

    /**
     * Level 0 is labelled with the setting_off string and every other level with its number. For
     * example, a maximum of 3 gives off, "1", "2", "3".
     */
    override fun getSelectorNames(): List<String> = getSelectorValues().map {
        if (it == 0)    resources.getString(R.string.setting_off)
        else            it.toString()
    }

    // Volume levels 0..max; empty when the vehicle reports a negative maximum
    override fun getSelectorValues(): List<Int> = mutableListOf<Int>().apply {
        if (appSettings.maxSoundVolume >= 0)
            for (i in 0..appSettings.maxSoundVolume)    add(i)
    }

    /**
     * Clamps a stored volume that is above the current maximum, so a stored 8 with a maximum of 5
     * reports 5. The stored value itself is left unchanged.
     */
    override fun getCurrentSelectedValues(): Int = appSettings.soundVolume.coerceAtMost(appSettings.maxSoundVolume)

    override fun onValueChanged(value: Int) {
        appSettings.soundVolume = value
    }

    /**
     * Hidden only when the maximum is exactly 0. Kotlin's `and` evaluates both sides.
     */
    override fun isVisible(): Boolean = super.isVisible() and (appSettings.maxSoundVolume != 0)

    override fun describeContents(): Int = 0

    /**
     * Only the VehicleSetting is written, and CREATOR reads one back, so these two methods must
     * stay symmetric.
     */
    override fun writeToParcel(out: Parcel, flags: Int) { vehicleSetting.writeToParcel(out, flags) }

    companion object CREATOR : Parcelable.Creator<SoundVolumeSettings> {
        override fun createFromParcel(parcel: Parcel): SoundVolumeSettings = SoundVolumeSettings(VehicleSetting.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<SoundVolumeSettings?> = arrayOfNulls(size)
    }

}
