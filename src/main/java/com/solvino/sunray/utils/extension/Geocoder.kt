/*
 * Wraps the blocking forward and reverse geocoder lookups as RxJava Singles that run the lookup
 * when subscribed, and turns an Address into a LatLng.
 */
package com.solvino.sunray.utils.extension

import android.location.Address
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng
import com.solvino.sunray.utils.LatLngUtil

import io.reactivex.Single

fun Geocoder.getAddressFromLocation(lat: Double, lon: Double, maxResult: Int = 1): Single<List<Address>> {
    // The lookup runs on the subscribing thread, and Single.create passes any exception it throws
    // to the subscriber as an error.
    return Single.create { emitter ->
        getFromLocation(lat, lon, maxResult)?.let { emitter.onSuccess(it) }
    }
}

fun Geocoder.getAddressFromLocationName(locationName: String, maxResult: Int = 1): Single<List<Address>> {
    return Single.create { emitter ->
        getFromLocationName(locationName, maxResult)?.let { emitter.onSuccess(it) }
    }
}

fun Address.getLatLng() : LatLng {
    // If either coordinate is missing, the no-argument LatLngUtil fallback is used.
    return if (hasLatitude() && hasLongitude()) LatLngUtil.getLatLng(latitude, longitude) else LatLngUtil.getLatLng()
}
