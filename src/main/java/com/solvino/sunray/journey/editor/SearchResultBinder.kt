/*
 * Binds Android Address search results to rows showing a name and the first address line. For each
 * bound row, clicks are subscribed to a SearchResultClickHandler given this binder and the item.
 * The subscription is cleared on rebind and on recycle.
 */
package com.solvino.sunray.journey.editor

import android.location.Address
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

/**
 * A place found by the map screen's search; a tap picks it.
 */
internal class SearchResultBinder : ItemViewBinder<Address, SearchResultBinder.ResultViewHolder>() {

    var onItemSelected: ((Address) -> Unit)? = null

    /**
     * Another way to assign onItemSelected; both set the same field.
     */
    fun setOnClickListener(listener: ((Address) -> Unit)?) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ResultViewHolder(inflater.inflate(R.layout.layout_navigation_search_result_item, parent, false))

    override fun onBindViewHolder(holder: ResultViewHolder, item: Address) {
        // Without a feature name, the first address line stands in for the name, so both texts can
        // show the same line.
        holder.name.text = item.featureName ?: item.getAddressLine(0)
        // maxAddressLineIndex is -1 when the address has no lines, and then the second text stays
        // blank. With one line, the index is 0 and that line is shown.
        holder.address.text = if (item.maxAddressLineIndex >= 0) item.getAddressLine(0) else ""
        // The previous click subscription is cleared first, so a reused row never picks the
        // address it showed before.
        holder.disposables.clear()
        holder.disposables.add(RxView.clicks(holder.itemView).subscribe(SearchResultClickHandler(this, item)))
    }

    override fun onViewRecycled(holder: ResultViewHolder) {
        holder.disposables.clear()
    }

    class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.address)
        val address: TextView = itemView.findViewById(R.id.distance)
        val disposables = CompositeDisposable()
    }
}
