package com.solvino.sunray.utils

import android.content.Context
import android.content.Intent
import com.solvino.sunray.R

class ShareUtils {
    companion object {
        /**
         * A chooser for sharing plain text: subject as the mail subject, then the message and the
         * link in the text.
         */
        fun getChooserIntent(context: Context, subject: String?, message: String?, link: String?): Intent {
            val text = listOfNotNull(message, link).filter { it.isNotEmpty() }.joinToString(" ")
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, text)
            }
            return Intent.createChooser(sendIntent, context.getString(R.string.text_share))
        }
    }
}
