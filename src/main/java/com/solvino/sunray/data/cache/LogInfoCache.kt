/*
 * Collects log strings, groups them into batches and writes them into a rotating set of text files
 * under the app's files directory, and can pack those files into a zip. handleLogs sends each
 * string into a bounded buffer channel; one coroutine cuts that stream into batches of 100 for a
 * task channel, and another takes five batches at a time and appends each to the current file on
 * the IO dispatcher. The current file number lives in currentFileIndex and in an index file, and
 * writeToFile advances it once a file reaches 10 MB, cycling through 20 names.
 * archiveAndGetZipFileName zips the log folder and then deletes it.
 */
package com.solvino.sunray.data.cache

import android.content.Context
import android.util.Log

import com.solvino.sunray.utils.extension.toLocalEpochSecond

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalDateTime

import timber.log.Timber

class LogInfoCache(context: Context) {

    // version information for logging
    val version = ".2.1.13-578"

    // file path
    private val filesPath = "${context.filesDir}${File.separator}"
    private val appLogPath = "$filesPath$APP_LOG_FOLDER_NAME"
    /**
     * Sits inside the log folder, so archiving deletes it along with the logs.
     */
    private val currentIndexFile = filesPath + APP_LOG_FOLDER_NAME + File.separator + INDEX_FILE_NAME + FileType.txt

     // current file index
    private var currentFileIndex = STARTING_ROTATE_INDEX
    /**
     * For example, index 3 gives "3.txt".
     */
    private val currentFileName
        get() = currentFileIndex.toString() + FileType.txt

    // channel to hand logs
    private var logBufferChannel: Channel<String> = Channel(BUFFER_SIZE + LINES_TO_LOG_FILES, BufferOverflow.DROP_LATEST)
    /**
     * Holds up to 10 batches; when full, logToTask suspends on send instead of dropping a batch.
     */
    private val taskQueue: Channel<List<String>> = Channel(BUFFER_SIZE)

    /**
     * initFileIndex is launched, not awaited, so the constructor can return before the stored
     * index has been read.
     */
    init {
        initFileIndex()

        logToTask()
        logsToFile()
    }

    /**
     * Returns at once and sends from a new coroutine. The buffer holds 110 strings, and with
     * DROP_LATEST a string that arrives while it is full is discarded.
     */
    fun handleLogs(logString: String) {
        GlobalScope.launch(Dispatchers.Default) {
            logBufferChannel.send(logString)
        }
    }

    private fun logToTask() = GlobalScope.launch(Dispatchers.Default) {
        while (true) {
            val tasks = ArrayList<String>()

            // A batch forms only after 100 strings have arrived; until then they stay in the
            // buffer and nothing is written.
            repeat(LINES_TO_LOG_FILES) { tasks.add(logBufferChannel.receive()) }

            taskQueue.send(tasks)
        }
    }

    private fun logsToFile() = GlobalScope.launch(Dispatchers.Default) {
        while (true) {
            // Subset of tasks to be handled for one running in the dispatcher.
            val tasksChunk = ArrayList<List<String>>()
            // Waits for five batches, that is 500 strings, before writing any of them.
            repeat(MAX_OF_TASK_QUEUE) { tasksChunk.add(taskQueue.receive()) } // MAX_OF_TASK_QUEUE = 5

            if (tasksChunk.isNotEmpty()) {
                for (tasks in tasksChunk) {
                    // Joined with no separator, so each string must carry its own line break.
                    val tasksString = tasks.joinToString(separator = "")

                    // Write log to file
                    withContext(Dispatchers.IO) { writeToFile(tasksString) }
                }
            }
        }
    }

    // write message to log file: /files/applogs/[log-file-index].txt
    @Synchronized
    private fun writeToFile(log: String) {

        // Recreates the folder if an archive has deleted it.
        File(appLogPath, File.separator).mkdirs()

        val logFile = File(appLogPath, File.separator + currentFileName)

        val fileLength = logFile.length()

        Log.i("LogInfoCache", "fileLength: $fileLength")

        // The size is checked before writing, so a file can pass the limit by one batch: at
        // 10,485,000 bytes a 5,000-byte batch is still appended, and the next batch rotates.
        if (fileLength >= FILE_SIZE_LIMIT) { // file has reach size limit[10_485_760 bytes - 10MB]

            // From 19 this gives 20 % 20 = 0, so 0.txt is reused and writeText below replaces its
            // old contents.
            currentFileIndex = (currentFileIndex + 1) % FILE_COUNT_LIMIT

            // Write updated fileIndex
            val currentIndexFile = File(currentIndexFile)
            // Persisted so that a new instance resumes at the same file.
            currentIndexFile.writeText(currentFileIndex.toString())

            // write to new logFile
            val newLogFile = File(appLogPath, File.separator + currentFileName)
            newLogFile.writeText(log)

        } else { // file doesn't have reach size limit

            logFile.appendText(log)
        }
    }

    // Initialize fileIndex from {currentIndexFile}
    private fun initFileIndex() = GlobalScope.launch(Dispatchers.IO) {
        File(appLogPath, File.separator).mkdirs()

        val currentIndexFile = File(currentIndexFile)

        if (currentIndexFile.exists()) { // {currentIndexFile} exists
            val fileIndex = currentIndexFile.readText()

            // if fileIndex is not a number then currentFileIndex = 0
            currentFileIndex = fileIndex.toIntOrNull() ?: 0

            Log.i("LogInfoCache", "initFileIndex, currentFileIndex: $currentFileIndex")

        } else { // {currentIndexFile} doesn't exist
            // On first run the index file starts at 0.
            currentIndexFile.writeText(STARTING_ROTATE_INDEX.toString())

            Log.i("LogInfoCache", "initFileIndex, createIndexFile, currentFileIndex: $STARTING_ROTATE_INDEX")
        }
    }

    /**
     * Shares the instance lock with writeToFile, so an archive and a file write do not interleave.
     */
    @Synchronized
    fun archiveAndGetZipFileName(): File {
        // Named after the current local time in epoch seconds plus ".zip".
        val zipFileName = "${LocalDateTime.now().toLocalEpochSecond()}${FileType.zip}"

        File(filesPath, File.separator).mkdirs()

        val zipFile = File(filesPath + "/" + zipFileName)

        val fos = FileOutputStream(zipFile.path)
        val zipOut = ZipOutputStream(fos)

        val fileToZip = File(appLogPath)

        // Entry names start with the folder name, so they read "applogs/...".
        zipFile(fileToZip, fileToZip.name, zipOut)

        zipOut.close()
        fos.close()

        // Delete files under /applogs
        deleteRecursive(fileToZip)

        return zipFile
    }

    private fun zipFile(fileToZip: File, fileName: String, zipOut: ZipOutputStream) {
        // Hidden files and folders are left out of the archive.
        if (fileToZip.isHidden) {
            return
        }

        if (fileToZip.isDirectory) {
            // A zip entry marks a directory by its trailing slash, so one is added when missing.
            if (fileName.endsWith("/")) {
                zipOut.putNextEntry(ZipEntry(fileName))
                zipOut.closeEntry()
            } else {
                zipOut.putNextEntry(ZipEntry("$fileName/"))
                zipOut.closeEntry()
            }
            val children = fileToZip.listFiles()
            for (childFile in children) {
                zipFile(childFile, fileName + "/" + childFile.name, zipOut)
            }
            return
        }
        try {
            val fis = FileInputStream(fileToZip)
            val zipEntry = ZipEntry(fileName)
            zipOut.putNextEntry(zipEntry)
            val bytes = ByteArray(1024)
            var length: Int
            // also stores the read count in length; a negative count marks the end of the file.
            while (fis.read(bytes).also { length = it } >= 0) {
                zipOut.write(bytes, 0, length)
            }
            fis.close()
        } catch (e: Exception) {
            e.stackTrace
            Timber.e(e)
        }
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) {
                deleteRecursive(child)
            }
        }

        fileOrDirectory.delete()
    }

    companion object Config {

        // Debug
        private const val IS_ENABLE_DEBUG = false

        /**
         * Used both for the task channel's capacity and as extra room in the log buffer.
         */
        internal const val BUFFER_SIZE = 10
        internal const val MAX_OF_TASK_QUEUE = 5

        internal const val LINES_TO_LOG_FILES = 100

        // tolerant count
        const val TOLERANT_VALUE = 10

        // folder name for log files
        internal const val APP_LOG_FOLDER_NAME = "applogs"

        // rotation index file name
        internal const val INDEX_FILE_NAME = "rotate_index"

        // rotation starting index
        internal const val STARTING_ROTATE_INDEX = 0

        // [0-20[ -> 20 log files
        internal const val FILE_COUNT_LIMIT = 20

        // 10 MB
        internal const val FILE_SIZE_LIMIT = 10 * 1024 * 1024

        object FileType {
            const val txt = ".txt"
            const val zip = ".zip"
        }
    }
}
