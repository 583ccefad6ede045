/*
 * A Room row for one location fix, which can also round-trip through GeoJSON as a single Point
 * feature using GeoJsonAdapter.
 */
package com.solvino.sunray.tracker

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Moshi
import java.io.IOException
import java.io.Serializable
import kotlin.jvm.Throws

@Entity(tableName = "positions")
data class Position(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var timestamp: Long,
    var longitude: Double,
    var latitude: Double,
    var properties: MutableMap<String, Any?> = mutableMapOf()
) : Serializable {

    /**
     * Defaults to the current time at coordinates 0,0.
     */
    constructor() : this(0, System.currentTimeMillis(), 0.0, 0.0, mutableMapOf())

    @Throws(IOException::class)
    constructor(json: String) : this() {
        val moshi = Moshi.Builder()
            .add(GeoJsonAdapter())
            .build()
        val adapter = moshi.adapter(Position::class.java)
        // Parses into a temporary Position and copies its fields over the defaults. The parsed id
        // is 0 because the feature carries no id, and !! throws if the JSON is the literal null.
        val position = adapter.fromJson(json)!!
        id = position.id
        timestamp = position.timestamp
        longitude = position.longitude
        latitude = position.latitude
        properties = position.properties
    }

    fun toGeoJsonString(): String {
        val moshi: Moshi = Moshi.Builder()
            .add(GeoJsonAdapter())
            .build()
        val adapter = moshi.adapter(Position::class.java)
        return adapter.toJson(this)
    }
}
