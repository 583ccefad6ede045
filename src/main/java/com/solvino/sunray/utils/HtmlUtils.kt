/*
 * Turns an HTML string into styled text, choosing the call that takes a mode flag on API 24 and
 * above and the single-argument call below it.
 */
package com.solvino.sunray.utils

import android.os.Build
import android.text.Html

class HtmlUtils {
    companion object {
        @Suppress("DEPRECATION")
        fun stringWithHtmlTag(string: String): CharSequence {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(string)
            }
        }
    }
}
