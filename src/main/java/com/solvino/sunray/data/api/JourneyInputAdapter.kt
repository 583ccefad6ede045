/*
 * Converts a Journey and its nested Trip, Spots, ImageStories and Images into the service's
 * create-input objects, each built through its builder. asJourneyInput is the entry point and
 * calls down the chain. The trip goes through asTripInput. Each spot goes through asSpotInput,
 * which in turn maps its image stories. Every image goes through asImageInput, and Long timestamps
 * become Date objects along the way.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.sunrayservice.type.ImageInput
import com.solvino.sunray.sunrayservice.type.ImageStoryInput
import com.solvino.sunray.sunrayservice.type.JourneyInput
import com.solvino.sunray.sunrayservice.type.SpotInput
import com.solvino.sunray.sunrayservice.type.TripInput
import java.util.Date

/**
 * A missing preview image is not sent as null: a default-constructed Image is converted in its
 * place, while rideUri is sent as its string or as null.
 */
fun Journey.asJourneyInput(): JourneyInput =
    JourneyInput
        .builder()
        .title(title)
        .story(story)
        .reportState(reportState)
        .isPublic(isPublic)
        .musicId(music?.id)
        .tripLog(rideUri?.toString())
        .previewImage((previewImage ?: Image()).asImageInput())
        .trip(trip.asTripInput())
        .spots(spots.asSpotInputs())
        .build()

fun List<Spot>.asSpotInputs(): List<SpotInput> = map { it.asSpotInput() }

fun Spot.asSpotInput(): SpotInput =
    SpotInput
        .builder()
        .name(name)
        .lon(lon)
        .lat(lat)
        .description(description)
        .city(city)
        .country(country)
        .date(Date(date))
        .imageStories(imageStories.asImageStoryInputs())
        .build()

fun List<ImageStory>.asImageStoryInputs(): List<ImageStoryInput> = map { it.asImageStoryInput() }

fun ImageStory.asImageStoryInput(): ImageStoryInput =
    ImageStoryInput
        .builder()
        .description(description)
        .photo(image.asImageInput())
        .build()

/**
 * distance and duration are narrowed with toInt, so any fractional part or out-of-range value is
 * lost. A missing route image becomes a default Image, as the preview does.
 */
fun Trip.asTripInput(): TripInput =
    TripInput
        .builder()
        .actualDisplacement(actualDisplacement)
        .distance(distance.toInt())
        .duration(duration.toInt())
        .startTime(Date(startTime))
        .endTime(Date(endTime))
        .routeImage((image ?: Image()).asImageInput())
        .build()

fun Image.asImageInput(): ImageInput =
    ImageInput
        .builder()
        .imageUrl(imageUri.toString())
        .thumbnailUrl(thumbnailUri?.toString())
        .width(width)
        .height(height)
        .build()
