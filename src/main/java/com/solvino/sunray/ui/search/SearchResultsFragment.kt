/*
 * Shows paged search results for one request type in a vertical list, driven by
 * SearchResultsViewModel. newInstance stores the type name in the arguments, and onViewCreated
 * creates the view model, resolves that argument, builds the adapter, then subscribes to the view
 * model's LiveData. Callers push a query through setQueryString or clearResults, and the
 * queryString observer turns each change into refreshData. The refresh state drives the
 * swipe-refresh indicator and, once a load ends, asks the view model whether to show the empty
 * view.
 */
package com.solvino.sunray.ui.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.databinding.FragmentSearchResultBinding
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.paging.Status
import com.solvino.sunray.service.pojo.search.Params
import com.solvino.sunray.ui.search.paging.SearchResultsPagedListAdapter
import com.solvino.sunray.utils.extension.getStringRes
import com.solvino.sunray.utils.extension.showIf

class SearchResultsFragment : BaseViewBindingFragment<FragmentSearchResultBinding>() {

    private lateinit var viewModel: SearchResultsViewModel
    private lateinit var pagedListAdapter: SearchResultsPagedListAdapter


    companion object {

        const val ARG_QUERY_TYPE = "arg_query_type"

        @JvmStatic
        fun newInstance(type: Params.RequestType): SearchResultsFragment {
            return SearchResultsFragment().apply {
                arguments = Bundle().apply {
                    // The enum name is stored so resolveArguments can rebuild it with valueOf,
                    // which throws on a name that matches no constant.
                    putString(ARG_QUERY_TYPE, type.name)
                }
            }
        }
    }

    override fun getViewBinding(): FragmentSearchResultBinding {
        return FragmentSearchResultBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initUI()
        observeLiveData()
    }

    fun setQueryString(searchType: Params.RequestType, queryString: String) {
        // Callable only after onViewCreated, since viewModel is a lateinit set there; postValue
        // delivers on the main thread later, and the queryString observer then refreshes.
        viewModel.queryString.postValue(queryString)
    }

    fun clearResults(searchType: Params.RequestType) {
        // An empty query makes the fetch return an empty list and makes onInitLoadingFinished post
        // false, so the empty view stays hidden.
        viewModel.queryString.postValue("")
    }

    private fun initViewModel() {
        // resolveArguments must run before any fetch, because the fetch lambda reads the search
        // type through isJourneyType.
        viewModel = getViewModel(this, SearchResultsViewModel::class.java).apply {
            resolveArguments(arguments)
        }
    }

    private fun initUI() {
        binding.searchResultRecyclerView.apply {
            val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager = linearLayoutManager
            pagedListAdapter = SearchResultsPagedListAdapter()
            adapter = pagedListAdapter
        }
    }

    private fun observeLiveData() {
        viewModel.resultsLiveData.observe(viewLifecycleOwner, Observer {
            pagedListAdapter.submitList(it)
        })

        viewModel.refreshState.observe(viewLifecycleOwner, Observer { state ->
            state?.let {
                when (it.status) {
                    // Either end state stops the spinner and disables the pull gesture, so the
                    // swipe-refresh layout is enabled only while a refresh runs; the empty-view
                    // decision waits until here so it sees finished data.
                    Status.SUCCESS,
                    Status.FAILED -> {
                        binding.layoutRefresh.isRefreshing = false
                        binding.layoutRefresh.isEnabled = false
                        viewModel.onInitLoadingFinished()
                    }
                    Status.RUNNING -> {
                        binding.layoutRefresh.isEnabled = true
                        binding.layoutRefresh.isRefreshing = true
                    }
                }
            }
        })

        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Null states are skipped, so the adapter keeps the last non-null page load state.
                pagedListAdapter.loadingState = it
            }
        })

        viewModel.showEmptyView.observe(viewLifecycleOwner, Observer {
            it?.also { showEmptyView ->
                binding.emptyView.showIf(showEmptyView)

                // If getStringRes returns null the previous text is kept; otherwise the type's
                // label is formatted into the "no item found" message.
                viewModel.searchType.getStringRes()?.also {
                    binding.emptyView.text =
                        getString(R.string.string_no_item_found, getString(it))
                }

                // The list and the empty view always take opposite visibility.
                binding.searchResultRecyclerView.showIf(show = !showEmptyView)
            }
        })

        viewModel.queryString.observe(
            viewLifecycleOwner,
            Observer {
                // Every posted value, including a repeated query or "", triggers a full refresh,
                // and the value itself is ignored because the fetch reads the query from the view
                // model; no refresh happens at start because queryString holds no value until one
                // is posted.
                viewModel.refreshData()
            }
        )
    }


}
