/*
 * Turns a tap on this row into one of several dialog states sent to navigationInfoCallback, chosen
 * by checking the network, the dashboard id, the map manager state and the VIN in that order.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import android.content.Context
import android.text.TextUtils

import com.solvino.sunray.R
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

class ChangeScooterMapSettings(navigationInfoSetting: NavigationInfoSetting, private val navigationInfoCallback: (NavigationInfoSettingsViewState) -> Unit)
    : IndicatorSettings(navigationInfoSetting), HasNextPage {

    override fun getText(): String = ""

    override fun openNextPage(context: Context) {
        // No connection gives DialogNoNetwork before anything else is checked.
        if (eventManager.isNetworkConnected) {
            // TextUtils.isEmpty treats both a null and an empty dashboard id as missing, which
            // leads to DialogConnectScooter.
            if (!TextUtils.isEmpty(appSettings.dashboardId)) {
                if (mapManager.isInitialized()) {
                    // An initialized but invalid map manager asks for a restart; otherwise the map
                    // change dialog is offered.
                    if (mapManager.isInvalid())
                        navigationInfoCallback.invoke(NavigationInfoSettingsViewState.DialogRestart)
                    else
                        navigationInfoCallback.invoke(NavigationInfoSettingsViewState.DialogChangeMap)
                }
                else {
                    // Without an initialized map manager, a VIN passing
                    // EventManager.isValidFrameNo gives DialogUnhandle; any other VIN gets a
                    // message dialog built from string resources.
                    if (EventManager.isValidFrameNo(appSettings.vinNumber))
                        navigationInfoCallback.invoke(NavigationInfoSettingsViewState.DialogUnhandle)
                    else
                        navigationInfoCallback.invoke(NavigationInfoSettingsViewState.DialogMessage(
                                resources.getString(R.string.title_no_vin_number_found),
                                resources.getString(R.string.text_we_can_not_verify_your_vin_number_please_contact_kymco)
                        ))
                }

            } else {
                navigationInfoCallback.invoke(NavigationInfoSettingsViewState.DialogConnectScooter)
            }
        } else {
            navigationInfoCallback.invoke(NavigationInfoSettingsViewState.DialogNoNetwork)
        }
    }

    /**
     * Shown only when the default product is present and a free map change is allowed.
     */
    override fun isVisible(): Boolean = if (mapManager.hasDefaultProduct()) mapManager.canChangeFreeMap() else false
}
