/*
 * Builds the service's update input for a Journey by wrapping each field in a value-holder input
 * type. Scalars go through small wrapper builders. The trip, the spots and the preview image reuse
 * the create-input converters asTripInput, asSpotInputs and asImageInput, and their results are
 * then wrapped.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.sunrayservice.type.BooleanNonNullInput
import com.solvino.sunray.sunrayservice.type.ImageNullableInput
import com.solvino.sunray.sunrayservice.type.JourneyUpdateInput
import com.solvino.sunray.sunrayservice.type.SpotsArrayNonNullInput
import com.solvino.sunray.sunrayservice.type.StringNonNullInput
import com.solvino.sunray.sunrayservice.type.StringNullableInput
import com.solvino.sunray.sunrayservice.type.TripNullableInput

/**
 * Optional fields differ from asJourneyInput: a null music, rideUri or previewImage yields a null
 * wrapper rather than a wrapper holding null, and no default Image is substituted for the preview.
 * Title, story, reportState, isPublic, trip and spots always get a wrapper.
 */
fun Journey.asJourneyUpdateInput(): JourneyUpdateInput =
    JourneyUpdateInput
        .builder()
        .updateTitle(title.asStringNonNullInput())
        .updateStory(story.asStringNullableInput())
        .updateReportState(reportState.asStringNullableInput())
        .updateIsPublic(isPublic.asBooleanNonNullInput())
        .updateMusicId(music?.id?.asStringNullableInput())
        .updateTripLog(rideUri?.toString()?.asStringNullableInput())
        .updatePreviewImage(previewImage?.asImageNullableInput())
        .updateTrip(trip.asTripNullableInput())
        .updateSpots(spots.asSpotsArrayNonNullInput())
        .build()

fun String.asStringNonNullInput(): StringNonNullInput =
    StringNonNullInput
        .builder()
        .value(this)
        .build()

fun String.asStringNullableInput(): StringNullableInput =
    StringNullableInput
        .builder()
        .value(this)
        .build()

fun Boolean.asBooleanNonNullInput(): BooleanNonNullInput =
    BooleanNonNullInput
        .builder()
        .value(this)
        .build()

fun Image.asImageNullableInput(): ImageNullableInput =
    ImageNullableInput
        .builder()
        .value(asImageInput())
        .build()

fun Trip.asTripNullableInput(): TripNullableInput =
    TripNullableInput
        .builder()
        .value(asTripInput())
        .build()

/**
 * The whole spot list goes into one wrapper, so an empty list yields a wrapper holding an empty
 * list.
 */
fun List<Spot>.asSpotsArrayNonNullInput(): SpotsArrayNonNullInput =
    SpotsArrayNonNullInput
        .builder()
        .value(asSpotInputs())
        .build()
