/*
 * Keeps the selected maintenance data source, DEVICE by default, and publishes each assignment
 * through LiveData that observeDataSource exposes to lifecycle-bound observers.
 */
package com.solvino.sunray.settings.maintenance

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solvino.sunray.MaintenanceConstants.DataSource
import com.solvino.sunray.mvvm.BaseViewModel

class MaintenanceActivityViewModel : BaseViewModel() {

    private val dataSourceLiveData: MutableLiveData<DataSource> = MutableLiveData()

    var dataSource: DataSource = DataSource.DEVICE
        set(value) {
            field = value
            // postValue can be called off the main thread, and observers see the new value only
            // after the main thread processes it.
            dataSourceLiveData.postValue(value)
        }

    fun observeDataSource(
        owner: LifecycleOwner,
        observer: Observer<DataSource>
    ) {
        dataSourceLiveData.observe(owner, observer)
    }
}
