package com.solvino.sunray.journey.editor

import android.view.View

/**
 * Saves the new order into the journey and goes back to the editor.
 */
internal class ReorderSaveClickListener(private val fragment: EditJourneyReorderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        EditJourneyReorderFragment.submitReorderedItems(fragment)
        fragment.activity?.onBackPressed()
    }
}
