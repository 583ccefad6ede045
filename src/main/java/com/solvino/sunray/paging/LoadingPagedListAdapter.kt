/*
 * Adds a trailing progress row to a paged RecyclerView adapter. Setting loadingState toggles the
 * row, and only the LOADING state shows it. The setter sends an insert or removal notice only when
 * visibility actually changes. While the row is shown, the item count is one more than the paged
 * items, and the last position uses loadingLayoutRes as its view type. onCreateViewHolder inflates
 * that type, while any other type goes to the subclass's createViewHolder.
 */
package com.solvino.sunray.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R

abstract class LoadingPagedListAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    inner class LoadingStateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var _loadingState: NetworkState? = null

    private fun isLoadingProgressShowed() = _loadingState?.run { this == NetworkState.LOADING } == true

    var loadingState: NetworkState?
        get() = _loadingState
        set(value) {
            val revProgressShowed = isLoadingProgressShowed()
            _loadingState = value
            val curProgressShowed = isLoadingProgressShowed()

            // For example, LOADING to an error hides the row, while null to LOADED changes
            // nothing.
            if (revProgressShowed != curProgressShowed) {
                if (revProgressShowed)
                    hideLoadingProgress()
                else
                    showLoadingProgress()
            }
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is the layout resource id itself, so it also serves as the argument to
        // inflate.
        if (viewType == loadingLayoutRes) {
            return LoadingStateItemViewHolder(
                inflater.inflate(
                    viewType,
                    parent,
                    false
                )
            )
        }

        // A subclass returns null for a type it does not handle, which makes this throw.
        return createViewHolder(viewType, inflater, parent) ?: throw IllegalArgumentException("unknown view type $viewType")
    }


    override fun getItemViewType(position: Int): Int {
        return if (isLoadingProgressShowed() && position == itemCount - 1) loadingLayoutRes else getItemLayoutRes(position)
    }

    override fun getItemCount() = if (isLoadingProgressShowed()) super.getItemCount() + 1 else super.getItemCount()


    private fun hideLoadingProgress() {
        // The progress row sits at index super.getItemCount(), just past the last paged item.
        notifyItemRemoved(super.getItemCount())
    }

    private fun showLoadingProgress() {
        notifyItemInserted(super.getItemCount())
    }


    abstract fun createViewHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder?


    abstract fun getItemLayoutRes(position: Int) : Int

    open val loadingLayoutRes get() = R.layout.layout_item_network_state
}
