package com.solvino.sunray.widgets.kmeans.model

/**
 * A point to cluster: its coordinates, and the index of what it stands for (null for a point
 * that stands for nothing, such as a seed centroid).
 */
data class ClusterPoint(val index: Int?, val coordinates: List<Double>)
