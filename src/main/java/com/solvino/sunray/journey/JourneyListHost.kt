package com.solvino.sunray.journey

import android.view.View

/**
 * A parent fragment that shows how many journeys its MyJourneyFragment lists.
 */
interface JourneyCountObserver {
    fun onJourneyCountChange(count: Int?)
}

/**
 * A parent fragment that shows MyJourneyFragment's empty state in a view of its own.
 */
interface JourneyEmptyViewController {
    fun getEmptyView(): View?
}
