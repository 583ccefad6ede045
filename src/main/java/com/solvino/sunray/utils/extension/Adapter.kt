/*
 * Converts between the Creation and Journey models by copying fields one by one. It also maps
 * search request types to string resources and adds a one-shot LiveData observer. Each converter
 * builds a fresh target with apply and reads the source through the labelled this.
 */
package com.solvino.sunray.utils.extension

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.solvino.sunray.R
import com.solvino.sunray.model.data.Creation
import com.solvino.sunray.model.data.Waypoint
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.service.pojo.search.Params.RequestType

fun Creation.asJourney(): Journey =
    Journey().apply {
    authorId = this@asJourney.author
    title = this@asJourney.displayName
    story = this@asJourney.description

    // A preview image exists only when the thumbnail string is non-null; the same string is kept
    // and also parsed into a Uri.
    previewImage = this@asJourney.thumbnailImage?.let {
        Image(
            imageUriString = it,
            imageUri = Uri.parse(it)
        )
    }

    // Waypoints are appended to spots in source order, and a missing name becomes an empty string.
    this@asJourney.waypoints.forEach {
        spots.add(
            Spot().apply {
                name = it.name ?: ""
                lat = it.lat
                lon = it.lon
            }
        )
    }

    isPublic = this@asJourney.isPublic
    reportState = this@asJourney.reportState
    // These casts throw if the source value is null or not a Long.
    createdAt = this@asJourney.createdAt as Long
    updatedAt = this@asJourney.createdAt as Long
    publishedAt = this@asJourney.publishedAt as Long
}

fun Journey.asCreation(): Creation =
    Creation().apply {
        creationId = this@asCreation.id
        author = this@asCreation.authorId
        // Every converted journey is tagged with the fixed type "trip".
        creationType = "trip"
        displayName = this@asCreation.title
        description = this@asCreation.story
        thumbnailImage = this@asCreation.previewImage?.imageUriString
        waypoints = arrayListOf<Waypoint>().apply {
            this@asCreation.spots.forEach {
                add(
                    Waypoint().apply {
                        lat = it.lat
                        lon = it.lon
                        name = it.name
                    }
                )
            }
        }
        isPublic = this@asCreation.isPublic
        reportState = this@asCreation.reportState
        createdAt = this@asCreation.createdAt
        updatedAt = this@asCreation.updatedAt
        publishedAt = this@asCreation.publishedAt
    }

/**
 * Returns null for any request type other than the four listed, so callers must handle a missing
 * label.
 */
fun RequestType.getStringRes(): Int? =
    when (this) {
        RequestType.User -> R.string.text_request_type_user
        RequestType.Group -> R.string.text_request_type_group
        RequestType.Journey -> R.string.text_request_type_journey
        RequestType.Creation -> R.string.text_request_type_creation
        else -> null
    }

fun <T : Any?> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // The wrapper is needed because removeObserver(this) detaches the wrapper itself, so the
    // caller's observer runs once and then never again. If the LiveData already holds a value,
    // that value is delivered as soon as the owner is active.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}
