// A stand-in for firebase-analytics-ktx (no registry serves it), written from its caller
// AnalyticsUtil: collects an event's parameters into the Bundle FirebaseAnalytics.logEvent takes.
package com.google.firebase.analytics.ktx

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
