/*
 * Checks whether an app is installed and builds an intent that opens its store page.
 */
package com.solvino.sunray.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object InstallationUtils {

    /**
     * An unknown package throws NameNotFoundException, which becomes false.
     */
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * An intent that opens the app's page in the Play Store.
     */
    fun launchPlayStore(packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
}
