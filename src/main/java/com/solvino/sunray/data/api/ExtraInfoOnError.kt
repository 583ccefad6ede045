/*
 * Turns any Throwable into one report-extra string marked "Not Available", together with the
 * stored BLE and dashboard statuses, so a failed step still yields report text.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.R

import io.reactivex.Single
import io.reactivex.SingleSource

internal class ExtraInfoOnError(private val helper: ReportIssueHelper, private val bleStatus: String, private val dashboardStatus: String) : (Throwable) -> SingleSource<out String> {
	override fun invoke(it: Throwable): SingleSource<out String> {
		return Single.just(
			helper.application.applicationContext.getString(R.string.text_report_extra, "Not Available", bleStatus, dashboardStatus))
	}
}
