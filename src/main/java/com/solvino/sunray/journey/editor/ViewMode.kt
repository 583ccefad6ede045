/*
 * Two view modes, MODE_DETAIL and MODE_SIMPLE, with no attached data.
 */
package com.solvino.sunray.journey.editor

enum class ViewMode {
    MODE_DETAIL,
    MODE_SIMPLE
}
