/*
 * Shows a vertical list of trip-log distance filters and records the row the user taps. When the
 * view is created, the fragment first gets its view model, then builds the adapter, then observes
 * the list, in that order. The view model builds the rows from the fragment's arguments, but only
 * while it has no list yet. Each row tap goes to the view model, which updates the selection flags
 * and publishes the list again. The observer then gives the adapter the whole list.
 */
package com.solvino.sunray.settings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.databinding.FragmentTripLogsFilterDistanceBinding
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import me.drakeet.multitype.MultiTypeAdapter

@Deprecated("Use SingleSelectionFragment instead")
class TripLogsFilterDistanceFragment: BaseViewBindingFragment<FragmentTripLogsFilterDistanceBinding>() {

    /**
     * The view model makes one row per constant, in this declared order, so adding a constant adds
     * a row.
     */
    @Deprecated("Use TripLogFilterSelectionViewModel.DistanceFilterType instead")
    enum class DistanceFilterType(val distance: Int) {
        ONE_KM(1),
        THREE_KM(3),
        TEN_KM(10),
        TWENTY_KM(20)
    }

    companion object {

        const val ARG_SELECTED_DISTANCE_FILTER = "arg_selected_distance_filter"

        @JvmStatic
        fun newInstance(
            distance: Int
        ) : TripLogsFilterDistanceFragment {
            // The distance goes into the arguments so it survives fragment recreation. A value of
            // zero or less yields an empty screen, because resolveArguments then builds no list.
            return TripLogsFilterDistanceFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SELECTED_DISTANCE_FILTER, distance)
                }
            }
        }

    }

    private lateinit var multiTypeAdapter: MultiTypeAdapter
    private lateinit var viewModel: TripLogsFilterDistanceViewModel

    override fun getViewBinding(): FragmentTripLogsFilterDistanceBinding =
        FragmentTripLogsFilterDistanceBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initUI()
        observeLiveData()
    }

    private fun initViewModel() {
        this.viewModel = getViewModel(
            TripLogsFilterDistanceViewModel::class.java
        ).apply {
            // A retained view model already holds the user's latest choice, so reading the
            // arguments again would reset it to the distance passed at creation.
            if (filterDistances.value == null) {
                resolveArguments(this@TripLogsFilterDistanceFragment.arguments)
            }
        }
    }

    private fun initUI() {
        this.multiTypeAdapter = MultiTypeAdapter().apply {
            // Rows bind to DistanceFilter objects, so the list items must be of that exact class.
            register(DistanceFilter::class.java, DistanceBinder().apply {
                onDistanceFilterClickListener = getOnDistanceFilterClickListener()
            })
        }

        with(binding.rvDistance) {
            setHasFixedSize(true)
            this.adapter = multiTypeAdapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this.context, RecyclerView.VERTICAL))
        }
    }

    private fun observeLiveData() {
        viewModel.filterDistances.observe(viewLifecycleOwner) { distanceFilter ->
            distanceFilter?.let {
                // The view model changes the flags on the same row objects, so redrawing every row
                // is how the new selection becomes visible.
                multiTypeAdapter.items = it
                multiTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both the position and the row are passed on, and the view model matches rows by distance.
     */
    private fun getOnDistanceFilterClickListener() : (Int, DistanceFilter) -> Unit = { position: Int, distanceFilter: DistanceFilter ->
        viewModel.onDistanceFilterClicked(position, distanceFilter)
    }
}
