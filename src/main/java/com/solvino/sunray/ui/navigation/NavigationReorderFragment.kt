/*
 * Shows the waypoints as a vertical list that the user reorders by dragging a handle on each row.
 * Rows come from the model's waypointsLiveData. A drag moves items only inside the adapter's own
 * list, and that list goes back to the model through updateWaypoints only when the row is dropped;
 * the model then decides whether the order changed. ReorderWaypointBinder starts each drag through
 * itemTouchHelper. initUI must run before observeLiveData, because the observer writes into
 * multiTypeAdapter.
 */
package com.solvino.sunray.ui.navigation

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvino.sunray.databinding.FragmentNavigationReorderBinding
import com.solvino.sunray.editor.controls.image.hand.ItemTouchHelperCallback
import com.solvino.sunray.model.data.Waypoint
import com.solvino.sunray.mvvm.BaseViewBindingFragment

import java.util.Collections

import me.drakeet.multitype.MultiTypeAdapter

class NavigationReorderFragment :
    BaseViewBindingFragment<FragmentNavigationReorderBinding>() {

    private lateinit var viewModel: NavigationReorderViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun getViewBinding(): FragmentNavigationReorderBinding =
        FragmentNavigationReorderBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initUI()
        observeLiveData()
    }

    private fun initViewModel() {
        activity?.also {
            // The activity is passed as owner rather than the fragment, matching the model that
            // the activity fills from its intent.
            viewModel = getViewModel(it, NavigationReorderViewModel::class.java)
        }
    }

    private fun observeLiveData() {
        viewModel.waypointsLiveData.observe(viewLifecycleOwner) {
            it?.also { waypoints ->
                multiTypeAdapter.items = waypoints
                // A full redraw also rebuilds every row's numbered label, not just the rows whose
                // content changed.
                multiTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initUI() {
        multiTypeAdapter = MultiTypeAdapter().apply {
            register(
                Waypoint::class.java,
                ReorderWaypointBinder().apply {
                    // The lambda reads itemTouchHelper only when a drag begins, which happens
                    // after the field is assigned below.
                    onDragListener = getOnDragListener()
                }
            )
        }

        itemTouchHelper = ItemTouchHelper(ItemTouchHelperCallback(getItemDragHelperAdapter())).apply {
            attachToRecyclerView(binding.reorderRecyclerView)
        }

        binding.reorderRecyclerView.apply {
            adapter = multiTypeAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun getItemDragHelperAdapter() = object : ItemTouchHelperCallback.ItemDragHelperAdapter {
        override fun onMove(fromPosition: Int, toPosition: Int) {
            // This swaps the two positions in the adapter's list only; the model is not told until
            // onDrop, so isReordered stays unchanged during the drag.
            Collections.swap(
                multiTypeAdapter.items,
                fromPosition,
                toPosition
            )
            multiTypeAdapter.notifyItemMoved(
                fromPosition,
                toPosition
            )
        }

        override fun onDrop() {
            // filterIsInstance builds a typed copy, and updateWaypoints replaces the model's list
            // with it and recomputes isReordered.
            viewModel.updateWaypoints(
                multiTypeAdapter.items.filterIsInstance<Waypoint>()
            )
        }
    }

    private fun getOnDragListener(): (holder: RecyclerView.ViewHolder) -> Unit =
        {
            itemTouchHelper.startDrag(it)
        }

}
