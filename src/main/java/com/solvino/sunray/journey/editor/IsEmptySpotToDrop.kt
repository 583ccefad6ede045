package com.solvino.sunray.journey.editor

import android.text.TextUtils
import com.solvino.sunray.model.journey.Spot

// Matches the placeholder "add spot" item (a spot without id)
internal object IsEmptySpotToDrop : (Any?) -> Boolean {
    /**
     * Non-Spot items, including null, never match, so removeAll keeps them.
     */
    override fun invoke(item: Any?): Boolean {
        return item is Spot && TextUtils.isEmpty(item.id)
    }
}
