/*
 * Hosts a dashboard fragment declared in the layout and tells it which dashboard to show.
 * showScooterActivity puts a dashboard type into the Intent, and on creation the activity copies
 * that value into the fragment's arguments after setting up the toolbar.
 */
package com.solvino.sunray.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityScooterBinding
import com.solvino.sunray.mvvm.BaseActivity
import java.util.Locale

class ScooterActivity : BaseActivity<ActivityScooterBinding>() {

    override fun getLayout(): ActivityScooterBinding =
        ActivityScooterBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        resolveIntent()
    }

    private fun resolveIntent() {
        // If the layout yields no fragment with that id, nothing is forwarded; a missing extra
        // becomes 0.
        supportFragmentManager.findFragmentById(binding.scooterFragment.id)?.apply {
            val bundle = Bundle().apply {
                putInt("EXTRA_SHOW_DASHBOARD_TYPE", intent.getIntExtra("EXTRA_SHOW_DASHBOARD_TYPE", 0))
            }
            // Replaces any arguments the fragment already had with a bundle holding only the
            // dashboard type.
            this.arguments = bundle
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.scooterPageToolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The title is upper-cased with the device's default locale, so casing rules can differ by
        // language.
        binding.scooterPageToolbarTitle.text = getString(R.string.solvino_dashboard).uppercase(Locale.getDefault())
        binding.scooterPageToolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.scooterPageToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * Returns an Intent without starting it; the dashboard type defaults to 0.
         */
        @JvmStatic
        fun showScooterActivity(
            context: Context,
            dashboardType: Int = 0
        ) = Intent(context, ScooterActivity::class.java).apply {
            putExtra("EXTRA_SHOW_DASHBOARD_TYPE", dashboardType)
        }
    }
}
