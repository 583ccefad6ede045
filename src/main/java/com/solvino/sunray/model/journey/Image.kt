/*
 * Holds one parcelable image: its URIs, thumbnail, pixel size and capture time.
 */
package com.solvino.sunray.model.journey

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Moshi reads imageUri and thumbnailUri from the JSON keys imageUrl and thumbnailUrl.
 */
@Parcelize
data class Image(

    val id: String = "",
    var imageUriString: String = "",
    @Json(name = "imageUrl")
    var imageUri: Uri = Uri.EMPTY,
    @Json(name = "thumbnailUrl")
    var thumbnailUri: Uri? = null,
    var width: Int = 0,
    var height: Int = 0,
    var dateTaken: Long = 0L
) : Parcelable
