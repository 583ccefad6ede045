/*
 * Five action constants, each tied to a label string resource. They are parceled by writing the
 * constant's name and reading it back with valueOf, so renaming a constant changes what is written
 * and read.
 */
package com.solvino.sunray.widgets.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.solvino.sunray.R

enum class ScooterFragmentMoreDialogActionType(@StringRes val strRes: Int) :
    JourneySelectionDialogFragment.Action.ActionType {
    SHARE(R.string.text_share),
    PIN(R.string.text_pin),
    UNPIN(R.string.text_unpin),
    RENAME(R.string.text_rename),
    DELETE(R.string.delete);

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<ScooterFragmentMoreDialogActionType> {
        /**
         * A null string fails the !! check, and a name with no matching constant makes valueOf
         * throw.
         */
        override fun createFromParcel(source: Parcel) =
            ScooterFragmentMoreDialogActionType.valueOf(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ScooterFragmentMoreDialogActionType?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterFragmentMoreDialogActionType> = Creator()
    }
}
