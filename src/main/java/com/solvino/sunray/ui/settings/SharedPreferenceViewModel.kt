/*
 * Pushes the user's stored settings out to connected hardware whenever a shared preference
 * changes, but only while the observed lifecycle is resumed. A change listener is registered on
 * ON_RESUME and removed on ON_PAUSE. Each changed key is matched against three fixed key lists to
 * choose what is sent: the full PreferenceSettings struct through bleManager, the full
 * PreferenceExtension struct through bluetoothManagerV20, or a single CCU config call through
 * ccuSettingsController. Rx subscriptions go through addToDisposables, and their results are only
 * logged, apart from a dashboard refresh after PreferenceSettings succeeds.
 */
package com.solvino.sunray.ui.settings

import android.content.SharedPreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.solvino.ccu.settings.CcuSettingsController
import com.solvino.ccu.smartlock.SmartLockController
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.communication.ble.BleManager
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.api.model.common.enableIf
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.settings.toCcuConfig
import com.solvino.sunray.utils.extension.toInt

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * onResume and onPause are only invoked once this object is added as an observer to a Lifecycle,
 * so settings are not forwarded until then.
 */
class SharedPreferenceViewModel : BaseViewModel(), LifecycleObserver {
    /**
     * These lateinit fields stay unset until inject() runs, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var bleManager: BleManager
    @Inject lateinit var bluetoothManagerV20: BluetoothManagerV20
    @Inject lateinit var ccuSettingsController: CcuSettingsController
    @Inject lateinit var ccuSmartStartController: SmartLockController
    @Inject lateinit var dashboardManager: DashboardManager

    /**
     * A change to any one of these keys resends the whole PreferenceSettings struct, rebuilt from
     * the current values of all its fields.
     */
    private val preferenceSettingsKey = listOf(
        "brightness",
        "breathing_light",
        "distance",
        "push_notify_on_nav",
        "device_current_language",
        "shut_down_time",
        "temperature",
        "time_format"
    )

    /**
     * Like the list above, any match here rebuilds and resends every PreferenceExtension field.
     * None of the three lists share a key, so each change triggers at most one send path.
     */
    private val preferenceExtensionKey = listOf(
        "SETTINGS_FUEL_CONSUMPTION_UNIT",
        "SETTINGS_TIRE_PRESSURE_UNIT",
        "SETTINGS_TCS_ENABLED",
        "SETTINGS_SOUND_VOLUME",
        "SETTINGS_BLIND_SPOT_ENABLED",
        "SETTINGS_QS_ENABLED",
        "SETTINGS_ENABLE_LOW_BATTERY_NAVIGATION"
    )

    /**
     * Unlike the other two lists, these keys are handled one by one in sendCcuSettings. A key
     * listed here without a matching when branch would send nothing.
     */
    private val ccuSettingsKey = listOf(
        "SETTINGS_SOUND_THEME",
        "SETTINGS_LOW_SPEED_WARNING",
        "SETTINGS_HEADLIGHT_OFF_DELAY",
        "SETTINGS_LIGHT_EFFECT_WHILE_STARTING",
        "SETTINGS_SMART_START",
        "SETTINGS_SMART_LOCK"
    )

    /**
     * The application context is cast to SunrayApplication, which throws ClassCastException if the
     * app class is anything else.
     */
    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected fun onResume() {
        // Preference changes made while paused are never forwarded, and resuming does not resend
        // current values.
        registerOnSharedPreferenceListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected fun onPause() {
        unregisterOnSharedPreferenceListener()
    }

    private fun registerOnSharedPreferenceListener() {
        appSettings.registerGenericOnSharedPreferenceChangedListener(onSharedPreferenceChangeListener)
    }

    private fun unregisterOnSharedPreferenceListener() {
        appSettings.unregisterGenericOnSharedPreferenceChangedListener(onSharedPreferenceChangeListener)
    }

    /**
     * The listener is built when the object is constructed, so it already exists when the first
     * ON_RESUME arrives. The key can be null, for example after the preferences are cleared on
     * newer Android versions, which is why each check guards against null.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
            if (s != null && isPreferenceSettingsKey(s)) {
                sendPreferenceSettings()
            }

            if (s != null && isPreferenceExtensionKey(s)) {
                sendPreferenceExtension()
            }

            if (s != null && isCcuSettingsKey(s)) {
                sendCcuSettings(s)
            }
        }

    private fun isPreferenceSettingsKey(key: String): Boolean {
        return preferenceSettingsKey.contains(key)
    }

    private fun isPreferenceExtensionKey(key: String): Boolean {
        return preferenceExtensionKey.contains(key)
    }

    private fun isCcuSettingsKey(key: String): Boolean {
        return ccuSettingsKey.contains(key)
    }

    private fun sendPreferenceSettings() {
        val pref = CommonStruct.PreferenceSettings(
            appSettings.distanceDisplayUnit.value(),
            appSettings.temperatureDisplayUnit.value(),
            appSettings.timeFormatUnit.value(),
            appSettings.breathingLightUnit.value(),
            appSettings.brightnessUnit.value(),
            0,
            appSettings.userPreferredDeviceLanguage.value,
            ""
        )

        // shutDownTime and notifyOnNav are assigned after construction rather than passed to the
        // constructor.
        pref.shutDownTime = CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.valueOf(appSettings.shutDownTime.value)
        pref.notifyOnNav = appSettings.pushNotifyOnNav

        // firstOrError takes only the first emission and disposes the source. If the source
        // completes empty, the Single fails with NoSuchElementException.
        val single = bleManager.sendSunrayDeviceSettings(pref).firstOrError()
            .subscribeOn(Schedulers.io())

        // No observeOn is applied, so these callbacks, including the dashboard update for index 0,
        // run on whichever thread the source emits on.
        addToDisposables(
            single.subscribeBy(
            onError = {
                Timber.e(it)
            },
            onSuccess = {
                Timber.d("Setup device settings success? $it")
                dashboardManager.updateDashboard(dashboardManager.getDashboard(0), true)
            }
        ))
    }

    private fun sendPreferenceExtension() {
        val pref = CommonStruct.PreferenceExtension(
            CommonStruct.PreferenceExtension.OIL_CONSUMPTION_UNIT.fromValue(appSettings.fuelConsumptionUnit.value),
            CommonStruct.PreferenceExtension.TIRE_PRESSURE_UNIT.fromValue(appSettings.tirePressureUnit.value),
            appSettings.soundVolume,
            appSettings.isTCSEnabled.toInt(),
            appSettings.isBlindSpotEnabled.toInt(),
            appSettings.isQSEnabled.toInt(),
            255,
            255,
            appSettings.enableLowBatteryNavigation.toInt(),
            40,
            255,
            CommonStruct.PreferenceExtension.CHARGE_SPEED_LEVEL.DO_NOT_CARE,
            CommonStruct.PreferenceExtension.CHARGE_LIMIT_PERCENT.DO_NOT_CARE,
            255,
            0,0,0,0,
            255,
            0
        )

        // Unlike sendPreferenceSettings, this call already returns a Single, and a success does
        // not refresh the dashboard.
        val single = bluetoothManagerV20.sendPreferenceExtension(pref).subscribeOn(Schedulers.io())

        addToDisposables(single.subscribeBy(
            onError = { Timber.e(it) },
            onSuccess = { Timber.d("Setup preference extension settings success? $it") }
        ))
    }

    private fun sendCcuSettings(key: String) {
        // Sound theme and low speed warning share one call that always sends the theme, its
        // enabled flag and the warning flag together. A change to either key resends all three
        // values.
        when (key) {
            "SETTINGS_SOUND_THEME", "SETTINGS_LOW_SPEED_WARNING" ->
                ccuSettingsController.setAudioConfig(
                    appSettings.soundTheme.toCcuConfig(),
                    appSettings.soundThemeEnabled.toCcuConfig(),
                    appSettings.isLowSpeedWarningEnabled.toCcuConfig()
                )

            "SETTINGS_HEADLIGHT_OFF_DELAY" ->
                ccuSettingsController.setConfigHeadlightDelayTime(
                    appSettings.headlightOffDelay.toCcuConfig()
                )

            "SETTINGS_LIGHT_EFFECT_WHILE_STARTING" ->
                ccuSettingsController.setConfigLightEffectEnable(
                    appSettings.isLightEffectWhileStartingEnabled.toCcuConfig()
                )

            "SETTINGS_SMART_LOCK" ->
                ccuSettingsController.setConfigSmartLockTime(
                    appSettings.smartLockTime.toCcuConfig()
                )

            "SETTINGS_SMART_START" -> {
                ccuSettingsController.setConfigSmartStartEnable(
                    appSettings.isSmartStartEnabled.toCcuConfig()
                )
                // Besides the CCU config, the smart start flag is also applied to
                // ccuSmartStartController through enableIf. The SETTINGS_SMART_LOCK branch only
                // sends the lock time and does not touch that controller.
                ccuSmartStartController.enableIf(appSettings.isSmartStartEnabled)
            }
        }
    }
}
