/*
 * Maps one key and value read from a Branch link to IntentResolved events. The three id keys emit
 * a detail-page event carrying the value and complete at once. For waypoint_list, backslashes are
 * stripped and the waypoints are resolved through AppInitializer, with results, errors and
 * completion sent through the same emitter. Any other key emits an Error and completes.
 */
package com.solvino.sunray.main

import io.reactivex.Emitter
import io.reactivex.functions.Action

import timber.log.Timber

/**
 * Handle key and value extracted from Branch link.
 */
internal class BranchIoKeyHandler(
    private val emitter: Emitter<IntentResolved>,
    private val appInitializer: AppInitializer
) : (String, String) -> Unit {
    override fun invoke(key: String, result: String) {
        when (key) {
            "group_id" -> {
                emitter.onNext(IntentResolved.ShowGroupDetailPage(result))
                emitter.onComplete()
            }
            "creation_id" -> {
                emitter.onNext(IntentResolved.ShowCreationDetailPage(result))
                emitter.onComplete()
            }
            "journey_id" -> {
                emitter.onNext(IntentResolved.ShowJourneyDetailPage(result))
                emitter.onComplete()
            }
            "waypoint_list" -> {
                // Every backslash is removed, not only those before quotes; for example, the value
                // a\"b\\c becomes a"bc.
                val sanitizedResult = result.replace("\\", "")
                Timber.d("#APP_INITIALIZER: Get wayPoints from Branch: %s", sanitizedResult)
                // The subscription is added to AppInitializer's compositeDisposable so it can be
                // disposed along with its others. The emitter completes only when the resolved
                // stream completes.
                appInitializer.compositeDisposable.add(
                    appInitializer.resolveBranchWayPoints(sanitizedResult).subscribe(
                        BranchIoResolvedForwarder(emitter),
                        BranchIoErrorForwarder(emitter),
                        Action {
                            emitter.onComplete()
                        }
                    )
                )
            }
            else -> {
                Timber.d("Received unresolved data from branchIO")
                emitter.onNext(IntentResolved.Error("Received unresolved data from branchIO"))
                emitter.onComplete()
            }
        }
    }
}
