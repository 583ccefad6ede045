// A stand-in for firebase-analytics-ktx (no registry serves it), written from its caller
// AnalyticsUtil: logs an event with the parameters the block sets, on the real FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}
