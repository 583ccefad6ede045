/*
 * Map-download states as State; only MAP_DOWNLOAD_STOP turns shouldStartAnimation off.
 */
package com.solvino.sunray.ui.pairing.model

enum class MapDownloadState(val shouldStartAnimation: Boolean = true) : State {
    MAP_DOWNLOAD_STOP(false),
    MAP_DOWNLOAD_START
}
