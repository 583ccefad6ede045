package com.solvino.sunray.widgets.kmeans

import com.solvino.sunray.widgets.kmeans.model.Cluster
import com.solvino.sunray.widgets.kmeans.model.ClusterPoint

/**
 * k-means clustering of points by Euclidean distance, seeded with given centroids.
 */
class KMeans(private val maxIterations: Int = 100) {

    fun distance(a: ClusterPoint, b: ClusterPoint): Double =
        Math.sqrt(a.coordinates.zip(b.coordinates).sumOf { (x, y) -> (x - y) * (x - y) })

    /** The cluster's own point that lies nearest to the mean of its points (its centroid if it has none). */
    fun nearestPoint(cluster: Cluster): ClusterPoint {
        if (cluster.points.isEmpty()) return cluster.centroid
        val mean = mean(cluster.points)
        return cluster.points.minByOrNull { distance(it, mean) }!!
    }

    /**
     * Clusters the points into k clusters, starting from the centroids of the first k seeds, until
     * no point changes cluster. Every point ends in the cluster of its nearest centroid.
     */
    fun cluster(k: Int, points: List<ClusterPoint>, seeds: List<Cluster>): List<Cluster> {
        val clusters = seeds.take(k).map { Cluster(it.centroid) }
        if (clusters.isEmpty()) return clusters
        var assignment = IntArray(points.size) { -1 }
        for (iteration in 0 until maxIterations) {
            val next = IntArray(points.size) { i -> clusters.indices.minByOrNull { distance(points[i], clusters[it].centroid) }!! }
            clusters.forEach { it.points.clear() }
            points.forEachIndexed { i, point -> clusters[next[i]].points.add(point) }
            if (next.contentEquals(assignment)) break
            assignment = next
            if (iteration < maxIterations - 1) clusters.filter { it.points.isNotEmpty() }.forEach { it.centroid = mean(it.points) }
        }
        return clusters
    }

    private fun mean(points: List<ClusterPoint>): ClusterPoint {
        val dimensions = points.first().coordinates.size
        return ClusterPoint(null, (0 until dimensions).map { d -> points.sumOf { it.coordinates[d] } / points.size })
    }
}
