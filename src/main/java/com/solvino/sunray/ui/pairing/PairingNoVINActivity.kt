/*
 * Tells the user that no VIN was found and offers to report it. The button opens
 * ReportIssueActivity preset with CustomIssueType.NO_VIN_NUMBER_FOUND and closes this screen, so
 * pressing back from the report does not return here. The toolbar shows only a back arrow: the
 * default title is hidden and no custom title is set.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityPairingNoVinBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.ui.settings.CustomIssueType
import com.solvino.sunray.ui.settings.ReportIssueActivity

class PairingNoVINActivity : BaseActivity<ActivityPairingNoVinBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        binding.btnReportIssue.setOnClickListener {
            val intent = ReportIssueActivity.getIntent(this, CustomIssueType.NO_VIN_NUMBER_FOUND)
            startActivity(intent)
            finish()
        }
    }

    override fun getLayout() = ActivityPairingNoVinBinding.inflate(layoutInflater)

    private fun initToolbar() {
        setSupportActionBar(binding.barMainPage)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.barMainPage.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.barMainPage.setNavigationOnClickListener { onBackPressed() }
    }
}
