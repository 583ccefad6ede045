/*
 * Preference key and expiry durations for re-checking the privacy policy, plus a holder pairing
 * the last check's timestamp with its version.
 */
package com.solvino.sunray

class PreferenceConstants {

    companion object {
        const val LAST_TIME_PRIVACY_POLICY_CHECKED = "LAST_TIME_PRIVACY_POLICY_CHECKED"
        const val PRIVACY_POLICY_CHECK_EXPIRE_DURATION_SECONDS_PROD = 10 * 60 // 10 min in seconds
        const val PRIVACY_POLICY_CHECK_EXPIRE_DURATION_SECONDS = 10
    }

    data class LastTimePrivacyPolicyChecked(
        var lastCheckedTimestamp: Long,
        var lastCheckedVersion: String
    )

}
