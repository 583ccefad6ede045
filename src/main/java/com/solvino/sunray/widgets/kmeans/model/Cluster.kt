package com.solvino.sunray.widgets.kmeans.model

/**
 * A group of points around a centroid.
 */
class Cluster(var centroid: ClusterPoint) {
    val points: MutableList<ClusterPoint> = mutableListOf()
}
