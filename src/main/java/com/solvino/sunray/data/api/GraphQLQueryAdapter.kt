/*
 * Turns Apollo-generated response objects into the app's models by writing each one to JSON with
 * Moshi and reading that JSON back as the target class, so fields match by their JSON names rather
 * than by any code mapping. Each as... function pairs a source and a target class through toJson
 * and then fromJson, and substitutes a default-constructed model when parsing yields null. The
 * GetJourneyQuery version also links every image story to its spot after parsing.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Location
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.sunrayapi.GetLocationQuery
import com.solvino.sunray.sunrayservice.CreateJourneyCommentsMutation
import com.solvino.sunray.sunrayservice.GetJourneyInteractionsQuery
import com.solvino.sunray.sunrayservice.GetJourneyQuery
import com.solvino.sunray.sunrayservice.GetMusicsQuery
import com.solvino.sunray.sunrayservice.JourneyUpdateEventSubscription
import com.solvino.sunray.sunrayservice.UpdateJourneyCollectsMutation
import com.solvino.sunray.sunrayservice.UpdateJourneyLikesMutation
import com.solvino.sunray.sunrayservice.fragment.LastLocationNoUserPayload
import com.solvino.sunray.sunrayservice.fragment.MyJourney
import com.solvino.sunray.sunrayservice.fragment.SocialJourney
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

// Each image story gets the id of the spot it belongs to
fun GetJourneyQuery.Journey.asJourney() = (fromJson(Journey::class.java, toJson(GetJourneyQuery.Journey::class.java, this)) ?: Journey()).apply {
    spots.forEach { spot ->
        spot.imageStories.forEach {
            it.spotId = spot.id
        }
    }
}
fun SocialJourney.asJourney() = fromJson(Journey::class.java, toJson(SocialJourney::class.java, this)) ?: Journey()
fun MyJourney.asJourney() = fromJson(Journey::class.java, toJson(MyJourney::class.java, this)) ?: Journey()
fun GetLocationQuery.Location.asLocation() = fromJson(Location::class.java, toJson(GetLocationQuery.Location::class.java, this)) ?: Location()
fun GetJourneyInteractionsQuery.Journey.asJourney() = fromJson(Journey::class.java, toJson(GetJourneyInteractionsQuery.Journey::class.java, this)) ?: Journey()
fun UpdateJourneyLikesMutation.UpdateMyJourneyLikes.asJourney() = fromJson(Journey::class.java, toJson(UpdateJourneyLikesMutation.UpdateMyJourneyLikes::class.java, this)) ?: Journey()
fun UpdateJourneyCollectsMutation.UpdateMyJourneyCollects.asJourney() = fromJson(Journey::class.java, toJson(UpdateJourneyCollectsMutation.UpdateMyJourneyCollects::class.java, this)) ?: Journey()
fun CreateJourneyCommentsMutation.CreateJourneyComment.asJourney() = fromJson(Journey::class.java, toJson(CreateJourneyCommentsMutation.CreateJourneyComment::class.java, this)) ?: Journey()
fun GetMusicsQuery.Music.asMusic() = fromJson(Music::class.java, toJson(GetMusicsQuery.Music::class.java, this)) ?: Music()
fun JourneyUpdateEventSubscription.JourneyOnUpdate.asJourney() = fromJson(Journey::class.java, toJson(JourneyUpdateEventSubscription.JourneyOnUpdate::class.java, this)) ?: Journey()
fun LastLocationNoUserPayload.asLastScooterLocation() = fromJson(LastScooterLocation::class.java, toJson(LastLocationNoUserPayload::class.java, this)) ?: LastScooterLocation()

/**
 * A new Moshi instance is built on every call, and the adapter is looked up by klass, not by the
 * runtime class of value.
 */
fun <T> toJson(klass: Class<T>, value: T): String = getMoshi().adapter(klass).toJson(value)
/**
 * Returns null only when the JSON is the literal null; malformed or mismatched JSON throws
 * instead, so the ?: fallbacks above do not cover parse failures.
 */
fun <T> fromJson(klass: Class<T>, json: String): T? = getMoshi().adapter(klass).fromJson(json)

/**
 * Moshi consults added factories in the order given, so KotlinJsonAdapterFactory is tried before
 * JourneyJsonAdapter for each type, and both come ahead of Moshi's built-in adapters.
 */
private fun getMoshi(): Moshi {
    return Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(JourneyJsonAdapter())
        .build()
}
