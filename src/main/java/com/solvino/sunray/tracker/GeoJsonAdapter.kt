/*
 * Moshi adapter methods convert a Position to a GeoJSON Point feature and a Ride to a
 * FeatureCollection of those features, and back. Moshi calls the @ToJson methods when writing and
 * the @FromJson methods when reading. The nested GeoJsonFeatureCollection and GeoJsonFeature
 * objects are then written as ordinary objects. The ride-level methods call the position-level
 * ones for each feature, and each timestamp travels in the feature's properties map.
 */
package com.solvino.sunray.tracker

import android.text.TextUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GeoJsonAdapter {
    @ToJson
    fun positionToGeoJsonFeature(position: Position): GeoJsonFeature {
        return GeoJsonFeature().apply {
            geometry["type"] = "Point"
            // GeoJSON puts longitude first, so reading takes index 0 as longitude and index 1 as
            // latitude.
            geometry["coordinates"] = listOf(position.longitude, position.latitude)
            // The timestamp is set before the copy, and any timestamp key in the position's own
            // properties is skipped, so the field value is the one written.
            properties[GeoJsonFeatureCollection.PROPERTY_NAME_TIMESTAMP] = position.timestamp
            for ((key, value) in position.properties) {
                if (!TextUtils.equals(key, GeoJsonFeatureCollection.PROPERTY_NAME_TIMESTAMP)) {
                    properties[key] = value
                }
            }
        }
    }

    @FromJson
    fun geoJsonFeatureToPosition(geoJsonFeature: GeoJsonFeature): Position {
        // Moshi reads numbers inside an untyped map as Double, so the value is cast to Number and
        // then toLong. A feature without a numeric timestamp makes the cast throw.
        val timestamp = (geoJsonFeature.properties[GeoJsonFeatureCollection.PROPERTY_NAME_TIMESTAMP] as Number).toLong()
        return Position(
            timestamp = timestamp,
            longitude = (geoJsonFeature.geometry["coordinates"] as List<Number>)[0].toDouble(),
            latitude = (geoJsonFeature.geometry["coordinates"] as List<Number>)[1].toDouble()
        ).also {
            // The timestamp is left out of the copied map so that it lives only in the timestamp
            // field.
            for ((key, value) in geoJsonFeature.properties) {
                if (!TextUtils.equals(key, GeoJsonFeatureCollection.PROPERTY_NAME_TIMESTAMP)) {
                    it.properties[key] = value
                }
            }
        }
    }

    @ToJson
    fun rideToGeoJsonFeatureCollection(ride: Ride): GeoJsonFeatureCollection {
        return GeoJsonFeatureCollection().apply {
            properties[GeoJsonFeatureCollection.PROPERTY_NAME_START_TIME] = ride.startTime
            // An open ride, whose endTime is null, gets no endTime property.
            ride.endTime?.let {
                properties[GeoJsonFeatureCollection.PROPERTY_NAME_END_TIME] = it
            }
            for (position in ride.positions) {
                features.add(positionToGeoJsonFeature(position))
            }
        }
    }

    @FromJson
    fun geoJsonFeatureCollectionToRide(geoJsonFeatureCollection: GeoJsonFeatureCollection): Ride {
        val positions = geoJsonFeatureCollection.features.map {
            geoJsonFeatureToPosition(it)
        }
        // Missing start or end times fall back to the first or last position's timestamp, then to
        // 0. For example, with no properties and positions at 100 and 250, startTime is 100 and
        // endTime is 250, so endTime is never null after reading.
        return Ride(
            startTime = (geoJsonFeatureCollection.properties[GeoJsonFeatureCollection.PROPERTY_NAME_START_TIME] as? Number)?.toLong() ?: (positions.firstOrNull()?.timestamp ?: 0),
            endTime = (geoJsonFeatureCollection.properties[GeoJsonFeatureCollection.PROPERTY_NAME_END_TIME] as? Number)?.toLong() ?: (positions.lastOrNull()?.timestamp ?: 0)
        ).apply {
            this.positions.addAll(positions)
        }
    }

    // Properties are var: KotlinJsonAdapterFactory (see Ride) reads and writes only mutable ones.
    class GeoJsonFeatureCollection {
        var type = "FeatureCollection"
        var features = mutableListOf<GeoJsonFeature>()
        var properties = mutableMapOf<String, Any?>()

        companion object {
            const val PROPERTY_NAME_START_TIME = "startTime"
            const val PROPERTY_NAME_END_TIME = "endTime"
            const val PROPERTY_NAME_TIMESTAMP = "timestamp"
        }
    }

    class GeoJsonFeature {
        var type = "Feature"
        var geometry = mutableMapOf<String, Any?>()
        var properties = mutableMapOf<String, Any?>()
    }

}
