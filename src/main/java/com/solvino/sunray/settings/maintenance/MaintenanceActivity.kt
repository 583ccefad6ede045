/*
 * Maintenance screen that switches between a device-sourced list and a remote-sourced list, which
 * are kept as two fragments in one container. onCreate must set up the view models first, because
 * initUI reads simpleODOViewModel and observeLiveData reads maintenanceActivityViewModel. The data
 * source held in maintenanceActivityViewModel decides which fragment is shown, the header texts
 * and the visible menu item. Tapping a menu item changes that source; its observer then swaps the
 * fragments and invalidates the menu, so onPrepareOptionsMenu runs again with the new source.
 */
package com.solvino.sunray.settings.maintenance

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import com.solvino.sunray.MaintenanceConstants
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityMaintenanceRecordBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.extension.observeOnce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MaintenanceActivity : BaseActivity<ActivityMaintenanceRecordBinding>() {

    private lateinit var maintenanceActivityViewModel: MaintenanceActivityViewModel

    lateinit var simpleODOViewModel: SimpleODOViewModel

    /**
     * Reuses a fragment recovered by its tag after the activity is recreated, and otherwise
     * creates a new one; the tag must match the one given to add in initUI.
     */
    private val deviceSourceFragment by lazy {
        supportFragmentManager.findFragmentByTag("source-device") as? MaintenanceFragment
            ?: MaintenanceFragment.newInstance(MaintenanceConstants.DataSource.DEVICE)
    }

    private val remoteSourceFragment by lazy {
        supportFragmentManager.findFragmentByTag("source-remote") as? MaintenanceFragment
            ?: MaintenanceFragment.newInstance(MaintenanceConstants.DataSource.REMOTE)
    }

    override fun getLayout(): ActivityMaintenanceRecordBinding =
        ActivityMaintenanceRecordBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        initUI()
        observeLiveData()
    }

    private fun initViewModel() {
        // Registered as a lifecycle observer so it receives this activity's lifecycle events.
        simpleODOViewModel = getViewModel(SimpleODOViewModel::class.java).also {
            lifecycle.addObserver(it)
        }

        maintenanceActivityViewModel = getViewModel(MaintenanceActivityViewModel::class.java)
        // The screen starts on the device source, and onPrepareOptionsMenu reads this value to
        // choose the visible menu item.
        maintenanceActivityViewModel.dataSource = MaintenanceConstants.DataSource.DEVICE
    }

    private fun initUI() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        binding.toolbarTitle.setOnLongClickListener {
            if ("debug".contentEquals("release")) {
                GlobalScope.launch(Dispatchers.IO) {
                    simpleODOViewModel.printScooterMaintenancePlanTable()
                }
            }
            // Returning true marks the long click as handled.
            true
        }

        // Child fragment container.
        if (!deviceSourceFragment.isAdded && !remoteSourceFragment.isAdded) {
            // Both fragments are added only when neither is added yet, so fragments restored after
            // recreation are not added a second time; which one is visible is then set by show and
            // hide in the data source observer.
            supportFragmentManager.beginTransaction()
                .add(R.id.childContainer, deviceSourceFragment, "source-device")
                .add(R.id.childContainer, remoteSourceFragment, "source-remote")
                .commit()
        }

        binding.odoUnit.text = getString(simpleODOViewModel.displayDistanceUnitStringId)
        // The last update text is shown empty until an odometer value arrives.
        binding.lastUpdate.text = getString(R.string.activity_riding_info_last_update, "")
    }

    private fun observeLiveData() {
        // Observe ODO (Last Known ODO)
        simpleODOViewModel.odoDataLiveData.observeOnce(this, object : Observer<ODOValue> {
            override fun onChanged(currentOdoValue: ODOValue?) {
                Timber.d("ODO observed: $currentOdoValue")
                // A null value is ignored, which leaves the odometer and last update fields
                // unchanged.
                currentOdoValue ?: return
                binding.odoValue.text = currentOdoValue.formattedODO
                binding.lastUpdate.text =
                    getString(
                        R.string.activity_riding_info_last_update,
                        currentOdoValue.formattedLastUpdateTimeString
                    )
            }
        })

        // Observe dataSource changed.
        maintenanceActivityViewModel.observeDataSource(this) {
            // Each source shows its own fragment and hides the other; the device source shows the
            // bottom notice and last update, while the remote source shows the empty view text
            // instead.
            when (it) {
                MaintenanceConstants.DataSource.DEVICE -> {
                    supportFragmentManager.beginTransaction().show(deviceSourceFragment)
                        .hide(remoteSourceFragment).commit()
                    binding.fragmentTitle.text = getString(R.string.tab_distance_record)
                    binding.emptyViewText.visibility = View.GONE
                    binding.bottomNotice.visibility = View.VISIBLE
                    binding.lastUpdate.visibility = View.VISIBLE
                }
                MaintenanceConstants.DataSource.REMOTE -> {
                    supportFragmentManager.beginTransaction().show(remoteSourceFragment)
                        .hide(deviceSourceFragment).commit()
                    binding.fragmentTitle.text = getString(R.string.tab_service_history)
                    binding.emptyViewText.visibility = View.VISIBLE
                    binding.bottomNotice.visibility = View.GONE
                    binding.lastUpdate.visibility = View.GONE
                }
            }

            // Will call onCreateOptionsMenu().
            invalidateOptionsMenu()
        }
    }


    /**
     *
     * Menus
     */

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_maintenance, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This relies on the item order in menu_maintenance: for the device source item 0 is shown
        // and item 1 is hidden, and for the remote source the reverse.
        val showTopRightIcon = (maintenanceActivityViewModel.dataSource ==
                MaintenanceConstants.DataSource.DEVICE)
        menu?.getItem(0)?.setVisible(showTopRightIcon)
        menu?.getItem(1)?.setVisible(!showTopRightIcon)
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the data source is changed here; the observer set up in observeLiveData then swaps
        // the fragments and refreshes the menu.
        when (item.itemId) {
            // show maintenance data from remote service.
            R.id.action_cloud_history ->
                maintenanceActivityViewModel.dataSource = MaintenanceConstants.DataSource.REMOTE
            // show maintenance data from device.
            R.id.action_device_service_list ->
                maintenanceActivityViewModel.dataSource = MaintenanceConstants.DataSource.DEVICE
        }

        return super.onOptionsItemSelected(item)
    }
}
