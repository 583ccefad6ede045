/*
 * Fetches data from a remote call when a PagedList runs out of items, and feeds it into the shared
 * PagedDataProvider. onZeroItemsLoaded asks for the first page with a null key, and
 * onItemAtEndLoaded asks for the page after the last item's key. Each result is appended to the
 * provider's in-memory items. The data source is then invalidated so the list reloads from memory,
 * while networkState and refreshState report progress. An empty result sets touchLastItem, which
 * stops later fetches.
 */
package com.solvino.sunray.paging

import androidx.paging.PagedList
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

open class BaseBoundaryCallback<Key, Value>(private val dataProvider: PagedDataProvider<Key, Value>,
                                            private val remoteDataCall: ((Key?) -> Observable<List<Value>>)? = null)
    : PagedList.BoundaryCallback<Value>() {

    /**
     * Collects every fetch subscription made by this callback.
     */
    private val compositeDisposables = CompositeDisposable()

    /**
     * Prevents overlapping next-page fetches; compareAndSet sets it before a fetch and doFinally
     * clears it.
     */
    private val loadingNextPage = AtomicBoolean(false)

    override fun onZeroItemsLoaded() {
        // Once an empty page has been seen, no initial fetch is made.
        if (dataProvider.touchLastItem.value == true)
            return
        // With no remoteDataCall the ?. chain yields null and nothing is fetched.
        remoteDataCall?.invoke(null)?.run {
            subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .doOnSubscribe {
                    dataProvider.refreshState.postValue(NetworkState.LOADING)
                }
                .subscribe({
                    // An empty list marks the end of data; for example, a fetch returning 0 items
                    // sets touchLastItem to true.
                    dataProvider.touchLastItem.postValue(it.isEmpty())
                    dataProvider.appendItems(it)
                    // Invalidation makes the PagedList build a new BaseDataSource, which re-reads
                    // the whole in-memory list including the appended items.
                    dataProvider.invalidateDataSource()
                    dataProvider.refreshState.postValue(NetworkState.LOADED)
                }, {
                    Timber.e(it)
                    dataProvider.refreshState.postValue(NetworkState.error(it.message))
                }, {
                    dataProvider.refreshState.postValue(NetworkState.LOADED)
                }).also {
                    compositeDisposables.add(it)
                }
        }

    }




    override fun onItemAtEndLoaded(itemAtEnd: Value) {

        // The posted LiveData values update asynchronously and may lag, so the atomic flag below
        // is what actually blocks a second concurrent fetch.
        if (dataProvider.networkState.value == NetworkState.LOADING ||
            dataProvider.touchLastItem.value == true
            ) {
            return
        }
        if (!loadingNextPage.compareAndSet(false, true)) {
            return
        }

        remoteDataCall?.invoke(dataProvider.getKey(itemAtEnd))?.run {
            subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .doOnSubscribe {
                    dataProvider.networkState.postValue(NetworkState.LOADING)
                    dataProvider.refreshState.postValue(NetworkState.LOADING)
                }
                .doFinally {
                    // Runs after success, error or disposal, so the next end-of-list event can
                    // fetch again.
                    loadingNextPage.set(false)
                }
                .subscribe({
                    dataProvider.touchLastItem.postValue(it.isEmpty())
                    dataProvider.appendItems(it)
                    dataProvider.invalidateDataSource()
                    dataProvider.networkState.postValue(NetworkState.LOADED)
                    dataProvider.refreshState.postValue(NetworkState.LOADED)
                }, {
                    Timber.e(it)
                    dataProvider.networkState.postValue(NetworkState.error(it.message))
                    dataProvider.refreshState.postValue(NetworkState.error(it.message))
                }, {
                    dataProvider.networkState.postValue(NetworkState.LOADED)
                    dataProvider.refreshState.postValue(NetworkState.LOADED)
                }).also {
                    compositeDisposables.add(it)
                }
        }


    }


}
