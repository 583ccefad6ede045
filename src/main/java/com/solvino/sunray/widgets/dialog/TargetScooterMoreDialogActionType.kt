/*
 * Four action constants for a target scooter menu, each tied to a label string resource. They are
 * parceled by constant name like the other action types. A helper builds the list of actions to
 * offer.
 */
package com.solvino.sunray.widgets.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.solvino.sunray.R

enum class TargetScooterMoreDialogActionType(@StringRes val strRes: Int) :
    JourneySelectionDialogFragment.Action.ActionType {
    RENAME(R.string.title_edit_scooter_name),
    REMOVE(R.string.text_remove_scooter),
    PAIRING(R.string.text_pairing_scooter),
    HELP(R.string.text_connection_problem);

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<TargetScooterMoreDialogActionType> {
        /**
         * Reading expects a name written by writeToParcel; a null or unknown name throws.
         */
        override fun createFromParcel(source: Parcel) =
            TargetScooterMoreDialogActionType.valueOf(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<TargetScooterMoreDialogActionType?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetScooterMoreDialogActionType> = Creator()

        /**
         * Builds a new mutable list on each call, so callers may edit it. HELP is left out when
         * isSupportSolvino is false.
         */
        fun getActionTypes(isSupportSolvino: Boolean): MutableList<TargetScooterMoreDialogActionType> {
            // values() keeps declaration order. With isSupportSolvino false the result is RENAME,
            // REMOVE, PAIRING, and with true HELP follows as the fourth entry.
            return values().toMutableList().apply {
                if (!isSupportSolvino) {
                    remove(HELP)
                }
            }
        }
    }
}
