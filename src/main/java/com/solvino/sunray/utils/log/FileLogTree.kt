/*
 * Routes every Timber message to LogInfoCache as one timestamped line, ignoring priority and
 * throwable, with tags that carry the calling line number.
 */
package com.solvino.sunray.utils.log

import com.solvino.sunray.data.cache.LogInfoCache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLogTree(private val logInfoCache: LogInfoCache) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Each line reads prefix, local-time date, colon, tag, dash, message, and ends in a
        // newline; the date format is built anew on each call.
        val message = "$BUILD_PREFIX ${
            SimpleDateFormat(
                SIMPLE_DATE_FORMAT,
                Locale.getDefault()
            ).format(Date())
        }: $tag - $message \n"

        logInfoCache.handleLogs(message)
    }

    override fun createStackElementTag(element: StackTraceElement): String? {
        // Timber uses this for implicit tags, so a class tag gains its source line, e.g.
        // MainActivity - 42.
        return super.createStackElementTag(element) + " - " + element.lineNumber
    }

    companion object {
        private const val BUILD_PREFIX = "[2.1.13-578]"
        private const val SIMPLE_DATE_FORMAT = "E MMM dd yyyy 'at' hh:mm:ss:SSS aaa"
    }
}
