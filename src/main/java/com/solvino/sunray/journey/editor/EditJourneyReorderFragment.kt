/*
 * Lets the user drag either the journey's spots or one spot's image stories into a new order and
 * hand that order back to the journey editor. onViewCreated asks the reorder view model which kind
 * of reorder the arguments request. It copies the matching list out of the activity-scoped
 * EditJourneyViewModel and renders whatever list comes back through reorderEvents. Each
 * REORDERED_DATA event re-checks whether Update may be enabled, and submitReorderedItems writes
 * the last emitted list back to the journey view model.
 */
package com.solvino.sunray.journey.editor

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solvino.sunray.R
import com.solvino.sunray.editor.controls.image.hand.ItemTouchHelperCallback
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.widgets.SpaceItemDecoration
import me.drakeet.multitype.MultiTypeAdapter

class EditJourneyReorderFragment : MvvmFragment() {

    /**
     * Taken from the host activity in onViewCreated, so it holds the journey being edited; it must
     * be assigned before the reorder list is built from it.
     */
    private lateinit var editJourneyViewModel: EditJourneyViewModel
    private lateinit var editJourneyReorderViewModel: EditJourneyReorderViewModel

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    override fun getLayout(): Int = R.layout.fragment_edit_journey_reorder


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { editJourneyViewModel = getViewModel(it, EditJourneyViewModel::class.java) }

        val model = getViewModel(this, EditJourneyReorderViewModel::class.java)
        model.resolveArguments(arguments)

        // toMutableList gives a new list, so dragging rows never rearranges the journey's own
        // spots or stories list; a missing journey or spot, or an unknown reorder type, yields an
        // empty list.
        val reorderList = when {
            model.isSpotReorder() -> {
                editJourneyViewModel.journeyEvents.value?.data?.journey?.spots?.toMutableList() ?: mutableListOf()
            }
            model.isImageStoryReorder() -> {
                editJourneyViewModel.findSpot(model.selectedSpotId())?.imageStories?.toMutableList() ?: mutableListOf()
            }
            else -> mutableListOf<Any>()
        }
        model.setItems(reorderList)
        editJourneyReorderViewModel = model

        activity?.let {
            it.findViewById<TabLayout>(R.id.tabs).hide()
            it.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.btn_white_closekey)
            it.findViewById<TextView>(R.id.textTitle).text = it.getString(R.string.text_reorder)
            it.findViewById<Button>(R.id.btnRight).text = it.getString(R.string.update)
            // Stays disabled until a REORDERED_DATA event reports that canSave accepts the new
            // order.
            it.findViewById<Button>(R.id.btnRight).isEnabled = false
            it.findViewById<Button>(R.id.btnRight).setOnClickListener(ReorderSaveClickListener(this))
        }

        multiTypeAdapter = MultiTypeAdapter().also {
            val spotViewBinder = SpotViewBinder()
            // Each binder's drag handle calls startDrag; itemTouchHelper is assigned a few lines
            // later, before any touch can run these lambdas.
            spotViewBinder.setOnDragListener { holder ->
                itemTouchHelper.startDrag(holder)
            }
            val imageStoryViewBinder = ImageStoryViewBinder()
            imageStoryViewBinder.setOnDragListener { holder ->
                itemTouchHelper.startDrag(holder)
            }
            // Rows are bound by item class, so the list may mix Spot and ImageStory objects, while
            // an item of any other class has no binder registered.
            it.register(Spot::class.java, spotViewBinder)
            it.register(ImageStory::class.java, imageStoryViewBinder)
        }
        val reorderRecyclerView = view.findViewById<RecyclerView>(R.id.reorderRecyclerView)
        itemTouchHelper = ItemTouchHelper(ItemTouchHelperCallback(ReorderCallbackListener(this)))
        itemTouchHelper.attachToRecyclerView(reorderRecyclerView)

        reorderRecyclerView.apply {
            multiTypeAdapter.let {
                adapter = it
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(
                    SpaceItemDecoration(
                        0,
                        resources.getDimensionPixelSize(R.dimen.spacing_xxxsmall)
                    )
                )
            }
        }


        // Tied to viewLifecycleOwner, so this observer stops with the view and a new one is added
        // on each onViewCreated.
        editJourneyReorderViewModel.reorderEvents.observe(viewLifecycleOwner, SingleEventObserver { reorderEvent, reorderObject ->
            when (reorderEvent) {
                ReorderEvent.INIT_DATA -> {
                    // A null list shows an empty screen; the whole list is replaced, so every row
                    // is rebound.
                    multiTypeAdapter.items = reorderObject ?: listOf()
                    multiTypeAdapter.notifyDataSetChanged()
                }
                ReorderEvent.REORDERED_DATA -> {
                    reorderObject?.let { newReorderList ->
                        activity?.let {
                            // A drag changes only whether Update is enabled here; the list to save
                            // is whatever reorderEvents last carried, read later by
                            // submitReorderedItems.
                            it.findViewById<Button>(R.id.btnRight)?.isEnabled = editJourneyReorderViewModel.canSave(newReorderList)
                        }
                    }
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Parcelled by name: writeToParcel writes the constant's name and createFromParcel looks it up
     * with valueOf, so renaming a constant breaks values parcelled under the old name.
     */
    enum class ReorderType : Parcelable {
        TYPE_SPOT,
        TYPE_IMAGE_STORY;

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.name)
        }

        companion object CREATOR : Parcelable.Creator<ReorderType> {
            override fun createFromParcel(source: Parcel): ReorderType {
                return ReorderType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<ReorderType?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Expose the private fields to code that holds only a fragment reference; reading a
         * lateinit field before onViewCreated assigns it throws.
         */
        fun reorderViewModel(fragment: EditJourneyReorderFragment) = fragment.editJourneyReorderViewModel
        fun itemTouchHelper(fragment: EditJourneyReorderFragment) = fragment.itemTouchHelper
        fun multiTypeAdapter(fragment: EditJourneyReorderFragment) = fragment.multiTypeAdapter

        /**
         * Pushes the reordered items to the journey view model
         */
        fun submitReorderedItems(fragment: EditJourneyReorderFragment) {
            // Takes the data of the last reorder event, whether INIT_DATA or REORDERED_DATA; with
            // no event or no data an empty list is submitted.
            val reorderItems = fragment.editJourneyReorderViewModel
                .reorderEvents
                .value
                ?.data ?: listOf()
            if (fragment.editJourneyReorderViewModel.isSpotReorder()) {
                // Every item must be a Spot here, or an ImageStory in the next branch, because the
                // cast throws on any other type; a reorder of neither kind submits nothing.
                fragment.editJourneyViewModel.reorderSpots(reorderItems.map { it as Spot }.toMutableList())
            } else if (fragment.editJourneyReorderViewModel.isImageStoryReorder()) {
                fragment.editJourneyViewModel.reorderImageStories(fragment.editJourneyReorderViewModel.selectedSpotId(), reorderItems.map { it as ImageStory }.toMutableList())
            }
        }
    }
}
