/*
 * Builds the typed inputs for an issue report: the issue itself, plus user, phone, dashboard,
 * scooter and CCU sections, and a readable extra-info string. Its fields are injected from the
 * application component while the object is constructed, and every method relies on them.
 * Dashboard and scooter values are read from AppSettings, phone values from Build, and the status
 * strings from the CCU and event manager. ExtraInfoOnAuth and ExtraInfoOnError reuse its
 * application to format the same report-extra resource.
 */
package com.solvino.sunray.data.api

import android.app.Application
import android.os.Build

import com.gartatro.share_account_service.ShareAccountService
import com.solvino.ccu.Ccu
import com.solvino.ccu.data.repository.AuthRepository
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.sunrayservice.type.CCUReportIssueInput
import com.solvino.sunray.sunrayservice.type.DashboardReportIssueInput
import com.solvino.sunray.sunrayservice.type.IssueInput
import com.solvino.sunray.sunrayservice.type.IssueType
import com.solvino.sunray.sunrayservice.type.PhoneReportIssueInput
import com.solvino.sunray.sunrayservice.type.ScooterReportIssueInput
import com.solvino.sunray.sunrayservice.type.UserReportIssueInput
import com.solvino.sunray.utils.ShareAccountUtil

import io.reactivex.Observable

import javax.inject.Inject

class ReportIssueHelper {

	@Inject
	internal lateinit var appSettings: AppSettings
	@Inject
	internal lateinit var application: Application
	@Inject
	internal lateinit var ccuAuthRepository: AuthRepository
	@Inject
	internal lateinit var ccuInstance: Ccu
	@Inject
	internal lateinit var shareAccountService: ShareAccountService
	@Inject
	internal lateinit var eventManager: EventManager

	/**
	 * Injection runs in the constructor, so the lateinit fields are set before any method can read
	 * them; reading one earlier would throw.
	 */
	init {
		(SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
	}

	fun issue(issueType: IssueType, detail: String): IssueInput {
		return IssueInput.builder()
			.type(issueType)
			.detail(detail)
			.appVersion("2.1.13 - (578)")
			.build()
	}

	fun user(email: String, country: String, district: String): UserReportIssueInput {
		// The display name comes from the share account service and settings rather than from the
		// caller. The district argument is stored in the builder's city field.
		val displayName = ShareAccountUtil.getDisplayName(shareAccountService, appSettings)
		return UserReportIssueInput.builder()
			.name(displayName)
			.email(email)
			.country(country)
			.city(district)
			.build()
	}

	fun dashboard(): DashboardReportIssueInput {
		return DashboardReportIssueInput.builder()
			.id(appSettings.dashboardId)
			.model(appSettings.macAddress)
			.firmwareVersion(appSettings.fwVersion.fullDisplayName)
			.build()
	}

	fun phone(number: String): PhoneReportIssueInput {
		val osVersion = "Android " + Build.VERSION.RELEASE
		val model = Build.MODEL
		return PhoneReportIssueInput.builder()
			.osVersion(osVersion)
			.number(number)
			.model(model)
			.build()
	}

	fun scooter(): ScooterReportIssueInput {
		return ScooterReportIssueInput.builder()
			.model(appSettings.modelNo)
			.vinNumber(appSettings.vinNumber)
			.build()
	}

	fun ccu(): CCUReportIssueInput {
		return CCUReportIssueInput.builder()
			.hardwareVersion("")
			.hostMCUVersion("")
			.commMCUVersion("")
			.modemVersion("")
			.imei("")
			.iccid("")
			.build()
	}

	fun getExtraInfo(): Observable<String> {
		// BLE status comes from the CCU status manager, while dashboard status comes from the
		// event manager's scooter-connected flag.
		val bleStatus = if (ccuInstance.statusManager.isBleConnected) "Connected" else "Disconnected"
		val dashboardStatus = if (!eventManager.isScooterConnected) "Disconnected" else "Connected"

		// This uses the same resource and argument order as ExtraInfoOnAuth and ExtraInfoOnError,
		// but it reports the first value as "UnAuthenticated".
		return Observable.just(application.applicationContext.getString(R.string.text_report_extra, "UnAuthenticated", bleStatus, dashboardStatus))
	}
}
