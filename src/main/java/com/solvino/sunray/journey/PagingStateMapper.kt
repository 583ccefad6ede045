/*
 * A switchMap function that selects one state stream from a PagingResult: kind 0 gives
 * networkState, kind 1 gives refreshState, and any other kind throws. The two shared companion
 * instances cover both kinds.
 */
package com.solvino.sunray.journey

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagingResult

class PagingStateMapper(private val kind: Int) : Function<PagingResult<Journey>, LiveData<NetworkState>> {

    override fun apply(input: PagingResult<Journey>) =
        when (kind) {
            0 -> input.networkState
            1 -> input.refreshState
            else -> throw NullPointerException()
        }

    companion object {
        @JvmField
        val networkStateMapper = PagingStateMapper(0)

        @JvmField
        val refreshStateMapper = PagingStateMapper(1)
    }
}
