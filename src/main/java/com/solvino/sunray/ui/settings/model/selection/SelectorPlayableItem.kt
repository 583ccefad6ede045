/*
 * Wraps an existing SelectorItem by passing its name, selection flag and value to the base
 * constructor, and adds a callback that takes a value and a Boolean.
 */
package com.solvino.sunray.ui.settings.model.selection

class SelectorPlayableItem<T>(
    val item: SelectorItem<T>,
    val togglePlayCallback: (T, Boolean) -> Unit
) : SelectorItem<T>(
    item.name,
    item.isSelected,
    item.value
)
