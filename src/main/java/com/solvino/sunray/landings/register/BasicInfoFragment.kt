/*
 * Registration page that splits its state between two view models. Three text watchers push every
 * edit of the display name, email and password into the fragment-scoped BasicInfoViewModel, whose
 * enableNext turns the Next button on and off. Next, login and the close and skip choices all go
 * to the activity-scoped BoardingViewModel, which the boarding pages share. onViewCreated
 * registers the observer before initUI wires up the inputs.
 */
package com.solvino.sunray.landings.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.solvino.sunray.databinding.FragmentBasicInfoBinding
import com.solvino.sunray.landings.LandingUtils
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.utils.extension.setOnClick
import timber.log.Timber

/**
 * First page of the boarding flow: display name, email and password. Next registers the account
 * through the shared BoardingViewModel, which moves on to MoreInfoFragment once it succeeds.
 */
class BasicInfoFragment : BaseViewBindingFragment<FragmentBasicInfoBinding>() {

    /**
     * activityViewModels returns the instance held by the host activity, so it outlives this page.
     * viewModels is scoped to this fragment and is cleared with it.
     */
    private val boardingViewModel: BoardingViewModel by activityViewModels()
    private val basicInfoViewModel: BasicInfoViewModel by viewModels()

    override fun getViewBinding(): FragmentBasicInfoBinding =
        FragmentBasicInfoBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("$TAG, onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        observeLiveData()
        initUI()
    }

    private fun observeLiveData() {
        // Next is enabled only while all three inputs are valid.
        basicInfoViewModel.enableNext.observe(viewLifecycleOwner) {
            // Observing with viewLifecycleOwner ties the observer to this view, so a recreated
            // view gets a new observer and the old one is removed.
            binding.registerAccountInfoView.nextButton.isEnabled = it
        }
    }

    private fun initUI() {
        // This page offers close, which leaves the boarding, and no skip.
        boardingViewModel.showCloseButton(true)
        boardingViewModel.showSkipButton(false)

        binding.registerAccountInfoView.apply {
            displayNameInput.addTextChangedListener(getTextWatcher { basicInfoViewModel.setDisplayName(it) })
            emailInput.addTextChangedListener(getTextWatcher { basicInfoViewModel.setEmail(it) })
            passwordInput.addTextChangedListener(getTextWatcher { basicInfoViewModel.setPassword(it) })

            // Next starts disabled until enableNext delivers a value. LiveData delivers that value
            // only once the view is started, which is after this line, so it overrides the false
            // set here.
            nextButton.isEnabled = false
            nextButton.setOnClick {
                // The inputs are read from the view model when Next is clicked, so they are the
                // last values the watchers pushed.
                boardingViewModel.onRegister(
                    basicInfoViewModel.displayNameInput,
                    basicInfoViewModel.emailInput,
                    basicInfoViewModel.passwordInput
                )
            }

            login.setOnClick {
                boardingViewModel.onSwitchToLoginPage()
            }

            termButton.setOnClick {
                startActivity(LandingUtils.getOpenTermOfUseIntent())
            }
        }
    }

    /**
     * Wraps a single callback in a TextWatcher. Only onTextChanged forwards, passing the whole
     * current text, and a null text is skipped.
     */
    private fun getTextWatcher(onChanged: (CharSequence) -> Unit): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { onChanged(it) }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
    }

    companion object {
        /**
         * The class's simple name, used as the prefix of this page's log lines.
         */
        val TAG: String = BasicInfoFragment::class.java.simpleName
    }
}
