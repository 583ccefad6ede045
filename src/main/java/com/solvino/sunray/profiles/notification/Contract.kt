/*
 * Holds the intent action string for viewing a follower's profile.
 */
package com.solvino.sunray.profiles.notification

object Contract {

    const val ACTION_VIEW_FOLLOWER_PROFILE = "com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE"
}
