/*
 * BaseViewModel fills its dependency fields from the application's component while it is being
 * built. It then gives subclasses three things: a coroutine scope on the main dispatcher, a bag
 * for RxJava disposables and a channel for progress-dialog state. The ui* methods post a Triple of
 * (showing, result code, bundle) to one LiveData. observeProgressDialogArgs binds a fragment or
 * activity that shows or hides its waiting dialog, toasts any text stored under the toast key, and
 * passes the code and bundle to a listener. onCleared clears the disposables and cancels the job,
 * which ends coroutines started in uiScope.
 */
package com.solvino.sunray.mvvm

import android.app.Application
import android.content.ContentResolver
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvino.ccu.Ccu
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.ApiSubscription
import com.solvino.sunray.ffileprovider.S3Provider
import com.solvino.sunray.main.MainPageViewModel
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.model.UserManager
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.utils.extension.safeLet
import com.solvino.sunray.utils.extension.toastShort
import com.solvino.sunray.utils.network.NetworkStateManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

open class BaseViewModel : ViewModel() {

    /**
     * Init blocks and property initializers run in declaration order, so injection happens before
     * job, uiScope and the LiveData fields exist. A subclass override of inject() runs before the
     * subclass's own initializers, so it must not read them.
     */
    init {
        inject()
    }

    @Inject
    lateinit var resources: Resources
        protected set

    @Inject
    protected lateinit var contentResolver: ContentResolver

    @Inject
    protected lateinit var application: Application

    @Inject
    lateinit var ccuInstance: Ccu
        protected set

    @Inject
    protected lateinit var ccuVehicleRepository: VehicleRepository

    @Inject
    protected lateinit var ccuOperator: CommandOperatorInterface

    @Inject
    protected lateinit var ccuStatusManager: StatusManager

    @Inject
    protected lateinit var apiSubscription: ApiSubscription

    @Inject
    protected lateinit var apiDataRepository: ApiDataRepository

    @Inject
    lateinit var appSettings: AppSettings
        protected set

    @Inject
    lateinit var userManager: UserManager
        protected set

    @Inject
    protected lateinit var eventManager: EventManager

    @Inject
    lateinit var trackerDatabase: TrackerDatabase
        protected set

    @Inject
    protected lateinit var networkStateManager: NetworkStateManager

    @Inject
    protected lateinit var s3Provider: S3Provider

    protected open fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    /**
     * uiScope uses this job as its parent, so cancelling it in onCleared cancels every coroutine
     * launched in uiScope.
     */
    protected val job: CompletableJob = Job()
    protected val uiScope = CoroutineScope(Dispatchers.Main + job)

    val currentUserId: String
        get() = appSettings.userId

    val isNetworkConnected: Boolean
        get() = networkStateManager.isNetworkAvailable()

    val isVehicleConnected: Boolean
        get() = eventManager.isScooterConnected()

    private var _progressDialogCallbackListener: ((Int, Bundle) -> Unit)? = null

    /**
     * The Triple holds: first is true to show the dialog and false to hide it, second is an
     * optional result code, third is an optional bundle that may carry toast text.
     */
    private val _progressDialogArgs = MutableLiveData<Triple<Boolean, Int?, Bundle?>>()

    // Bundle key carrying the toast text shown when the progress dialog is hidden
    private val TOAST_MESSAGE_KEY: String = "TOAST_MESSAGE"
    /**
     * This reference is kept so that a later observeProgressDialogArgs call can remove the
     * previous observer before adding a new one.
     */
    private var _progressDialogObserver: Observer<Triple<Boolean, Int?, Bundle?>>? = null

    private val _intentProcessingResultKlass = MutableLiveData<MainPageViewModel.ViewStateKlass>()

    private var _intentProcessObserver: Observer<MainPageViewModel.ViewStateKlass>? = null

    class ViewModelFactory() : ViewModelProvider.Factory {

        /**
         * The ViewModel is built by reflection through its no-argument constructor, so any class
         * made by this factory needs one, or newInstance throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
    }

    fun observeProgressDialogArgs(observer: BaseFragment, onProgressFinishListener: ((Int, Bundle) -> Unit)?) {

        // Both overloads share this single listener, so the most recent registration replaces any
        // earlier one.
        _progressDialogCallbackListener = onProgressFinishListener

        if (_progressDialogObserver != null) {
            _progressDialogArgs.removeObserver(_progressDialogObserver!!)
        }

        // Each call replaces any earlier observer with one bound to the current owner, so dialogs
        // and toasts go to the latest owner.
        _progressDialogObserver = Observer<Triple<Boolean, Int?, Bundle?>> {

            if (it.first) {
                observer.showWaitingDialog()

            } else {
                observer.hideWaitingDialog()

                // The toast is shown only when hiding, and only when the bundle holds a non-empty
                // string under the toast key. A null or empty message still hides the dialog.
                if (it.third != null && it.third?.getString(TOAST_MESSAGE_KEY)?.isNotEmpty() == true) {
                    it.third!!.getString(TOAST_MESSAGE_KEY)?.let {
                        observer.requireContext().toastShort(it)
                    }
                }

            }

            // This step runs after the show or hide branch, so the listener is reached in both
            // states, not only on hide.
            safeLet(it.second, it.third) { resultCode, third ->
                _progressDialogCallbackListener?.invoke(resultCode, third)
            }

        }
        // LiveData drops this observer when the owner is destroyed. It also delivers the latest
        // stored Triple to a newly active observer, so re-observing can replay the last show, hide
        // or callback.
        _progressDialogArgs.observe(observer, _progressDialogObserver!!)

    }

    /**
     * This does the same as the fragment overload, except that the toast is raised on the activity
     * itself.
     */
    fun observeProgressDialogArgs(observer: BaseActivity<*>, onProgressFinishListener: ((Int, Bundle) -> Unit)?) {

        _progressDialogCallbackListener = onProgressFinishListener

        if (_progressDialogObserver != null) {
            _progressDialogArgs.removeObserver(_progressDialogObserver!!)
        }

        _progressDialogObserver = Observer<Triple<Boolean, Int?, Bundle?>> {

            if (it.first) {
                observer.showWaitingDialog()

            } else {
                observer.hideWaitingDialog()

                if (it.third != null && it.third?.getString(TOAST_MESSAGE_KEY)?.isNotEmpty() == true) {
                    it.third!!.getString(TOAST_MESSAGE_KEY)?.let {
                        observer.toastShort(it)
                    }
                }

            }

            safeLet(it.second, it.third) { resultCode, third ->
                _progressDialogCallbackListener?.invoke(resultCode, third)
            }

        }
        _progressDialogArgs.observe(observer, _progressDialogObserver!!)

    }

    fun uiShowProgress() {
        Timber.d("uiShowProgress")
        // postValue may be called from any thread and is delivered on the main thread. If several
        // posts arrive before delivery, only the last one reaches observers.
        _progressDialogArgs.postValue(Triple(true, null, null))
    }

    fun uiShowProgress(resultCode: Int?, data: Bundle?) {
        Timber.d("uiShowProgress, resultCode=${resultCode}, data=${data}")
        _progressDialogArgs.postValue(Triple(true, resultCode, data))
    }

    fun uiHideProgress() {
        Timber.d("uiHideProgress")
        _progressDialogArgs.postValue(Triple(false, null, null))
    }

    fun uiHideProgress(resultCode: Int?) {
        Timber.d("uiHideProgress, resultCode=${resultCode}")
        _progressDialogArgs.postValue(Triple(false, resultCode, null))
    }

    fun uiHideProgress(resultCode: Int?, data: Bundle?) {
        Timber.d("uiHideProgress, resultCode=${resultCode}, data=${data}")
        _progressDialogArgs.postValue(Triple(false, resultCode, data))
    }

    fun uiHideProgressAndToast(
        resultCode: Int?,
        toastMessage: String?) {
        Timber.d("uiHideProgress, resultCode=${resultCode}, toastMessage=${toastMessage}")
        // A null toastMessage still produces a non-null bundle. The observer then shows no toast
        // but still has a bundle to hand on with the result code.
        _progressDialogArgs.postValue(Triple(false, resultCode, Bundle().apply {
            putString(TOAST_MESSAGE_KEY, toastMessage)
        }))
    }

    fun uiIsProgressing() :Boolean {

        // value is read directly and does not yet include a postValue that is waiting for
        // delivery. It returns false before anything has been posted.
        val value = _progressDialogArgs.value ?: return false
        return value.first

    }

    private var compositeDisposable: CompositeDisposable? = null
    protected fun addToDisposables(vararg disposables: Disposable) {
        // The container is created on first use. After clear() it stays open, so disposables added
        // later are still tracked.
        if (!isCompositeDisposableInitialized) {
            compositeDisposable = CompositeDisposable()
        }

        compositeDisposable!!.addAll(*disposables)
    }

    private fun clearDisposables() {
        if (isCompositeDisposableInitialized) {
            compositeDisposable!!.clear()
        }
    }

    /**
     * Disposables are cleared before the job is cancelled. Both are released once the ViewModel's
     * owner is finished with it.
     */
    override fun onCleared() {
        super.onCleared()

        clearDisposables()
        job.cancel()
    }

    private val isCompositeDisposableInitialized: Boolean
        get() = compositeDisposable != null
}
