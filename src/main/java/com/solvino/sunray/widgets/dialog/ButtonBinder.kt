/*
 * Shows each (ButtonType, Action) pair as one button row in a RecyclerView and passes clicks to a
 * single listener. onCreateViewHolder inflates the row, and onBindViewHolder pushes the style,
 * label and enabled flag into the holder's property setters, which write straight to the Button.
 * It then subscribes to the button's clicks through RxView. Each holder owns a CompositeDisposable
 * for its click subscription, which is emptied on every rebind and when the view is recycled.
 */
package com.solvino.sunray.widgets.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment.Action
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment.ButtonType
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder
import timber.log.Timber

class ButtonBinder : ItemViewBinder<Pair<ButtonType, Action>, ButtonBinder.ButtonViewHolder>() {

    /**
     * Called with the bound Action on each click, and a null listener ignores the click. The
     * lambda reads this property when the click happens, so a listener assigned after the binder
     * is registered still takes effect.
     */
    var onButtonClickListener: ((Action) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ButtonViewHolder {
        val view = inflater.inflate(R.layout.layout_item_journey_selection_dialog_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, item: Pair<ButtonType, Action>) {
        holder.apply {
            buttonType = item.first
            buttonString = item.second.name
            buttonEnabled = item.second.enable
            // Each bind clears the holder's earlier click subscriptions before adding a new one.
            // They are also cleared when the view is recycled.
            unsubscribeDisposables()
            subscribeButtonClicked {
                // The lambda captures this bind's item, so a reused holder reports the Action of
                // its latest bind, because the older subscription was cleared just above.
                onButtonClickListener?.invoke(item.second)
            }
        }

    }

    override fun onViewRecycled(holder: ButtonViewHolder) {
        super.onViewRecycled(holder)
        holder.unsubscribeDisposables()
    }

    /**
     * Each property setter applies its value to the button at once and then keeps it in the
     * backing field.
     */
    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val button: Button = itemView.findViewById(R.id.btnItem)
        private val compositeDisposable = CompositeDisposable()

        var buttonType: ButtonType? = null
            set(type) {
                // A null type only logs a warning and leaves the background and text color
                // unchanged, so a recycled view keeps its earlier style.
                when (type) {
                    ButtonType.TYPE_FUNCTION -> {
                        button.setBackgroundResource(R.drawable.bg_btn_stateful)
                        button.setTextColor(
                            ContextCompat.getColorStateList(
                                itemView.context,
                                R.color.btn_text_stateful
                            )
                        )
                    }
                    ButtonType.TYPE_CANCEL -> {
                        button.setBackgroundResource(R.drawable.bg_btn_secondary)
                        button.setTextColor(
                            ContextCompat.getColorStateList(
                                itemView.context,
                                R.color.selector_normal_red_press_white
                            )
                        )
                    }
                    null -> Timber.w("Type is null")
                }
                field = type
            }

        var buttonString: String? = null
            set(string) {
                button.text = string
                field = string
            }

        var buttonEnabled: Boolean = true
            set(enable) {
                button.isEnabled = enable
                field = enable
            }

        /**
         * Each call adds one more subscription, so without a clear beforehand, a single click
         * would run every earlier callback. The value emitted for a click is passed on, and the
         * binder's callback ignores it.
         */
        fun subscribeButtonClicked(onNext: (Any) -> Unit) {
            getClickedObservable(button)
                .subscribe {
                    onNext.invoke(it)
                }
                .let {
                    compositeDisposable.add(it)
                }
        }

        fun unsubscribeDisposables() {
            // clear disposes the current subscriptions but leaves the composite usable. After
            // dispose, by contrast, any later add would be disposed immediately.
            compositeDisposable.clear()
        }

        private fun getClickedObservable(view: View) = RxView.clicks(view)
    }
}
