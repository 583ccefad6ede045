/*
 * Runs a pairing screen whose steps are rows of a frozen RecyclerView. Each row type has a binder
 * whose callbacks drive the view model. The view model's LiveData events come back as row-change
 * payloads, as scrolls to the current step, or as finishing the activity. Bluetooth status events
 * move the view model between connecting, success and failure. A main-thread Handler runs a
 * 30-second timeout while the CCU step is pairing. The page list must exist before initUI hands it
 * to the adapter, which the lazy viewModel guarantees.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.solvino.ccu.control.status.BleState
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingConnectionBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.ui.pairing.binder.CcuPairingViewBinder
import com.solvino.sunray.ui.pairing.binder.MapDownloadViewBinder
import com.solvino.sunray.ui.pairing.binder.SolvinoPairingViewBinder
import com.solvino.sunray.ui.pairing.model.CcuPairingState
import com.solvino.sunray.ui.pairing.model.MapDownloadState
import com.solvino.sunray.ui.pairing.model.SolvinoPairingState
import com.solvino.sunray.ui.settings.NavigationInfoSettingsActivity
import com.solvino.sunray.utils.EventObserver
import me.drakeet.multitype.MultiTypeAdapter

class PairingConnectionActivity : BaseActivity<ActivityPairingConnectionBinding>() {

    companion object {
        // CCU BLE connecting timeout: 30 seconds
        private const val CCU_BLE_CONNECTING_TIMEOUT = 30_000L
    }

    /**
     * The first access builds the page list inside the lazy block, so initPageList runs once per
     * lazy instance, before initUI reads pageList.
     */
    override val viewModel by lazy {
        getViewModel(this, PairingConnectionViewModel::class.java).apply {
            initPageList()
        }
    }

    lateinit var multiTypeAdapter: MultiTypeAdapter

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    // Kept as a single instance so that removeCallbacks can cancel the posted timeout
    private val notifyBleConnectingTimeoutRunnable by lazy {
        Runnable {
            // Posted on the main looper, so the view model learns of the timeout on the UI thread.
            viewModel.bleConnectingTimeout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initUI()
        observeLiveData()
    }

    override fun onDestroy() {
        // Removing the post before super.onDestroy keeps a pending timeout from reaching the view
        // model after the screen is gone.
        handler.removeCallbacks(notifyBleConnectingTimeoutRunnable)
        super.onDestroy()
    }

    override fun getLayout(): ActivityPairingConnectionBinding =
        ActivityPairingConnectionBinding.inflate(layoutInflater)

    private fun initToolbar() {
        setSupportActionBar(binding.barMainPage)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.tvBarTitle.text = getString(R.string.activity_pairing_invalid_vin_no_bar_title)
        binding.barMainPage.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.barMainPage.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initUI() {
        multiTypeAdapter = MultiTypeAdapter().apply {
            // When the Solvino row's animation ends, the view model is told that Bluetooth
            // succeeded.
            register(SolvinoPairingState::class.java, SolvinoPairingViewBinder().apply {
                onAnimationEndListener = {
                    viewModel.notifyBTSuccess()
                }
            })

            // The callbacks receive the row's current state. An INIT animation end starts pairing,
            // a SUCCESS animation end marks the device paired, and other states are ignored.
            register(CcuPairingState::class.java, CcuPairingViewBinder().apply {
                onAnimationEndListener = {
                    when (it) {
                        CcuPairingState.CCU_PAIRING_INIT -> viewModel.notifyBleStartPairing()
                        CcuPairingState.CCU_PAIRING_SUCCESS -> viewModel.notifyBlePaired()
                        else -> {}
                    }
                }

                // FAILED restarts from connection init. TIMEOUT makes the same bleSuccess call as
                // a CONNECTED status.
                onActionButtonClickedListener = {
                    when (it) {
                        CcuPairingState.CCU_PAIRING_FAILED -> viewModel.bleConnectionInit()
                        CcuPairingState.CCU_PAIRING_TIMEOUT -> viewModel.bleSuccess()
                        else -> {}
                    }
                }
            })

            register(MapDownloadState::class.java, MapDownloadViewBinder().apply {
                // Both choices finish the activity. True first opens the navigation info settings.
                onDownloadMapClickListener = { isDownload ->
                    if (isDownload) startActivity(NavigationInfoSettingsActivity.getIntent(this@PairingConnectionActivity))
                    this@PairingConnectionActivity.finish()
                }
            })
        }

        // Disable RecyclerView scrolling.
        binding.rvConnectionFlow.apply {
            adapter = multiTypeAdapter
            multiTypeAdapter.items = viewModel.pageList
            multiTypeAdapter.notifyDataSetChanged()
            // While frozen, layout and scroll requests are deferred, so every observer below
            // unfreezes around its notify and refreezes afterwards.
            isLayoutFrozen = true
        }
    }

    private fun observeLiveData() {
        viewModel.apply {
            // The row is updated only when posCCU is non-null, but the timeout check below runs
            // for every event.
            ccuPairingState.observe(this@PairingConnectionActivity, EventObserver { ccuPairingState ->
                posCCU?.let { pos ->
                    binding.rvConnectionFlow.apply {
                        isLayoutFrozen = false
                        // trigger onChange payload
                        multiTypeAdapter.items = viewModel.pageList
                        multiTypeAdapter.notifyItemChanged(pos, ccuPairingState)
                        isLayoutFrozen = true
                    }
                }

                checkCcuPairingState(ccuPairingState)
            })

            // Same unfreeze, notify and refreeze sequence as the CCU row, aimed at posMap with the
            // map state as payload.
            mapDownloadState.observe(this@PairingConnectionActivity, EventObserver { mapDownloadState ->
                posMap?.let { pos ->
                    binding.rvConnectionFlow.apply {
                        isLayoutFrozen = false
                        multiTypeAdapter.items = viewModel.pageList
                        multiTypeAdapter.notifyItemChanged(pos, mapDownloadState)
                        isLayoutFrozen = true
                    }
                }
            })

            currentPosition.observe(this@PairingConnectionActivity, EventObserver { position ->
                if (position == -1) {
                    finish()
                    return@EventObserver
                }

                // posMap and posCCU can be null, and an Int never equals null, so the position
                // then falls to else. For example, if posMap is 3 and the event is 3, the map row
                // scrolls with snap to end.
                when (position) {
                    posMap -> startScroll(position, true)
                    posCCU -> {
                        // The CCU step snaps to the row's end only when the last CCU state is
                        // TIMEOUT. A null or any other state snaps to start.
                        val ccuPairingState = ccuPairingState.value?.peekContent()
                        startScroll(
                            position,
                            ccuPairingState == CcuPairingState.CCU_PAIRING_TIMEOUT
                        )
                    }
                    else -> startScroll(position)
                }
            })

            // CONNECTING and CONNECTED are always forwarded. A disconnect in any state other than
            // the two checked below leaves the flow unchanged.
            bleStatus.observe(this@PairingConnectionActivity, EventObserver {
                when (it) {
                    BleState.CONNECTING -> viewModel.bleConnecting()
                    BleState.CONNECTED -> viewModel.bleSuccess()
                    BleState.DISCONNECTED -> {
                        // Disconnected while pairing or after a pairing timeout
                        if (ccuPairingState.value?.peekContent() == CcuPairingState.CCU_PAIRING
                            || ccuPairingState.value?.peekContent() == CcuPairingState.CCU_PAIRING_TIMEOUT
                        ) {
                            viewModel.bleFailed()
                        }
                    }

                    else -> {}
                }
            })
        }
    }

    /**
     * The cast requires rvConnectionFlow to have a LinearLayoutManager; any other manager throws
     * ClassCastException.
     */
    private fun startScroll(targetPosition: Int, scrollBottom: Boolean = false) {
        (binding.rvConnectionFlow.layoutManager as LinearLayoutManager).startSmoothScroll(
            getSmoothScrollerToTargetPosition(targetPosition, scrollBottom)
        )
    }

    private fun getSmoothScrollerToTargetPosition(
        position: Int,
        scrollBottom: Boolean
    ): RecyclerView.SmoothScroller {
        // SNAP_TO_END aligns the target row's bottom with the list's bottom, and SNAP_TO_START
        // aligns its top with the list's top.
        return object : LinearSmoothScroller(this@PairingConnectionActivity) {
            override fun getVerticalSnapPreference() =
                if (scrollBottom) SNAP_TO_END else SNAP_TO_START
        }.apply { targetPosition = position }
    }

    /**
     * Each CCU_PAIRING event adds its own post. With events at 0 s and 10 s, the runnable runs at
     * 30 s and again at 40 s unless another state arrives first.
     */
    private fun checkCcuPairingState(state: CcuPairingState) {
        // Start the connecting timeout while pairing, cancel it on any other state
        handler.apply {
            when (state) {
                CcuPairingState.CCU_PAIRING -> {
                    // The timeout fires after 30,000 ms unless a later non-pairing state or
                    // onDestroy removes it first; removeCallbacks clears every pending post of
                    // this same instance.
                    postDelayed(notifyBleConnectingTimeoutRunnable, CCU_BLE_CONNECTING_TIMEOUT)
                }
                else -> removeCallbacks(notifyBleConnectingTimeoutRunnable)
            }
        }
    }

}
