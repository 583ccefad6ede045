/*
 * Shows a static help page with a back arrow and a fixed toolbar title, and renders a string
 * resource as HTML into the content view.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingHelpBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.extension.fromHtml

class PairingHelpActivity : BaseActivity<ActivityPairingHelpBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setupView()
    }

    override fun getLayout() = ActivityPairingHelpBinding.inflate(layoutInflater)

    private fun setupView() {
        // The help text is kept as markup in a string resource, so it goes through the project's
        // fromHtml extension on the TextView instead of being set as plain text.
        binding.tvContent.fromHtml(getString(R.string.activity_pairing_help_content))
    }

    private fun initToolbar() {
        setSupportActionBar(binding.barMainPage)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.tvBarTitle.text = getString(R.string.activity_pairing_help_title)
        binding.barMainPage.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.barMainPage.setNavigationOnClickListener { onBackPressed() }
    }
}
