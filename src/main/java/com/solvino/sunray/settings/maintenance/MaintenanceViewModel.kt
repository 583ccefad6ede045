/*
 * Serves as the base for maintenance-list view models: subclasses supply a paged repository, an
 * item fetch and a refresh, and they publish a Listing into repoResult. itemsLiveData follows
 * repoResult by switching to that listing's pagedList. The class also keeps the distance unit read
 * from app settings and a selectable data source, and logs both when they are read.
 */
package com.solvino.sunray.settings.maintenance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import com.solvino.sunray.MaintenanceConstants
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.Listing
import com.solvino.sunray.paging.PagedDataRepository
import com.solvino.sunray.settings.device.Distance

import io.reactivex.Observable

import timber.log.Timber

abstract class MaintenanceViewModel : BaseViewModel() {

    protected var repoResult = MutableLiveData<Listing<MaintenanceViewItem>>()

    /**
     * The setting is read once, when the view model is created, so later changes to it are not
     * reflected.
     */
    private val _displayDistanceUnit = appSettings.getDistanceDisplayUnit()

    private var _dataSource = MaintenanceConstants.DataSource.REMOTE

    val displayDistanceUnit: Distance get() = _displayDistanceUnit.also {
        Timber.d("DisplayDistantUnit: $_displayDistanceUnit")
    }

    var dataSource: MaintenanceConstants.DataSource
    get() {
        Timber.d("Get RecordSource: $_dataSource")
        return _dataSource
    }
    set(newSource) {
        Timber.d("Set RecordSource: $_dataSource")
        _dataSource = newSource
    }

    override fun inject() {
        // The application context must be a SunrayApplication, because the cast fails otherwise.
        SunrayApplication.getAppContext().applicationContext.let {
            (it as SunrayApplication).appComponent.inject(this)
        }
    }


    protected abstract val dataRepositoryFactory: PagedDataRepository<String, MaintenanceViewItem>

    protected abstract fun getMaintenanceViewItems(lastMaintenanceId: String?): Observable<List<MaintenanceViewItem>>

    abstract fun refreshData()

    /**
     * This is built from the repoResult instance that exists at construction, which is why it is
     * declared after repoResult. A new Listing reaches itemsLiveData only when it is set on that
     * same instance, and each new one replaces the observed paged list.
     */
    private val _itemsLiveData = repoResult.let {
        Transformations.switchMap(it) { it.pagedList }
    }

    val itemsLiveData: LiveData<PagedList<MaintenanceViewItem>> get() = _itemsLiveData

}
