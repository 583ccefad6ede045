/*
 * Turns a music source into a local file as an RxJava Maybe whose work runs on subscription.
 * downloadMusicFile gets a stream from openStream, writes it to a ".part" file beside the target
 * and then renames it. Any IOException, from opening, copying or renaming, reaches the subscriber
 * as an error.
 */
package com.solvino.sunray.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.solvino.sunray.service.http.HttpClientUtil
import io.reactivex.Maybe
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.InputStream

object DownloadUtil {

    /**
     * Copies the music at uri (http(s), content or file) into file and emits file's Uri. The copy
     * goes to a temporary file first, so file is either complete or left as it was.
     */
    fun downloadMusicFile(context: Context, uri: Uri, file: File): Maybe<Uri> =
        Maybe.fromCallable {
            file.parentFile?.mkdirs()
            // "song.mp3" becomes "song.mp3.part" in the same folder, so the rename below stays
            // inside one folder.
            val partFile = File(file.path + ".part")
            openStream(context, uri).use { input ->
                partFile.outputStream().use { output -> input.copyTo(output) }
            }
            if (!partFile.renameTo(file)) {
                // The partial copy is removed before the error is raised.
                partFile.delete()
                throw IOException("Cannot move the download to $file")
            }
            Uri.fromFile(file)
        }

    private fun openStream(context: Context, uri: Uri): InputStream =
        when (uri.scheme) {
            // Content and file Uris are read through the ContentResolver, and a null stream
            // becomes an IOException.
            ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_FILE ->
                context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
            else -> {
                // Every other scheme, http(s) or a null scheme alike, is fetched with a blocking
                // OkHttp call on the subscribing thread.
                val response = HttpClientUtil.createHttpClient()
                    .newCall(Request.Builder().url(uri.toString()).build())
                    .execute()
                if (!response.isSuccessful) {
                    // The response is closed before throwing, which releases its connection.
                    response.close()
                    throw IOException("Download of $uri failed: HTTP ${response.code()}")
                }
                // The body stream is closed by the use block in downloadMusicFile.
                response.body()?.byteStream() ?: throw IOException("Empty body for $uri")
            }
        }
}
