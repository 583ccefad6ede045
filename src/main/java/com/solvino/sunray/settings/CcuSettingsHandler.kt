/*
 * Keeps the CCU's stored configuration in line with the app's saved settings. start records the
 * vehicle, registers a BLE-status listener and a CCU-state listener, and applies the smart-start
 * preference; stop clears that state and unregisters both. When the recorded vehicle's address
 * connects, general settings are fetched and each differing known field is written on its own. On
 * each change into SCOOTER_ON, the audio settings are fetched and written together if any differ.
 */
package com.solvino.sunray.settings

import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.CcuSetting
import com.solvino.ccu.data.model.CcuState
import com.solvino.ccu.data.model.ConfigAudioThemeIndex
import com.solvino.ccu.data.model.ConfigHeadlightDelay
import com.solvino.ccu.data.model.ConfigOnOff
import com.solvino.ccu.data.model.ConfigSmartLock
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.settings.CcuSettingsController
import com.solvino.ccu.smartlock.SmartLockController
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.model.common.enableIf
import com.solvino.sunray.preference.AppSettings
import javax.inject.Inject

/**
 * Dependencies are field-injected from the application component in init, so they are set before
 * start or stop can run.
 */
class CcuSettingsHandler {

    @Inject
    protected lateinit var appSettings: AppSettings

    @Inject
    protected lateinit var ccuSettingsController: CcuSettingsController

    @Inject
    protected lateinit var ccuSmartStartController: SmartLockController

    @Inject
    protected lateinit var ccuStatusManager: StatusManager

    /**
     * Set by start and cleared by stop. While it is null, no connected address can match, so
     * connect events trigger no sync.
     */
    private var vehicleCertification: VehicleCertification? = null

    /**
     * Holds the last CCU state seen by the listener. It is reset in stop so that the first
     * SCOOTER_ON after the next start triggers an audio check again.
     */
    private var _ccuState: CcuState? = null

    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    private val onBleStatusChangedListener = object : StatusManager.OnBleStatusChangedListener {
        override fun onConnecting(macAddress: String) {
            // ignored
        }

        override fun onConnected(macAddress: String) {
            if (macAddress == vehicleCertification?.bleAddress) {
                checkCcuGeneralSettings()
            }
        }

        override fun onDisconnected(macAddress: String) {
            // ignored
        }
    }

    private val onCcuStateChangedListener = object : StatusManager.OnCcuStateChangedListener {
        override fun onCcuStateChanged(ccuState: CcuState) {
            when(ccuState) {
                // _ccuState tracks the last reported state, so the audio check runs once on each
                // change into SCOOTER_ON.
                CcuState.SCOOTER_ON -> if (ccuState != _ccuState) {
                    _ccuState = ccuState
                    checkAudioConfig()
                }
                else -> {
                    // Any other state is recorded so that a later SCOOTER_ON counts as a new
                    // change. For example, SCOOTER_ON then SCOOTER_ON checks once, while
                    // SCOOTER_ON, another state, SCOOTER_ON checks twice.
                    _ccuState = ccuState
                }
            }
        }
    }

    fun start(vehicleCertification: VehicleCertification) {
        // Stored before the listeners are registered, so a connect callback arriving right after
        // registration can already match the address.
        this.vehicleCertification = vehicleCertification

        with(ccuStatusManager) {
            registerOnBleStatusChangedListener(onBleStatusChangedListener)
            registerOnCcuStateChangedListener(onCcuStateChangedListener)
        }

        // start ccu smart lock
        ccuSmartStartController.enableIf(appSettings.isSmartStartEnabled)

    }

    fun stop() {
        vehicleCertification = null
        _ccuState = null

        with(ccuStatusManager) {
            unregisterOnBleStatusChangedListener(onBleStatusChangedListener)
            unregisterOnCcuStateChangedListener(onCcuStateChangedListener)
        }

        // Unlike start, which passes the saved smart-start preference, this always passes false.
        ccuSmartStartController.enableIf(false)
    }

    /**
     * Wraps the controller request so callers only ever receive non-null settings. A null reply is
     * dropped, and no write happens for that check.
     */
    private fun requestCcuSettings(onCcuSettingsReceived: (CcuSetting) -> Unit) {
        with(ccuSettingsController) {
            requestCcuSettings {
                if (it != null) onCcuSettingsReceived.invoke(it)
            }
        }
    }

    /**
     * Each setting is compared and written separately, so one mismatch causes one setter call and
     * matching settings are left untouched. Fields the unit reports as UNKNOWN are skipped rather
     * than overwritten. For example, a saved FiveSecond delay maps to SECONDS_5; if the unit
     * reports SECONDS_10, setConfigHeadlightDelayTime(SECONDS_5) is sent.
     */
    private fun checkCcuGeneralSettings() {
        requestCcuSettings {
            if (   it.configHeadlightDelay != ConfigHeadlightDelay.UNKNOWN
                && appSettings.headlightOffDelay.toCcuConfig() != it.configHeadlightDelay
            ) {
                with(ccuSettingsController){
                    setConfigHeadlightDelayTime(appSettings.headlightOffDelay.toCcuConfig())
                }
            }

            if (   it.configLightEffect != ConfigOnOff.UNKNOWN
                && appSettings.isLightEffectWhileStartingEnabled.toCcuConfig() != it.configLightEffect
            ) {
                with(ccuSettingsController) {
                    setConfigLightEffectEnable(appSettings.isLightEffectWhileStartingEnabled.toCcuConfig())
                }
            }

            if (   it.configSmartLock != ConfigSmartLock.UNKNOWN
                && appSettings.smartLockTime.toCcuConfig() != it.configSmartLock
            ) {
                with(ccuSettingsController) {
                    setConfigSmartLockTime(appSettings.smartLockTime.toCcuConfig())
                }
            }

            if (   it.configSmartStart != ConfigOnOff.UNKNOWN
                && appSettings.isSmartStartEnabled.toCcuConfig() != it.configSmartStart
            ) {
                with(ccuSettingsController) {
                    setConfigSmartStartEnable(appSettings.isSmartStartEnabled.toCcuConfig())
                }
            }
        }
    }

    /**
     * Audio values are written in one setAudioConfig call, and only when all three reported fields
     * are known. A single mismatch, such as the app's low-speed warning being ON while the unit
     * reports OFF, rewrites the theme, the theme switch and the warning together.
     */
    private fun checkAudioConfig() {
        requestCcuSettings {
            if (   it.audioConfigAudioTheme != ConfigOnOff.UNKNOWN
                && it.audioConfigLowSpeed != ConfigOnOff.UNKNOWN
                && it.audioThemeIndex != ConfigAudioThemeIndex.UNKNOWN
                && (   appSettings.isLowSpeedWarningEnabled.toCcuConfig() != it.audioConfigLowSpeed
                    || appSettings.soundTheme.toCcuConfig() != it.audioThemeIndex
                    || appSettings.soundThemeEnabled.toCcuConfig() != it.audioConfigAudioTheme
                )
            ) {
               with(ccuSettingsController) {
                   setAudioConfig(
                       appSettings.soundTheme.toCcuConfig(),
                       appSettings.soundThemeEnabled.toCcuConfig(),
                       appSettings.isLowSpeedWarningEnabled.toCcuConfig()
                   )
               }
            }
        }
    }
}
