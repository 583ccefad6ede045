/*
 * Two list events: the first data load and a reordered list.
 */
package com.solvino.sunray.journey.editor

internal enum class ReorderEvent {
    INIT_DATA,
    REORDERED_DATA
}
