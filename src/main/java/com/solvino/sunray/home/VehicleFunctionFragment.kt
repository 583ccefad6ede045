/*
 * Hosts the vehicle function grid. It obtains the ViewModel, registers it as a lifecycle observer
 * and pushes each list the ViewModel emits into the adapter. Taps are turned into activity
 * launches or into opening a separate app. The grid uses two spans, and the adapter decides how
 * wide each cell is.
 */
package com.solvino.sunray.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.solvino.sunray.FlavorConfig
import com.solvino.sunray.R
import com.solvino.sunray.ccu.CCURemoteControlActivity
import com.solvino.sunray.databinding.FragmentVehicleControlBinding
import com.solvino.sunray.findscooter.ScooterMapActivity
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.ui.ridinginfo.RidingInfoActivity
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.InstallationUtils
import com.solvino.sunray.widgets.SpacingItemDecoration
import timber.log.Timber

class VehicleFunctionFragment : BaseViewBindingFragment<FragmentVehicleControlBinding>() {
    companion object {
        fun newInstance(): VehicleFunctionFragment {
            return VehicleFunctionFragment()
        }
    }

    private lateinit var vehicleFunctionAdapter: VehicleFunctionAdapter

    private lateinit var viewModel: VehicleFunctionViewModel

    override fun getViewBinding() = FragmentVehicleControlBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer set up here uses vehicleFunctionAdapter, which initUI assigns next.
        // LiveData calls an observer only once its owner is at least started, which happens after
        // this method returns.
        initViewModel()
        initUI()
    }

    override fun onDestroy() {
        // Pairs with the addObserver call in initViewModel.
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(VehicleFunctionViewModel::class.java)
        lifecycle.addObserver(viewModel)

        viewModel.vehicleFunctions.observe(
            this.viewLifecycleOwner,
            EventObserver { vehicleFunctions: List<VehicleFunction> ->
                Timber.d("Functions generated: $vehicleFunctions")
                vehicleFunctionAdapter.listOfVehicleControls = vehicleFunctions
            }
        )
    }

    private fun initUI() {
        val recyclerView = binding.vehicleControlRecyclerView
        // Both spacings come from the same dimension. They differ only in rounding: the pixel size
        // rounds, while the offset truncates.
        val verticalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
        val horizontalSpacing = recyclerView.resources.getDimensionPixelOffset(R.dimen.spacing_tiny)

        // Initialize the vehicle function adapter
        vehicleFunctionAdapter = VehicleFunctionAdapter(
            itemDecorationHorizontalSpacing = verticalSpacing,
            itemDecorationVerticalSpacing = horizontalSpacing
        ).apply {
            onVehicleControlClickListener = getControlClickListener()
        }

        recyclerView.run {
            adapter = vehicleFunctionAdapter

            addItemDecoration(
                SpacingItemDecoration(
                    verticalSpacing,
                    horizontalSpacing
                )
            )
            // Two spans. Cells take both spans unless the adapter's spanSize gives 1, so the
            // layout depends on the adapter's six-item rule.
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return vehicleFunctionAdapter.spanSize(position)
                    }
                }
            }
            setHasFixedSize(true)
        }
    }

    private fun getControlClickListener(): (vehicleControlType: VehicleFunctionType) -> Unit {
        return { vehicleControlType ->
            when (vehicleControlType) {
                VehicleFunctionType.IONEX -> tryStartIonexApp()
                // Both dashboard states open the same screen with argument 0. NAVIGATION passes 1.
                VehicleFunctionType.SOLVINO_ENABLE,
                VehicleFunctionType.SOLVINO_DISABLE ->
                    startActivity(ScooterActivity.showScooterActivity(requireContext(), 0))
                VehicleFunctionType.NAVIGATION ->
                    startActivity(ScooterActivity.showScooterActivity(requireContext(), 1))
                VehicleFunctionType.RIDING_INFO -> {
                    Timber.d("RIDING_INFO")
                    startActivity(Intent(requireContext(), RidingInfoActivity::class.java))
                }
                VehicleFunctionType.VEHICLE_FINDING -> {
                    Timber.d("VEHICLE_FINDING")
                    startActivity(Intent(requireContext(), ScooterMapActivity::class.java))
                }
                VehicleFunctionType.CCU ->
                    startActivity(CCURemoteControlActivity.showCCURemoteControlActivity(requireContext()))
            }
        }
    }

    private fun tryStartIonexApp() {
        // The package to launch depends on the build flavor.
        val pkgName = when {
            FlavorConfig.isDev -> "com.solvino.nexuser.dev"
            FlavorConfig.isAlpha -> "com.solvino.nexuser.alpha"
            else -> {
                "com.solvino.nexuser"
            }
        }

        // If the package is installed, its launch intent is started. If not, the store page opens
        // for the release package name, whatever the flavor.
        startActivity(
            if (InstallationUtils.isPackageInstalled(
                    pkgName, requireContext().packageManager
                )
            ) {
                requireContext().packageManager.getLaunchIntentForPackage(pkgName)
            } else {
                InstallationUtils.launchPlayStore("com.solvino.nexuser")
            }
        )
    }
}
