/*
 * Provides a selector screen whose list rows are drawn by SelectorItemPlayableBinder, built on the
 * shared BaseSelectorActivity. `getIntent` packs an optional title resource and a Parcelable
 * selector into the intent extras. `initMultiTypeAdapter` wires the binder both ways: a selected
 * item goes to the view model, and the binder's request to redraw goes back to the adapter.
 */
package com.solvino.sunray.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.solvino.sunray.ui.settings.binder.SelectorItemPlayableBinder
import com.solvino.sunray.ui.settings.model.decoration.selector.Selector
import com.solvino.sunray.ui.settings.model.selection.SelectorItem
import com.solvino.sunray.ui.settings.model.selection.SelectorPlayableItem

import me.drakeet.multitype.MultiTypeAdapter

class PlayableSelectorActivity : BaseSelectorActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, titleRes: Int? = null, selector: Selector<*>) =
            Intent(context, PlayableSelectorActivity::class.java).apply {
                val bundle = Bundle()
                // The title is added only when non-null, so a missing title leaves the
                // `KEY_TITLE_RES` extra absent rather than storing a default value.
                titleRes?.let { bundle.putInt("KEY_TITLE_RES", it) }
                bundle.putParcelable("KEY_SELECTOR", selector)
                putExtras(bundle)
            }
    }

    override fun initMultiTypeAdapter() {
        // The redraw lambda below reads the `multiTypeAdapter` property each time it runs, so it
        // reaches the adapter assigned here once the assignment is done.
        multiTypeAdapter = MultiTypeAdapter().apply {
            // The class key is cast so that `register` accepts a binder typed for playable items
            // under the `SelectorItem` class; generics are erased, so this is not checked at
            // runtime.
            @Suppress("UNCHECKED_CAST")
            register(SelectorItem::class.java as Class<SelectorPlayableItem<Any>>, SelectorItemPlayableBinder().apply {
                // Register listeners
                onItemSelectedListener = {
                    viewModel.onItemSelected(it)
                }
                // Forwarding NotifyDataSetChanged from binder to adapter
                notifyDataSetChangedListener = {
                    multiTypeAdapter.notifyDataSetChanged()
                }
            })
        }
    }
}
