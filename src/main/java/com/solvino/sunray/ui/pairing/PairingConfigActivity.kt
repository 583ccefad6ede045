/*
 * Hosts the pairing configuration flow in a single container and closes with a result that tells
 * the caller what to open next. On creation it subscribes to the view model's loading, page and
 * pairing-type streams. With an engine number extra it asks the view model for components;
 * otherwise it opens the scanner page. Page events swap fragments, and every swap first clears the
 * back stack. The pairing type sets RESULT_OK and finishes.
 */
package com.solvino.sunray.ui.pairing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.sunray.R
import com.solvino.sunray.data.api.model.pairing.PairingType
import com.solvino.sunray.databinding.ActivityPairingConfigBinding
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.EventObserver

class PairingConfigActivity : BaseActivity<ActivityPairingConfigBinding>() {

    override val viewModel: PairingConfigViewModel by lazy {
        getViewModel(this, PairingConfigViewModel::class.java)
    }

    override fun getLayout() = ActivityPairingConfigBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeLiveData()
        fetchEngineNumber()
    }

    private fun observeLiveData() {
        with(viewModel) {
            // Shows the waiting dialog while the view model reports loading and hides it when
            // loading ends.
            isLoading.observe(this@PairingConfigActivity, EventObserver {
                if (it) {
                    showWaitingDialog()
                } else {
                    hideWaitingDialog()
                }
            })

            pageEvent.observe(this@PairingConfigActivity, SingleEventObserver { event, data ->
                when (event) {
                    PageEvent.SHOW_SCANNER_PAGE -> {
                        showPairingScannerFragment()
                    }
                    PageEvent.SHOW_ENTER_VIN_PAGE -> {
                        showPairingEnterVinNumberFragment()
                    }
                    PageEvent.SHOW_INVALID_VIN_PAGE -> {
                        showInvalidVinNumberFragment()
                    }
                    PageEvent.SHOW_OWNER_VERIFICATION_FAILED_PAGE -> {
                        (data as? VehicleBindingInfo)?.let {
                            showOwnershipVerificationFailedFragment(it)
                        }
                    }
                    PageEvent.DESTROY_CONFIG_PAGE -> {
                        finish()
                    }
                }
            })

            // Each known type ends this screen with RESULT_OK. For CCU and the SOLVINO types, the
            // result intent names the next screen.
            pairingType.observe(this@PairingConfigActivity, EventObserver { pairingType ->
                when (pairingType) {
                    PairingType.CCU -> {
                        setResult(
                            RESULT_OK, Intent(
                                this@PairingConfigActivity,
                                PairingConnectionActivity::class.java
                            )
                        )
                        finish()
                    }
                    PairingType.SOLVINO, PairingType.SOLVINO_CCU -> {
                        // dashboardId is read from the view model inside the with block.
                        setResult(RESULT_OK, PairingScooterActivity.getIntent(this@PairingConfigActivity, dashboardId))
                        finish()
                    }
                    PairingType.OTHERS -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                    else -> {
                    }
                }
            })
        }
    }

    private fun fetchEngineNumber() {
        // A null engine number, which getIntent stores when no engine number is passed, takes the
        // scanner branch.
        intent?.extras?.getString(ENGINE_NUMBER, null)?.let {
            viewModel.getComponents(it)
        } ?: showPairingScannerFragment()
    }

    /**
     * The scanner replace is not added to the back stack, so it remains in the container after the
     * stack is emptied. Example: scanner, then enter VIN, then invalid VIN. Clearing the stack
     * restores the scanner before invalid VIN replaces it, so back returns to the scanner.
     */
    private fun showPairingScannerFragment() {
        checkBackStackCount()

        PairingScannerFragment().apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, this, TAG_SCANNER_FRAGMENT)
                .commit()
        }
    }

    private fun showPairingEnterVinNumberFragment() {
        checkBackStackCount()

        // Added to the back stack, so back undoes only this replace. If the scanner was never
        // shown because an engine number was given, back leaves the container empty.
        PairingEnterVinNumberFragment().apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, this, TAG_ENTER_VIN_FRAGMENT)
                .addToBackStack(TAG_ENTER_VIN_FRAGMENT)
                .commit()
        }
    }

    private fun showInvalidVinNumberFragment() {
        checkBackStackCount()

        InvalidVinNumberFragment().apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, this, TAG_INVALID_VIN_FRAGMENT)
                .addToBackStack(TAG_INVALID_VIN_FRAGMENT)
                .commit()
        }
    }

    private fun showOwnershipVerificationFailedFragment(vehicleBindingInfo: VehicleBindingInfo) {
        checkBackStackCount()

        OwnershipVerificationFailedFragment.create(vehicleBindingInfo).apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, this, TAG_OWNER_VERIFY_FAILED_FRAGMENT)
                .addToBackStack(TAG_OWNER_VERIFY_FAILED_FRAGMENT)
                .commit()
        }
    }

    // Empties the back stack so that at most one page stays on it.
    private fun checkBackStackCount() {
        while (supportFragmentManager.backStackEntryCount >= 1) {
            // The immediate pop runs synchronously, so the stack is already empty before the
            // caller commits its replace.
            supportFragmentManager.popBackStackImmediate()
        }
    }

    companion object {

        /**
         * The same key is written by getIntent and read by fetchEngineNumber.
         */
        private const val ENGINE_NUMBER = "ENGINE_NUMBER"
        private const val TAG_SCANNER_FRAGMENT = "TAG_SCANNER_FRAGMENT"
        private const val TAG_ENTER_VIN_FRAGMENT = "TAG_ENTER_VIN_FRAGMENT"
        private const val TAG_INVALID_VIN_FRAGMENT = "TAG_INVALID_VIN_FRAGMENT"
        private const val TAG_OWNER_VERIFY_FAILED_FRAGMENT =
            "TAG_OWNER_VERIFY_FAILED_FRAGMENT"

        /**
         * Callers that omit engineNumber get a null extra, so the activity opens on the scanner
         * page.
         */
        fun getIntent(context: Context, engineNumber: String? = null): Intent {
            return Intent(context, PairingConfigActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString(ENGINE_NUMBER, engineNumber)
                })
            }
        }
    }
}
