/*
 * Pairs one image with a spot id and a description as a parcelable story.
 */
package com.solvino.sunray.model.journey

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Moshi maps the image field to the JSON key photo; the other fields keep their own names.
 */
@Parcelize
data class ImageStory(

    val id: String = "",

    var spotId: String = "",

    @Json(name = "photo")
    var image: Image = Image(
            "",
            "",
            Uri.parse("")
        ),

    var description: String = ""
) : Parcelable
