/*
 * Settings row that, when opened, starts the report-issue screen. It uses the Intent built by
 * ReportIssueActivity.getIntent from the given context and shows the report drawable as its icon.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.ReportIssueActivity
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting

import timber.log.Timber

class ReportIssueSettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        Timber.d("ReportIssueSettings, openNextPage")
        context.startActivity(ReportIssueActivity.getIntent(context))
    }
    override fun getIcon() = R.drawable.ic_report
}
