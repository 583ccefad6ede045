/*
 * Lists the issue categories a dialog offers, each with its label string resource. Each one is
 * parcelled by writing its constant name and read back through valueOf. Renaming a constant
 * therefore stops parcels written under the old name from being read.
 */
package com.solvino.sunray.widgets.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.solvino.sunray.R
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment.Action

enum class IssueTypeDialogActionType(@StringRes val strRes: Int) : Action.ActionType {
    VEHICLE(R.string.text_vehicle),
    KYMCO_SOLVINO_APP(R.string.text_kymco_solvino_app),
    MAP(R.string.text_map_for_issue),
    OTHERS(R.string.text_others);

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IssueTypeDialogActionType> =
            object : Parcelable.Creator<IssueTypeDialogActionType> {
                // A null string fails on !!, and an unknown name makes valueOf throw.
                override fun createFromParcel(parcel: Parcel): IssueTypeDialogActionType =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<IssueTypeDialogActionType?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
