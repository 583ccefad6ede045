/*
 * Shows the buttons for starting a journey and routes their taps. A tap on the trip or photos
 * button goes through CreateTypeClickListener to the view model, which posts a create event. The
 * observer here turns that event into trip selection or the gallery on the hosting
 * JourneyActivity. createJourney simply hands over the view model's Maybe.
 */
package com.solvino.sunray.journey

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.CreateType
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.MvvmFragment
import io.reactivex.Maybe

/**
 * The start of a journey: from a trip, from photos, or at once by the magic wand (its button is
 * bound by JourneyActivity).
 */
class JourneyEntryFragment : MvvmFragment() {

    val viewModel by lazy { getViewModel(JourneyEntryViewModel::class.java) }

    override fun getLayout() = R.layout.fragment_journey_entry

    fun createJourney(): Maybe<Journey> = viewModel.createJourney()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onCreateType = CreateTypeClickListener(this)
        // The trip and photos buttons share one setup, and each takes its text and its icon above
        // the text from its CreateType.
        mapOf(R.id.btnCreateByTrip to CreateType.TRIP, R.id.btnCreateByPhotos to CreateType.PHOTOS).forEach { (id, type) ->
            view.findViewById<TextView>(id).apply {
                setText(type.text)
                setCompoundDrawablesWithIntrinsicBounds(0, type.img, 0, 0)
                setOnClickListener { onCreateType(type) }
            }
        }
        view.findViewById<TextView>(R.id.btnCreateAJourney).setCompoundDrawablesWithIntrinsicBounds(
            0, CreateType.MAGIC_WAND_ON.img, 0, 0)

        viewModel.createEvents.observe(viewLifecycleOwner, SingleEventObserver { type, _ ->
            val activity = activity as? JourneyActivity ?: return@SingleEventObserver
            when (type) {
                CreateType.TRIP -> JourneyActivity.startTripSelection(activity)
                // Any other type, such as the magic wand, is ignored here, and a host that is not
                // a JourneyActivity ignores all of them.
                CreateType.PHOTOS -> activity.openGallery()
                else -> Unit
            }
        })
    }
}
