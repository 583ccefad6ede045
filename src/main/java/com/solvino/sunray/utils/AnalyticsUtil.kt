package com.solvino.sunray.utils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import timber.log.Timber

/**
 * Sends screen-view events to Firebase Analytics through a singleton that must first be given a
 * Context with install. Until then, events are only written to Timber and go nowhere else.
 */
object AnalyticsUtil {
    private var analytics: FirebaseAnalytics? = null

    fun install(context: Context) {
        analytics = context.let { FirebaseAnalytics.getInstance(it) }
    }

    fun screenViewEvent(
        name: String
    ) {
        Timber.d("AnalyticsUtil, screenViewEvent, name:$name")
        // The one-name form uses the name as both the screen name and the screen class.
        screenViewEvent(name, name)
    }

    fun screenViewEvent(screenName: String, screenClass: String) {
        Timber.d("AnalyticsUtil, screenViewEvent, screenName:$screenName, screenClass:$screenClass")
        analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }
}
