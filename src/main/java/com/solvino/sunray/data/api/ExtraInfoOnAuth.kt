/*
 * Maps a successful AuthPayload to one report-extra string marked "Connected", together with the
 * BLE and dashboard statuses fixed at construction. The payload's contents are ignored.
 */
package com.solvino.sunray.data.api

import com.solvino.ccu.data.model.AuthPayload
import com.solvino.sunray.R

import io.reactivex.Single
import io.reactivex.SingleSource

internal class ExtraInfoOnAuth(private val helper: ReportIssueHelper, private val bleStatus: String, private val dashboardStatus: String) : (AuthPayload) -> SingleSource<out String> {
	override fun invoke(it: AuthPayload): SingleSource<out String> {
		return Single.just(
			helper.application.applicationContext.getString(R.string.text_report_extra, "Connected", bleStatus, dashboardStatus))
	}
}
