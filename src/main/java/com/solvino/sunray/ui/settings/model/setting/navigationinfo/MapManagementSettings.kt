/*
 * Menu row that opens MapStorageActivity. It can be clicked only while no trip is running and is
 * shown only when a licensed product exists and at least one map is downloaded. isVisible queries
 * mapManager on every call and logs the result.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import android.content.Context
import android.content.Intent
import com.solvino.sunray.navigation.ui.MapStorageActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import timber.log.Timber

class MapManagementSettings(
    navigationInfoSetting: NavigationInfoSetting
) :  IndicatorSettings(navigationInfoSetting), HasNextPage {


    override fun openNextPage(context: Context) {
          context.startActivity(Intent(context, MapStorageActivity::class.java))
    }

    /**
     * Empty text, so the row shows no value next to its indicator.
     */
    override fun getText(): String {
        return ""
    }

    override fun isClickable() :Boolean {
        return !dashboardManager.isTripStarted()
    }

    override fun isVisible() :Boolean {
        Timber.d("MapManagementSettings, isVisible, init")
        val hasLicenseProduct = mapManager.hasLicensedProduct()
        // Starts as true so that, without a licensed product, the row stays hidden and downloaded
        // maps are never queried.
        var isEmpty = true
        if (hasLicenseProduct) {
            val downloadedMaps = mapManager.getDownloadedMaps(null)
            isEmpty = downloadedMaps.isEmpty()
        }
        val convert = hasLicenseProduct && !isEmpty
        Timber.d("MapManagementSettings, isVisible: $convert")
        return convert
    }

}
