/*
 * Base for settings rows that embed a list, supplying a RecyclerView adapter through getAdapter().
 */
package com.solvino.sunray.ui.settings.model.base

import androidx.recyclerview.widget.RecyclerView

import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class RecyclerSettings(
    settingItem: SettingItem
): BaseSettings(settingItem) {
    abstract fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>
}
