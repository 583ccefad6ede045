/*
 * Mapping step that turns a MapManagerNotReady result into a thrown Throwable, ending the stream
 * with an error, and passes any other result through unchanged.
 */
package com.solvino.sunray.main

internal object AppInitializerNotReadyCheck : (IntentResolved) -> IntentResolved {
    override fun invoke(intentResolved: IntentResolved): IntentResolved {
        if (intentResolved is IntentResolved.MapManagerNotReady) {
            throw Throwable("Map Manager not ready.")
        } else return intentResolved
    }
}
