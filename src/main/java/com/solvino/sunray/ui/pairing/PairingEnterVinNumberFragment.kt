/*
 * Lets the user type a VIN by hand as a pairing step; pressing Done with non-empty text asks the
 * activity-scoped PairingConfigViewModel to load components for that VIN. It also sets the hosting
 * activity's toolbar title, back icon and back action.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingEnterVinNumberBinding
import com.solvino.sunray.mvvm.BaseViewBindingFragment

class PairingEnterVinNumberFragment : BaseViewBindingFragment<ActivityPairingEnterVinNumberBinding>() {

    /**
     * Lazy, so it is first created when a VIN is submitted; it is requested with the activity
     * rather than the fragment.
     */
    private val configViewModel by lazy { getViewModel(requireActivity(), PairingConfigViewModel::class.java) }

    override fun getViewBinding(): ActivityPairingEnterVinNumberBinding =
        ActivityPairingEnterVinNumberBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        initToolbar()
    }

    private fun setupView() {
        binding.clearableEdittext.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val vinNumber = binding.clearableEdittext.text.toString()
                // Empty input is ignored and the field stays as it is.
                if (vinNumber.isNotEmpty()) {
                    configViewModel.getComponents(vinNumber = vinNumber)
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            false
        }
    }

    private fun initToolbar() {
        val activity = requireActivity()
        // The toolbar is looked up in the activity's layout, so the activity must contain appBar
        // with a toolbar inside, or this throws.
        val toolbar = activity.findViewById<AppBarLayout>(R.id.appBar).findViewById<Toolbar>(R.id.toolbar)

        toolbar.title = activity.getString(R.string.activity_scanner_text_bar_title)
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }
}
