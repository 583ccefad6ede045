/*
 * Turns one Branch link callback into events on an RxJava emitter of IntentResolved. A Branch
 * error or a missing universal object fails the stream with BranchIOErrorException, which
 * BranchIoRetryPredicate accepts. Invalid auth ends the stream with ShouldExitApp. Otherwise the
 * object goes to AppInitializer.checkKey with the four link keys, a BranchIoKeyHandler and a
 * BranchIoErrorListener, which share the same emitter.
 */
package com.solvino.sunray.main

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties
import io.reactivex.Emitter

import timber.log.Timber

/**
 * Branch callback.
 */
internal class BranchIoCallback(
    private val emitter: Emitter<IntentResolved>,
    private val appInitializer: AppInitializer
) : (BranchUniversalObject?, LinkProperties?, BranchError?) -> Unit {

    override fun invoke(branchUniversalObject: BranchUniversalObject?, linkProperties: LinkProperties?, branchError: BranchError?) {
        Timber.e("#APP_INITIALIZER: branchUniversalObject null? %s", (branchUniversalObject == null))
        Timber.d(
            "#APP_INITIALIZER: branchUniversalObject: $branchUniversalObject, branchError: ${branchError?.message}, linkProperties: $linkProperties"
        )
        // Branches are tried in order, so a Branch error wins over a null object, and auth is read
        // only once a usable object exists.
        when {
            branchError != null -> emitter.onError(BranchIOErrorException(branchError.message!!))
            branchUniversalObject == null -> emitter.onError(BranchIOErrorException("branchUniversalObject is null"))
            // When _authValid is false, the stream ends normally after one ShouldExitApp event
            // rather than failing.
            !appInitializer._authValid -> {
                Timber.d("#APP_INITIALIZER: Auth NOT valid. Exit App.")
                emitter.onNext(IntentResolved.ShouldExitApp)
                emitter.onComplete()
            }
            else -> {
                val shouldExit = appInitializer.checkKey(
                    universalObject = branchUniversalObject,
                    listener = BranchIoKeyHandler(emitter, appInitializer),
                    errorListener = BranchIoErrorListener(emitter),
                    "group_id",
                    "creation_id",
                    "journey_id",
                    "waypoint_list"
                )
                // If checkKey returns false, the stream fails with "No appropriate key"; otherwise
                // the key handler emits the events and completes the stream.
                if (!shouldExit) {
                    emitter.onError(BranchIOErrorException("No appropriate key"))
                }
            }
        }
    }
}
