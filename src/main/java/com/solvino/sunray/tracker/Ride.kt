/*
 * A Room row for a ride's time span, title and delete flag. Its positions list is @Ignore, so it
 * is not stored in the rides table, and the ride converts to and from a GeoJSON FeatureCollection.
 */
package com.solvino.sunray.tracker

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.io.Serializable
import kotlin.jvm.Throws

@Entity(tableName = "rides")
@JsonClass(generateAdapter = true)
data class Ride(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var startTime: Long,
    var endTime: Long? = null,
    var title: String? = null,
    var isDeleted: Boolean? = null,
    @Ignore
    var positions: MutableList<Position> = mutableListOf()
) : Serializable {

    constructor() : this(0, System.currentTimeMillis(), null, "", false, mutableListOf())

    @Throws(IOException::class)
    constructor(json: String) : this() {
        // GeoJsonAdapter is added before KotlinJsonAdapterFactory, so Moshi uses its Ride
        // conversion, and the factory handles only the nested feature classes.
        val moshi = Moshi.Builder()
            .add(GeoJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
        val adapter = moshi.adapter(Ride::class.java)
        val ride = adapter.fromJson(json)!!
        // Only id, startTime, endTime and positions are copied, so title and isDeleted keep the
        // no-arg defaults. The id is 0 because the collection carries none.
        id = ride.id
        startTime = ride.startTime
        endTime = ride.endTime
        positions = ride.positions
    }

    fun toGeoJsonString(): String {
        val moshi: Moshi = Moshi.Builder()
            .add(GeoJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
        val adapter = moshi.adapter(Ride::class.java)
        return adapter.toJson(this)
    }

}
