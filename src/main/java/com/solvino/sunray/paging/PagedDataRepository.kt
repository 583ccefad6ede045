/*
 * Exposes paged data as a Listing and keeps it in step with edits: each edit changes the
 * provider's in-memory list and then invalidates the current data source, so the
 * LivePagedListBuilder requests a fresh one from the factory. The provider is the state shared by
 * the boundary callback, the factory and these methods.
 */
package com.solvino.sunray.paging

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Observable
import java.util.concurrent.Executors

open class PagedDataRepository<Key, Value>(
    private val dataProvider: PagedDataProvider<Key, Value>,
    private val remoteDataCall: (Key?) -> Observable<List<Value>>) {

    protected val boundaryCallback: BaseBoundaryCallback<Key, Value> =
        BaseBoundaryCallback(dataProvider,  remoteDataCall)

    protected val dataSourceFactory: BaseDataSourceFactory<Key, Value> =
        BaseDataSourceFactory(dataProvider)

    companion object {
        // One pool of 5 threads, shared by every repository and every listing it builds.
        private val service = Executors.newFixedThreadPool(5)
    }

    fun getRepoResult(prefetchDistance: Int = 10, pageSize:Int = 30): Listing<Value> {
        //Build the PagedList from the BoundaryCallback and the DataSource
        val config = PagedList.Config.Builder()
            .setPrefetchDistance(prefetchDistance)
            .setEnablePlaceholders(false)
            .setPageSize(pageSize)
            .build()

        // Pages load on the shared pool. The boundary callback is told when the list is empty or
        // its ends are reached.
        val data = LivePagedListBuilder(dataSourceFactory, config)
            .setFetchExecutor(service)
            .setBoundaryCallback(boundaryCallback)
            .build()

        // Identity maps turn the provider's MutableLiveData into plain LiveData carrying the same
        // values.
        return Listing(
            pagedList = data,
            networkState = Transformations.map(dataProvider.networkState) { it },
            refreshState = Transformations.map(dataProvider.refreshState) { it }
         )
    }

    fun getSnapshot(): List<Value>{
        return dataProvider.inMemoryItems
    }

    fun addItem(item: Value){
        // The repository lock keeps each edit and its invalidation together against other edits
        // made through this repository.
        synchronized(this) {
            dataProvider.addItem(item)
            dataProvider.invalidateDataSource()
        }
    }

    fun deleteItem(item: Value){
        synchronized(this) {
            dataProvider.deleteItem(item)
            dataProvider.invalidateDataSource()
        }
    }

    fun updateItem(index: Int, item: Value){
        synchronized(this) {
            // An index outside the list leaves the list unchanged, but the source is still
            // invalidated.
            dataProvider.updateItem(index, item)
            dataProvider.invalidateDataSource()
        }
    }

    fun refresh(){
        synchronized(this) {
            dataProvider.touchLastItem.postValue(false);
            dataProvider.clearItems()
            dataProvider.invalidateDataSource()
        }
    }
}
