package com.solvino.sunray.settings.music

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.solvino.sunray.R
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.databinding.ActivityMusicSettingBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.FileTransferringEventDispatcher
import com.solvino.sunray.utils.ImeUtils
import com.solvino.sunray.utils.dialog.DialogFactory

/**
 * Screen for choosing whether the orange button plays/pauses or skips to the next song, and for
 * entering a speed limit. The choices are pushed to the view model on leaving the screen or before
 * music installation.
 */
class MusicSettingActivity : BaseActivity<ActivityMusicSettingBinding>() {
    override lateinit var viewModel: MusicSettingViewModel
    private lateinit var eventDispatcher: FileTransferringEventDispatcher
    /**
     * Holds the most recently built error dialog so its dismiss callback can reach it. Each
     * invalid entry replaces it with a new instance.
     */
    private var speedLimitErrorDialog: AlertDialog? = null

    override fun getLayout(): ActivityMusicSettingBinding {
        return ActivityMusicSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the install button listener is attached, since that listener uses it for
        // the transfer dialog.
        eventDispatcher = FileTransferringEventDispatcher(this)
        initViewModel()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.toolbar.setNavigationOnClickListener {
            handleBackEvent()
        }
        binding.selectPlayPauseBtn.setOnClickListener(playPauseClickListener)
        binding.selectNextSongBtn.setOnClickListener(nextSongClickListener)

        // Validate the speed limit when the keyboard's done action is pressed
        binding.speedLimitEditText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when(actionId and EditorInfo.IME_MASK_ACTION) {
                // The action is masked with IME_MASK_ACTION so that extra IME flags don't hide
                // DONE. Returning true consumes the event, and other actions return false for
                // default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    ImeUtils.hideKeyboard(this as Activity)
                    val speedLimit = binding.speedLimitEditText.text.toString().trim()
                    // An invalid value only raises the dialog. The text is left as typed and
                    // nothing is sent until back or install.
                    if (!viewModel.isValidSpeedLimit(speedLimit)) {
                        speedLimitErrorDialog = getSpeedLimitErrorDialog {
                            speedLimitErrorDialog?.dismiss()
                        }
                        speedLimitErrorDialog?.show()
                    }
                    true
                }
                else -> false
            }
        }


        binding.installMusicButton.setOnClickListener {
            val speedLimit = binding.speedLimitEditText.text.toString().trim()
            // A blank field is sent as the default speed limit, so only typed text is checked.
            if (!viewModel.musicInstalled() && speedLimit.isNotEmpty() &&
                !viewModel.isValidSpeedLimit(speedLimit)) {
                ImeUtils.hideKeyboard(this as Activity)
                speedLimitErrorDialog = getSpeedLimitErrorDialog {
                    speedLimitErrorDialog?.dismiss()
                }
                speedLimitErrorDialog?.show()
                return@setOnClickListener
            }
            // The lambda passed here calls triggerMusicUninstallation. This dialog is shown before
            // settings are sent and installation is triggered.
            eventDispatcher.showFileTransferringDialog(it.context) {
                viewModel.triggerMusicUninstallation()
            }
            // Settings are sent only when music is not yet installed, and before
            // triggerMusicInstallation, so the operation and speed limit are already set when
            // installation starts.
            if (!viewModel.musicInstalled()) {
                sendSettings()
            }
            viewModel.triggerMusicInstallation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The system back key goes through the same validation as the toolbar arrow instead of
     * finishing directly.
     */
    override fun onBackPressed() {
        handleBackEvent()
    }

    /**
     * Leaving is blocked while the trimmed text fails isValidSpeedLimit. Otherwise settings are
     * sent and the activity finishes. A blank field is refilled with the default by the dialog's
     * OK button.
     */
    private fun handleBackEvent() {
        ImeUtils.hideKeyboard(this as Activity)
        val speedLimit = binding.speedLimitEditText.text.toString().trim()
        if (!viewModel.isValidSpeedLimit(speedLimit)) {
            speedLimitErrorDialog = getSpeedLimitErrorDialog {
                speedLimitErrorDialog?.dismiss()
            }
            speedLimitErrorDialog?.show()
        } else {
            sendSettings()
            finish()
        }
    }

    private fun initViewModel() {
        viewModel = getViewModel(this, MusicSettingViewModel::class.java)
        // Registered as a lifecycle observer so the view model receives this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        // Each emission overwrites both button states and the speed limit text, including anything
        // the user typed. Null emissions are ignored.
        viewModel.currentMusicCtrlUiSettings.observe(this) { musicCtrlSettings ->
            musicCtrlSettings ?: return@observe
            binding.selectPlayPauseBtn.run {
                // The click listener is detached while isSelected is set and reattached
                // afterwards. The other button is handled the same way.
                setOnClickListener(null)
                isSelected = musicCtrlSettings.controlSettings.orangeButtonOperation == CommonStruct.MusicControlSettings.MUSIC_OPERATION.PLAY_PAUSE
                setOnClickListener(playPauseClickListener)
            }

            binding.selectNextSongBtn.run {
                setOnClickListener(null)
                isSelected = musicCtrlSettings.controlSettings.orangeButtonOperation == CommonStruct.MusicControlSettings.MUSIC_OPERATION.NEXT_SONG
                setOnClickListener(nextSongClickListener)
            }

            binding.speedLimitEditText.setText(musicCtrlSettings.controlSettings.speedLimit.toString())
            binding.distanceUnitTextView.setText(
                if (musicCtrlSettings.distanceUnit == Distance.DO_NOT_CARE || musicCtrlSettings.distanceUnit == Distance.KM) {
                    R.string.unit_km
                } else {
                    R.string.unit_mile
                }
            )
        }
        // Evaluated once at setup. The observer above does not update it.
        binding.installMusicButton.isEnabled = !viewModel.musicInstalled()
    }

    /**
     * The message shows the bounds of validSpeedRange. For example, a range of 10..30 gives first
     * 10 and last 30.
     */
    private fun getSpeedLimitErrorDialog(dismissListener: () -> Unit): AlertDialog {
        return DialogFactory.createSingleButtonConfirmDialog(
            this,
            getString(R.string.music_setting_set_speed_limit),
            getString(R.string.valid_music_speed_range, viewModel.validSpeedRange.first, viewModel.validSpeedRange.last),
            getString(R.string.ok)
        ) {
            // Restore the default speed limit when the field was left blank
            if(binding.speedLimitEditText.text.isNullOrBlank()) {
                val defaultSpeedLimit = viewModel.defaultSpeedLimit.toString()
                binding.speedLimitEditText.setText(defaultSpeedLimit)
                binding.speedLimitEditText.requestFocus()
                // Puts the cursor after the restored text. For example, a default of 25 gives text
                // "25" and selection 2.
                binding.speedLimitEditText.setSelection(binding.speedLimitEditText.text.toString().length)
            }
            dismissListener()
        }
    }

    /**
     * The two listeners keep the buttons mutually exclusive and forward the chosen operation to
     * the view model immediately.
     */
    private val playPauseClickListener: (View) -> Unit = {
        binding.selectPlayPauseBtn.isSelected = true
        binding.selectNextSongBtn.isSelected = false
        viewModel.setMusicOperation(CommonStruct.MusicControlSettings.MUSIC_OPERATION.PLAY_PAUSE)
    }

    private val nextSongClickListener: (View) -> Unit = {
        binding.selectPlayPauseBtn.isSelected = false
        binding.selectNextSongBtn.isSelected = true
        viewModel.setMusicOperation(CommonStruct.MusicControlSettings.MUSIC_OPERATION.NEXT_SONG)
    }

    private fun sendSettings() {
        viewModel.apply {
            // The operation is derived from the selection flags. Exactly one selected maps to that
            // operation, and both or neither selected falls back to PLAY_PAUSE.
            setMusicOperation(if (binding.selectPlayPauseBtn.isSelected && !binding.selectNextSongBtn.isSelected) {
                CommonStruct.MusicControlSettings.MUSIC_OPERATION.PLAY_PAUSE
            } else if (!binding.selectPlayPauseBtn.isSelected && binding.selectNextSongBtn.isSelected) {
                CommonStruct.MusicControlSettings.MUSIC_OPERATION.NEXT_SONG
            } else {
                CommonStruct.MusicControlSettings.MUSIC_OPERATION.PLAY_PAUSE
            })
            // Empty text ("") and whitespace-only text ("   ") both give defaultSpeedLimit. Any
            // other text, such as "25", is parsed with toInt.
            val speedLimit = if (binding.speedLimitEditText.text?.isNotEmpty() == true) {
                if (binding.speedLimitEditText.text.isNullOrBlank()) {
                    viewModel.defaultSpeedLimit
                } else {
                    binding.speedLimitEditText.text.toString().toInt()
                }
            } else {
                viewModel.defaultSpeedLimit
            }
            setSpeedLimit(speedLimit)
        }
    }
}
