/*
 * Groups gallery photos by day and clusters each day's geotagged photos into spots, which it emits
 * one at a time. Rows arrive newest first, and photos with GPS info are collected while the
 * formatted day stays the same. When the day changes, or the cursor reaches its last row, the
 * collected group is clustered, optionally filtered to a ride route and emitted. The new day then
 * starts a fresh group. With firstGroupOnly set, the loop stops after the first group that emits
 * at least one spot.
 */
package com.solvino.sunray.journey.gallery

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.ExifUtil
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.LocationUtil
import com.solvino.sunray.utils.MapPolyUtil
import com.solvino.sunray.widgets.kmeans.KMeans
import com.solvino.sunray.widgets.kmeans.model.Cluster
import com.solvino.sunray.widgets.kmeans.model.ClusterPoint
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import java.util.UUID

internal class SpotsSubscribe(private val context: Context, private val dateSelection: String?,
                              private val firstGroupOnly: Boolean, private val reverseOrder: Boolean,
                              private val ride: Ride?
): ObservableOnSubscribe<Spot> {
    override fun subscribe(emitter: ObservableEmitter<Spot>) {
        val cursor = JourneyGalleryUtil.queryImages(context.contentResolver, { dateSelection },
            { "${JourneyGalleryUtil.getDateColumn()} DESC" })
        if (cursor != null) {
            val photoGroupGpsList: MutableList<ExifUtil.GpsInfo> = mutableListOf()
            var totalCount = 0
            // Starting at null makes the first row count as a day change. Clustering the still
            // empty group at that point emits nothing.
            var lastTakenYmd: String? = null

            // totalCount counts emitted spots, not rows. With firstGroupOnly set, a day whose
            // spots are all removed by the ride filter therefore does not end the loop.
            while ((!firstGroupOnly || totalCount < 1) && cursor.moveToNext()) {
                val takenAt = JourneyGalleryUtil.getDateValue(cursor)
                val takenYmd = DateTimeUtils.getTripFormattedDate(takenAt ?: 0L)
                val image = Image(
                    id = JourneyGalleryUtil.getImageId(cursor)?.toString() ?: "",
                    imageUri = JourneyGalleryUtil.getContentUri(cursor, context) ?: Uri.EMPTY,
                    width = JourneyGalleryUtil.getWidth(cursor) ?: 0,
                    height = JourneyGalleryUtil.getHeight(cursor) ?: 0,
                    dateTaken = JourneyGalleryUtil.getDateValue(cursor) ?: 0)
                // Photos without GPS info still drive the day grouping but never reach the
                // clustering.
                val gpsInfo = ExifUtil.getGpsInfo(context, image)

                // A row from the current day that is not the last row only joins the group,
                // because clustering waits for the day to change.
                if (TextUtils.equals(lastTakenYmd, takenYmd) && !cursor.isLast) {
                    gpsInfo?.let { photoGroupGpsList.add(it) }
                    continue
                }
                else if (gpsInfo != null && cursor.isLast && TextUtils.equals(lastTakenYmd, takenYmd)) {
                    photoGroupGpsList.add(gpsInfo)
                }

                val spots: MutableList<Spot> = mutableListOf()
                if (photoGroupGpsList.isNotEmpty()) {
                    // Photos taken on the same day are clustered into spots.
                    val sortedGpsList = photoGroupGpsList.sortedWith(GalleryComparator(sortBy = 4))
                    val clusterPointList: MutableList<Cluster> = mutableListOf()

                    sortedGpsList.forEachIndexed { index, gpsInfo ->
                        var parentCluster: Cluster
                        if (index != 0) {
                            val previousGpsInfo = sortedGpsList[index - 1]
                            val minutesDiff = DateTimeUtils.getMinutesDiff(gpsInfo.image.dateTaken, previousGpsInfo.image.dateTaken)
                            val isTimeDiff = minutesDiff >= 2
                            val distanceDiff = LocationUtil.distanceBetween(previousGpsInfo.lat, previousGpsInfo.lon, gpsInfo.lat, gpsInfo.lon)
                            val isDistanceDiff = distanceDiff >= 200.0
                            // A new seed cluster starts only when both the time gap and the
                            // distance gap hold. For example, a photo one minute apart from the
                            // previous photo joins the previous cluster however far away it is.
                            if (isTimeDiff && isDistanceDiff) { // We can add new cluster
                                parentCluster = ClusterPoint(null, listOf(gpsInfo.lat, gpsInfo.lon)).run { Cluster(this).apply { clusterPointList.add(this) } }
                            }
                            else {
                                parentCluster = clusterPointList.last()
                            }
                        }
                        else {
                            parentCluster = ClusterPoint(null, listOf(gpsInfo.lat, gpsInfo.lon)).run { Cluster(this).apply { clusterPointList.add(this) } }
                        }
                        // Each photo point carries its index in sortedGpsList, which later maps
                        // cluster points back to images. Seed clusters are built from a point
                        // without an index.
                        parentCluster.points.add(ClusterPoint(index, listOf(gpsInfo.lat, gpsInfo.lon)))
                    }

                    val kmeans = KMeans()
                    for (cluster in clusterPointList) {
                        // Each seed cluster's centroid is replaced by kmeans.nearestPoint before
                        // the seeds are handed to kmeans.cluster.
                        cluster.centroid = kmeans.nearestPoint(cluster)
                    }

                    val photoPointList = ArrayList<ClusterPoint>(sortedGpsList.size)
                    sortedGpsList.forEachIndexed { index, gpsInfo ->
                        photoPointList.add(ClusterPoint(index, listOf(gpsInfo.lat, gpsInfo.lon)))
                    }
                    if (clusterPointList.size > 1) {
                        clusterPointList.sortWith(GalleryComparator(sortBy = 1))
                    }

                    // Keep the clustering with the lowest average distance, then the fewest single-point clusters.
                    var cleanClusters: MutableList<Cluster> = mutableListOf()
                    var minSpikes = Int.MAX_VALUE
                    var minAverageDistance = Double.MAX_VALUE
                    for (k in 1..clusterPointList.size) {
                        val clustersK = kmeans.cluster(clusterPointList.size, photoPointList, clusterPointList)
                        var totalDistance = 0.0
                        var totalDistanceCount = 0
                        // Only clusters with two or more points add their mean point-to-centroid
                        // distance. Single-point clusters are counted separately as spikes.
                        clustersK.filter { kmeansCluster -> kmeansCluster.points.isNotEmpty() && kmeansCluster.points.size != 1 }.forEach { kmeansCluster ->
                            var distance = 0.0
                            kmeansCluster.points.forEach { point ->
                                distance += (kmeans.distance(kmeansCluster.centroid, point))
                            }
                            totalDistance += (distance / kmeansCluster.points.size)
                            totalDistanceCount++
                        }
                        // If no cluster has two or more points, the average is Double.MAX_VALUE.
                        // That equals the starting minimum, and any spike count beats
                        // Int.MAX_VALUE, so the first result is still kept and cleanClusters is
                        // never left empty.
                        val averageDistance = if (totalDistanceCount == 0) Double.MAX_VALUE else totalDistance / totalDistanceCount
                        val spikes = clustersK.count { it.points.size == 1 }
                        if (averageDistance < minAverageDistance || (averageDistance == minAverageDistance && spikes < minSpikes)) {
                            cleanClusters = mutableListOf()
                            clustersK.forEach { cluster -> cleanClusters.add(cluster) }
                            minSpikes = spikes
                            minAverageDistance = averageDistance
                        }
                    }
                    cleanClusters.forEach { cluster ->
                        if (cluster.points.isEmpty()) return@forEach
                        // Every spot and each of its image stories gets a fresh random id, so the
                        // ids differ between runs over the same photos.
                        val spotId = UUID.randomUUID().toString()
                        val subGalleryItemList: MutableList<ImageStory> = mutableListOf()
                        cluster.points.forEach { point ->
                            subGalleryItemList.add(ImageStory(id = UUID.randomUUID().toString(), spotId = spotId,
                                image = sortedGpsList[point.index ?: 0].image))
                        }
                        if (subGalleryItemList.size > 1) {
                            subGalleryItemList.sortWith(GalleryComparator(sortBy = 2))
                        }
                        // The spot date comes from the cluster's first point in kmeans order, not
                        // from the sorted stories.
                        val galleryItemIndex = cluster.points.first().index ?: 0
                        // Centroid coordinates are read as lat then lon, matching the order in
                        // which every ClusterPoint was built.
                        spots.add(Spot(spotId,
                            lat = cluster.centroid.coordinates[0],
                            lon = cluster.centroid.coordinates[1],
                            imageStories = subGalleryItemList,
                            date = sortedGpsList[galleryItemIndex].image.dateTaken))
                    }
                    if (reverseOrder) {
                        if (spots.size > 1) {
                            spots.sortWith(GalleryComparator(sortBy = 3))
                        }
                    }
                    else {
                        if (spots.size > 1) {
                            spots.sortWith(GalleryComparator(sortBy = 0))
                        }
                    }
                }
                var fullSpotList: List<Spot> = spots
                // Filter by ride route
                if (ride != null) {
                    // Spots are kept only when MapPolyUtil places them on or near the ride's
                    // positions, within the 3000.0 tolerance passed to it.
                    val pointsOnRoute = ride.positions.map {
                        LatLngUtil.getLatLng(it.latitude, it.longitude)
                    }
                    fullSpotList = fullSpotList.filter { MapPolyUtil.isLocationOnEdgeOrPath(LatLngUtil.getLatLng(it.lat, it.lon), pointsOnRoute, false, 3000.0) }
                }
                totalCount += fullSpotList.size
                for (spot in fullSpotList) {
                    emitter.onNext(spot)
                }
                // The group is cleared before the current row's photo is added, so that photo
                // opens the next day's group.
                photoGroupGpsList.clear()
                if (cursor.isLast) {
                    // A last row from a new day is read again so that it forms its own group.
                    if (!TextUtils.equals(lastTakenYmd, takenYmd)) {
                        lastTakenYmd = takenYmd
                        // For rows D2, D2, D1 with D1 last: at the D1 row the D2 group is emitted,
                        // lastTakenYmd becomes D1 and the cursor steps back. moveToNext then
                        // rereads D1 as a same-day last row, adds its photo and emits it alone.
                        cursor.moveToPrevious()
                        continue
                    }
                    emitter.onComplete()
                    break
                }
                // prep for next round
                lastTakenYmd = takenYmd
                if (gpsInfo != null) {
                    photoGroupGpsList.add(gpsInfo)
                }
            }

            // This point is reached when the cursor runs out of rows or when firstGroupOnly stops
            // the loop after a group with spots.
            cursor.close()
            emitter.onComplete()
        } else {
            emitter.onError(Throwable("Cursor is null"))
        }
    }
}
