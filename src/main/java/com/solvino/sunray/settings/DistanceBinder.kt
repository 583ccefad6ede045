/*
 * Binds distance-filter items into selectable rows of a RecyclerView. Each bind copies the item's
 * selection and distance into the holder, whose property setters update the toggle and the title.
 * It also subscribes to clicks on the whole row, reporting the position and item to the optional
 * listener. The holder's subscriptions are cleared when the view is recycled.
 */
package com.solvino.sunray.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.databinding.AdapterSelectionBinding
import com.solvino.sunray.utils.extension.shadow
import com.solvino.sunray.utils.extension.show
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

@Deprecated("Use SingleSelectionBinder instead")
class DistanceBinder : ItemViewBinder<DistanceFilter, DistanceBinder.DistanceViewHolder>() {
    /**
     * While this is null, clicks are still observed but nobody is notified.
     */
    var onDistanceFilterClickListener: ((Int, DistanceFilter) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        DistanceViewHolder(AdapterSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DistanceViewHolder, item: DistanceFilter) {
        holder.apply {
            isSelected = item.isSelected
            distance = item.distance
            // getPosition runs when a click arrives, not at bind time, so it reports the holder's
            // position at that moment.
            subscribeClicked { onDistanceFilterClickListener?.invoke(getPosition(holder), item) }
        }
    }

    /**
     * Disposes the click subscriptions added during binding, so a recycled row stops reporting
     * clicks for an item it no longer shows.
     */
    override fun onViewRecycled(holder: DistanceViewHolder) {
        super.onViewRecycled(holder)
        holder.unsubscribeDisposables()
    }

    inner class DistanceViewHolder(
        binding: AdapterSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val toggleButton = binding.selectionToggle
        private val tvTitle = binding.selectionTitle
        private val compositeDisposable = CompositeDisposable()

        var isSelected: Boolean = false
            set(value) {
                // The toggle is made non-clickable so its checked state follows only this setter,
                // not the user's taps on it.
                toggleButton.isClickable = false
                toggleButton.isChecked = value

                when (value) {
                    true -> toggleButton.show()
                    false -> toggleButton.shadow()
                }

                field = value
            }

        var distance: Int = 3
            set(value) {
                // The title is the number, a space, then the localized kilometre string; for
                // example, 5 renders as "5 " followed by that string.
                tvTitle.text = "$value ${itemView.context.getString(R.string.string_kilo_meters)}"
                field = value
            }

        fun subscribeClicked(onNext: (Any) -> Unit) {
            val disposable = getClickedObservable(itemView)
                .subscribe { onNext(it) }

            compositeDisposable.add(disposable)
        }

        fun unsubscribeDisposables() {
            // clear disposes the current subscriptions but leaves the container usable, so the
            // holder can subscribe again on its next bind.
            compositeDisposable.clear()
        }

        private fun getClickedObservable(targetView: View): Observable<Any> = RxView.clicks(targetView)
    }
}
