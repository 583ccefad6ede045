/*
 * Sets up the editor's list: a MultiTypeAdapter with one binder each for the journey header, spots
 * and photo stories, shown in a vertical RecyclerView. journeyEvents from the view model go to
 * EditJourneyLiveDataAction, which replaces the adapter's items and picks how to notify it.
 */
package com.solvino.sunray.journey.editor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.mvvm.MvvmFragment
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The editor's main list: the journey's title and story, then each spot with its photos. Taps on
 * a spot open its actions; an empty spot row adds one.
 */
class EditJourneyMainFragment : MvvmFragment() {

    lateinit var viewModel: EditJourneyViewModel
        private set

    /**
     * Public because EditJourneyLiveDataAction and the row listeners replace its items and send
     * its change notifications.
     */
    val adapter = MultiTypeAdapter()

    override fun getLayout() = R.layout.fragment_edit_journey_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken with the activity as owner, not the fragment.
        viewModel = getViewModel(requireActivity(), EditJourneyViewModel::class.java)

        adapter.register(Journey::class.java, JourneyBinder().apply {
            onItemSelected = JourneyTitleChangedListener(this@EditJourneyMainFragment.adapter, this@EditJourneyMainFragment)
        })
        adapter.register(Spot::class.java, SpotBinder().apply {
            // A spot with an empty id is the placeholder row.
            onSpotClicked = { spot ->
                if (spot.id.isEmpty()) viewModel.onAddSpotClicked() else viewModel.onSpotClicked(spot)
            }
        })
        adapter.register(ImageStory::class.java, ImageStoryBinder().apply {
            setOnItemSelected(ImageStoryDeleteListener(this@EditJourneyMainFragment.adapter, this@EditJourneyMainFragment))
        })

        view.findViewById<RecyclerView>(R.id.editJourneyRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@EditJourneyMainFragment.adapter
        }

        // Bound to viewLifecycleOwner, so events stop once the view is destroyed; the binders are
        // registered above first, so every row type is known when the first items arrive.
        viewModel.journeyEvents.observe(viewLifecycleOwner, EventObserver(EditJourneyLiveDataAction(this)))
    }
}
