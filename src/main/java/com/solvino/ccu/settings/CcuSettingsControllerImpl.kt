/*
 * Sends CCU setting changes to the BLE address of the first stored vehicle certification through
 * ServiceLocator, and caches the settings reported to a listener registered in init. Each setter
 * maps its typed value to a BLE enum and returns with a log if that gives UNKNOWN; a missing
 * certification or address is logged and nothing is sent. The single-field audio setters take the
 * other two audio fields from the cache, since audio values go out as one command.
 */
package com.solvino.ccu.settings

import com.solvino.ccu.data.model.CcuSetting
import com.solvino.ccu.data.model.ConfigAudioThemeIndex
import com.solvino.ccu.data.model.ConfigHeadlightDelay
import com.solvino.ccu.data.model.ConfigOnOff
import com.solvino.ccu.data.model.ConfigSmartLock
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.obfuscated.ble.ConfigThemeIndex
import com.solvino.obfuscated.ble.SwitchState
import com.solvino.obfuscated.ble.HeadLightDelay
import com.solvino.obfuscated.ble.ServiceLocator
import com.solvino.obfuscated.ble.AutoOffTimeout
import com.solvino.obfuscated.ble.UserConfigCommand
import com.solvino.obfuscated.ble.VehicleCertificationStore
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CcuSettingsControllerImpl(private val ccuSharedPrefStorage: VehicleCertificationStore) :
    CcuSettingsController() {
    /**
     * Each report overwrites the cached ccuSettings, including with null.
     */
    private val onCcuSettingsChangedListener = object : OnCcuSettingsChangedListener {
        override fun onCcuSettingsChanged(ccuSetting: CcuSetting?) {
            // The label is needed because a plain this here would refer to the listener object.
            this@CcuSettingsControllerImpl.ccuSettings = ccuSetting
        }
    }

    override fun setAudioConfig(
        themeIndex: ConfigAudioThemeIndex,
        themeEnable: ConfigOnOff,
        lowSpeedEnable: ConfigOnOff
    ) {
        // All three values are checked before anything is sent, so one UNKNOWN aborts the whole
        // audio update; a valid index with an unknown themeEnable code sends nothing.
        if (ConfigThemeIndex.fromCode(themeIndex.value) == ConfigThemeIndex.UNKNOWN) {
            Timber.e("setAudioThemeIndex failed, can't set UNKNOWN value.")
            return
        }
        if (SwitchState.fromCode(themeEnable.value) == SwitchState.UNKNOWN) {
            Timber.e("setAudioConfigThemeEnable failed, can't set UNKNOWN value.")
            return
        }
        if (SwitchState.fromCode(lowSpeedEnable.value) == SwitchState.UNKNOWN) {
            Timber.e("setAudioConfigLowSpeedEnable failed, can't set UNKNOWN value.")
            return
        }
        // A missing certification and a null address both end in the same log line.
        getVehicleCertification()?.bleAddress?.let { bleAddress ->
            ServiceLocator.changeCcuSetting(
                bleAddress,
                UserConfigCommand.ofAudioConfig(
                    ConfigThemeIndex.fromCode(themeIndex.value),
                    SwitchState.fromCode(themeEnable.value),
                    SwitchState.fromCode(lowSpeedEnable.value),
                    0
                )
            )

        } ?: Timber.e("bleAddress is null")
    }

    private fun getVehicleCertification(): VehicleCertification? {
        // Only the first stored certification is used; an empty store gives null, which callers
        // treat like a missing address.
        return ccuSharedPrefStorage.getCertifications().firstOrNull()
    }

    override fun requestCcuSettings(callback: (CcuSetting?) -> Unit) {
        val certification = getVehicleCertification()
        if (certification != null) {
            val bleAddress = certification.bleAddress
            if (bleAddress != null) {
                // The read subscribes on the IO scheduler, so the callback may run on a background
                // thread rather than the caller's.
                ServiceLocator.readCcuSetting(bleAddress).subscribeOn(Schedulers.io()).subscribeBy(
                    onSuccess = { ccuSetting ->
                        callback(ccuSetting)
                    },
                    onError = { e ->
                        Timber.e(e)
                        callback(ccuSettings)
                    },
                )
                // Returning here keeps the fallback below from calling the callback a second time.
                return
            }
        }
        // No paired vehicle address: answer with the cached settings
        callback(ccuSettings)
    }

    override fun setAudioConfigLowSpeedEnable(enable: ConfigOnOff) {
        // Reading the property once into a local makes the fields below come from one snapshot
        // even if the listener replaces it meanwhile; with no cache the call returns without
        // sending or logging.
        val ccuSettings = ccuSettings ?: return
        setAudioConfig(
            ccuSettings.audioThemeIndex,
            ccuSettings.audioConfigAudioTheme,
            lowSpeedEnable = enable
        )
    }

    override fun setAudioConfigThemeEnable(enable: ConfigOnOff) {
        val ccuSettings = ccuSettings ?: return
        setAudioConfig(ccuSettings.audioThemeIndex, enable, ccuSettings.audioConfigLowSpeed)
    }

    override fun setAudioThemeIndex(index: ConfigAudioThemeIndex) {
        val ccuSettings = ccuSettings ?: return
        setAudioConfig(index, ccuSettings.audioConfigAudioTheme, ccuSettings.audioConfigLowSpeed)
    }

    override fun setConfigHeadlightDelayTime(time: ConfigHeadlightDelay) {
        // time.value is read as seconds; a value with no matching delay maps to UNKNOWN and is
        // refused before the certification is looked up.
        if (HeadLightDelay.fromSeconds(time.value) == HeadLightDelay.UNKNOWN) {
            Timber.e("setConfigHeadlightDelayTime failed, can't set UNKNOWN value.")
            return
        }
        getVehicleCertification()?.bleAddress?.let { bleAddress ->
            ServiceLocator.changeCcuSetting(
                bleAddress,
                UserConfigCommand.ofHeadLightDelay(HeadLightDelay.fromSeconds(time.value))
            )
        } ?: Timber.e("bleAddress is null")
    }

    override fun setConfigLightEffectEnable(enable: ConfigOnOff) {
        // A code that SwitchState does not recognize is refused; smart start below uses the same
        // check.
        if (SwitchState.fromCode(enable.value) == SwitchState.UNKNOWN) {
            Timber.e("setConfigLightEffectEnable failed, can't set UNKNOWN value.")
            return
        }
        getVehicleCertification()?.bleAddress?.let { bleAddress ->
            ServiceLocator.changeCcuSetting(
                bleAddress,
                UserConfigCommand.ofLightEffect(SwitchState.fromCode(enable.value))
            )
        } ?: Timber.e("bleAddress is null")
    }

    override fun setConfigSmartLockTime(time: ConfigSmartLock) {
        if (AutoOffTimeout.fromSeconds(time.value) == AutoOffTimeout.UNKNOWN) {
            Timber.e("setConfigSmartLockTime failed, can't set UNKNOWN value.")
            return
        }
        getVehicleCertification()?.bleAddress?.let { bleAddress ->
            ServiceLocator.changeCcuSetting(
                bleAddress,
                UserConfigCommand.ofSmartLock(AutoOffTimeout.fromSeconds(time.value))
            )
        } ?: Timber.e("bleAddress is null")
    }

    override fun setConfigSmartStartEnable(enable: ConfigOnOff) {
        if (SwitchState.fromCode(enable.value) == SwitchState.UNKNOWN) {
            Timber.e("setConfigSmartStartEnable failed, can't set UNKNOWN value.")
            return
        }
        getVehicleCertification()?.bleAddress?.let { bleAddress ->
            ServiceLocator.changeCcuSetting(
                bleAddress,
                UserConfigCommand.ofSmartStart(SwitchState.fromCode(enable.value))
            )
        } ?: Timber.e("bleAddress is null")
    }

    /**
     * Kotlin runs initializers in declaration order, so the listener property above is already set
     * here; moving this block before it would register an unset value.
     */
    init {
        ServiceLocator.addCcuSettingsListener(onCcuSettingsChangedListener)
    }
}
