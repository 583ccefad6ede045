/*
 * Defines the actions of a creation's "more" dialog, each with a label string resource and an
 * optional flag that always hides it. getActionTypes picks the visible actions from three flags
 * and keeps declaration order. Parcelling writes only the constant name, and CREATOR restores it
 * through valueOf.
 */
package com.solvino.sunray.widgets.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.solvino.sunray.R
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment.Action

enum class CreationsMoreDialogActionType(
    @StringRes val strRes: Int,
    val alwaysHide: Boolean = false
) : Action.ActionType {
    SHARE(R.string.text_share),
    DELETE(R.string.delete_creation),
    REPORT(R.string.report_creation),
    /**
     * alwaysHide keeps JOIN out of getActionTypes whatever the flags are.
     */
    JOIN(R.string.text_join_kmdc, alwaysHide = true);

    companion object {

        /**
         * For example, isMine=true, isDeprecated=false and isPublic=true yield [SHARE, DELETE]:
         * REPORT needs the creation not to be mine, and JOIN is always hidden. With isMine=false
         * and isDeprecated=true, the list is empty.
         */
        fun getActionTypes(
            isMine: Boolean,
            isDeprecated: Boolean,
            isPublic: Boolean
        ): MutableList<CreationsMoreDialogActionType> {
            return mutableListOf<CreationsMoreDialogActionType>().apply {
                CreationsMoreDialogActionType.values().forEach { type ->
                    if (
                        !type.alwaysHide && when (type) {
                            SHARE -> !isDeprecated
                            DELETE -> isMine
                            REPORT -> !isDeprecated && !isMine
                            JOIN -> !isDeprecated && !isPublic
                        }
                    ) {
                        add(type)
                    }
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreationsMoreDialogActionType> =
            object : Parcelable.Creator<CreationsMoreDialogActionType> {
                override fun createFromParcel(parcel: Parcel): CreationsMoreDialogActionType {
                    // A null string throws through !!, and a name with no matching constant makes
                    // valueOf throw IllegalArgumentException.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<CreationsMoreDialogActionType?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
