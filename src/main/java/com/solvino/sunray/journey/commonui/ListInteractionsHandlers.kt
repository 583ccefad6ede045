package com.solvino.sunray.journey.commonui

import android.view.View
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.solvino.sunray.model.basic.Interaction
import io.reactivex.functions.Consumer

/**
 * Hands each click on to onNext.
 */
internal class ClickConsumer(private val onNext: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) = onNext(t)
}

internal class NavigateBackListener(private val activity: ListInteractionsActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressed()
}

/**
 * index 0 is the pull to refresh (the list again), 1 the footer button (toggles the user's like
 * or collect), 2 the comment button (posts the typed comment).
 */
internal class ActionClickListener(private val index: Int, private val activity: ListInteractionsActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        when (index) {
            0 -> activity.postInteraction(refresh = true)
            1 -> activity.postInteraction()
            else -> activity.postInteraction(str = activity.viewModel.commentText.value ?: "")
        }
    }
}

internal class CommentTextWatcher(private val activity: ListInteractionsActivity) : Consumer<TextViewAfterTextChangeEvent> {
    override fun accept(event: TextViewAfterTextChangeEvent) {
        activity.viewModel.commentText.value = event.editable()?.toString() ?: ""
    }
}

internal class ListObserver(private val activity: ListInteractionsActivity) : Observer<List<Interaction>> {
    override fun onChanged(interactions: List<Interaction>) {
        activity.showInteractions(interactions)
    }
}

/**
 * kind 0: the user's own like or collect (the footer button's state); 1: the typed comment (the
 * comment button works only with text); 2: whether the list is refreshing.
 */
internal class ViewModelObserver(private val kind: Int, private val activity: ListInteractionsActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> activity.actionBtn.isChecked = value == true
            1 -> activity.findViewById<View>(com.solvino.sunray.R.id.comment).isEnabled = (value as? String)?.isNotBlank() == true
            else -> activity.layoutRefresh.isRefreshing = value == true
        }
    }
}
