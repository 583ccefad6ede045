/*
 * Hosts a camera QR scanner inside the pairing flow and forwards each scan to a view model tied to
 * the host activity. The scanner view is created only once camera permission is held, with
 * PairingScannerViewModel as its result handler. That view model turns decodes into one-shot
 * events, which this fragment maps onto a vibration or onto calls on PairingConfigViewModel. The
 * camera starts and stops with onStart, onStop and onDestroy, and a flag records that onStop
 * stopped it. The toolbar belongs to the host activity, not to this fragment's layout.
 */
package com.solvino.sunray.ui.pairing

import android.annotation.SuppressLint
import android.content.Context.VIBRATOR_SERVICE
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingScannerBinding
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.ui.pairing.PairingScannerViewModel.ScannerViewEvent.SHOW_INVALID_SCAN
import com.solvino.sunray.ui.pairing.PairingScannerViewModel.ScannerViewEvent.VALID_ENGINE_NUMBER
import com.solvino.sunray.ui.pairing.PairingScannerViewModel.ScannerViewEvent.VIBRATE
import com.solvino.sunray.utils.PermissionUtil
import com.solvino.sunray.utils.extension.underline
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Scans a QR code for the engine number and passes it to [PairingConfigViewModel].
 */
class PairingScannerFragment : BaseViewBindingFragment<ActivityPairingScannerBinding>() {
    private var scannerView: ZXingScannerView? = null
    /**
     * True only between an onStop that found a scanner view and the next onStart, which restarts
     * the camera and clears it.
     */
    private var isCameraStoppedOnStop = false
    private val viewModel: PairingScannerViewModel by lazy { getViewModel(this, PairingScannerViewModel::class.java) }
    /**
     * Obtained with the activity as owner, unlike viewModel above, so the calls below reach the
     * instance tied to the host activity rather than to this fragment.
     */
    private val configViewModel: PairingConfigViewModel by lazy {
        getViewModel(requireActivity(), PairingConfigViewModel::class.java)
    }

    /**
     * Delay before decoding is re-armed in onStart, for example 100 ms after the camera has been
     * restarted.
     */
    private val resumeScanDelayMills = 100L

    override fun getViewBinding() = ActivityPairingScannerBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        initToolbar()
        observeLiveData()
        // Passing true asks for the permission only here on view creation; the permission-result
        // path repeats the check with the default false.
        checkCameraPermission(shouldRequestPermission = true)
    }

    override fun onStart() {
        super.onStart()
        if (isCameraStoppedOnStop) {
            // scannerView stays null when permission was never granted, so in that case this call
            // and those in onStop and onDestroy do nothing.
            scannerView?.startCamera()
            isCameraStoppedOnStop = false
        }
        resumeCamera()
    }

    override fun onStop() {
        scannerView?.let {
            it.stopCamera()
            isCameraStoppedOnStop = true
        }
        super.onStop()
    }

    override fun onDestroy() {
        scannerView?.stopCamera()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // For the camera request the permission is checked again without asking again, so a denial
        // does not show the prompt in a loop.
        if (requestCode == PermissionUtil.PERMISSION_REQUEST_CODE_CAMERA) {
            checkCameraPermission()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /*
     *  Private functions
     */

    private fun setupView() {
        binding.tvQrError.underline()
        binding.tvQrError.setOnClickListener { configViewModel.notifyEnterVin() }
    }

    private fun initToolbar() {
        val activity = requireActivity()
        val appbar = activity.findViewById<AppBarLayout>(R.id.appBar)
        // The host activity's layout must contain an appBar that holds a toolbar; otherwise the
        // lookup yields null and the next line throws.
        val toolbar = appbar.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = activity.getString(R.string.activity_scanner_text_bar_title)
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    private fun observeLiveData() {
        viewModel.scannerViewEventLiveData.observe(viewLifecycleOwner, SingleEventObserver { event, args ->
            when(event) {
                SHOW_INVALID_SCAN -> configViewModel.notifyInvalid()
                VIBRATE -> vibrate()
                VALID_ENGINE_NUMBER -> {
                    // Event args are untyped: anything other than a String, including null, is
                    // reported as an invalid scan instead of reaching getComponents.
                    val vin = (args as? String)
                    if (vin != null) configViewModel.getComponents(vin) else configViewModel.notifyInvalid()
                }
            }
        })
    }

    /**
     * With permission already held, the scanner is built at once. Without it, a request is made
     * only when the caller asks for one, and otherwise nothing further happens.
     */
    private fun checkCameraPermission(shouldRequestPermission: Boolean = false) {
        if (PermissionUtil.hasCameraPermission(requireContext())) {
            initQrCodeScanner()
        } else {
            if (shouldRequestPermission) {
                PermissionUtil.requestCameraPermissions(requireActivity())
            }
        }
    }

    private fun initQrCodeScanner() {
        scannerView = ZXingScannerView(requireContext())
        scannerView?.setBorderColor(ContextCompat.getColor(requireContext(), R.color.white_three))
        scannerView?.setBorderStrokeWidth(1)
        // Clearing the container first stops a repeated call, such as one after a permission
        // result, from stacking a second scanner view.
        binding.vwScanner.removeAllViews()
        binding.vwScanner.addView(scannerView)
        // Decoded results go to viewModel.handleResult. After a result, the view does not decode
        // again until resumeCameraPreview re-registers a handler.
        scannerView?.setResultHandler(viewModel)
        scannerView?.startCamera()
    }

    private fun resumeCamera() {
        // Handler() binds to the calling thread's looper, here the main thread. This is called
        // only from onStart, so decoding restarts after each return to the foreground, not after
        // each scan.
        Handler().postDelayed({ scannerView?.resumeCameraPreview(viewModel) }, resumeScanDelayMills)
    }

    private val durationOfVibratorMills = 50L

    @SuppressLint("MissingPermission")
    private fun vibrate() {
        val vibrator = requireContext().getSystemService(VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; older versions fall back to the duration-only
        // vibrate call, and both run for 50 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(durationOfVibratorMills, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(durationOfVibratorMills)
        }
    }
}
