/*
 * Acts as a Timber tree that handles only non-verbose messages starting with the marker
 * "NavLogPrefix", parsing the rest of the message with Gson as a NavLog. If the NavLog names a
 * source file, that file is copied into a folder for its route under the log directory, and the
 * original is deleted. The NavLog message is then appended to that folder's daily text file, with
 * its level, a device-name prefix and a timestamp. The log directory path is fixed at
 * construction, and folders are created lazily on each write.
 */
package com.solvino.sunray.utils

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.solvino.logger.NavLog
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.preference.AppSettings

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class NavFileLogTree(appSettings: AppSettings): Timber.DebugTree() {

    /**
     * Read once, at construction, and written before the timestamp of every line.
     */
    private val LOG_PREFIX = MobilePhoneInfo.getDeviceName()
    /**
     * When this is null, the navLogEnabled check in log is skipped and messages are always
     * written.
     */
    private var appSettings: AppSettings? = appSettings
    private var logDirectoryFile: File

    /**
     * Only the path is resolved here; the directory is created later, by the first marked message
     * that carries a source file, or by logMessage.
     */
    init {
        val logDirectory = getLogDirectory()
        Log.d(this.javaClass.simpleName, "logs will be stored under %s" + logDirectory)
        logDirectoryFile = File(logDirectory)
    }

    /**
     * Both vararg overloads pass through to the four-argument log with the fixed tag "NavLog". The
     * args are never formatted into the message, and a null message becomes "", which can never
     * match the marker.
     */
    override fun log(priority: Int, message: String?, vararg args: Any?) {
        log(priority, "NavLog", message ?: "", null)
    }

    override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        log(priority, "NavLog", message ?: "", t)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // exclude TRACE loggings
        if (priority != Log.VERBOSE) {
            // The marker must sit at index 0, so indexOfPrefix is 0 and data is everything after
            // it. For example, "NavLogPrefix{\"message\":\"x\"}" gives data {"message":"x"}.
            if (message.startsWith("NavLogPrefix")) {
                // Only an explicit false setting drops the message.
                if(appSettings != null && !appSettings!!.navLogEnabled) return

                val gson = Gson()
                val indexOfPrefix = message.indexOf("NavLogPrefix")
                val data = message.substring(indexOfPrefix + "NavLogPrefix".length)
                val navLog = gson.fromJson(data, NavLog::class.java)
                if (!TextUtils.isEmpty(navLog.source)) {
                    Log.d("NavLog", "log image ${navLog.source}")
                    // mkdir creates only the last path segment, so the parent folders must already
                    // exist.
                    if (logDirectoryFile != null && !logDirectoryFile.exists()) {
                        logDirectoryFile.mkdir()
                    }
                    var routeId: String?
                    if (navLog.routeId != null) {
                        // Encoding makes the route id a single folder name; for example, "a/b"
                        // becomes "a%2Fb". A null id or an encoding failure falls back to the
                        // "GENERAL" folder, which matches the folder logMessage picks.
                        try {
                            routeId = URLEncoder.encode(navLog.routeId, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            Timber.e(e, "error")
                            routeId = "GENERAL"
                        }
                    } else {
                        routeId = "GENERAL"
                    }
                    val logsDir = File(logDirectoryFile, routeId)
                    if (!logsDir.exists()) {
                        logsDir.mkdir()
                    }
                    try {
                        val origin = File(navLog.source)
                        if (origin.exists()) {
                            var ext = ""
                            // The extension keeps its dot. A source of "/x/img.jpg" with target
                            // "frame1" is stored as "frame1.jpg", and a dot at index 0 is ignored.
                            val idx = navLog.source!!.lastIndexOf('.')
                            if (idx > 0) {
                                ext = navLog.source!!.substring(idx)
                            }
                            val target = File(logsDir, navLog.target + ext)
                            if(!target.exists()){
                                target.createNewFile()
                            }
                            FileUtils.copy(origin, target)
                            // The original is deleted only after copy returns. An IOException
                            // skips the delete and is recorded as an error line in the route's
                            // daily file.
                            FileUtils.deleteFile(origin.path)
                        }
                    } catch (e: IOException) {
                        logMessage(navLog.routeId, "error", "copy file fail from ${navLog.source} to ${navLog.target}")
                    }
                }
                // The image step never returns early, so the message is written whether or not a
                // file was copied.
                val msg = "$tag: ${navLog.message}"
                // ASSERT and other priorities outside DEBUG to ERROR write nothing.
                if (priority == Log.DEBUG) {
                    logMessage(navLog.routeId, "debug", msg)
                } else if (priority == Log.INFO) {
                    logMessage(navLog.routeId, "info", msg)
                } else if (priority == Log.WARN) {
                    logMessage(navLog.routeId, "warn", msg)
                } else if (priority == Log.ERROR) {
                    logMessage(navLog.routeId, "error", msg)
                }
            }
        }
    }

    /**
     * Appends one line to the route's daily file and reports any IOException through Timber
     * instead of throwing.
     */
    private fun logMessage(routeId: String?, level: String, message: String) {
        var rt: String

        if (routeId != null) {
            try {
                rt = URLEncoder.encode(routeId, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                Timber.e(e, "error")
                rt = "GENERAL"
            }
        } else {
            rt = "GENERAL"
        }

        val logsDir = File(logDirectoryFile, rt)
        if (!logsDir.exists()) {
            logsDir.mkdir()
        }

        // A day-month-year name gives one file per route per day; each line looks like
        // "[info]<device>:<time>:<tag>: <message>".
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val date = Date()
        val initials = dateFormat.format(date)
        val timeFormat = SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault())
        val timtStamp = LOG_PREFIX + ":" + timeFormat.format(Date())

        val logFile = File(logsDir, "$initials.txt")
        try {
            if (!logFile.exists()) {
                Timber.d("create file %s", logFile.path)
                logFile.createNewFile()
            }
            if (logFile.exists()) {
                // The true flag opens the file in append mode, so earlier entries of the day are
                // kept.
                val logStream = FileOutputStream(logFile, true)
                try {
                    val entry = "[$level]$timtStamp:$message\n"
                    logStream.write(entry.toByteArray())
                } finally {
                    logStream.close()
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "error")
        }
    }

    private fun getLogDirectory(): String {
        val separator = File.separator
        val tail = separator + ConsoleUtils.getAppName() + separator + "navlogs"
        var result: String
        // On Android 10 and later the app-internal files directory is used; earlier releases use
        // the root of external storage. Both paths end in the app name followed by "navlogs".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mContext = SunrayApplication.getAppContext()
            result = mContext.filesDir.path + tail
        } else {
            result = Environment.getExternalStorageDirectory()
                .absolutePath + tail
        }
        return result
    }

}
