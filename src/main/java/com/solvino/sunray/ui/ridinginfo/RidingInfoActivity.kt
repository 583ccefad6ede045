/*
 * Shows riding information as a list of mixed card types fed by RidingInfoViewModel. onCreate
 * wires up the toolbar, the view model observers, the adapter and the RecyclerView. onStart asks
 * the view model to fetch data each time the screen becomes visible. Results arrive through
 * LiveData, replace the adapter's items and close the waiting dialog, while a second stream shows
 * or hides that dialog.
 */
package com.solvino.sunray.ui.ridinginfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityRidingInfoBinding
import com.solvino.sunray.model.ridinginfo.BatteryLevel
import com.solvino.sunray.model.ridinginfo.CarbonFootprint
import com.solvino.sunray.model.ridinginfo.KeyStats
import com.solvino.sunray.model.ridinginfo.MainVoltage
import com.solvino.sunray.model.ridinginfo.OVLastRide
import com.solvino.sunray.model.ridinginfo.RidingInfo
import com.solvino.sunray.model.ridinginfo.TirePressure
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.ui.ridinginfo.adapter.BatteryLevelViewBinder
import com.solvino.sunray.ui.ridinginfo.adapter.CarbonFootprintViewBinder
import com.solvino.sunray.ui.ridinginfo.adapter.KeyStatsViewBinder
import com.solvino.sunray.ui.ridinginfo.adapter.MainVoltageViewBinder
import com.solvino.sunray.ui.ridinginfo.adapter.OVLastRideViewBinder
import com.solvino.sunray.ui.ridinginfo.adapter.TirePressureViewBinder
import com.solvino.sunray.utils.EventObserver
import me.drakeet.multitype.MultiTypeAdapter
import java.util.Locale

class RidingInfoActivity : BaseActivity<ActivityRidingInfoBinding>() {
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    public override lateinit var viewModel: RidingInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initViewModel()
        // initViewModel runs first, but its LiveData observers only read multiTypeAdapter once the
        // activity is started, by which point it is built; initRecyclerView needs it built
        // already.
        initMultiTypeAdapter()
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // Fetching here reloads the data every time the activity returns to the foreground, not
        // only when it is created.
        viewModel.fetchRidingInfo()
    }

    override fun getLayout(): ActivityRidingInfoBinding {
        return ActivityRidingInfoBinding.inflate(layoutInflater)
    }

    private fun initViewModel() {
        viewModel = getViewModel(this, RidingInfoViewModel::class.java)
        with(viewModel) {
            // Non-empty results replace the adapter items. An empty list keeps the previous items
            // on screen. The waiting dialog is hidden in both cases.
            ridingInfoLiveData.observe(this@RidingInfoActivity,
                EventObserver { ridingInfoList: List<RidingInfo> ->
                    if (ridingInfoList.isNotEmpty()) {
                        multiTypeAdapter.items = ridingInfoList
                        // The whole list is swapped at once, so every row is redrawn.
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    hideWaitingDialog()
                })
            isShowWaitingDialogLiveData.observe(this@RidingInfoActivity,
                EventObserver { shouldStartAnimation ->
                    when (shouldStartAnimation) {
                        true -> showWaitingDialog()
                        false -> hideWaitingDialog()
                    }
                })
        }
    }

    private fun initToolbar() {
        binding.apply {
            setSupportActionBar(toolbarRidingInfo.toolbar)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
            // The title is upper-cased with the device's default locale.
            toolbarRidingInfo.tvBarTitle.text =
                getString(R.string.activity_riding_info_title).uppercase(Locale.getDefault())
            toolbarRidingInfo.toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
            toolbarRidingInfo.toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvRidingInfo.adapter = multiTypeAdapter
        // Tells RecyclerView its size does not depend on item content, so item changes skip
        // re-measuring the list.
        binding.rvRidingInfo.setHasFixedSize(true)
        binding.rvRidingInfo.layoutManager = LinearLayoutManager(this)
    }

    private fun initMultiTypeAdapter() {
        multiTypeAdapter = MultiTypeAdapter().apply {
            // Each model class is mapped to the view binder that renders it; items of other
            // classes have no binder registered here.
            register(BatteryLevel::class.java, BatteryLevelViewBinder())
            register(MainVoltage::class.java, MainVoltageViewBinder())
            register(OVLastRide::class.java, OVLastRideViewBinder())
            register(KeyStats::class.java, KeyStatsViewBinder())
            register(CarbonFootprint::class.java, CarbonFootprintViewBinder())
            register(TirePressure::class.java, TirePressureViewBinder())
        }
    }
}
