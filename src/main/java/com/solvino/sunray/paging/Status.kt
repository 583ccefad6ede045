/*
 * Stages of a load: running, then succeeded or failed.
 */
package com.solvino.sunray.paging

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
