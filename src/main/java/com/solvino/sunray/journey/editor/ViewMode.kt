package com.solvino.sunray.journey.editor

/**
 * A `when` over this needs only these two branches.
 */
internal enum class ViewMode {
    MODE_DETAIL,
    MODE_SIMPLE
}
