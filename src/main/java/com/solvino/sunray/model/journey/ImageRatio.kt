/*
 * Names square, portrait and landscape image shapes, plus a separate UNDEFINED value.
 */
package com.solvino.sunray.model.journey

enum class ImageRatio {
    SQUARE,
    PORTRAIT,
    LANDSCAPE,
    UNDEFINED
}
