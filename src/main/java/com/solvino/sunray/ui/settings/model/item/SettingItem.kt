/*
 * Parcelable settings row exposing a group, a title resource and a component number.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcelable

interface SettingItem : Parcelable {
    val settingGroup: Int
    val titleRes: Int
    val relatedComponent: Int
}
