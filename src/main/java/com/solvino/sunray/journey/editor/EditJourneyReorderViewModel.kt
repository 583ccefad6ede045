package com.solvino.sunray.journey.editor

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.journey.editor.EditJourneyReorderFragment.ReorderType
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel

/**
 * Holds the list being reordered: INIT_DATA carries the list as it came in, REORDERED_DATA the
 * list after each drop. The newest list is the value of reorderEvents.
 */
class EditJourneyReorderViewModel : BaseViewModel() {

    private var reorderType: ReorderType? = null
    private var spotId = ""
    private var originalItems: List<Any> = emptyList()

    internal val reorderEvents = MutableLiveData<Event<ReorderEvent, List<Any>>>()

    fun resolveArguments(arguments: Bundle?) {
        reorderType = arguments?.getParcelable("extra_reorder_data_type")
        spotId = arguments?.getString("extra_spot_id") ?: ""
    }

    fun isSpotReorder() = reorderType == ReorderType.TYPE_SPOT

    fun isImageStoryReorder() = reorderType == ReorderType.TYPE_IMAGE_STORY

    fun selectedSpotId() = spotId

    fun setItems(items: List<Any>) {
        originalItems = items.toList()
        reorderEvents.value = Event(ReorderEvent.INIT_DATA, items)
    }

    fun onReordered(items: List<Any>) {
        reorderEvents.value = Event(ReorderEvent.REORDERED_DATA, items.toList())
    }

    /**
     * Saving makes sense only when the order differs from the one the screen opened with.
     */
    fun canSave(items: List<Any>) = items != originalItems
}
