/*
 * Parcelable track whose remote URI maps to the JSON key musicUrl; its local copy is named after
 * the id under journey/music in the app's external files directory.
 */
package com.solvino.sunray.model.journey

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
data class Music(
    var id: String = "",
    var musicName: String = "",

    @Json(name = "musicUrl")
    var musicUri: Uri = Uri.EMPTY,

    var albumImage: Image = Image(),
    var musicLocalUri: Uri? = null
) : Parcelable {
    fun getLocalMusicFile(context: Context): File =
        File(context.getExternalFilesDir(null), "journey/music/${id}.mp3")
}
