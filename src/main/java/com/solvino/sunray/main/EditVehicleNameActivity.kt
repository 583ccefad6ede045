/*
 * Rename screen. onCreate sets up the toolbar, registers the observers, then asks the view model
 * for the current name, so the observer is in place when the name arrives. The toolbar's Save item
 * hands the field's text to saveVehicleName. The view model answers through errorMessage, which
 * opens a warning dialog, and nameSaved, which closes the screen.
 */
package com.solvino.sunray.main

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityEditVehicleNameBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.EventObserver

/**
 * Started from the main page's target-vehicle menu (rename). Save stores the name and closes the
 * screen; back leaves it unchanged.
 */
class EditVehicleNameActivity : BaseActivity<ActivityEditVehicleNameBinding>() {

    override val viewModel: EditVehicleNameViewModel by viewModels()

    override fun getLayout(): ActivityEditVehicleNameBinding {
        return ActivityEditVehicleNameBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        observeLiveData()
        viewModel.loadVehicleName()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.appBar.toolbar.apply {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener {
                onBackPressed()
            }
            menu.add(R.string.text_save).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    // A null text becomes an empty string, which saveVehicleName rejects with its
                    // empty-name message.
                    viewModel.saveVehicleName(binding.editVehicleName.text?.toString().orEmpty())
                    // Returning true marks the click as handled.
                    true
                }
            }
        }
        binding.appBar.tvBarTitle.setText(R.string.text_rename)
    }

    private fun observeLiveData() {
        viewModel.observeProgressDialogArgs(this, null)
        viewModel.vehicleName.observe(this) { name ->
            binding.editVehicleName.setText(name)
            // Puts the cursor after the loaded name, e.g. at index 5 for "Scoot".
            binding.editVehicleName.setSelection(name.length)
        }
        // message is a string resource id; it is turned into text here.
        viewModel.errorMessage.observe(this, EventObserver { message ->
            showMessageDialog(getString(R.string.warning), getString(message))
        })
        // The screen closes only after the view model reports success. On failure it stays open
        // and keeps the typed name.
        viewModel.nameSaved.observe(this, EventObserver {
            finish()
        })
    }
}
