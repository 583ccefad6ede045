/*
 * Binds paged maintenance records into RecyclerView rows showing a title, a subtitle and an
 * odometer string, and passes row clicks to a listener set by the caller. Every position uses the
 * single maintenance layout, and that layout's resource id also serves as the view type that
 * createViewHolder inflates. Each holder owns a CompositeDisposable: binding subscribes to clicks
 * on the row layout, and recycling clears those subscriptions. The diff callback judges identity
 * by non-empty titles plus equality, and judges content by comparing JSON serializations.
 */
package com.solvino.sunray.settings.maintenance

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.MaintenanceConstants
import com.solvino.sunray.R
import com.solvino.sunray.data.api.toJson
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.paging.LoadingPagedListAdapter
import com.solvino.sunray.settings.device.Distance

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class MaintenanceViewItemPagedAdapter : LoadingPagedListAdapter<MaintenanceViewItem>(diffCallback) {

    /**
     * The property is read when a click arrives, not when the row is bound, so a listener assigned
     * later also applies to rows already on screen; while it is null, clicks do nothing.
     */
    var maintenanceItemClickListener: ((MaintenanceViewItem) -> Unit)? = null

    var recordUnit: Distance = Distance.KM

    var dataSource: MaintenanceConstants.DataSource = MaintenanceConstants.DataSource.REMOTE

    override fun createViewHolder(
        viewType: Int, inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder? {

        var viewHolder: RecyclerView.ViewHolder? = null

        // The view type is the layout resource id returned by getItemLayoutRes; any other type
        // leaves the holder null.
        when (viewType) {
            R.layout.adapter_maintenance -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                viewHolder = MaintenanceViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types are not bound by this adapter.
        if (holder is MaintenanceViewItemPagedAdapter.MaintenanceViewHolder) {
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clearing the holder's click subscriptions here stops a reused holder from calling the
        // listener with the item it showed before.
        super.onViewRecycled(holder)
        if (holder is MaintenanceViewItemPagedAdapter.MaintenanceViewHolder) {
            holder.unsubscribeDisposables()
        }
    }

    private fun onBindViewHolder(holder: MaintenanceViewItemPagedAdapter.MaintenanceViewHolder, position: Int) {

        // getItem returns null for a position that is not loaded yet; binding then skips the
        // position and leaves the holder's views as they were.
        val item = getItem(position)
        item?.apply {
            holder.recordTitle.text = item.title
            holder.recordSubtitle.text = item.subtitle
            holder.recordODO.text = item.odoString
            // Periodic items whose remaining distance is used up are shown in red
            holder.recordODO.setTextColor(ContextCompat.getColor(
                holder.itemView.context,
                if (item.checkPeriodValue != null && item.odoValue <= 0) R.color.sunray_primary_red else R.color.sunray_primary_black
            ))
            // The lambda captures the item bound here, so a click reports the record that was
            // displayed at bind time.
            holder.subscribeMaintenanceRecordClicked {
                maintenanceItemClickListener?.invoke(item)
            }
        }
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.adapter_maintenance
    }
    companion object {

        val diffCallback: DiffUtil.ItemCallback<MaintenanceViewItem> = object : DiffUtil.ItemCallback<MaintenanceViewItem>() {

            override fun areItemsTheSame(oldItem: MaintenanceViewItem, newItem: MaintenanceViewItem): Boolean {
                // An item with a null or empty title never counts as the same item as another, so
                // DiffUtil treats it as a removal plus an insertion rather than a move or a
                // change.
                return !TextUtils.isEmpty(oldItem.title) &&
                        !TextUtils.isEmpty(newItem.title) &&
                        oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: MaintenanceViewItem, newItem: MaintenanceViewItem): Boolean {
                // Two items with identical JSON serializations count as unchanged, so no rebind is
                // issued for them.
                return TextUtils.equals(
                    toJson(MaintenanceViewItem::class.java, oldItem),
                    toJson(MaintenanceViewItem::class.java, newItem)
                )
            }

            // The whole new item is handed over as the change payload.
            override fun getChangePayload(oldItem: MaintenanceViewItem, newItem: MaintenanceViewItem): Any? {
                return newItem
            }
        }
    }

    inner class MaintenanceViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        val recordTitle: TextView = mView.findViewById(R.id.recordTitle)
        val recordSubtitle: TextView = mView.findViewById(R.id.recordSubtitle)
        val recordODO: TextView = mView.findViewById(R.id.recordODO)
        val recordLayout: ConstraintLayout = mView.findViewById(R.id.recordLayout)
        /**
         * This holds the row's click subscriptions until unsubscribeDisposables clears them; clear
         * keeps the container usable for the next bind.
         */
        private val compositeDisposable = CompositeDisposable()

        fun subscribeMaintenanceRecordClicked(onNext: (Any) -> Unit) {
            // Each call adds one more subscription, and the emitted click value is passed to
            // onNext unchanged.
            compositeDisposable.add(getClickedObservable(recordLayout).subscribe { onNext(it) })
        }

        fun unsubscribeDisposables() {
            compositeDisposable.clear()
        }

        private fun getClickedObservable(view: View): Observable<Any> {
            return RxView.clicks(view)
        }
    }

}
