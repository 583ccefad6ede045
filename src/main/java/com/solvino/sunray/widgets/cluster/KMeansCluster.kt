/*
 * Groups points into k clusters. predict seeds k means by picking the points farthest apart, then
 * repeats step, which assigns each point to its nearest mean and moves each mean to the centroid
 * of its points. This continues until no centroid moves beyond epsilon or maxIterations runs out.
 * distance and calculateNewCentroid are open so that subclasses can change the metric and the
 * averaging. The returned means keep their closestPoints from the last step, and calculateScores
 * and numOfOutlier read those lists.
 */
package com.solvino.sunray.widgets.cluster

import java.util.Random
import timber.log.Timber

abstract class KMeansCluster(private val maxIterations : Int = 30, private val convergenceEpsilon : Double = 0.005) {

    // funciton for measuring distance between 2 points
    open fun distance(p1 : Point, p2 : Point) : Double {
        // Returns the squared Euclidean distance without a square root, so (0,0) to (3,4) gives
        // 25.
        var dist = 0.0
        p1.values.forEachIndexed { index, value ->
            dist += (value - p2.values[index]) * (value - p2.values[index])
        }
        return dist
    }


    open fun calculateNewCentroid(mean: Mean) : Point {
        val values = MutableList(mean.centroid.values.size, init = {_ -> 0.0})
        for (p in mean.closestPoints) {
            for (i in p.values.indices) {
                values[i] += p.values[i]
            }
        }
        for (i in values.indices) {
            values[i] /= mean.closestPoints.size
        }
        return Point(values = values)
    }

    /**
     * Mean equality compares only centroid, so means.contains(Mean(x)) tests whether x is already
     * a centroid. The input must be non-empty for the random picks.
     */
    private fun pickFarthestCentroid(k : Int, input : List<Point>, presets: List<Mean>) : MutableList<Mean> {
        val means = mutableListOf<Mean>()
        val random = Random()
        var i = 0
        // retries until k distinct centroids are picked
        while (i < k) {
            var point : Point
            if (i == 0) {
                // Only the first preset's centroid is used, and it becomes the first mean.
                point = if (presets.isNotEmpty()) presets[0].centroid else input[random.nextInt(input.size)]

            } else { // pick the farthest point
                var pos = -1
                var maxDist = 0.0
                input.forEachIndexed { index, item ->
                    if (!means.contains(Mean(item))) {
                        var totalDist = 0.0
                        for (mean in means) {
                            totalDist += distance(item, mean.centroid)
                        }
                        // The point with the largest summed distance to the chosen means wins. pos
                        // stays -1 when every sum is 0 or every point is already a mean, and then
                        // a random point is tried.
                        if (totalDist > maxDist) {
                            maxDist = totalDist
                            pos = index
                        }
                    }
                }
                point = if (pos < 0) input[random.nextInt(input.size)] else input[pos]
            }

            if (!means.contains(Mean(point))) {
                means.add(Mean(point))
                i++
            }
        }
        return means
    }

    // input : all points to be classified, and presetMeans
    fun predict(k : Int, inputPoints : List<Point>, presetMeans : List<Mean>) : List<Mean> {
        // step 0 : pick farthest K means
        val means = pickFarthestCentroid(k, inputPoints, presetMeans)
        // loop: a series of step, terminate when the newly generated means is the same as previous means
        var converged = false
        for (count in 1..maxIterations) {
            converged = step(means, inputPoints)
            if (converged) {
                Timber.d("Converged at iteration: $count")
                break
            }
        }
        if (!converged) {
            Timber.e("Did not converge")
        }
        return means
    }

    // funciton for finding the nearby centroid to a specific point
    private fun nearestMean(point : Point, means: List<Mean>) : Int {
        var nearestMeanIndex = -1
        var nearestDistance = Double.MAX_VALUE
        for ((index, mean) in means.withIndex()) {
            val distance = distance(point, mean.centroid)
            if (distance < nearestDistance) {
                nearestDistance = distance
                nearestMeanIndex = index
            }
        }
        return nearestMeanIndex
    }

    private fun step(means: List<Mean>, input: List<Point>) : Boolean {
        // step 1: clean those closestPoints of means
        means.forEach() {
            it.closestPoints.clear()
        }
        // step 2 : process each points, find each points' neareast centroid -> add it to that centroid group
        input.forEach {
            // find it's neaerst neighbour
            val index = nearestMean(it, means)
            // Ties go to the lower index. nearestMean returns -1 only when no mean is closer than
            // Double.MAX_VALUE, for example when means is empty, and such points stay unassigned.
            if (index < 0) return@forEach
            means[index].closestPoints.add(it)
        }
        // step 3 : readjust mean location -> replace old mean with new mean
        var converged = true
        means.forEach() {
            // A mean with no points keeps its old centroid and does not block convergence.
            if (it.closestPoints.isEmpty()) return@forEach

            val oldMean = it.centroid.copy()
            it.centroid = calculateNewCentroid(it)
            // The epsilon is squared to match the squared base distance.
            if (distance(oldMean, it.centroid) > convergenceEpsilon * convergenceEpsilon) {
                converged = false
            }
        }
        return converged
    }

    fun calculateScores(means : List<Mean>) : Double {
        // Clusters with 0 or 1 points are skipped. The score averages, over the remaining
        // clusters, each cluster's mean distance from point to centroid, so averages of 2 and 4
        // give 3. With no cluster left, it returns Double.MAX_VALUE.
        var score = 0.0
        var clusterCount = 0
        means.forEach {mean ->
            if (mean.closestPoints.isEmpty() || mean.closestPoints.size == 1) return@forEach
            var sum = 0.0
            for (point in mean.closestPoints) {
                sum += distance(mean.centroid, point)
            }
            score += sum / mean.closestPoints.size
            clusterCount++
        }

        return if (clusterCount == 0) Double.MAX_VALUE else score / clusterCount
    }

    /**
     * number of clusters that has only one point
     */
    fun numOfOutlier(means : List<Mean>) : Int {
        val outliers = mutableListOf<Mean>()
        means.forEach {mean ->
            if (mean.closestPoints.size == 1) {
                outliers.add(mean)
            }
        }

        return outliers.size
    }


    /**
     * Equality covers both id and values, so equal coordinates with different ids are different
     * points.
     */
    data class Point(val id : Int? = null, val values : List<Double>) {}

    /**
     * centroid is the only constructor property, so equals and hashCode ignore closestPoints.
     */
    data class Mean(var centroid : Point) {
        private val _closestPoints : MutableList<Point> = mutableListOf()

        val closestPoints : MutableList<Point>
            get() = _closestPoints
    }

}
