/*
 * Menu row that does not navigate by itself. Opening it only emits TrySelectMap with purchaseMode
 * so the host can handle selection. The row is visible when purchaseMode is nonzero or no default
 * product exists.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import android.content.Context
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

class SelectMapSettings(navigationInfoSetting: NavigationInfoSetting, private val purchaseMode:Int,
                        private val navigationInfoCallback: (NavigationInfoSettingsViewState) -> Unit
)
: IndicatorSettings(navigationInfoSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        navigationInfoCallback.invoke(
            NavigationInfoSettingsViewState.TrySelectMap(purchaseMode)
        )
    }

    override fun getText(): String {
        return ""
    }

    override fun isVisible() :Boolean {
        // For example, purchaseMode 0 with a default product present hides the row, while any
        // nonzero purchaseMode shows it regardless.
        return purchaseMode != 0 || !mapManager.hasDefaultProduct()
    }

}
