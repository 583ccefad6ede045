package com.solvino.sunray.journey

import android.net.Uri
import com.solvino.sunray.tracker.Ride
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A journey's recorded ride, read from the GeoJSON its rideUri points at.
 */
object RideFetcher {
    private val client by lazy { OkHttpClient() }

    fun fetch(rideUri: Uri): Observable<Ride> = Observable.fromCallable {
        client.newCall(Request.Builder().url(rideUri.toString()).build()).execute().use { response ->
            Ride(response.body()!!.string())
        }
    }
}
