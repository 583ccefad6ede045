package com.solvino.sunray.journey.editor

import android.text.TextUtils
import com.solvino.sunray.model.journey.Spot

// Matches the placeholder "add spot" item (a spot without id)
internal object IsEmptySpotToMove : (Any?) -> Boolean {
    /**
     * Used with removeAll, where null and non-Spot items never match and are kept.
     */
    override fun invoke(item: Any?): Boolean {
        return item is Spot && TextUtils.isEmpty(item.id)
    }
}
