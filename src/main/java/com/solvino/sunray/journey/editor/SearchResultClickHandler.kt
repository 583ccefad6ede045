/*
 * Ignores the emitted value and passes its fixed Address to the binder's onItemSelected listener,
 * if set.
 */
package com.solvino.sunray.journey.editor

import android.location.Address

internal class SearchResultClickHandler(
    private val binder: SearchResultBinder,
    private val item: Address
) : (Any) -> Unit {

    override fun invoke(changes: Any) {
        binder.onItemSelected?.invoke(item)
    }
}
