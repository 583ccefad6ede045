/*
 * Handles a profile change event. For event types 0 and 1 it loads the user profile through
 * ShareAccountUtil and writes the new value into the field named by the event's key.
 */
package com.solvino.sunray.main

import com.solvino.sunray.model.data.UserProfileChangeEvent
import com.solvino.sunray.utils.ShareAccountUtil

internal class AppInitializerProfileChange(private val initializer: AppInitializer) :
    (UserProfileChangeEvent) -> Unit {
    override fun invoke(userProfileChangeEvent: UserProfileChangeEvent) {
        // Any other event type leaves the profile untouched.
        if (userProfileChangeEvent.eventType == 0 || userProfileChangeEvent.eventType == 1) {

            val profile = ShareAccountUtil.getUserProfile(initializer.shareAccountService, initializer.appSettings)
            // Keys not listed are ignored. Each value is converted with toString, and birthday is
            // then parsed with toLong, so a non-numeric value such as "abc" throws
            // NumberFormatException.
            when (userProfileChangeEvent.profileKey) {
                "gender" -> profile.gender = userProfileChangeEvent.profileValue.toString()
                "email" -> profile.email = userProfileChangeEvent.profileValue.toString()
                "phone" -> profile.phone = userProfileChangeEvent.profileValue.toString()
                "birthday" -> profile.birthday = userProfileChangeEvent.profileValue.toString().toLong()
                "displayName" -> profile.displayName = userProfileChangeEvent.profileValue.toString()
            }
        }
    }
}
