/*
 * Base for indicator rows that also act as a Selector, turning parallel name and value lists into
 * SelectorItem entries with the current choice marked.
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.ui.settings.model.decoration.selector.Selector
import com.solvino.sunray.ui.settings.model.item.SettingItem
import com.solvino.sunray.ui.settings.model.selection.SelectorItem

abstract class IndicatorSelectorSettings<T>(
    settingItem: SettingItem
): IndicatorSettings(settingItem), Selector<T> {
    /**
     * Runs during construction, before subclass property initializers, so both getters must
     * already return their final lists.
     */
    init {
        assertNotSupportedSelectorSize()
    }

    /**
     * Marks the first value equal to getCurrentSelectedValues(); with values [10, 20, 30] and
     * current 20, index 1 is selected, and with no match indexOf gives -1 so none is.
     */
    override fun getSelectorItems(): List<SelectorItem<T>> =
        getSelectorNames().let { names ->
            getSelectorValues().run {
                val selectedIndex = indexOf(getCurrentSelectedValues())
                names.mapIndexed { index, name ->
                    SelectorItem(name, index == selectedIndex, this[index])
                }
            }
        }

    private fun assertNotSupportedSelectorSize() {
        when {
            getSelectorNames().size != getSelectorValues().size ->
                throw UnsupportedOperationException("getSelectorNames() and getSelectorValues() should have the same size.")
        }
    }
}
