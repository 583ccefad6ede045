/*
 * Decides which page the app opens at launch and publishes that choice, plus whether the user's
 * auth is valid, through LiveData that each carry an Event. resolveLaunchIntent reads the launch
 * Intent and the stored settings. When a login is needed, it logs in again with the stored tokens,
 * saves the new tokens through saveUserPayload, and then posts an auth result worked out from the
 * stored settings. The navigation methods only post a fixed IntentResolved value. inject must run
 * before any method that touches the injected lateinit fields.
 */
package com.solvino.sunray.main

import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.solvino.sunray.FlavorConfig
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * Lifecycle callbacks arrive only after this object is registered as an observer on a lifecycle
 * owner; each one is forwarded to appInitializer with the matching event.
 */
class PreAuthRoutingViewModel : BaseViewModel(), LifecycleObserver {

  @Inject
  lateinit var appInitializer: AppInitializer

  @Inject
  lateinit var authRepository: AuthRepository

  @Inject
  protected lateinit var ccuAuthRepository: com.solvino.ccu.data.repository.AuthRepository

  /**
   * Both backing fields are written with postValue, so the background stream in
   * resolveLaunchIntent can update them from any thread.
   */
  private val _userAuthValid = MutableLiveData<Event<Boolean>>()
  private val _routingPage = MutableLiveData<Event<IntentResolved>>()

  val userAuthValid: LiveData<Event<Boolean>> get() = _userAuthValid

  val routingPage: LiveData<Event<IntentResolved>> get() = _routingPage

  override fun inject() {
    SunrayApplication.getAppContext().applicationContext.let {
      (it as SunrayApplication).appComponent.inject(this)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onLifecycleOwnerCreated() {
    Timber.d("onLifecycleOwnerCreated: $this")
    appInitializer.whileAppInState(Lifecycle.Event.ON_CREATE)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onLifecycleOwnerDestroyed() {
    Timber.d("onLifecycleOwnerDestroyed: $this")
    appInitializer.whileAppInState(Lifecycle.Event.ON_DESTROY)
  }

  fun resolveLaunchIntent(intent: Intent?) {
    Timber.d("PreAuthRoutingViewModel, resolveLaunchIntent")
    uiShowProgress()

    if (intent == null) {
      Timber.d("Intent is null")
      uiHideProgress()
      _routingPage.postValue(Event(IntentResolved.ShouldExitApp))
      return
    }
    // Checks run in a fixed order: an explicit exit request wins over the intro check, and the
    // intro check wins over any login.
    if (intent.getBooleanExtra("intro_exit_app", false)) {
      _routingPage.postValue(Event(IntentResolved.ShouldExitApp))
    } else if (!appSettings.introPagesViewed) {
      _routingPage.postValue(Event(IntentResolved.ShowIntroPage))
    } else {
      // A missing extra counts as true, so a plain launch with no extras goes through the auth
      // check.
      val shouldLogin = intent.getBooleanExtra("INTENT_EXTRA_SHOULD_LOGIN", true)

      if (shouldLogin) {
        Timber.d("resolveLaunchIntent, INTENT_EXTRA_SHOULD_LOGIN, true")
        // The re-login runs only outside the China flavor and only when auth is already valid;
        // both branches end by emitting the original authValid value.
        val disposable: Disposable = appInitializer.isUserAuthValid().flatMap { authValid: Boolean  ->
          if (!FlavorConfig.isChina && authValid) {
            // Log in again with the master token when one is stored, otherwise with the legacy user token
            val masterToken: String = appSettings.masterToken
            val useMasterToken = masterToken.isNotEmpty()
            Timber.i("resolveLaunchIntent, useMasterToken: $useMasterToken")
            // For example, an empty stored master token leads to legacyLogin with the stored user
            // token.
            val single = if (useMasterToken) authRepository.loginWithMasterToken(masterToken) else authRepository.legacyLogin(appSettings.mystiqueUserToken)
            single.subscribeOn(Schedulers.io())
              .flatMap { userPayload: UserPayload -> Single.just(userPayload) }
              .flatMap { userPayload: UserPayload -> saveUserPayload(userPayload) }
              .flatMapObservable { u: UserPayload -> Observable.just(authValid)}
          } else {
            Observable.just(authValid)
          }
        }.subscribeOn(Schedulers.io()).doFinally {
          // Auth counts as valid while a refresh token is stored and the access token has not expired
          val authValid = appSettings.serviceRefreshToken.isNotBlank()
              && appSettings.serviceAccessTokenExpiredTime > System.currentTimeMillis()
          _userAuthValid.postValue(Event(authValid))
        }.subscribe({ authValid: Boolean -> Timber.d("authValid: %b", authValid) },
          { err: Throwable -> Timber.e(err) },
          {})

        // Registered so the login stream can be disposed together with the view model's other
        // subscriptions.
        addToDisposables(disposable)
      } else {
        // When no login is requested, auth is reported valid without any check.
        _userAuthValid.postValue(Event(true))
      }
    }
  }

  fun notifyAuthInvalid() {
    Timber.d("PreAuthRoutingViewModel, notifyAuthInvalid")
    toSplashPage()
  }

  fun toSplashPage() {
    Timber.d("PreAuthRoutingViewModel, toSplashPage")
    _routingPage.postValue(Event(IntentResolved.ShowSplashPage))
  }

  fun toMainPage() {
    Timber.d("PreAuthRoutingViewModel, toMainPage")
    _routingPage.postValue(Event(IntentResolved.ShowMainPage))
  }

  fun toCheckPermissions() {
    Timber.d("PreAuthRoutingViewModel, toCheckPermissions")
    _routingPage.postValue(Event(IntentResolved.CheckPermissions))
  }

  fun toPrivacyPolicyPage() {
    Timber.d("PreAuthRoutingViewModel, toPrivacyPolicyPage")
    _routingPage.postValue(Event(IntentResolved.ShowPrivacyPolicyPage))
  }

  fun finishApp() {
    Timber.d("PreAuthRoutingViewModel, finishApp")
    _routingPage.postValue(Event(IntentResolved.ShouldExitApp))
  }

  fun tryInitUser() {
    Timber.d("tryInitUser()")

    // Failures are only logged; nothing is posted to the routing or auth LiveData.
    addToDisposables(appInitializer.initUser()
      .subscribeOn(Schedulers.io())
      .subscribe({
        Timber.d("InitUser succeed: $it")
      }, {
        Timber.e(it)
      }))
  }

  fun tryObserveUserProfile() {
    Timber.tag("dev").d("tryObserveUserProfile()")
    // Emitted values are dropped. The subscription only keeps the profile observation running, and
    // errors are logged.
    addToDisposables(appInitializer.observeUserProfile()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({}, {
        Timber.e(it)
      }))
  }

  /**
   * Single.create defers the writes until subscription, so they run on the subscribing thread,
   * which is the io scheduler in resolveLaunchIntent. The expiry is stored as epoch milliseconds
   * from expiredDate.time, which the auth check in doFinally compares against
   * System.currentTimeMillis().
   */
  internal fun saveUserPayload(userPayload: UserPayload): Single<UserPayload> {
    Timber.d("PreAuthRoutingViewModel, saveUserPayload")
    return Single.create { emitter ->
      Timber.d("Access Token received, expiredTime: ${userPayload.expiredDate.time}")
      Timber.d("Refresh Token received")
      Timber.d("Master Token received")
      Timber.d("Firebase Token received")

      appSettings.serviceAccessToken = userPayload.accessToken
      appSettings.serviceRefreshToken = userPayload.refreshToken
      appSettings.masterToken = userPayload.masterToken
      appSettings.firebaseToken = userPayload.token
      appSettings.serviceAccessTokenExpiredTime = userPayload.expiredDate.time
      appSettings.setUserInitTasksDone(false)
      // Clears the legacy user and access tokens once the new service tokens are saved.
      appSettings.mystiqueUserToken = null
      appSettings.setMystiqueAccessToken(null)
      emitter.onSuccess(userPayload)
    }
  }
}
