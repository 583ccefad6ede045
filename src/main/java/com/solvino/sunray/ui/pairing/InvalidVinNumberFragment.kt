/*
 * Shows the invalid-VIN hint page inside the pairing flow and forwards its two buttons to the view
 * model that the host activity also uses. After the view exists, it first sets the host activity's
 * toolbar title, back icon and back action, then subscribes to button clicks. Each click
 * subscription is handed to addToDisposables so its lifetime is tied to the base fragment.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityInvalidVinNumberHintBinding
import com.solvino.sunray.mvvm.BaseViewBindingFragment

class InvalidVinNumberFragment :
    BaseViewBindingFragment<ActivityInvalidVinNumberHintBinding>() {

    /**
     * Lazy, so requireActivity() is only called after the fragment is attached; passing the
     * activity as owner matches how PairingConfigActivity obtains its own instance.
     */
    private val configViewModel: PairingConfigViewModel by lazy {
        getViewModel(requireActivity(), PairingConfigViewModel::class.java)
    }

    override fun getViewBinding(): ActivityInvalidVinNumberHintBinding {
        return ActivityInvalidVinNumberHintBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()

        setupView()
    }

    private fun initToolbar() {
        requireActivity().run {
            // Looks up the toolbar in the host activity's layout, so any host must contain appBar
            // with a toolbar inside it.
            findViewById<AppBarLayout>(R.id.appBar)
                .findViewById<Toolbar>(R.id.toolbar)
                .apply {
                    title = getString(R.string.activity_scanner_text_bar_title)
                    setNavigationIcon(R.drawable.btn_white_backkey)
                    setNavigationOnClickListener { onBackPressed() }
                }
        }
    }

    private fun setupView() {
        RxView.clicks(binding.btnTryAgain)
            .subscribe { configViewModel.notifyFinish() }
            .also { addToDisposables(it) }

        RxView.clicks(binding.btnEnterVinNo)
            .subscribe { configViewModel.notifyEnterVin() }
            .also { addToDisposables(it) }
    }
}
