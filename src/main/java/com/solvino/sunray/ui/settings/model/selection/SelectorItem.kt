/*
 * Holds one selectable entry: a display name, a selected flag and a value of any type.
 */
package com.solvino.sunray.ui.settings.model.selection

open class SelectorItem<T>(
    val name: String,
    val isSelected: Boolean,
    val value: T
)
