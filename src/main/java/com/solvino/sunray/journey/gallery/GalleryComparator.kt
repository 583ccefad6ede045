package com.solvino.sunray.journey.gallery

import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.utils.ExifUtil
import com.solvino.sunray.widgets.kmeans.model.Cluster

/**
 * The orders of the photo clustering, by sortBy: 0 spots oldest first, 1 clusters in the order of
 * their first photo, 2 photos of a spot oldest first, 3 spots newest first, 4 located photos
 * oldest first.
 */
class GalleryComparator(private val sortBy: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (sortBy) {
        0 -> (a as Spot).date.compareTo((b as Spot).date)
        1 -> firstIndex(a as Cluster).compareTo(firstIndex(b as Cluster))
        2 -> (a as ImageStory).image.dateTaken.compareTo((b as ImageStory).image.dateTaken)
        3 -> (b as Spot).date.compareTo((a as Spot).date)
        else -> (a as ExifUtil.GpsInfo).image.dateTaken.compareTo((b as ExifUtil.GpsInfo).image.dateTaken)
    }

    private fun firstIndex(cluster: Cluster) = cluster.points.firstOrNull()?.index ?: Int.MAX_VALUE
}
