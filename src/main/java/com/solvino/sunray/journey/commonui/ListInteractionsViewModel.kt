package com.solvino.sunray.journey.commonui

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.journey.commonui.ListInteractionsActivity.InteractionType
import com.solvino.sunray.journey.commonui.ListInteractionsActivity.ItemType
import com.solvino.sunray.model.basic.Interaction
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.mvvm.BaseViewModel
import io.reactivex.Observable

/**
 * The likes, collects or comments of a journey. Likes and collects come with a footer button that
 * toggles the current user's own; comments are listed from the bottom, with a box to add one.
 */
class ListInteractionsViewModel : BaseViewModel() {

    private var itemId: String? = null
    private var itemType: ItemType? = null
    private var interactionType: InteractionType? = null

    val interactions = MutableLiveData<List<Interaction>>()
    val interactionAddSuccess = MutableLiveData<Boolean>()
    val commentText = MutableLiveData<String>()
    val refreshing = MutableLiveData<Boolean>()

    val showFooter get() = interactionType == InteractionType.TYPE_LIKE
    val fromBottom get() = interactionType == InteractionType.TYPE_COMMENT
    val fromCollect get() = interactionType == InteractionType.TYPE_COLLECT

    fun extractIntent(intent: Intent) {
        itemId = intent.getStringExtra(ListInteractionsActivity.EXTRA_ITEM_ID)
        itemType = intent.getParcelableExtra(ListInteractionsActivity.EXTRA_ITEM_TYPE)
        interactionType = intent.getParcelableExtra(ListInteractionsActivity.EXTRA_INTERACTION_TYPE)
    }

    private fun journeyId() = itemId?.takeIf { itemType == ItemType.TYPE_JOURNEY }

    /**
     * Null when there is no journey to list.
     */
    fun fetchInteractions(): Observable<Journey>? = journeyId()?.let { id ->
        val type = when (interactionType) {
            InteractionType.TYPE_LIKE -> ApiDataRepository.InteractionType.LIKE
            InteractionType.TYPE_COLLECT -> ApiDataRepository.InteractionType.COLLECT
            else -> ApiDataRepository.InteractionType.COMMENT
        }
        apiDataRepository.getJourneyInteractionsList(id, type)
    }

    /**
     * refresh only lists again. Otherwise the user's like or collect is toggled, or text is posted
     * as a comment (null when it is blank).
     */
    fun addInteraction(refresh: Boolean, text: String): Observable<Journey>? {
        if (refresh) return fetchInteractions()
        val id = journeyId() ?: return null
        val added = interactionAddSuccess.value == true
        return when (interactionType) {
            InteractionType.TYPE_LIKE -> apiDataRepository.updateJourneyLikes(id, !added, true)
            InteractionType.TYPE_COLLECT -> apiDataRepository.updateJourneyCollects(id, !added, true)
            else -> if (text.isBlank()) null else apiDataRepository.updateJourneyComments(id, text, true)
        }
    }

    fun processFetchInteractionsResult(journey: Journey) {
        when (interactionType) {
            InteractionType.TYPE_LIKE -> {
                interactions.value = journey.likes
                interactionAddSuccess.value = journey.isCurrentUserLike
            }
            InteractionType.TYPE_COLLECT -> {
                interactions.value = journey.collects
                interactionAddSuccess.value = journey.isCurrentUserCollect
            }
            else -> interactions.value = journey.comments
        }
    }
}
