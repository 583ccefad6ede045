package com.solvino.sunray.widgets

/**
 * What the decorations and gesture helpers of a list ask of the screen that owns the list.
 */
interface ItemProvider {

    interface ItemStateListener {
        /** The item at the adapter position, or null. */
        fun getItem(position: Int): Any?

        fun getItemId(position: Int): String?

        /** Whether a date header stands above the item at the adapter position. */
        fun shouldShowDateHeader(position: Int): Boolean
    }
}
