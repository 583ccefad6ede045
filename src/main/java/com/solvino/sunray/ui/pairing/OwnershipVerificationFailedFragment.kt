/*
 * Shows the ownership-check failure page with the vehicle's VIN and owner name. The only way to
 * set those values is create(), which stores them as fragment arguments. After the view exists,
 * the toolbar is set up on the host activity and the arguments are copied into the two text views.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.sunray.R
import com.solvino.sunray.databinding.LayoutOwnershipVerificationFailedBinding
import com.solvino.sunray.mvvm.BaseViewBindingFragment

class OwnershipVerificationFailedFragment :
    BaseViewBindingFragment<LayoutOwnershipVerificationFailedBinding>() {

    companion object {

        private const val KEY_VIN_NUMBER = "KEY_VIN_NUMBER"
        private const val KEY_OWNER = "KEY_OWNER"

        /**
         * Keeps the values in arguments rather than fields, so the framework restores them when
         * the fragment is recreated.
         */
        fun create(vehicleBindingInfo: VehicleBindingInfo) = OwnershipVerificationFailedFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_VIN_NUMBER, vehicleBindingInfo.vin)
                putString(KEY_OWNER, vehicleBindingInfo.name)
            }
        }
    }

    override fun getViewBinding(): LayoutOwnershipVerificationFailedBinding {
        return LayoutOwnershipVerificationFailedBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()

        setupView()
    }

    private fun initToolbar() {
        requireActivity().run {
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
        prepareBindingInfo()

        RxView.clicks(binding.btnReportIssue)
            .subscribe {

            }
            .also { addToDisposables(it) }
    }

    private fun prepareBindingInfo() {
        // Throws if the fragment was built without create(), because no arguments bundle is set.
        val bundle = requireArguments()

        // A missing or null key shows an empty string instead of failing.
        binding.tvVehicleVinNumber.text = bundle.getString(KEY_VIN_NUMBER, "")
        binding.tvVehicleOwner.text = bundle.getString(KEY_OWNER, "")
    }
}
