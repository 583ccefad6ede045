/*
 * Lists, as a sealed hierarchy, every state or one-time instruction the navigation info settings
 * screen can receive: dialogs to show, a move to map selection, a map download, waiting and
 * refresh. Cases with no data are singleton objects, compared by identity. Cases with data are
 * data classes, compared by value. Because the class is sealed, a `when` over it can cover all
 * cases without an else branch.
 */
package com.solvino.sunray.ui.settings

import com.solvino.sunray.model.map.Product
import com.solvino.sunray.utils.dialog.DialogFactory

/**
 * View state of the navigation info settings screen.
 */
sealed class NavigationInfoSettingsViewState {

    object DialogNoNetwork : NavigationInfoSettingsViewState()

    /**
     * Both fields are nullable, so a download state can be built even when the map name or its
     * display name is unknown.
     */
    data class DownloadMap(val mapName: String?, val mapDisplayName: String?) : NavigationInfoSettingsViewState()

    data class TrySelectMap(val purchaseMode: Int) : NavigationInfoSettingsViewState()

    data class NavToSelectMap(val purchaseMode: Int, val titleRes: Int) : NavigationInfoSettingsViewState()

    object Waiting : NavigationInfoSettingsViewState()

    object DialogRestart : NavigationInfoSettingsViewState()

    object DialogChangeMap : NavigationInfoSettingsViewState()

    object DialogUnhandle : NavigationInfoSettingsViewState()

    data class DialogMessage(
        val title: String,
        val message: String
    ) : NavigationInfoSettingsViewState()

    /**
     * The listener defaults to null, so `DialogExpired()` with no argument is a valid state.
     */
    data class DialogExpired(
        val listener: DialogFactory.DialogActionListener? = null
    ) : NavigationInfoSettingsViewState()

    data class DialogMapDownload(
        val product: Product
    ) : NavigationInfoSettingsViewState()

    data class DialogMapNotice(
        val purchaseMode: Int
    ) : NavigationInfoSettingsViewState()

    object DialogConnectScooter : NavigationInfoSettingsViewState()

    data class DialogNoEnoughSpace(
        val mapName: String,
        val sizeRequired: Long,
        val sizeAvailable: Long
    ) : NavigationInfoSettingsViewState()

    object Refresh : NavigationInfoSettingsViewState()
}
