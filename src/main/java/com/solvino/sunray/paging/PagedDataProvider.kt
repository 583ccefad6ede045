package com.solvino.sunray.paging

import androidx.lifecycle.MutableLiveData

/**
 * Implementation of a data provider which serves the IO operations of the repository.
 * The class needs to be implemented with a specific DataSource to load the data from the database or a server.
 *
 * @param Value Type of the data list which will be handled by the repository.
 */
abstract class PagedDataProvider<Key, Value> {

    /**
     * Callers only get copies of this list; every change goes through the synchronized methods
     * below.
     */
    private val _inMemoryItems = mutableListOf<Value>()
    /**
     * Returns a copy, so a caller can iterate it while another thread appends or clears.
     */
    val inMemoryItems: List<Value> get() = synchronized(this) { _inMemoryItems.toList() }

    private val _sourceLiveData = MutableLiveData<BaseDataSource<Key, Value>>()
    val sourceLiveData: MutableLiveData<BaseDataSource<Key, Value>> get() = _sourceLiveData

    private val _networkState = MutableLiveData<NetworkState>()
    val networkState: MutableLiveData<NetworkState> get() = _networkState

    private val _refreshState = MutableLiveData<NetworkState>()
    val refreshState: MutableLiveData<NetworkState> get() = _refreshState

    private val _touchLastItem = MutableLiveData<Boolean>()
    val touchLastItem: MutableLiveData<Boolean> get() = _touchLastItem

    init {
        // postValue delivers on the main thread later, so the initial false is not readable
        // immediately after construction.
        _touchLastItem.postValue(false);
    }

    abstract fun getKey(item: Value): Key?

    open fun compareKeyEquals(key1: Key?, key2: Key?): Boolean {
        // Two null keys are never equal, so items without a key never match.
        return key1 != null && key2 != null && key1 == key2
    }

    fun appendItems(items: List<Value>) {
        synchronized(this) {
            if (items.isNotEmpty()) {
                _inMemoryItems.addAll(items)
            }
        }
    }

    fun appendItem(item: Value) {
        synchronized(this) {
            _inMemoryItems.add(item)
        }
    }

    fun addItem(item: Value) {
        synchronized(this) {
            _inMemoryItems.add(0, item)
        }
    }

    fun updateItem(
        index: Int,
        item: Value
    ) {
        synchronized(this) {
            // An out-of-range index is ignored silently rather than throwing.
            if(index < 0 || index >= _inMemoryItems.size){
                return
            }

            _inMemoryItems[index] = item

        }
    }

    fun deleteItem(item: Value) {
        synchronized(this) {
            // Removes only the first element equal to item; other duplicates stay.
            _inMemoryItems.remove(item)
        }
    }

    fun clearItems() {
        synchronized(this) {
            _inMemoryItems.clear()
        }
    }

    fun invalidateDataSource() {
        // Does nothing if no DataSource has been set yet.
        _sourceLiveData.value?.invalidate()
    }

}
