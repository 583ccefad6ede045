/*
 * Shows the given HTML, parsed in legacy mode, as the TextView's styled text.
 */
package com.solvino.sunray.utils.extension

import android.widget.TextView

import androidx.core.text.HtmlCompat

fun TextView.fromHtml(msg: String) {
    text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
