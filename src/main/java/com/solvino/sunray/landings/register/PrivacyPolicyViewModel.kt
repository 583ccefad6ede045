/*
 * Backs a privacy policy screen by exposing close and skip button visibility, a one-shot
 * back-press event and a stream of PrivacyPolicyState events for the view to observe. The account
 * manager and the three use cases are field-injected by inject(), so they must be filled before
 * any status, sign or decline call runs. checkPrivacyPolicyStatus reports whether a new version
 * exists. acceptPrivacyPolicy takes the newest version from the account manager and hands it to
 * signPrivacyPolicy, which posts a start state and then a finished or failed state. Each use-case
 * subscription is registered through addToDisposables.
 */
package com.solvino.sunray.landings.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.usecase.register.CheckPrivacyPolicyNewVersionUseCase
import com.solvino.sunray.data.usecase.register.DeclinePrivacyPolicyUseCase
import com.solvino.sunray.data.usecase.register.SignPrivacyPolicyUseCase
import com.solvino.sunray.landings.LandingUtils
import com.solvino.sunray.model.AccountManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import javax.inject.Inject
import timber.log.Timber

class PrivacyPolicyViewModel : BaseViewModel() {

    /**
     * Starts as false, so the close button stays hidden until showCloseButton(true) is called.
     */
    private val _showCloseButton = MutableLiveData(false)
    val showCloseButton : LiveData<Boolean>
        get() = _showCloseButton

    private val _showSkipButton  = MutableLiveData(false)
    val showSkipButton : LiveData<Boolean>
        get() = _showSkipButton

    /**
     * Each press posts a new Event instance, so observers get a fresh value even though the
     * payload is always Unit.
     */
    private val _onBackPressedEvent = MutableLiveData<Event<Unit>>()
    val onBackPressedEvent : LiveData<Event<Unit>>
        get() = _onBackPressedEvent

    /**
     * events to notify view
     */
    private val _privacyPolicyState = MutableLiveData<Event<PrivacyPolicyState>>()
    val privacyPolicyState : LiveData<Event<PrivacyPolicyState>>
        get() = _privacyPolicyState

    /**
     * Reading any of these lateinit fields before inject() has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    protected lateinit var accountManager : AccountManager

    @Inject
    protected lateinit var checkPrivacyPolicyNewVersionUseCase: CheckPrivacyPolicyNewVersionUseCase

    @Inject
    protected lateinit var signPrivacyPolicyUseCase: SignPrivacyPolicyUseCase

    @Inject
    protected lateinit var declinePrivacyPolicyUseCase: DeclinePrivacyPolicyUseCase

    /**
     * Falls back to the LandingUtils URL whenever no newest version URL is stored, for example
     * before any status has been received.
     */
    fun getPrivacyPolicyVersionUrl() : String {
        return accountManager.policyVersionStatus?.newestVersionURL?:LandingUtils.getPrivacyPolicyUrl()
    }

    override fun inject() {
        // The application context is cast to SunrayApplication to reach its appComponent, and that
        // cast throws ClassCastException for any other Application type.
        SunrayApplication.getAppContext()
                .applicationContext
                .let { it as SunrayApplication }
                .appComponent
                .inject(this)
    }

    fun showCloseButton(show : Boolean) {
        Timber.d("PrivacyPolicyViewModel, showCloseButton")
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        _showCloseButton.postValue(show)
    }

    fun showSkipButton(show : Boolean) {
        Timber.d("PrivacyPolicyViewModel, showSkipButton")
        _showSkipButton.postValue(show)
    }

    fun onBackPressed() {
        Timber.d("PrivacyPolicyViewModel, onBackPressed")
        _onBackPressedEvent.postValue(Event(Unit))
    }

    fun checkPrivacyPolicyStatus() {
        Timber.d("PrivacyPolicyViewModel, checkPrivacyPolicyStatus")
        addToDisposables(checkPrivacyPolicyNewVersionUseCase.execute(null,
        {
            Timber.d("PrivacyPolicyViewModel, checkPrivacyPolicyStatus, hasNewVersion:" + it)
            if (it) {
                _privacyPolicyState.postValue(Event(PrivacyPolicyState.HasNewVersion))
            } else {
                _privacyPolicyState.postValue(Event(PrivacyPolicyState.NoNewVersion))
            }
        },
        {
            // An error is reported as NoNewVersion, so a failed check lets the view carry on as if
            // the current policy were already signed.
            Timber.e(it)
            _privacyPolicyState.postValue(Event(PrivacyPolicyState.NoNewVersion))
        }))
    }

    fun acceptPrivacyPolicy() {
        Timber.d("PrivacyPolicyViewModel, acceptPrivacyPolicy")
        // When the status or its newestVersion is null, nothing is signed and no state is posted.
        accountManager.policyVersionStatus?.newestVersion?.let {
            signPrivacyPolicy(it)
        }
    }

    fun signPrivacyPolicy(newVersion : String) {
        Timber.d("PrivacyPolicyViewModel, signPrivacyPolicy, newVersion:" + newVersion)

        // Posted before the request so the view can show progress. With postValue, a result posted
        // before the main thread dispatches can replace this value, and then only the later one is
        // delivered.
        _privacyPolicyState.postValue(Event(PrivacyPolicyState.SignNewVersionStart))
        addToDisposables(signPrivacyPolicyUseCase.execute(newVersion, {
            if (it) {
                _privacyPolicyState.postValue(Event(PrivacyPolicyState.SignNewVersionFinished))
            }
            else {
                // A false result is turned into a failure with a generic Throwable, so the view
                // handles it the same way as an error.
                _privacyPolicyState.postValue(Event(PrivacyPolicyState.SignNewVersionFailed(Throwable("Not Success"))))
            }
        }, {
            Timber.e(it)
            _privacyPolicyState.postValue(Event(PrivacyPolicyState.SignNewVersionFailed(it)))
        }))
    }

    fun declinePrivacyPolicy() {
        Timber.d("PrivacyPolicyViewModel, declinePrivacyPolicy")
        addToDisposables(declinePrivacyPolicyUseCase.execute(null, {
            _privacyPolicyState.postValue(Event(PrivacyPolicyState.LogoutFinished))
        }, {
            // Errors are only logged and no state is posted, so the view never receives
            // LogoutFinished in that case.
            Timber.e(it)
        }))
    }

    /**
     * SignNewVersionFailed is the only state that carries data, which is the throwable behind the
     * failure.
     */
    sealed class PrivacyPolicyState {
        object HasNewVersion : PrivacyPolicyState()
        object NoNewVersion : PrivacyPolicyState()
        object SignNewVersionStart : PrivacyPolicyState()
        object SignNewVersionFinished : PrivacyPolicyState()
        class SignNewVersionFailed(val throwable: Throwable) : PrivacyPolicyState()
        object LogoutFinished : PrivacyPolicyState()
    }
}
