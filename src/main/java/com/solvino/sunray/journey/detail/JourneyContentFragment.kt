/*
 * Lists a journey's content in one RecyclerView and keeps the detail screen's section in step with
 * it. Whoever fills the adapter also sets the three indices to the adapter positions where
 * sections start. scrollToSection jumps to those positions, and each scroll maps the first visible
 * position back to a section written into the view model's currentSection.
 */
package com.solvino.sunray.journey.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.journey.binder.AuthorInfo
import com.solvino.sunray.journey.binder.SectionHeader
import com.solvino.sunray.journey.binder.TripInfoBinder
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.mvvm.MvvmFragment
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The content of a journey under its player: story, spots with their photos, then the trip, the
 * spots overview and the author, one section per tab of the detail screen.
 */
class JourneyContentFragment : MvvmFragment() {

    lateinit var viewModel: JourneyDetailViewModel
        private set

    val adapter = MultiTypeAdapter()

    /**
     * These are adapter positions, all 0 until their setters run. Both sectionAt and
     * scrollToSection read them.
     */
    private var storyIndex = 0
    private var spotIndex = 0
    private var tripIndex = 0
    private var onPositionChanged: ((Int) -> Unit)? = null
    private lateinit var layoutManager: LinearLayoutManager

    override fun getLayout() = R.layout.fragment_journey_content

    fun setStoryIndex(index: Int) {
        storyIndex = index
    }

    fun setSpotIndex(index: Int) {
        spotIndex = index
    }

    fun setTripIndex(index: Int) {
        tripIndex = index
    }

    /**
     * listener hears the first visible position whenever the list scrolls.
     */
    fun updatePositionBy(listener: (Int) -> Unit) {
        onPositionChanged = listener
    }

    /**
     * Tabs: 0 the trip (the rows after the first title), 1 the spots overview, 2 the author.
     */
    fun scrollToSection(section: Int) {
        // Section 0 goes to spotIndex, 1 goes to tripIndex, and any other value goes to the last
        // row.
        val position = when (section) {
            0 -> spotIndex
            1 -> tripIndex
            else -> adapter.itemCount - 1
        }
        // Out-of-range positions are ignored, so an empty list, whose last row is -1, does not
        // scroll. layoutManager exists only after onViewCreated, so calling this earlier throws.
        if (position in 0 until adapter.itemCount) layoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Only when tripIndex is past storyIndex does the position matter. With storyIndex 0 and
     * tripIndex 5, position 3 gives 0, position 5 gives 1, and 6 or later gives 2. Otherwise every
     * position gives 0.
     */
    private fun sectionAt(position: Int) = when {
        position >= tripIndex + 1 && tripIndex > storyIndex -> 2
        position >= tripIndex && tripIndex > storyIndex -> 1
        else -> 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(requireActivity(), JourneyDetailViewModel::class.java)

        adapter.register(SectionHeader::class.java, SectionHeaderBinder().apply {
            onClick = { ScrollToTopListener(this@JourneyContentFragment)(true) }
        })
        adapter.register(CharSequence::class.java, CharSequenceBinder())
        adapter.register(Spot::class.java, SpotRowBinder())
        adapter.register(Image::class.java, ImageRowBinder())
        adapter.register(Trip::class.java, TripInfoBinder())
        // Generic types are erased, so every List item goes to SpotsOverviewBinder, which keeps
        // only its Spot elements.
        adapter.register(List::class.java, SpotsOverviewBinder())
        adapter.register(AuthorInfo::class.java, AuthorInfoBinder().apply {
            onClick = { AuthorNameClickListener(this@JourneyContentFragment)() }
        })

        // Kept in a field because scrollToSection and the scroll listener need it. Inside apply,
        // the bare names mean the RecyclerView's own properties, hence the labels.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.journeyContentRecyclerView).apply {
            layoutManager = this@JourneyContentFragment.layoutManager
            adapter = this@JourneyContentFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val position = this@JourneyContentFragment.layoutManager.findFirstVisibleItemPosition()
                    onPositionChanged?.invoke(position)
                    // Written only when the section changes, so observers are not notified on
                    // every scroll step.
                    if (viewModel.currentSection.value != sectionAt(position)) viewModel.currentSection.value = sectionAt(position)
                }
            })
        }

        // Tied to the view's lifecycle, so events stop when the view is destroyed.
        viewModel.journeyEvent.observe(viewLifecycleOwner, EventObserver(JourneyLiveDataAction(this)))
    }
}
