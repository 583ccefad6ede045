/*
 * Holds the scooter settings as a mutable value that can be passed in a Parcel. writeToParcel
 * emits the fields in declaration order, writing each enum by its name and audioThemeId as an int.
 * CREATOR reads them back in exactly that order, so the two must change together.
 */
package com.solvino.ccu.data.model

import android.os.Parcel
import android.os.Parcelable

data class CcuSetting(
    var audioThemeIndex: ConfigAudioThemeIndex,
    var audioThemeId: Int,
    var audioConfigAudioTheme: ConfigOnOff,
    var audioConfigLowSpeed: ConfigOnOff,
    var configLightEffect: ConfigOnOff,
    var configHeadlightDelay: ConfigHeadlightDelay,
    var configSmartStart: ConfigOnOff,
    var configSmartLock: ConfigSmartLock
): Parcelable{

    /**
     * Named CREATOR so that the companion becomes the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CcuSetting> {
        override fun createFromParcel(parcel: Parcel): CcuSetting {
            // valueOf throws if a stored name no longer matches a constant, for example after a
            // rename, and readString()!! throws if the string read is null.
            return CcuSetting(
                ConfigAudioThemeIndex.valueOf(parcel.readString()!!),
                parcel.readInt(),
                ConfigOnOff.valueOf(parcel.readString()!!),
                ConfigOnOff.valueOf(parcel.readString()!!),
                ConfigOnOff.valueOf(parcel.readString()!!),
                ConfigHeadlightDelay.valueOf(parcel.readString()!!),
                ConfigOnOff.valueOf(parcel.readString()!!),
                ConfigSmartLock.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CcuSetting?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioThemeIndex.name)
        parcel.writeInt(audioThemeId)
        parcel.writeString(audioConfigAudioTheme.name)
        parcel.writeString(audioConfigLowSpeed.name)
        parcel.writeString(configLightEffect.name)
        parcel.writeString(configHeadlightDelay.name)
        parcel.writeString(configSmartStart.name)
        parcel.writeString(configSmartLock.name)
    }
}
