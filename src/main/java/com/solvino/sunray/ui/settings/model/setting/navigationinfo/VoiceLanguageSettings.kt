/*
 * Backs the navigation voice row: the title is the display name of a voice and the text is a
 * status string. Construction registers the row as a map listener, so changes to the map model and
 * finished downloads re-run getVoiceName. getVoiceName recomputes status as a side effect, and the
 * status setter raises a Refresh callback when the value changes. Reading titleString also runs
 * getVoiceName, so every title read refreshes status too. Tapping the row opens
 * NavigationVoiceActivity, and the row takes taps only while no trip is started.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.solvino.sunray.R
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.map.DownloadTaskUtil
import com.solvino.sunray.navigation.ui.NavigationVoiceActivity
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import com.solvino.sunray.utils.extension.emptyString
import timber.log.Timber

/**
 * The VoiceLanguageSettings show the current voice name we use in navigation
 */
@Suppress("ExpressionBodySyntax")
class VoiceLanguageSettings(
    navigationInfoSetting: NavigationInfoSetting,
    private val navigationInfoCallback: (NavigationInfoSettingsViewState) -> Unit
) : IndicatorSettings(navigationInfoSetting), HasNextPage, MapManager.MapListener {
    /**
     * Only getVoiceName writes this. Reading titleString recomputes it, so the equality check
     * keeps an unchanged value from raising yet another Refresh.
     */
    private var status: String = emptyString()
        set(value) {
            if (field != value) {
                navigationInfoCallback(NavigationInfoSettingsViewState.Refresh)
            }
            field = value
        }

    init {
        // From construction on, map model changes and completed download tasks call back into this
        // row.
        mapManager.registerMapListener(this)
    }

    /**
     * Falls back to text_no_voice_set_yet whenever getVoiceName returns null, which happens when
     * no listed voice matches the language it picks.
     */
    override val titleString: String
        get() = getVoiceName() ?: resources.getString(R.string.text_no_voice_set_yet)

    override fun getText(): String = status

    override fun openNextPage(context: Context) {
        val intent = Intent(context, NavigationVoiceActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * helper to update setting status
     * @return display voice name
     */
    private fun getVoiceName(): String? {
        // One pass looks up display names for both the active language and the persisted
        // selection. Null entries are skipped, the first match wins, localizedName is preferred
        // over name, and the loop stops once both are found. Example: voices [A with localized
        // "Anglais", B], active "A", selected "B" gives "Anglais" and "B", and the loop breaks at
        // B.
        val curVoiceLanguage = solvinoMapSdk.voiceLanguage
        val selectedVoiceLanguage = solvinoMapSdk.persistentVoiceLanguage
        var curVoiceDisplayName: String? = null
        var persistentVoiceDisplayName: String? = null
        for (voice in mapManager.getVoices()) {
            if (voice == null) {
                continue
            }
            if (curVoiceDisplayName == null && TextUtils.equals(curVoiceLanguage, voice.name)) {
                curVoiceDisplayName =
                    if (voice.localizedName != null) voice.localizedName else voice.name
            }
            if (persistentVoiceDisplayName == null && TextUtils.equals(selectedVoiceLanguage, voice.name)) {
                persistentVoiceDisplayName =
                    if (voice.localizedName != null) voice.localizedName else voice.name
            }
            if (curVoiceDisplayName != null && persistentVoiceDisplayName != null) {
                break
            }
        }
        // TextUtils.equals also counts two nulls as equal, so with no languages at all the status
        // is cleared and null is returned.
        if (TextUtils.equals(curVoiceLanguage, selectedVoiceLanguage)) {
            // if the selected voice is ready to be used
            status = emptyString()
            return curVoiceDisplayName
        }

        // if the selected voice is not ready to be used
        // let state shows status
        if (selectedVoiceLanguage != null) {
            // The selection differs from the active voice, so a download in progress wins over
            // unzipping. The `== true` comparison treats a null answer as false. The persisted
            // name is returned so the title shows the chosen voice before it becomes active.
            status = if (mapManager.isVoiceDownloading(selectedVoiceLanguage) == true) {
                resources.getString(R.string.text_downloading)
            } else if (mapManager.isVoiceUnzipping(selectedVoiceLanguage) == true) {
                resources.getString(R.string.text_installing)
            } else {
                emptyString()
            }
            return persistentVoiceDisplayName
        }
        // Reached only when nothing is persisted but an active language differs from it; the
        // active voice is shown without status.
        status = emptyString()
        return curVoiceDisplayName
    }

    /**
     * The return value is ignored; the call matters only for its update of status.
     */
    override fun onMapModelChanged() {
        getVoiceName()
    }

    override fun onDownloadTaskCompleted(
        task: DownloadTaskUtil.DownloadTask?,
        exception: Exception?
    ) {
        // Runs whatever the task or exception is, so a failed download also clears or changes the
        // status.
        getVoiceName()
    }

    override fun isVisible(): Boolean {
        Timber.d("VoiceLanguageSettings, isVisible, init")
        // hidden without a licensed product or any downloaded map
        val result = mapManager.hasLicensedProduct() && mapManager.getDownloadedMaps(null).isNotEmpty()
        Timber.d("VoiceLanguageSettings, isVisible: $result")
        return result
    }

    override fun isClickable(): Boolean {
        // Once a trip has started, the row no longer accepts taps, so the voice page cannot be
        // opened mid-trip.
        return !dashboardManager.isTripStarted()
    }
}
