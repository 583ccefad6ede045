/*
 * Settings row with an indicator and a next-page hook, built from a PreferenceSetting passed to
 * IndicatorSettings; its indicator text is always empty.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class TripLogsSettings(preferenceSetting: PreferenceSetting) : IndicatorSettings(preferenceSetting), HasNextPage {
    override fun getText(): String = ""

    override fun openNextPage(context: Context) {

    }
}
