/*
 * Lets the user turn on Bluetooth, then asks the view model for vehicle info, using an optional
 * dashboard id from the launch intent. A waiting dialog covers the fetch. The result decides
 * whether PairingConnectionActivity or PairingNoVINActivity opens, and this activity then finishes
 * with RESULT_OK. A pager plays two animations, front and rear.
 */
package com.solvino.sunray.ui.pairing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingScooterBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.ui.pairing.adapter.LottiePagerAdapter
import com.solvino.sunray.utils.EventObserver

/**
 * Extras key shared by getIntent, which writes it only for a non-null id, and the Bluetooth result
 * callback, which reads it back with a null default.
 */
private const val DASHBOARD_ID = "DASHBOARD_ID"

class PairingScooterActivity : BaseActivity<ActivityPairingScooterBinding>() {

    override lateinit var viewModel: PairingScooterViewModel

    /**
     * Runs whenever the settings screen returns, whatever its result code. Only the scooter
     * connection reported by the view model decides whether the fetch starts, so coming back
     * without connecting does nothing.
     */
    private val requestBluetoothSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(viewModel.isBTConnected()) {
            showWaitingDialog()
            viewModel.fetchVehicleInfo(intent?.extras?.getString(DASHBOARD_ID, null))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViewModel must run first because the launcher callback and observeLiveData both use
        // the lateinit viewModel.
        initViewModel()
        initToolbar()
        setupView()
        observeLiveData()
    }

    override fun getLayout(): ActivityPairingScooterBinding = ActivityPairingScooterBinding.inflate(
            layoutInflater
    )

    private fun initViewModel() {
        viewModel = getViewModel(PairingScooterViewModel::class.java)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.barMainPage)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.tvBarTitle.text = getString(R.string.activity_scanner_text_bar_title)
        binding.barMainPage.setNavigationIcon(R.drawable.btn_white_backkey) // show back button
        binding.barMainPage.setNavigationOnClickListener {
            // Back navigation also reports RESULT_OK, with an empty Intent, so the caller gets the
            // same result code here as after a pairing.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    private fun setupView() {
        binding.btnHelp.setOnClickListener {
            startActivity(Intent(
                    this@PairingScooterActivity,
                    PairingHelpActivity::class.java))
        }

        binding.btnScanNow.setOnClickListener {
            // apply replaces the ACTION_REQUEST_ENABLE action given to the constructor, so the
            // launched intent opens the system Bluetooth settings.
            requestBluetoothSettingLauncher.launch(Intent(
                    android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
                action = Settings.ACTION_BLUETOOTH_SETTINGS
            })
        }

        binding.vpDemoScanCode.adapter = LottiePagerAdapter(
                this@PairingScooterActivity,
                listOf(R.raw.pairing_scooter_front, R.raw.pairing_scooter_rear)) {
            // The adapter callback hands back a page index, and the pager jumps to it without
            // smooth scrolling.
            binding.vpDemoScanCode.setCurrentItem(it, false)
        }
    }

    private fun observeLiveData() {
        viewModel.isNewScooterFetched().observe(this@PairingScooterActivity, EventObserver {
            hideWaitingDialog()
            // NO_NEW_SCOOTER, posted on fetch errors, falls into else: the dialog is hidden and
            // the user stays on this screen to try again.
            when (it) {
                NewScooter.NEW_SCOOTER_WITH_VIN -> {
                    startActivity(
                            Intent(this@PairingScooterActivity, PairingConnectionActivity::class.java)
                    )
                    setResult (Activity.RESULT_OK)
                    finish()
                }
                NewScooter.NEW_SCOOTER_WO_VIN -> {
                    startActivity(
                            Intent(this@PairingScooterActivity, PairingNoVINActivity::class.java)
                    )
                    setResult (Activity.RESULT_OK)
                    finish()
                }
                else -> {}
            }
        })
    }

    /**
     * Companion object to create the PairingScooterActivity with params
     */
    companion object {
        fun getIntent(context: Context, dashboardId: String? = null) =
                Intent(context, PairingScooterActivity::class.java).apply{
                val bundle = Bundle().apply {
                    if (dashboardId != null) {
                        putString(DASHBOARD_ID, dashboardId)
                    }
                }
                putExtras(bundle)
            }
    }
}
