/*
 * Callback for the auth check that records on the initializer whether a user was found and emits
 * that same boolean.
 */
package com.solvino.sunray.main

import com.solvino.sunray.model.data.User
import io.reactivex.ObservableEmitter
import timber.log.Timber

internal class AppInitializerAuthValidUser(private val initializer: AppInitializer, private val emitter: ObservableEmitter<Boolean>) :
    (User?) -> Unit {
    override fun invoke(user: User?) {
        // This is set before onNext, so subscribers reacting to the emission already see the
        // updated _authValid.
        initializer._authValid = user != null
        Timber.d("#APP_INITIALIZER: User not null? ${user != null}")
        emitter.onNext(user != null)
    }
}
