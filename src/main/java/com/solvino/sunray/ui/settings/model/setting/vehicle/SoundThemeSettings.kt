/*
 * Backs the sound-theme setting as a playable selector row over every SoundTheme constant. getText
 * shows the stored theme's label, and openNextPage launches PlayableSelectorActivity with this
 * object. That activity lists options through getSelectorNames and getSelectorValues and saves a
 * choice into appSettings.soundTheme through onValueChanged. The object is Parcelable through its
 * VehicleSetting alone, so the activity's copy reads the current theme from appSettings.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.model.settings.VehicleSettingEnum.SoundTheme
import com.solvino.sunray.ui.settings.PlayableSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorPlayableSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class SoundThemeSettings(private val vehicleSetting: VehicleSetting) :
    IndicatorSelectorPlayableSettings<SoundTheme>(vehicleSetting), HasNextPage {
    override fun getText(): String {
        return resources.getString(appSettings.soundTheme.resourceId)
    }

    /**
     * Unlike the plain selectors, this opens PlayableSelectorActivity, matching the
     * IndicatorSelectorPlayableSettings base.
     */
    override fun openNextPage(context: Context) {
        context.startActivity(
            PlayableSelectorActivity.getIntent(
                context,
                vehicleSetting.titleRes,
                this
            )
        )
    }

    override fun getSelectorNames(): List<String> = getSelectorValues().map {
        resources.getString(it.resourceId)
    }
    /**
     * Names come from mapping this list, so both lists share the declaration order of SoundTheme.
     */
    override fun getSelectorValues(): List<SoundTheme> = SoundTheme.values().asList()
    override fun getCurrentSelectedValues(): SoundTheme = appSettings.soundTheme

    // Playback toggling has no effect for sound themes
    override fun togglePlayCallback(): (SoundTheme, Boolean) -> Unit =
        { _, _ -> }

    override fun onValueChanged(value: SoundTheme) {
        appSettings.soundTheme = value
    }

    override fun describeContents(): Int = 0

    /**
     * Must mirror Creator, which reads back one VehicleSetting.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        vehicleSetting.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<SoundThemeSettings> {
        override fun createFromParcel(parcel: Parcel): SoundThemeSettings {
            return SoundThemeSettings(VehicleSetting.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SoundThemeSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoundThemeSettings> = Creator()
    }
}
