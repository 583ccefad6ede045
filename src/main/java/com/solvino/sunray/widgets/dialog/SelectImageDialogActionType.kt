/*
 * Two image-source action constants, each tied to a label string resource. They are parceled as
 * their constant name and restored with valueOf.
 */
package com.solvino.sunray.widgets.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.solvino.sunray.R

enum class SelectImageDialogActionType(@StringRes val strRes: Int) :
    JourneySelectionDialogFragment.Action.ActionType {
    GALLERY(R.string.text_gallery),
    CAMERA(R.string.text_from_camera);

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<SelectImageDialogActionType> {
        override fun createFromParcel(source: Parcel) =
            SelectImageDialogActionType.valueOf(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SelectImageDialogActionType?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectImageDialogActionType> = Creator()
    }
}
