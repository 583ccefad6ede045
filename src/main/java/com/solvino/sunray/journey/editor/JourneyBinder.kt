/*
 * Binds the journey item to a title field and a story field. At each bind it combines their text
 * change streams into title and story pairs and sends every pair to a JourneyTextHandler made for
 * this binder and item. The subscriptions live in the holder's CompositeDisposable, which is
 * cleared on rebind and on recycle. This keeps a reused view from feeding edits to the item it
 * used to show.
 */
package com.solvino.sunray.journey.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Journey
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import me.drakeet.multitype.ItemViewBinder

/**
 * The journey's title and story at the top of the editor. Each edit is written to the journey
 * and the title is reported to onItemSelected.
 */
internal class JourneyBinder : ItemViewBinder<Journey, JourneyBinder.JourneyViewHolder>() {

    var onItemSelected: ((String) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        JourneyViewHolder(inflater.inflate(R.layout.layout_edit_journey_title, parent, false))

    override fun onBindViewHolder(holder: JourneyViewHolder, item: Journey) {
        // The fields are filled before subscribing, because textChanges emits the current text
        // when subscribed. The first pair is therefore the bound item's own title and story.
        holder.title.setText(item.title)
        holder.story.setText(item.story)
        // Dropping the previous subscription here stops a rebound holder from writing into the
        // item it showed before.
        holder.disposables.clear()
        // combineLatest emits only after both fields have emitted, which happens at once here.
        // After that, every change in either field sends both latest texts. For example, typing
        // "s" after the title "Trip", with the story "Day one", sends ("Trips", "Day one").
        holder.disposables.add(
            Observable.combineLatest(
                RxTextView.textChanges(holder.title),
                RxTextView.textChanges(holder.story),
                BiFunction<CharSequence, CharSequence, Pair<String, String>> { title, story ->
                    Pair(title.toString(), story.toString())
                }
            ).subscribe(JourneyTextHandler(this, item))
        )
    }

    /**
     * clear, unlike dispose, leaves the container usable for the holder's next bind.
     */
    override fun onViewRecycled(holder: JourneyViewHolder) {
        holder.disposables.clear()
    }

    class JourneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: EditText = itemView.findViewById(R.id.editJourneyTitle)
        val story: EditText = itemView.findViewById(R.id.editJourneyStory)
        val disposables = CompositeDisposable()
    }
}
