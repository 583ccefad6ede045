/*
 * Runs an email login and reports its progress to the UI through loginState. onLogin chains each
 * step with flatMap: the login request, storing the returned tokens in appSettings, fetching user
 * info, token authentication and remote profile update, notifying the event bus and managers,
 * starting s3Provider, and finally saving the local profile and signing in to the shared-account
 * service. Because the steps are chained, an error at any step skips the rest and posts
 * LoginFailed. Dependencies are field-injected by inject(), and the subscription is registered
 * with addToDisposables.
 */
package com.solvino.sunray.landings.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gartatro.share_account_service.ShareAccountService
import com.gartatro.share_account_service.dao.UserProfileDAO
import com.gartatro.share_account_service.exception.ShareAccountRuntimeException
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.model.AuthEvent
import com.solvino.sunray.model.CreationCache
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.model.user.UserProfile
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import com.squareup.otto.Bus

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

class LoginViewModel : BaseViewModel() {

    @Inject
    protected lateinit var authRepository: AuthRepository

    @Inject
    protected lateinit var creationCache: CreationCache

    @Inject
    protected lateinit var dashboardManager: DashboardManager

    @Inject
    protected lateinit var eventBus: Bus

    @Inject
    protected lateinit var mapManager: MapManager

    @Inject
    protected lateinit var shareAccountService: ShareAccountService

    /**
     * Mutable backing state, exposed read-only as loginState; postValue is used so it can be set
     * from whatever thread the Rx chain finishes on.
     */
    private val _loginState = MutableLiveData<Event<LoginState>>()
    val loginState: LiveData<Event<LoginState>> get() = _loginState

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .appComponent.inject(this)
    }

    fun onLogin(email: String, password: String) {
        Timber.d("LoginViewModel, email:$email")

        // LoginStart is posted before the request is built, so the UI sees it even if the chain
        // fails at once.
        _loginState.postValue(Event(LoginState.LoginStart))
        // The nested flatMap keeps the saved payload in scope, so its token can be passed to
        // processTaskAfterLogin together with the fetched user.
        val disposable = this.authRepository.loginWithEmail(email, password)
            .flatMap { saveUserPayload(it) }
            .flatMap { payload ->
                this.authRepository.getUserInfo()
                    .flatMap { user ->
                        processTaskAfterLogin(payload.token, user)
                    }
            }
            .flatMap { saveUserInfo(it) }
            .subscribe({
                _loginState.postValue(Event(LoginState.LoginSuccess))
            }, { exception ->
                Timber.e(exception)
                _loginState.postValue(Event(LoginState.LoginFailed(exception)))
            })

        addToDisposables(disposable)
    }

    private fun saveUserPayload(userPayload: UserPayload): Single<UserPayload> {
        Timber.d("LoginViewModel, saveUserPayload")

        // Writes every token and the expiry's time value, then marks the user init tasks as not
        // done, and emits the same payload unchanged.
        return Single.create { emitter ->
            Timber.d("Access Token expiredTime: ${userPayload.expiredDate.time}")

            appSettings.serviceAccessToken = userPayload.accessToken
            appSettings.serviceRefreshToken = userPayload.refreshToken
            appSettings.masterToken = userPayload.masterToken
            appSettings.firebaseToken = userPayload.token
            appSettings.serviceAccessTokenExpiredTime = userPayload.expiredDate.time
            appSettings.setUserInitTasksDone(false)
            emitter.onSuccess(userPayload)
        }
    }

    /**
     * Authenticates with the token, pushes the user's name, email and avatar URIs as remote
     * parameters, broadcasts the login, registers push notifications and starts s3Provider with
     * the resulting id; firstOrError turns the chain into a Single of the user, failing if nothing
     * is emitted.
     */
    fun processTaskAfterLogin(firebaseToken: String, user: User): Single<User> {
        Timber.d("LoginViewModel, processTaskAfterLogin")
        return userManager.authWithToken(firebaseToken)
            .flatMap { userId ->
                val updateMap = mutableMapOf<String, Any>(
                    "displayName" to user.name,
                    "email" to user.email
                )

                // The avatar keys are only added when the URI is non-null, so a user without an
                // image sends just displayName and email.
                user.avatarImage?.imageUri?.let {
                    updateMap.put("avatarImage", it.toString())
                }
                user.avatarImage?.thumbnailUri?.let {
                    updateMap.put("thumbnailImage", it.toString())
                }
                userManager.updateUserParams(userId, updateMap) }
            .flatMap { authUserId ->
                eventBus.post(AuthEvent(true, authUserId))

                creationCache.userLoggedIn(authUserId)
                dashboardManager.userLoggedIn(authUserId)
                mapManager.userLoggedIn(authUserId)
                userManager.registerPushNotification(authUserId, user.email)
            }
            .flatMap { userId ->
                this.s3Provider.userId = userId
                this.s3Provider.initialize()
                Observable.just(user)
            }
            .firstOrError()
    }

    private fun saveUserInfo(user: User): Single<User> {
        Timber.d("LoginViewModel, saveUserInfo, userId:${user.id}, userName:${user.name}")

        return Single.create { emitter ->
            appSettings.userId = user.id

            // If the DAO lookup throws, the profile is still cleared and filled but
            // shareAccountService.signIn is skipped.
            var userProfileDAO: UserProfileDAO? = null
            try {
                userProfileDAO = shareAccountService.userProfileDAO
            } catch (error: ShareAccountRuntimeException) {
                Timber.w(error, "shareAccountService.getUserProfileDAO failed!")
            }

            // reset the stored profile, then fill in the non-empty fields of the user
            val userProfile = UserProfile(userProfileDAO, appSettings)
            userProfile.clear()

            // Empty strings and a birthday of zero or less are skipped, so after clear() those
            // fields stay unset; for example, a birthday of 0 is never stored.
            if (user.name.isNotEmpty()) userProfile.setDisplayName(user.name)
            if (user.email.isNotEmpty()) userProfile.setEmail(user.email)
            if (user.phone.isNotEmpty()) userProfile.setPhone(user.phone)
            if (user.birthday > 0) userProfile.setBirthday(user.birthday)
            if (user.gender.toString().isNotEmpty()) userProfile.setGender(user.gender.toString())

            if (userProfileDAO != null) {
                try {
                    shareAccountService.signIn(userProfileDAO)
                } catch (error: ShareAccountRuntimeException) {
                    Timber.w(error, "shareAccountService.signIn failed!")
                    // A sign-in failure fails the whole login, and returning here stops onSuccess
                    // from also being called.
                    emitter.onError(error)
                    return@create
                }
            }
            emitter.onSuccess(user)
        }
    }

    /**
     * States posted to loginState; LoginFailed carries the error from whichever step failed.
     */
    sealed class LoginState {
        object LoginStart : LoginState()
        object LoginSuccess : LoginState()
        data class LoginFailed(val throwable: Throwable? = null) : LoginState()
    }
}
