/*
 * Each create call builds a BaseDataSource over the same provider and posts it to the provider's
 * sourceLiveData.
 */
package com.solvino.sunray.paging

import androidx.paging.DataSource

class BaseDataSourceFactory<Key, Value>(private val dataProvider: PagedDataProvider<Key, Value>): DataSource.Factory<Key, Value>() {
    override fun create(): DataSource<Key, Value> = BaseDataSource(dataProvider).also {
        dataProvider.apply {
            sourceLiveData.postValue(it)
        }
    }
}
