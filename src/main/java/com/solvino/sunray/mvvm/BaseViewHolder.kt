package com.solvino.sunray.mvvm

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.utils.extension.setOnCheckedChange
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base class of view holders
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * One container per holder. It is cleared rather than disposed, so a recycled holder can
     * subscribe again when rebound.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Utility method to add disposables
     */
    private fun addToDisposables(vararg disposables: Disposable) = disposables.forEach {
        compositeDisposable.add(it)
    }

    /**
     * Unsubscribe the disposables.
     */
    fun unsubscribeDisposables() {
        // Rebinding without calling this leaves earlier handlers subscribed alongside the new
        // ones.
        compositeDisposable.clear()
    }

    /**
     * This subscription is not tracked here, so the caller owns it and must dispose it.
     */
    fun getClickedObservable(targetView: View): Observable<Any> = RxView.clicks(targetView)

    /**
     * Utility method to set on click event handler for a view.
     *
     * [onClickHandler] will be invoked when the OnClick event is emitted.
     */
    protected fun setOnClick(view: View?, onClickHandler: (Any) -> Unit) {
        view?.let {
            // A null view, or a null disposable from the extension, adds nothing to the composite.
            it.setOnClick(
                500L,
                onClickHandler = onClickHandler,
            )?.let { disposable ->
                addToDisposables(disposable)
            }
        }

    }

    /**
     * Utility method to set on checked changed event handler for a switch.
     *
     * [onCheckedChangeHandler] will be invoked when the OnCheckedChanged event is emitted.
     */
    protected fun setOnCheckedChange(
        switch: SwitchCompat, onCheckedChangeHandler: (Boolean) -> Unit
    ) {
        // Only a non-null disposable is tracked for unsubscribeDisposables.
        switch.setOnCheckedChange(
            500L,
            onCheckChangedHandler = onCheckedChangeHandler
        )?.let { disposable ->
            addToDisposables(disposable)
        }
    }
}
