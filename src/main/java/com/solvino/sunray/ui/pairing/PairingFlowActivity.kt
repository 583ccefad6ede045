/*
 * Lets the user pick between two pairing routes and hands off to the next screen, closing itself
 * in most outcomes. Every onResume repeats a connectivity check through the base view model, and
 * when offline the no-internet dialog's callback finishes the activity. One button goes straight
 * to PairingScooterActivity. The other opens PairingConfigActivity for a result, and the launcher
 * below decides what follows.
 */
package com.solvino.sunray.ui.pairing

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingFlowBinding
import com.solvino.sunray.mvvm.BaseActivity
import timber.log.Timber

class PairingFlowActivity : BaseActivity<ActivityPairingFlowBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setupView()
    }

    override fun onResume() {
        super.onResume()
        checkNetworkAvailable()
    }

    /*
     * BaseActivity functions
     */

    override fun getLayout() = ActivityPairingFlowBinding.inflate(layoutInflater)

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. On RESULT_OK the returned intent, if any, is started as
     * the next screen, and this activity finishes even when no intent came back. Any other result
     * code leaves the user here.
     */
    private val requestGetPairingTypeLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                startActivity(intent)
            }
            finish()
        }
    }

    /*
     *  Private functions
     */

    private fun initToolbar() {
        setSupportActionBar(binding.barMainPage)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.tvBarTitle.text = getString(R.string.activity_scanner_text_bar_title)
        binding.barMainPage.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.barMainPage.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupView() {
        binding.btnPairing.setOnClickListener {
            Timber.d("setupView, btnPairing, onClick")
            startActivity(PairingScooterActivity.getIntent(this))
            finish()
        }

        binding.btnNext.setOnClickListener {
            Timber.d("Go to PairingScannerActivity")
            requestGetPairingTypeLauncher.launch(PairingConfigActivity.getIntent(this))
        }
    }

    private fun checkNetworkAvailable() {
        if (!viewModel.isNetworkConnected) {
            showNoInternetDialog {
                finish()
            }
        }
    }
}
