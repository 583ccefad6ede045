package com.solvino.sunray.main

import android.location.Location

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Resolve Input locations.
 * 1. Check Input locations are not empty.
 * 2. Check map manager is ready.
 * 3. Check all Input locations are routable.
 * 4. Dispose current navigation if any.
 */
internal class CheckNavigationRequirementsResolver(
    private val locations: List<Location>,
    private val appInitializer: AppInitializer,
    private val name: String?
) : (Boolean) -> ObservableSource<out IntentResolved> {

    override fun invoke(it: Boolean): ObservableSource<out IntentResolved> {
        // Checks run in order, so an empty list reports Error even when the map manager is not
        // ready.
        return when {
            locations.isEmpty() -> Observable.just(IntentResolved.Error("Input locations is empty."))
            !appInitializer.mapManager.isReady() -> Observable.just(IntentResolved.MapManagerNotReady)
            // One unroutable location yields NotRoutable. An error while removing the current
            // navigation still leads to building the route.
            locations.all { appInitializer.solvinoMapSdk.canRoute(it) } ->
                appInitializer.dashboardManager.uninstallCurrentNavigationIfAny()
                    .onErrorResumeNext(CheckNavigationRequirementsEmptyName)
                    .flatMap(CheckNavigationRequirementsRoutableBuilder(locations, name))
            else ->
                Observable.just(IntentResolved.NotRoutable)
        }
    }
}
