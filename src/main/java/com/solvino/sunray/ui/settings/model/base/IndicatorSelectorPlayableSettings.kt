/*
 * Extends the indicator selector so each selector item built by the parent comes back wrapped in a
 * SelectorPlayableItem with a play-toggle callback.
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.ui.settings.model.item.SettingItem
import com.solvino.sunray.ui.settings.model.selection.SelectorItem
import com.solvino.sunray.ui.settings.model.selection.SelectorPlayableItem

abstract class IndicatorSelectorPlayableSettings<T>(
    settingItem: SettingItem
): IndicatorSelectorSettings<T>(settingItem) {

    /**
     * togglePlayCallback() is called anew for every item; the callback receives the item's value
     * and a select flag.
     */
    override fun getSelectorItems(): List<SelectorItem<T>> =
        super.getSelectorItems().map {
            SelectorPlayableItem(
                item = it,
                togglePlayCallback = togglePlayCallback()
            )
        }

    abstract fun togglePlayCallback(): (value: T, select: Boolean) -> Unit
}
