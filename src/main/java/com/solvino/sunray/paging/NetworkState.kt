/*
 * Load status with an optional message. Only LOADED, LOADING and error(msg) values can be built,
 * and they are compared by content through data-class equality.
 */
package com.solvino.sunray.paging

data class NetworkState private constructor(val status: Status, val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)

        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
