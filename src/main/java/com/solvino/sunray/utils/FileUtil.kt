/*
 * Compares files and directory trees byte for byte, checks that every file in a source tree exists
 * in a target tree, and copies trees. The single-file checks test size first and only then read
 * content; the tree operations walk the source tree, map each file to the same relative path under
 * the target root and apply one of those checks or a copy. The tree methods start a coroutine on
 * GlobalScope with the IO dispatcher and return a Deferred, so callers must await the result.
 */
package com.solvino.sunray.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import kotlin.math.min
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import timber.log.Timber

class FileUtil {
    companion object {

        /**
         * Largest slice of each file mapped at one time (4 MiB); longer files are compared slice
         * by slice.
         */
        private const val MAP_SPAN_SIZE_FILE_LIMIT = 4 * 1024 * 1024
        private const val START_OFFSET = 0
        private const val FILE_END = -1

        fun isEqual(sourceFile: File, targetFile: File): Boolean {
            Timber.d("FileUtil, isEqual, sourceFile:$sourceFile, targetFile:$targetFile")
            try {
                // Files of different length can never be equal, so this skips opening either
                // stream.
                if (sourceFile.length() != targetFile.length()) {
                    Timber.d("FileUtil, isEqual, file sizes are NOT the same.")
                    return false
                }
                BufferedInputStream(FileInputStream(sourceFile)).use { streamf1 ->
                BufferedInputStream(FileInputStream(targetFile)).use { streamf2 ->
                do {
                    val sourceByte: Int = streamf1.read()
                    val targetByte: Int = streamf2.read()
                    // Both streams return -1 together only at the end of both files, so any
                    // difference, including one file ending early, is caught here.
                    if (sourceByte != targetByte) {
                        Timber.d("FileUtil, isEqual, file content are NOT the same.")
                        return false
                    }
                } while (sourceByte != -1 && targetByte != -1)
                }
                }
                Timber.d("FileUtil, isEqual, file sizes are the SAME.")
                return true
            } catch (e: IOException) {
                Timber.e(e, "FileUtil, isEqual, file sizes are NOT the same.")
            }
            return false
        }

        /**
         * Any exception, such as a missing target file, gives false rather than being thrown.
         */
        fun isEqual(sourceFilePath: Path, targetFilePath: Path): Boolean {
            Timber.d("FileUtil, isEqual, sourceFilePath:$sourceFilePath, targetFilePath:$targetFilePath")
            try {
                if (Files.size(sourceFilePath) != Files.size(targetFilePath)) {
                    Timber.d("FileUtil, isEqual, file sizes are NOT the same.")
                    return false
                }
                // Called only after the sizes match, because compareFiles maps both files using
                // the source size alone.
                return compareFiles(sourceFilePath, targetFilePath)
            } catch (e: Exception) {
                Timber.e(e, "FileUtil, isEqual, file sizes are NOT the same.")
            }
            return false
        }

        private fun getFileInBytes(file: File): ByteArray {
            Timber.d("FileUtil, getFileInBytes")
            val size = file.length().toInt()
            val bytes = ByteArray(size)
            val buf = BufferedInputStream(FileInputStream(file))
            buf.read(bytes, 0, bytes.size)
            buf.close()
            return bytes
        }

        /**
         * Both files must be at least as long as the source, since the target is mapped over the
         * source's ranges; the cast needs channels that are FileChannel instances.
         */
        fun compareFiles(sourceFilePath: Path, targetFilePath: Path): Boolean {
            Timber.d("FileUtil, compareFiles")
            val sourceFileSize: Long = Files.size(sourceFilePath)
            (Files.newByteChannel(sourceFilePath) as FileChannel).use { sourceChannel ->
            (Files.newByteChannel(targetFilePath) as FileChannel).use { targetChannel ->

            for (position in START_OFFSET until sourceFileSize step MAP_SPAN_SIZE_FILE_LIMIT.toLong()) {
                // The position advances by 4 MiB per pass, so a 10 MiB file is read as slices at
                // 0, 4 and 8 MiB.
                val sourceByteBuffer = mapChannel(sourceChannel, position, sourceFileSize, MAP_SPAN_SIZE_FILE_LIMIT)
                val targetByteBuffer = mapChannel(targetChannel, position, sourceFileSize, MAP_SPAN_SIZE_FILE_LIMIT)
                // Buffer equality compares the remaining bytes of the two mapped slices, so this
                // is a content comparison.
                if (sourceByteBuffer != targetByteBuffer) {
                    return false
                }
            }
            }
            }
            return true
        }

        private fun mapChannel(channel: FileChannel, position: Long, size: Long, mapSpan: Int): MappedByteBuffer {
            Timber.d("FileUtil, mapChannel")
            // The last slice is cut at the file end: with size 10 MiB and position 8 MiB, min(10,
            // 12) − 8 gives 2 MiB.
            val mapLength = min(size, (position + mapSpan)) - position
            return channel.map(FileChannel.MapMode.READ_ONLY, position, mapLength)
        }

        /**
         * Only files reached by the walk are compared, so files or empty directories that exist
         * only in the target do not change the result.
         */
        fun isCompareFileTreeTheSame(sourcePath: Path, targetPath: Path): Deferred<Boolean> = GlobalScope.async(Dispatchers.IO) {
            Timber.d("FileUtil, compareFileTree")
            var isFileTreeTheSame = true
            Files.walkFileTree(sourcePath, object : SimpleFileVisitor<Path>() {
                override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    // The visited file's path relative to the source root is resolved against the
                    // target root, so source/a/b.txt is checked against target/a/b.txt.
                    val currentTargetFilePath = targetPath.resolve(sourcePath.relativize(file))
                    file?.let {
                        if (!isEqual(it, currentTargetFilePath)) {
                            Timber.d("FileUtil, compareFileTree, isErrorOccurredDuringDataMigration")
                            isFileTreeTheSame = false
                            return FileVisitResult.TERMINATE
                        }
                    }
                    return FileVisitResult.CONTINUE
                }
            })
            // The visitor can only clear this flag, and it stops the walk when it does, so the
            // value stays true only if every visited file matched.
            isFileTreeTheSame
        }

        /**
         * Only the existence of files is checked; their content is not compared, and exceptions
         * during the walk give false.
         */
        fun isEveryNodeFromSourceExistingInTarget(sourcePath: Path, targetPath: Path): Deferred<Boolean> = GlobalScope.async(Dispatchers.IO) {
            Timber.d("FileUtil, isEveryNodeFromSourceExistingInTarget")
            var isFileTreeTheSame = true
            try {
                Files.walkFileTree(sourcePath, object : SimpleFileVisitor<Path>() {
                    override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                        Timber.d("FileUtil, isEveryNodeFromSourceExistingInTarget, visitFile")
                        val currentTargetFilePath = targetPath.resolve(sourcePath.relativize(file))
                        if (!currentTargetFilePath.toFile().exists()) {
                            Timber.d("FileUtil, isEveryNodeFromSourceExistingInTarget, " +
                                    "${currentTargetFilePath.fileName} not exist")
                            isFileTreeTheSame = false
                            return FileVisitResult.TERMINATE
                        }
                        return FileVisitResult.CONTINUE
                    }
                })
                isFileTreeTheSame
            } catch (e: Exception) {
                Timber.d("FileUtil, isEveryNodeFromSourceExistingInTarget, exception")
                false
            }
        }

        /**
         * Resolves true when the walk completes, and false when any copy or directory creation
         * throws.
         */
        fun copyFileTree(sourcePath: Path, targetPath: Path): Deferred<Boolean> = GlobalScope.async(Dispatchers.IO) {
            Timber.d("FileUtil, copyFileTree")
            try {
                // walkFileTree returns its start path, so the comparison with sourcePath is true
                // whenever the walk ends without an exception.
                Files.walkFileTree(sourcePath, object : SimpleFileVisitor<Path>() {
                    override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                        Timber.d("FileUtil, copyFileTree, visitFile")
                        // The parent directory already exists because preVisitDirectory runs
                        // before the files inside it; an existing target file is overwritten.
                        Files.copy(file, targetPath.resolve(sourcePath.relativize(file)), StandardCopyOption.REPLACE_EXISTING)
                        return FileVisitResult.CONTINUE
                    }

                    // The target directory is created before the walk enters the source directory,
                    // which includes the root itself.
                    override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                        Timber.d("FileUtil, copyFileTree, preVisitDirectory")
                        val currentTarget = targetPath.resolve(sourcePath.relativize(dir))
                        if(!currentTarget.toFile().exists()) {
                            Files.createDirectories(currentTarget)
                        }
                        return FileVisitResult.CONTINUE
                    }
                }) == sourcePath
            } catch (e: Exception) {
                Timber.d("FileUtil, copyFileTree, exception")
                false
            }
        }

        /**
         * Converts the strings to paths and waits for the Path overload inside a second IO
         * coroutine.
         */
        fun copyFileTree(sourceFilePath: String, targetFilePath: String): Deferred<Boolean> = GlobalScope.async(Dispatchers.IO) {
            copyFileTree(File(sourceFilePath).toPath(), File(targetFilePath).toPath()).await()
        }
    }
}
