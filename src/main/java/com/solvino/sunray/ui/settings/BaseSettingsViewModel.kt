/*
 * Builds the settings screen's list of visible settings and exposes the user profile and logout
 * result as LiveData. A mediator merges the vehicle controller's current model with a manual
 * reload trigger, and either change rebuilds the list from the setting items on the io scheduler
 * and posts it back. Profile fetching and account clearing run as Rx streams whose results are
 * posted into private LiveData. Every subscription is added to the base class's disposables.
 */
package com.solvino.sunray.ui.settings

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.model.AccountManager
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.model.listener.UserProfileListener
import com.solvino.sunray.model.settings.VehicleModel
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.settings.VehicleSettingController
import com.solvino.sunray.ui.settings.factory.ui.SettingsFactory
import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.SettingItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

open class BaseSettingsViewModel(private val settingItems: Collection<SettingItem>) : BaseViewModel(),
    LifecycleObserver {

    @Inject
    lateinit var vehicleSettingController: VehicleSettingController

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var authRepository: AuthRepository

    private var userProfileSubscription: Disposable? = null

    private val _controllerSettings: MutableLiveData<VehicleModel> = vehicleSettingController.currentModelLiveData
    private val _requestReloadSettings: MutableLiveData<Unit> = MutableLiveData()
    /**
     * Both sources ignore the value they emit and only signal a rebuild, so the list always comes
     * from buildVisibleSettings at that moment, not from the model value itself.
     */
    private val _settings: LiveData<List<BaseSettings>> = MediatorLiveData<List<BaseSettings>>().apply {
        addSource(_controllerSettings) {
            postSettingsBackground(this)
        }
        addSource(_requestReloadSettings) {
            postSettingsBackground(this)
        }
    }
    private val _userProfileLiveData: MutableLiveData<User> = MutableLiveData()
    private val _logOutSuccess: MutableLiveData<Boolean> = MutableLiveData()

    val logOutSuccess: LiveData<Boolean>
        get() = Transformations.distinctUntilChanged(_logOutSuccess)

    val userProfile: LiveData<User>
        get() = _userProfileLiveData

    private var userProfileListener: UserProfileListener? = null

    val settings: LiveData<List<BaseSettings>>
        get() = _settings

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    fun requestReloadSettings() {
        Timber.d("BaseSettingsViewModel, requestReloadSettings")
        // postValue allows calls from any thread, but several posts before the main thread runs
        // can collapse into a single rebuild.
        _requestReloadSettings.postValue(Unit)
    }

    /**
     * Each item becomes settings through its own factory, then hidden entries are dropped, so an
     * empty item collection yields an empty list; subclasses may override this.
     */
    protected open fun buildVisibleSettings(): List<BaseSettings> {
        return settingItems.map { SettingsFactory.createFactory(it).generateSettings() }
            .filter { it.isVisible() }
    }

    // Builds the settings list on the io scheduler and posts it; posts an empty list on failure.
    private fun postSettingsBackground(postTo: MutableLiveData<List<BaseSettings>>) {
        addToDisposables(Single.create<List<BaseSettings>> { emitter ->
            emitter.onSuccess(buildVisibleSettings())
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // postValue is required here because there is no observeOn, so this callback runs
                // on an io thread.
                postTo.postValue(it)
            }, {
                postTo.postValue(emptyList())
                Timber.e(it)
            }))
    }

    fun retrieveProfileInfo() {
        Timber.tag("devuser").e("retrieveProfileInfo")
        val disposable = authRepository.getUserInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                _userProfileLiveData.postValue(user)
            }, { e ->
                Timber.e("e" + e)
            })
        // Adding it to the disposables ties the request to the view model's lifetime.
        addToDisposables(disposable)
    }

    fun logout(){
        addToDisposables(accountManager
            .clearAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A false result posts nothing, so observers only ever see true, and
                // distinctUntilChanged on logOutSuccess suppresses a repeated true within one
                // observed stream.
                if(it) {
                    _logOutSuccess.postValue(true)
                }
            },{
                Timber.e( it )
            },{

            }))
    }

    class BaseSettingViewModelFactory(private val settingItems: Collection<SettingItem>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always returns a BaseSettingsViewModel whatever modelClass requests, through an
            // unchecked cast.
            return BaseSettingsViewModel(settingItems) as T
        }
    }
}
