/*
 * Lets Moshi write a Date as a Long of epoch milliseconds and read it back, and write a Uri as its
 * string and read it back with Uri.parse.
 */
package com.solvino.sunray.data.api

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

class JourneyJsonAdapter {
    @ToJson
    fun dateToLong(date: Date): Long = date.time

    @FromJson
    fun longToDate(time: Long): Date = Date(time)

    @ToJson
    fun uriToString(uri: Uri): String = uri.toString()

    @FromJson
    fun stringToUri(uriString: String): Uri = Uri.parse(uriString)
}
