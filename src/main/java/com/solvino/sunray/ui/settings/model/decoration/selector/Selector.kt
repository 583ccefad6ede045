/*
 * Describes a parcelable choice list: items, names and values as lists, the current value, and a
 * callback for a new value.
 */
package com.solvino.sunray.ui.settings.model.decoration.selector

import android.os.Parcelable

import com.solvino.sunray.ui.settings.model.selection.SelectorItem

interface Selector<T> : Parcelable {
    fun getSelectorItems(): List<SelectorItem<T>>

    fun getSelectorNames(): List<String>

    fun getSelectorValues(): List<T>

    fun getCurrentSelectedValues(): T

    fun onValueChanged(value: T)
}
