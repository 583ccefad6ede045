/*
 * Screen for sending key, seat, find-scooter and headlight commands through
 * CCURemoteControlViewModel, and for mirroring that view model's LiveData onto four image buttons.
 * onCreate wires the toolbar, the button listeners and the observers. Each button vibrates and
 * then calls its view-model request. It does this on a tap, or after a hold if its latest
 * ButtonState is a long-press one. Observers keep the set of long-press buttons current, and the
 * touch and click listeners read that set on every event. While a hold lasts, the view model is
 * told which button is pressed.
 */
package com.solvino.sunray.ccu

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.ImageButton

import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityCcuRemoteControlBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.transparentStatusBar
import com.solvino.sunray.utils.extension.emptyString

class CCURemoteControlActivity : BaseActivity<ActivityCcuRemoteControlBinding>() {
    companion object {
        /**
         * Only builds the Intent, so the caller has to start the activity itself.
         */
        @JvmStatic
        fun showCCURemoteControlActivity(context: Context) = Intent(context, CCURemoteControlActivity::class.java)

        /**
         * Hold time in milliseconds before a long-press command fires.
         */
        private const val LONG_PRESS_IN_MILLISECONDS = 500
        /**
         * Vibration length in milliseconds for each command.
         */
        private const val VIBRATE_EFFECT_DELAYED = 50L
    }

    /**
     * Created on first access, with this activity passed to getViewModel.
     */
    override val viewModel: CCURemoteControlViewModel by lazy {
        getViewModel(this, CCURemoteControlViewModel::class.java)
    }

    /**
     * The buttons whose state asks for a long press: they send their command only once held for
     * LONG_PRESS_IN_MILLISECONDS; the others send it on a tap.
     */
    private val longPressedButtons by lazy { mutableSetOf<ImageButton>() }

    override fun getLayout(): ActivityCcuRemoteControlBinding = ActivityCcuRemoteControlBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBar()

        setupToolbar()
        setupButtons()
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, not only after creation.
        viewModel.startOperation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the action bar behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        with(binding.ccuToolbar) {
            title = ""
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener {
                onBackPressed()
            }

        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        setSupportActionBar(binding.ccuToolbar)
    }

    private fun setupButtons() {
        // The same Runnable instance is both posted and removed, so removeCallbacks cancels
        // exactly the pending command for this button.
        mapOf<ImageButton, () -> Unit>(
            binding.imgCcuStatus to viewModel::requestKeyCommand,
            binding.imgSeatStatus to viewModel::requestSeatCommand,
            binding.imgFindScooterStatus to viewModel::requestFindScooterCommand,
            binding.imgHeadlightStatus to viewModel::requestHeadlightCommand
        ).forEach { (button, request) ->
            val command = Runnable {
                vibrate()
                request()
            }
            // Long-press buttons ignore clicks, because their command already runs from the
            // delayed post.
            button.setOnClickListener { if (button !in longPressedButtons) command.run() }
            // A held button stays the pressed one (the others are disabled) until it is let go;
            // let go early, its command is not sent.
            button.setOnTouchListener { _, event ->
                if (button in longPressedButtons) when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        longPressButton(button, true)
                        // Released at 300 ms, the post is removed before it runs and nothing is
                        // sent. Held for 600 ms, the command has already run at 500 ms and
                        // removing the callback does nothing.
                        button.postDelayed(command, LONG_PRESS_IN_MILLISECONDS.toLong())
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        button.removeCallbacks(command)
                        longPressButton(button, false)
                    }
                }
                // The event is not consumed, so the button's own pressed feedback and click
                // handling still happen.
                false
            }
        }
    }

    /**
     * Only the longPressed flag is read here. The enabled state arrives separately through the
     * *Enabled LiveData.
     */
    private fun setButtonState(button: ImageButton, state: ButtonState) {
        if (state.longPressed) longPressedButtons.add(button) else longPressedButtons.remove(button)
    }

    private fun observeLiveData() {
        with(viewModel) {
            // A single status drives the background, the key icon and the title together.
            ccuStatus.observe(this@CCURemoteControlActivity) {
                binding.bgCcuStatus.setImageResource(it.background)

                binding.imgCcuStatus.setImageResource(it.keyStatus.icon)
                binding.ccuStatusTitle.setText(it.keyStatus.titleRes)
            }
            keyButtonState.observe(this@CCURemoteControlActivity) { setButtonState(binding.imgCcuStatus, it) }
            findScooterButtonState.observe(this@CCURemoteControlActivity) { setButtonState(binding.imgFindScooterStatus, it) }
            headlightButtonState.observe(this@CCURemoteControlActivity) { setButtonState(binding.imgHeadlightStatus, it) }
            seatButtonState.observe(this@CCURemoteControlActivity) { setButtonState(binding.imgSeatStatus, it) }

            // The selected state reflects whether the scooter is flashing or the part is opened,
            // so the drawable can show it.
            findScooterStatus.observe(this@CCURemoteControlActivity) {
                binding.imgFindScooterStatus.isSelected = it.isFlashing
            }
            headlightStatus.observe(this@CCURemoteControlActivity) {
                binding.imgHeadlightStatus.isSelected = it.isOpened
            }
            seatStatus.observe(this@CCURemoteControlActivity) {
                binding.imgSeatStatus.isSelected = it.isOpened
            }

            keyEnabled.observe(this@CCURemoteControlActivity) {
                // A button being held keeps its current enabled state
                if (binding.imgCcuStatus != viewModel.pressedButton.value) binding.imgCcuStatus.isEnabled = it
            }
            findScooterEnabled.observe(this@CCURemoteControlActivity) { binding.imgFindScooterStatus.isEnabled = it }
            headlightEnabled.observe(this@CCURemoteControlActivity) { binding.imgHeadlightStatus.isEnabled = it }
            // Only the key and seat buttons carry this pressed-button guard.
            seatEnabled.observe(this@CCURemoteControlActivity) {
                if (binding.imgSeatStatus != viewModel.pressedButton.value) binding.imgSeatStatus.isEnabled = it
            }

            ccuStatusMessage.observe(this@CCURemoteControlActivity) {
                updateCcuMsg(it)
            }
        }
    }

    private fun updateCcuMsg(messageRes: Int?) {
        // A null message clears the text.
        if (messageRes != null) binding.ccuStatusMsg.setText(messageRes)
        else binding.ccuStatusMsg.setText(emptyString())

    }

    private fun vibrate() {
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).also {
            // API 26 and above use a one-shot effect at the default amplitude (-1). Older versions
            // use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.vibrate(VibrationEffect.createOneShot(VIBRATE_EFFECT_DELAYED, -1))
            } else {
                it.vibrate(VIBRATE_EFFECT_DELAYED)
            }
        }
    }

    /**
     * Receives true on touch down and false on up or cancel, so the view model always sees the
     * hold end.
     */
    private fun longPressButton(button: ImageButton, isPressed: Boolean) {
        with(viewModel) {
            setLongPressButton(button, isPressed)
        }
    }
}
