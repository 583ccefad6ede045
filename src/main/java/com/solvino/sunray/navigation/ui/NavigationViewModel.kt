/*
 * View model that answers whether the scooter is moving by reading a flag from an injected
 * tracking cache.
 */
package com.solvino.sunray.navigation.ui

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.TrackingInfoCache
import com.solvino.sunray.mvvm.BaseViewModel

import javax.inject.Inject

class NavigationViewModel : BaseViewModel() {
    @Inject
    internal lateinit var trackingInfoCache: TrackingInfoCache

    fun isScooterMoving(): Boolean = trackingInfoCache.isScooterMoving

    /**
     * Fills trackingInfoCache from the application's component; this must have run before
     * isScooterMoving is called, or reading the lateinit property throws.
     */
    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }
}
