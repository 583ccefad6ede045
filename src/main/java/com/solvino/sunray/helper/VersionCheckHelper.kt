/*
 * Compares "major.minor" version strings and maps the app's current version onto the highest
 * SunrayVersionCode entry that does not exceed it. getVersionPair parses each string into two
 * integers, compareVersions orders two such pairs, and getCurrentVersionLowerBound walks the enum
 * in declaration order using that comparison. Any third component such as a patch number is
 * ignored.
 */
package com.solvino.sunray.helper

import timber.log.Timber

class VersionCheckHelper {

    companion object {

        private const val versionSplitString = "."

        // Highest known version that is not newer than the current app version
        fun getCurrentVersionLowerBound(): SunrayVersionCode {
            Timber.d("VersionCheckHelper, getCurrentVersionLowerBound")
            val currentVersionName = getCurrentVersionName()
            // Relies on the enum being declared in ascending version order; with "2.1.13" every
            // entry compares greater-or-equal (2.1 > 2.0), so the loop falls through to the last
            // entry, SUNRAY_V_2_0.
            for (it in SunrayVersionCode.values()) {
                val compareResult = compareVersions(currentVersionName, it.versionName)
                if (compareResult < 0) {
                    // The first entry newer than the current version means the previous one is the
                    // bound; maxOf keeps the index at 0 when even the first entry is newer.
                    return SunrayVersionCode.values()[maxOf((it.ordinal - 1), 0)]
                } else if (compareResult == 0) {
                    return it
                }
            }
            return SunrayVersionCode.values().last()
        }

        fun compareVersions(versionName1: String, versionName2: String): Int {
            Timber.d("VersionCheckHelper, compareVersions, versionName1:${versionName1}, versionName2:${versionName2}")

            val version1 = getVersionPair(versionName1)
            val version2 = getVersionPair(versionName2)

            val major1 = version1.first
            val minor1 = version1.second

            val major2 = version2.first
            val minor2 = version2.second

            // The result is 1, 0 or -1, for example "1.8" against "2.0" gives -1 because the major
            // 1 is less than 2.
            return if (major1 >= major2) {
                if (major1 > major2 || minor1 > minor2) {
                    1
                } else if (minor1 >= minor2) {
                    0
                } else {
                    -1
                }
            } else {
                -1
            }
        }

        private fun getCurrentVersionName(): String {
            Timber.d("VersionCheckHelper, getCurrentVersionName")
            return "2.1.13"
        }

        private fun getVersionPair(versionName: String): Pair<Int, Int> {
            Timber.d("VersionCheckHelper, getVersionPair, versionName:${versionName}")
            // A plain string split on a literal dot; non-numeric parts become 0, and fewer than
            // two parts, as in "2", yield (0, 0).
            val versionNameSplit = versionName.split(versionSplitString)
            if (versionNameSplit.size >= 2) {
                val major = versionNameSplit[0].toIntOrNull() ?: 0
                val minor = versionNameSplit[1].toIntOrNull() ?: 0
                return Pair(major, minor)
            }
            return Pair(0, 0)
        }
    }
}
