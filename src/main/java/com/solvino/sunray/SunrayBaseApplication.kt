/*
 * Application base class that collects app-wide RxJava subscriptions in one composite and
 * unsubscribes them together in onTerminate.
 */
package com.solvino.sunray

import androidx.multidex.MultiDexApplication
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class SunrayBaseApplication : MultiDexApplication() {

    private val compositeSubscription = CompositeSubscription()

    override fun onTerminate() {
        super.onTerminate()

        clearSubscriptions()
    }

    private fun clearSubscriptions() {
        compositeSubscription.unsubscribe()
    }

    /**
     * After the composite has been unsubscribed, any subscription added here is unsubscribed
     * immediately instead of being kept.
     */
    fun addToSubscriptions(vararg subscriptions: Subscription) {
        compositeSubscription.addAll(*subscriptions)
    }
}
