/*
 * Hosts the privacy policy agreement screen and turns its outcome into an activity result. On
 * create it subscribes to the shared view model's button-visibility LiveData and one-shot state
 * events, then places the agreement fragment into the container. Back presses go to the view model
 * instead of closing the screen. A signing start shows a waiting dialog, and a failure only hides
 * it. The activity finishes with RESULT_OK after a successful signing or RESULT_CANCELED after
 * logout, so a caller that launched it through the intent factory reads the outcome from the
 * result code.
 */
package com.solvino.sunray.landings.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityBoardingBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.extension.showIf
import timber.log.Timber

class PrivacyPolicyActivity : BaseActivity<ActivityBoardingBinding>() {

    /**
     * Scoped to this activity; the fragment's activityViewModels() resolves to this same instance,
     * so both share its state and events.
     */
    override val viewModel: PrivacyPolicyViewModel by viewModels()

    companion object {

        @JvmStatic //for Java usage
        fun getPrivacyPolicyIntent(context: Context): Intent {
            return Intent(context, PrivacyPolicyActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("PrivacyPolicyActivity, onCreate")
        super.onCreate(savedInstanceState)

        observeLiveData()
        initUI()
    }

    /**
     * super.onBackPressed is not called, so system back never finishes the activity; leaving
     * happens only through backToPreviousPage.
     */
    override fun onBackPressed() {
        Timber.d("PrivacyPolicyActivity, onBackPressed")
        handleOnBackPressed()
    }

    override fun getLayout() = ActivityBoardingBinding.inflate(layoutInflater)

    private fun observeLiveData() {
        Timber.d("PrivacyPolicyActivity, observeLiveData")
        with(viewModel) {
            showCloseButton.observe(this@PrivacyPolicyActivity) {
                binding.closeButton.showIf(it)
            }

            showSkipButton.observe(this@PrivacyPolicyActivity) {
                binding.skip.showIf(it)
            }

            // EventObserver handles each emission once, so a rotation does not replay a finish or
            // dialog. SignNewVersionFailed is matched with is, so any instance of that type
            // counts, while the other states are compared by equality.
            privacyPolicyState.observe(this@PrivacyPolicyActivity, EventObserver {
                if(it == PrivacyPolicyViewModel.PrivacyPolicyState.SignNewVersionStart) {
                    showWaitingDialog()
                }
                else if(it == PrivacyPolicyViewModel.PrivacyPolicyState.SignNewVersionFinished) {
                    hideWaitingDialog()
                    backToPreviousPage(true)
                }
                else if(it is PrivacyPolicyViewModel.PrivacyPolicyState.SignNewVersionFailed) {
                    hideWaitingDialog()
                }
                else if(it == PrivacyPolicyViewModel.PrivacyPolicyState.LogoutFinished) {
                    // Logout finishes without touching the waiting dialog, since no dialog is
                    // shown for that path.
                    backToPreviousPage(false)
                }
            })
        }
    }

    private fun initUI() {
        Timber.d("PrivacyPolicyActivity, initUI")

        showPrivacyPolicyFragment()
    }

    private fun showPrivacyPolicyFragment() {
        Timber.d("PrivacyPolicyActivity, showPrivacyPolicyFragment")
        // replace keeps at most one fragment in the container, but on recreation onCreate runs
        // again and swaps the restored fragment for a new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.boardingChildContainer,  PrivacyPolicyFragment(), PrivacyPolicyFragment.TAG)
            .commit()
    }

    /**
     * true gives RESULT_OK and false gives RESULT_CANCELED; no data Intent is attached, so the
     * result code is the whole answer.
     */
    private fun backToPreviousPage(isAccepted: Boolean) {
        Timber.d("PrivacyPolicyActivity, backToPreviousPage, isAccepted: $isAccepted")
        if(isAccepted)
            setResult(Activity.RESULT_OK)
        else
            setResult(Activity.RESULT_CANCELED)

        finish()
    }

    private fun handleOnBackPressed() {
        Timber.d("PrivacyPolicyActivity, handleOnBackPressed")
        viewModel.onBackPressed()
    }
}
