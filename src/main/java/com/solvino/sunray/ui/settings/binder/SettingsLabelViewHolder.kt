/*
 * Base holder for label rows: subclasses supply the title view that both setTitle overloads write
 * into, and compositeDisposable collects subscriptions until unsubscribeAll clears them.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

abstract class SettingsLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected val compositeDisposable = CompositeDisposable()
    protected abstract fun getTvSettingsLabel(): TextView

    fun setTitle(@StringRes titleRes: Int) {
        getTvSettingsLabel().setText(titleRes)
    }

    fun setTitle(title: String) {
        getTvSettingsLabel().text = title
    }

    fun unsubscribeAll() {
        // clear, unlike dispose, leaves the container usable for later binds.
        compositeDisposable.clear()
    }
}
