/*
 * Shows the policy page in a web view and holds back acceptance until it has been read. The agree
 * toggle is enabled only once the web view reports that its bottom was reached, and the next
 * button follows the toggle's checked state. Each resume disables both controls again and scrolls
 * back to the top, so the user must scroll through the page again. The next and logout buttons
 * forward to the activity-scoped view model, which decides the activity's result. A back event
 * from that view model steps through the web view's history.
 */
package com.solvino.sunray.landings.register

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.solvino.sunray.R
import com.solvino.sunray.databinding.FragmentPrivacyPolicyAgreementBinding
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.extension.setOnClick
import timber.log.Timber

class PrivacyPolicyFragment : BaseViewBindingFragment<FragmentPrivacyPolicyAgreementBinding>() {

    /**
     * Shared with the host activity, so calls made here reach the observers in
     * PrivacyPolicyActivity.
     */
    private val privacyPolicyViewModel: PrivacyPolicyViewModel by activityViewModels()

    companion object {
        val TAG: String = "PrivacyPolicyFragment"
    }

    override fun getViewBinding() = FragmentPrivacyPolicyAgreementBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("PrivacyPolicyFragment, onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        observeLiveData()
        initUI()
        initWebView()
    }

    override fun onResume() {
        Timber.d("PrivacyPolicyFragment, onResume")
        super.onResume()

        // Disabling the toggle also unchecks it, which fires the checked listener. The explicit
        // call below still disables next when the toggle was already unchecked and no listener
        // call happened.
        enableAgreeToggle(false)
        enableNextButton(false)
        scrollWebViewToTop()
    }

    private fun observeLiveData() {
        Timber.d("PrivacyPolicyFragment, observeLiveData")
        privacyPolicyViewModel.onBackPressedEvent.observe(viewLifecycleOwner, EventObserver {
            handleOnBackPressed()
        })

    }
    private fun initUI() {
        Timber.d("PrivacyPolicyFragment, initUI")

        // Hides the activity's skip and close buttons through LiveData that the activity observes.
        privacyPolicyViewModel.showSkipButton(false)
        privacyPolicyViewModel.showCloseButton(false)
        with(binding) {
            // Checking the toggle enables next. Unchecking it, by the user or by
            // enableAgreeToggle(false), disables next again.
            agreeToggle.setOnCheckedChangeListener { _, checked ->
                enableNextButton(checked)
            }

            nextButton.setOnClick {
                privacyPolicyViewModel.acceptPrivacyPolicy()
            }

            logoutButton.setOnClick {
                privacyPolicyViewModel.declinePrivacyPolicy()
            }
        }
    }

    private fun initWebView() {
        Timber.d("PrivacyPolicyFragment, initWebView")
        binding.agreementContainer.apply {
            isScrollbarFadingEnabled = true
            // JavaScript is set before loadUrl, so page scripts run on the first load.
            settings.javaScriptEnabled = true
            loadUrl(privacyPolicyViewModel.getPrivacyPolicyVersionUrl())
            // Calls enableAgreeToggle with its default true, so only the toggle unlocks here and
            // next still waits for a check.
            setOnBottomReachedListener {
                enableAgreeToggle()
            }
        }
    }

    private fun handleOnBackPressed() {
        Timber.d("PrivacyPolicyFragment, handleOnBackPressed")
        with(binding) {
            // Back only moves within the web history. With no history nothing happens and the
            // screen stays open.
            if(agreementContainer.canGoBack()) {
                agreementContainer.goBack()
            }
        }
    }
    /**
     * Enabling leaves the checked state as it is, while disabling also clears the check so a stale
     * agreement cannot carry over.
     */
    private fun enableAgreeToggle(isEnabled:Boolean = true) {
        Timber.d("PrivacyPolicyFragment, enableAgreeToggle, isEnabled:$isEnabled")
        with(binding.agreeToggle) {
            if(isEnabled) {
                setTextColor(resources.getColor(R.color.sunray_white))
                this.isEnabled = true
                this.isClickable = true
            }
            else {
                setTextColor(resources.getColor(R.color.sunray_gray))
                this.isEnabled = false
                this.isChecked = false
                this.isClickable = false
            }
        }
    }

    private fun enableNextButton(isEnabled:Boolean = true) {
        Timber.d("PrivacyPolicyFragment, enableNextButton, isEnabled:$isEnabled")
        binding.nextButton.apply {
            this.isEnabled = isEnabled
            this.isClickable = isEnabled
        }
    }

    private fun scrollWebViewToTop() {
        Timber.d("PrivacyPolicyFragment, scrollWebViewToTop")
        // Resetting to the top means the bottom must be reached again before the toggle unlocks.
        binding.agreementContainer.scrollTo(0, 0)
    }

}
