package com.solvino.sunray.journey.model

import android.net.Uri
import com.solvino.sunray.tracker.Position
import com.solvino.sunray.tracker.Ride
import org.joda.time.DateTime

/**
 * A recorded ride as the trip lists show it: its title, times, preview image and positions.
 */
data class TripLog(
    val id: String,
    var title: String,
    val startTime: DateTime,
    val endTime: DateTime,
    var previewUri: Uri? = null,
    val positions: List<Position> = emptyList(),
    val ride: Ride? = null,
    var selected: Boolean = false
)
