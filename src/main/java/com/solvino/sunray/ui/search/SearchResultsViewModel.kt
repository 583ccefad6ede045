/*
 * Holds the state for one search results list and exposes paged results, load states and an
 * empty-view flag as LiveData. A PagedDataRepository gets a fetch lambda that reads the query and
 * type at call time; only the Journey type with a non-empty query calls searchJourneys, and every
 * other case yields an empty list. The repository's Listing is posted once, and three switchMaps
 * pull its pagedList, refreshState and networkState.
 */
package com.solvino.sunray.ui.search

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.Listing
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagedDataRepository
import com.solvino.sunray.service.pojo.search.Params
import com.solvino.sunray.ui.search.paging.SearchResultsDataProvider
import io.reactivex.Observable

class SearchResultsViewModel : BaseViewModel() {

    /**
     * Set only by resolveArguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _searchType: Params.RequestType
    private val _queryString = MutableLiveData<String>()

    private val dataRepository =
        PagedDataRepository<Any, Any>(SearchResultsDataProvider()) {
            when {
                // Checked first, so a query of "" gives an empty list even for the Journey type,
                // without an API call.
                _queryString.value.isNullOrEmpty() ->
                    Observable.just(listOf())
                isJourneyType() ->
                    apiDataRepository.searchJourneys(_queryString.value!!, lastJourneyIndex = it as? Int).map { list ->
                        list.map { item -> item as Any }
                    }
                else ->
                    Observable.just(listOf())
            }
        }

    val searchType: Params.RequestType
        get() = _searchType


    fun isJourneyType() = _searchType == Params.RequestType.Journey

    private val _repoResult =
        MutableLiveData<Listing<Any>>().apply {
            // Posted once, so every refresh goes through this same Listing and the switchMaps
            // below never need to switch again.
            postValue(dataRepository.getRepoResult())
        }
    private val _resultsLiveData: LiveData<PagedList<Any>> = _repoResult.switchMap { it.pagedList }
    private val _refreshState: LiveData<NetworkState> = _repoResult.switchMap { it.refreshState }
    private val _networkState: LiveData<NetworkState> = _repoResult.switchMap { it.networkState }
    private val _showEmptyView = MutableLiveData<Boolean>()

    val queryString: MutableLiveData<String>
        get() = _queryString

    val resultsLiveData: LiveData<PagedList<Any>>
        get() = _resultsLiveData

    val refreshState: LiveData<NetworkState>
        get() = _refreshState

    val networkState: LiveData<NetworkState>
        get() = _networkState

    val showEmptyView: MutableLiveData<Boolean>
        get() = _showEmptyView


    fun resolveArguments(arguments: Bundle?) {
        arguments?.also {
            // Null arguments or a missing key leave _searchType unset.
            it.getString(SearchResultsFragment.ARG_QUERY_TYPE)?.also { _queryTypeName ->
                _searchType = Params.RequestType.valueOf(_queryTypeName)
            }
        }
    }

    //Once the initial load has finished, the snapshot of loaded items tells
    //whether the empty view should be shown for the current query.
    fun onInitLoadingFinished() {
        // For example, query "abc" with nothing loaded posts true, while an empty query always
        // posts false.
        if (!_queryString.value.isNullOrEmpty()) {
            _showEmptyView.postValue(dataRepository.getSnapshot().isEmpty())
        } else {
            _showEmptyView.postValue(false)
        }
    }

    /**
     * The repository re-runs the fetch lambda, which reads the current _queryString.
     */
    fun refreshData() = dataRepository.refresh()
}
