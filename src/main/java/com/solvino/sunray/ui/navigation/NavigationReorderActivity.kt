/*
 * Hosts the waypoint reordering screen. buildIntent packs the waypoint list into the launch
 * intent, and onCreate uses that list to fill NavigationReorderViewModel. A
 * NavigationReorderFragment then shows the list for dragging. The toolbar's right button stays
 * disabled until the model reports a changed order; tapping it returns the current order as
 * RESULT_OK, while the navigation icon returns RESULT_CANCELED. onCreate's steps run in this order
 * because the toolbar and the observer both read the model that initViewModel assigns.
 */
package com.solvino.sunray.ui.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityNavigationReorderBinding
import com.solvino.sunray.model.data.Waypoint
import com.solvino.sunray.mvvm.BaseActivity

import org.parceler.Parcels

class NavigationReorderActivity : BaseActivity<ActivityNavigationReorderBinding>() {

    companion object {

        private const val EXTRA_WAYPOINTS = "extra_waypoints"
        private const val NAVIGATION_REORDER_FRAGMENT = "navigation_reorder_fragment"

        @JvmStatic
        fun buildIntent(context: Context, waypoints: List<Waypoint>): Intent {
            val intent = Intent(context, NavigationReorderActivity::class.java)
            // Parceler wraps the list so the Waypoint objects can travel as a Parcelable extra;
            // initViewModel unwraps it under the same key.
            intent.putExtra(EXTRA_WAYPOINTS, Parcels.wrap(waypoints))
            return intent
        }

    }

    public override lateinit var viewModel: NavigationReorderViewModel

    override fun getLayout(): ActivityNavigationReorderBinding =
        ActivityNavigationReorderBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        initToolbar()
        observeLiveData()
        showNavigationReorderFragment()
    }

    override fun onBackPressed() {
        // The fragment is on the back stack, so the default back handling would pop it and leave
        // an empty container; finishing closes the activity instead.
        finish()
    }

    private fun initViewModel() {
        viewModel = getViewModel(NavigationReorderViewModel::class.java).apply {
            // Without this extra the model is never filled, so the list shows no rows.
            intent?.getParcelableExtra<Parcelable?>(EXTRA_WAYPOINTS)?.also {
                initWaypoints(Parcels.unwrap(it))
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The button starts disabled; observeLiveData enables it only after isReordered posts
        // true.
        binding.btnRight.isEnabled = false
        binding.btnRight.setOnClickListener {
            val intent = Intent()
            // The result uses the key "WAYPOINTS", not EXTRA_WAYPOINTS, so callers must read it
            // under that name.
            intent.putExtra("WAYPOINTS", Parcels.wrap(viewModel.waypoints))
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        setTitleBar()
    }

    private fun setTitleBar() {
        binding.toolbar.also { toolbar ->
            toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
            toolbar.setNavigationOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }
        }
    }

    private fun observeLiveData() {
        viewModel.isReordered.observe(this) {
            binding.btnRight.isEnabled = it ?: false
        }
    }

    private fun showNavigationReorderFragment() {
        val navigationReorderFragment = NavigationReorderFragment()
        supportFragmentManager.beginTransaction().also {
            it.replace(
                R.id.container,
                navigationReorderFragment,
                NAVIGATION_REORDER_FRAGMENT
            ).addToBackStack(NAVIGATION_REORDER_FRAGMENT).commit()
        }
    }

}
