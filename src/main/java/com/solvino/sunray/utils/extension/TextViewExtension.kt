/*
 * Adds the underline paint flag while keeping the TextView's other paint flags.
 */
package com.solvino.sunray.utils.extension

import android.graphics.Paint
import android.widget.TextView

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
