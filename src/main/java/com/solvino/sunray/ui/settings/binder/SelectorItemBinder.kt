/*
 * Binds a selectable list row. Each bind writes the title, the toggle's checked state and the
 * item's value (stored as the row view's tag), then subscribes a click that passes that tag to
 * onItemSelectedListener. Click subscriptions are collected per holder and cleared when the row is
 * recycled.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.selection.SelectorItem
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import me.drakeet.multitype.ItemViewBinder

class SelectorItemBinder : ItemViewBinder<SelectorItem<Any>, SelectorItemBinder.SelectorViewHolder>() {

    /**
     * This is read when a click fires, not at bind time, so replacing it later still reaches rows
     * already bound; when it is null, clicks do nothing.
     */
    var onItemSelectedListener: ((value: Any) -> Unit)? = null

    inner class SelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<AppCompatTextView>(R.id.tv_title)
        private val toggle_selector = itemView.findViewById<ToggleButton>(R.id.toggle_selector)

        /**
         * Holds this holder's click subscriptions until unsubscribeAll; clear() disposes them but,
         * unlike dispose(), leaves the container usable for the next bind.
         */
        protected val compositeDisposable = CompositeDisposable()

        fun setTitle(title: String) {
            tvTitle.text = title
        }

        fun isSelected(isSelected: Boolean) {
            toggle_selector.isChecked = isSelected
        }

        fun setValue(value: Any) {
            // The tag is the only link from a click back to the bound value, so setValue has to
            // run on every bind.
            itemView.tag = value
        }

        fun subscribeOnClick(action: (value: Any) -> Unit) {
            // The tag is read when the click fires, so it yields the value written by the latest
            // bind.
            itemView.setOnClick { action(itemView.tag) }.addTo(compositeDisposable)
        }

        fun unsubscribeAll() {
            compositeDisposable.clear()
        }
    }

    override fun onViewRecycled(holder: SelectorViewHolder) {
        holder.unsubscribeAll()
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectorViewHolder {
        val view = inflater.run { inflate(R.layout.layout_item_selector, parent, false) }
        return SelectorViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SelectorViewHolder,
        item: SelectorItem<Any>,
    ) {
        holder.setTitle(item.name)
        holder.isSelected(item.isSelected)
        holder.setValue(item.value)
        holder.subscribeOnClick { onItemSelectedListener?.invoke(it) }
    }
}
