/*
 * Binds a selectable row that also shows a play toggle. Title, checked state, value tag and row
 * click work as in the plain selector row. Each bind then runs togglePlayButton, which compares
 * the play toggle with the holder's remembered isPlay and reports start or stop through the item's
 * togglePlayCallback. A tap on the play toggle only calls notifyDataSetChangedListener, and
 * togglePlayCallback is raised only from togglePlayButton during a bind. Row click subscriptions
 * are cleared when the holder is recycled.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.selection.SelectorPlayableItem
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import me.drakeet.multitype.ItemViewBinder

class SelectorItemPlayableBinder : ItemViewBinder<SelectorPlayableItem<Any>, SelectorItemPlayableBinder.SelectorPlayableViewHolder>() {

    var onItemSelectedListener: ((value: Any) -> Unit)? = null

    /**
     * This is invoked on each tap of the play toggle; togglePlayButton reacts to the toggle's new
     * state only when it runs again for this holder.
     */
    var notifyDataSetChangedListener: (() -> Unit)? = null

    inner class SelectorPlayableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_title = itemView.findViewById<AppCompatTextView>(R.id.tv_title)

        private val toggle_selector = itemView.findViewById<ToggleButton>(R.id.toggle_selector)

        protected val compositeDisposable = CompositeDisposable()

        /**
         * The play toggle's state at the end of the previous togglePlayButton call on this holder;
         * it belongs to the holder, not to the item.
         */
        private var isPlay = false

        fun setTitle(title: String) {
            tv_title.text = title
        }

        fun isSelected(isSelected: Boolean) {
            toggle_selector.isChecked = isSelected
        }

        fun setValue(value: Any) {
            itemView.tag = value
        }

        fun subscribeOnClick(action: (value: Any) -> Unit) {
            itemView.setOnClick { action(itemView.tag) }.addTo(compositeDisposable)
        }

        fun unsubscribeAll() {
            compositeDisposable.clear()
        }

        /**
         * Traced by (isPlay, checked) on entry: (false, false) stays off with no callback; (false,
         * true) calls the callback with true and sets isPlay; (true, false) calls it with false
         * and clears isPlay; (true, true) forces the toggle off with no callback and clears
         * isPlay.
         */
        fun togglePlayButton(item: SelectorPlayableItem<Any>) {
            val toggleButton = itemView.findViewById<ToggleButton>(R.id.toggle_button_play)
            // The play toggle becomes visible once a bind reaches this method; nothing in this
            // binder hides it again.
            toggleButton.visibility = View.VISIBLE

            toggleButton.setOnClick {
                notifyDataSetChangedListener?.invoke()
            }

            if (isPlay && !toggleButton.isChecked) {
                // trigger listener
                item.togglePlayCallback(itemView.tag, toggleButton.isChecked)
            }

            if (isPlay == toggleButton.isChecked) {
                // force disable toggleButton
                toggleButton.isChecked = false
            }

            if (toggleButton.isChecked) {
                // trigger listener
                item.togglePlayCallback(itemView.tag, toggleButton.isChecked)
            }

            isPlay = toggleButton.isChecked
        }
    }

    override fun onViewRecycled(holder: SelectorPlayableViewHolder) {
        holder.unsubscribeAll()
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectorPlayableViewHolder {
        val view = inflater.run { inflate(R.layout.layout_item_selector, parent, false) }
        return SelectorPlayableViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SelectorPlayableViewHolder,
        item: SelectorPlayableItem<Any>,
    ) {
        holder.setTitle(item.name)
        holder.isSelected(item.isSelected)
        holder.setValue(item.value)
        holder.subscribeOnClick { onItemSelectedListener?.invoke(it) }
        // This runs after setValue, so the callback receives this item's value from the tag.
        holder.togglePlayButton(item)
    }
}
