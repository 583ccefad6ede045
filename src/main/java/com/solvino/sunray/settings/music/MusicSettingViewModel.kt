/*
 * Keeps the music button operation and speed limit for a settings screen, saves them in
 * appSettings and pushes them to the device over Bluetooth. On creation the saved values are read
 * into one MusicControlUiSettings instance, which is published through currentMusicCtrlUiSettings
 * and sent at once. Each setter then changes that same instance, saves it and sends it again. The
 * Bluetooth subscription is kept in a field and disposed only when a lifecycle owner this object
 * observes reaches ON_DESTROY.
 */
package com.solvino.sunray.settings.music

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solvino.sunray.Constants
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MusicControlSettings
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DistanceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import timber.log.Timber

class MusicSettingViewModel : BaseViewModel(), LifecycleObserver {
    data class MusicControlUiSettings(
        var controlSettings: MusicControlSettings = MusicControlSettings(),
        var distanceUnit: Distance = Distance.DO_NOT_CARE
    )

    private var musicControlSettingsDisposable: Disposable? = null
    /**
     * Every setter edits this one instance in place, and the LiveData below holds a reference to
     * it. Changes show up in its value, but observers are notified only where value is assigned
     * again, as in the install methods.
     */
    private val _currentMusicCtrlUiSettings = MusicControlUiSettings()
    val currentMusicCtrlUiSettings = MutableLiveData<MusicControlUiSettings>()

    @Inject
    lateinit var dashboardManager: DashboardManager
    fun musicInstalled(): Boolean = dashboardManager.isMusicInstalled

    @Inject
    lateinit var bluetoothManagerV20: BluetoothManagerV20

    // default speed dependent on distance unit
    val defaultSpeedLimit =
        if (appSettings.distanceDisplayUnit != Distance.DO_NOT_CARE && appSettings.distanceDisplayUnit != Distance.KM)
            /**
             * Any unit other than DO_NOT_CARE and KM is treated as miles here.
             */
            Constants.DEFAULT_MUSIC_SPEED_LIMIT_IN_MILE else 70
    val validSpeedRange =
        if (appSettings.distanceDisplayUnit != Distance.DO_NOT_CARE && appSettings.distanceDisplayUnit != Distance.KM)
            Constants.VALID_MUSIC_SPEED_RANGE_IN_MILE
        else Constants.VALID_MUSIC_SPEED_RANGE_IN_KM

    init {
        _currentMusicCtrlUiSettings.controlSettings.orangeButtonOperation =
            MusicControlSettings.MUSIC_OPERATION.fromInt(appSettings.musicOperation)
        // For MILES the saved value is converted with DistanceUtil and rounded down; other units
        // use it unchanged.
        _currentMusicCtrlUiSettings.controlSettings.speedLimit =
            if (appSettings.distanceDisplayUnit == Distance.MILES)
                floor(DistanceUtil.convertDistanceIntoUnit(appSettings.musicSpeedLimit, Distance.MILES)).toInt()
            else appSettings.musicSpeedLimit
        _currentMusicCtrlUiSettings.distanceUnit = appSettings.distanceDisplayUnit
        currentMusicCtrlUiSettings.value = _currentMusicCtrlUiSettings
        // Needs bluetoothManagerV20 injected before this block runs, or the lateinit access
        // throws.
        sendMusicSettingsThroughBtCommand()
    }

    override fun inject() {
        ((SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent).inject(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onLifecycleOwnerDestroyed() {
        musicControlSettingsDisposable?.dispose()
    }

    /**
     * Runs the send on the io scheduler and handles the result on the main thread. A failure is
     * only logged, so the saved value and the device can differ.
     */
    private fun sendMusicSettingsThroughBtCommand() {
        musicControlSettingsDisposable =
            bluetoothManagerV20.sendMusicControlSettings(_currentMusicCtrlUiSettings.controlSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.d("setMusicControl succeed: $it") }, { Timber.e(it) })
    }

    fun setMusicOperation(newOperation: MusicControlSettings.MUSIC_OPERATION){
        // An equal value returns early, so nothing is saved or sent.
        if (newOperation == _currentMusicCtrlUiSettings.controlSettings.orangeButtonOperation)
            return

        _currentMusicCtrlUiSettings.controlSettings.orangeButtonOperation = newOperation
        // Saved as the ordinal, so reordering MUSIC_OPERATION changes what stored values mean.
        appSettings.setMusicOperation(newOperation.ordinal)
        sendMusicSettingsThroughBtCommand()
    }

    fun setSpeedLimit(newLimit: Int){
        if (newLimit == _currentMusicCtrlUiSettings.controlSettings.speedLimit)
            return

        // In MILES the UI keeps the entered number, while appSettings gets it converted to KM and
        // rounded up. A unit that is none of these three changes neither value but still sends.
        if (appSettings.distanceDisplayUnit == Distance.KM || appSettings.distanceDisplayUnit == Distance.DO_NOT_CARE){
            _currentMusicCtrlUiSettings.controlSettings.speedLimit = newLimit
            appSettings.setSettingsMusicSpeedLimit(newLimit)
        } else if (appSettings.distanceDisplayUnit == Distance.MILES){
            val miles =
                ceil(DistanceUtil.convertDistanceIntoUnit(newLimit, Distance.KM)).toInt()
            _currentMusicCtrlUiSettings.controlSettings.speedLimit = newLimit
            appSettings.setSettingsMusicSpeedLimit(miles)
        }

        sendMusicSettingsThroughBtCommand()
    }

    fun triggerMusicInstallation(){
        dashboardManager.installMusic()
        // Reassigning the same instance makes observers run again, so the screen can refresh after
        // the install state changes.
        currentMusicCtrlUiSettings.value = _currentMusicCtrlUiSettings
    }

    fun triggerMusicUninstallation(){
        dashboardManager.uninstallMusic()
        currentMusicCtrlUiSettings.value = _currentMusicCtrlUiSettings
    }

    /**
     * For example, "12a" and "" fail the regex. "99999999999" passes it but overflows Int, so
     * toIntOrNull gives null and the result is false.
     */
    fun isValidSpeedLimit(limitInput: String): Boolean {
        // Rejects empty input, signs and decimals before toIntOrNull().
        if (!limitInput.matches(Regex("""\d+"""))){
            return false
        }
        val limit = limitInput.toIntOrNull() ?: return false

        // Matches validSpeedRange: KM and DO_NOT_CARE use the km range, and every other unit uses
        // the mile range.
        return if (appSettings.distanceDisplayUnit == Distance.KM || appSettings.distanceDisplayUnit == Distance.DO_NOT_CARE)
            Constants.VALID_MUSIC_SPEED_RANGE_IN_KM.contains(limit)
        else Constants.VALID_MUSIC_SPEED_RANGE_IN_MILE.contains(limit)
    }
}
