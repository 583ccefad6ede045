/*
 * A blocking wrapper that lets Java callers compress an image file with the Compressor library. An
 * optional callback can adjust the compression settings.
 */
package com.solvino.sunray.utils

import android.content.Context
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object CompressionHelper {
    interface CompressionConfigurator {
        fun configure(compression: Compression)
    }

    @JvmStatic
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun compressForJava(
        context:Context, imageFile:File, configurator:CompressionConfigurator? = null
    ):File = runBlocking {
        // runBlocking holds the caller's thread until the compression on Dispatchers.IO finishes,
        // then returns the resulting file.
        Compressor.compress(
            context, imageFile, Dispatchers.IO
        ) {
            // The configurator is handed the Compression builder so it can add its own
            // constraints.
            configurator?.configure(this)
        }
    }
}
