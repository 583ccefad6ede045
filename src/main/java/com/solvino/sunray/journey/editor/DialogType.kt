/*
 * Two constants telling apart a dialog that adds a spot from one that edits a spot.
 */
package com.solvino.sunray.journey.editor

enum class DialogType {
    TYPE_ADD_SPOT,
    TYPE_EDIT_SPOT
}
