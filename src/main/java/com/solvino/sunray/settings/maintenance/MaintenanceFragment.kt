/*
 * Shows a paged list of maintenance records from the source chosen at creation, device or remote.
 * onCreate reads the source from the arguments that newInstance writes. onViewCreated then picks
 * the matching view model, builds the RecyclerView and its adapter, and wires up LiveData. Each
 * paged list the chosen view model emits goes to the adapter, and an odometer value from
 * SimpleODOViewModel asks that view model to refresh.
 */
package com.solvino.sunray.settings.maintenance

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.MaintenanceConstants.DataSource
import com.solvino.sunray.databinding.FragementMaintenancerecordListBinding
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.utils.extension.observeOnce
import timber.log.Timber

class MaintenanceFragment : BaseViewBindingFragment<FragementMaintenancerecordListBinding>() {

    companion object {

        const val ARG_DATA_SOURCE = "maintenance-data-source"

        const val TAG_SOURCE_DEVICE = "source-device"

        const val TAG_SOURCE_REMOTE = "source-remote"

        @JvmStatic
        fun newInstance(recordSource: DataSource): MaintenanceFragment {
            val fragment = MaintenanceFragment()
            val bundle = Bundle().apply {
                putParcelable(ARG_DATA_SOURCE, recordSource)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(): FragementMaintenancerecordListBinding {
        return FragementMaintenancerecordListBinding.inflate(layoutInflater)
    }

    private lateinit var dataSource: DataSource

    private lateinit var simpleODOViewModel: SimpleODOViewModel

    private lateinit var viewModel: MaintenanceViewModel

    private lateinit var pagedListAdapter: MaintenanceViewItemPagedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A bundle without the source fails at once instead of showing records from a guessed
            // source.
            dataSource =
                getParcelable(ARG_DATA_SOURCE) ?: throw RuntimeException("Data source is null")
        }
    }

    /*
        Lifecycle methods
     */

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initUI reads viewModel.displayDistanceUnit, and observeLiveData
        // submits lists to the adapter that initUI creates.
        initViewModel()
        initUI()
        observeLiveData()
    }

    /*
        Initialization
     */

    private fun initViewModel() {
        activity?.run {
            simpleODOViewModel = getViewModel(this, SimpleODOViewModel::class.java)
            // The view model class follows the source, and observeLiveData later casts to the same
            // class on the same branch, so these two when blocks must stay in step.
            viewModel = when (dataSource) {
                DataSource.DEVICE -> getViewModel(this, DeviceMaintenanceViewModel::class.java)
                DataSource.REMOTE -> getViewModel(this, RemoteMaintenanceViewModel::class.java)
            }
            viewModel.dataSource = dataSource
        }
    }

    private fun initUI() {
        binding.maintenanceRecordRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
        }
        // The adapter receives the source and the view model's distance unit before any list is
        // submitted to it.
        pagedListAdapter = MaintenanceViewItemPagedAdapter().apply {
            dataSource = this@MaintenanceFragment.dataSource
            recordUnit = viewModel.displayDistanceUnit
            maintenanceItemClickListener = getMaintenanceRecordClickListener()
        }
        binding.maintenanceRecordRecyclerView.adapter = pagedListAdapter
    }

    private fun getMaintenanceRecordClickListener(): (item: MaintenanceViewItem) -> Unit {
        return { item ->
            Timber.d("MaintenanceViewItem: $item")
        }
    }

    /*
        LiveData control
     */

    private fun observeLiveData() {
        viewModel.run {
            val liveData: LiveData<PagedList<MaintenanceViewItem>> = when (dataSource) {
                DataSource.DEVICE -> (this as DeviceMaintenanceViewModel).itemsLiveData
                DataSource.REMOTE -> (this as RemoteMaintenanceViewModel).itemsLiveData
            }
            // The observer is tied to viewLifecycleOwner, so the adapter receives lists only while
            // the fragment's view exists.
            liveData.observe(viewLifecycleOwner) { items ->
                pagedListAdapter.submitList(items)
            }
        }
        simpleODOViewModel.run {
            this.odoDataLiveData.observeOnce(viewLifecycleOwner) {
                // A null odometer value does nothing, while a real value triggers refreshData on
                // the record view model.
                if (it == null) {
                    return@observeOnce
                }
                Timber.d("currentOdo updated: $it, Try to refresh!")
                viewModel.refreshData()
            }
        }
    }
}
