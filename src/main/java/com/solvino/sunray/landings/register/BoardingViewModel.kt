/*
 * Runs the onboarding flow behind the sign-up screen and tells the view what to do by posting
 * one-shot BoardingState values, each wrapped in a new Event, plus two button-visibility flags.
 * Registration posts RegisterStart and then hands the credentials to the register use case, whose
 * callbacks post RegisterSuccess or a failure state chosen by postRegisterFailed. Saving basic
 * info posts SaveUserBasicInfoStart, optionally uploads a profile image first, and ends by posting
 * SaveUserBasicInfoFinish whether or not anything was sent. Every LiveData write uses postValue,
 * so these methods and the use-case callbacks may run on any thread.
 */
package com.solvino.sunray.landings.register

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.exception.ApolloNetworkException
import com.gartatro.share_account_service.ShareAccountService
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.model.account.UserBasicInfo
import com.solvino.sunray.data.usecase.FileGenerator
import com.solvino.sunray.data.usecase.RegisterInfo
import com.solvino.sunray.data.usecase.register.RegisterUseCase
import com.solvino.sunray.data.usecase.register.UpdateUserBasicInfoUseCase
import com.solvino.sunray.data.usecase.register.UploadProfileImageUseCase
import com.solvino.sunray.model.basic.Gender
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import com.solvino.sunray.utils.ShareAccountUtil

import javax.inject.Inject

import timber.log.Timber

class BoardingViewModel : BaseViewModel() {

    /**
     * States the view reacts to; the throwable carried by the failure states defaults to null, so
     * the view must not rely on it being present.
     */
    sealed class BoardingState {

        object SwitchToLoginPage : BoardingState()

        object RegisterStart : BoardingState()

        object Finished : BoardingState()

        class RegisterFailed(val throwable: Throwable? = null) : BoardingState()

        class PasswordFormatError(val throwable: Throwable? = null) : BoardingState()

        class UserAlreadyExist(val displayName: String, val throwable: Throwable? = null) : BoardingState()

        /**
         * Carries a callback instead of a result: the view invokes it with the chosen Uri, and the
         * ViewModel learns of the choice only through what the caller's callback does.
         */
        class ShowImageSelector(val onImageSelectedListener: ((Uri) -> Unit)) : BoardingState()

        class NetworkError(val throwable: Throwable? = null) : BoardingState()

        object SaveUserBasicInfoStart: BoardingState()

        object SaveUserBasicInfoFinish: BoardingState()

        /**
         * The only data class among the states, so two instances with equal email and password
         * compare equal.
         */
        data class RegisterSuccess(
            val email: String,
            val password: String,
        ) : BoardingState()
    }

    //region inject
    @Inject
    protected lateinit var shareAccountService: ShareAccountService

    @Inject
    protected lateinit var updateUserBasicInfoUseCase: UpdateUserBasicInfoUseCase

    @Inject
    protected lateinit var uploadProfileImageUseCase: UploadProfileImageUseCase

    @Inject
    protected lateinit var registerUseCase: RegisterUseCase

    /**
     * Casts the application context to SunrayApplication to reach its component, which fills the
     * lateinit use-case fields; using those fields before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun inject() =
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    //endregion

    //region livedata
    private val _showCloseButton = MutableLiveData<Boolean>(false)
    val showCloseButton: LiveData<Boolean> = _showCloseButton


    private val _showSkipButton = MutableLiveData<Boolean>(false)
    val showSkipButton: LiveData<Boolean> = _showSkipButton

    /**
     * postValue calls made before the main thread runs can be merged so the observer sees only the
     * last state; for example, a very fast RegisterSuccess could replace a pending RegisterStart.
     */
    private val _boardingState = MutableLiveData<Event<BoardingState>>()
    val boardingState: LiveData<Event<BoardingState>> = _boardingState
    //endregion

    //region public function

    fun showCloseButton(show: Boolean){
        Timber.d("BoardingViewModel, showCloseButton, show:${show}")
        _showCloseButton.postValue(show)
    }

    fun showSkipButton(show: Boolean) {
        Timber.d("BoardingViewModel, showSkipButton, show:${show}")
        _showSkipButton.postValue(show)
    }

    fun onSwitchToLoginPage(){
        Timber.d("BoardingViewModel, onSwitchToLoginPage")
        _boardingState.postValue(Event(BoardingState.SwitchToLoginPage))
    }

    fun onRegister(
        displayName: String,
        email: String,
        password: String,
    ){
        Timber.d("BoardingViewModel, onRegister, displayName:${displayName}, email:${email}")
        // Posted before the request is started so the view can show progress even if the request
        // fails at once.
        _boardingState.postValue(Event(BoardingState.RegisterStart))
        register(displayName, email, password)
    }

    fun onBoardingFinished(){
        Timber.d("BoardingViewModel, onBoardingFinished")
        _boardingState.postValue(Event(BoardingState.Finished))
    }

    fun showImageSelector(onImageSelectedListener: ((Uri) -> Unit)){
        Timber.d("BoardingViewModel, showImageSelector")
        _boardingState.postValue(Event(BoardingState.ShowImageSelector(onImageSelectedListener)))
    }

    fun updateUserBasicInfo(
        displayName: String? = null,
        fileGenerator: FileGenerator? = null,
        phone: String? = null,
        birthday: Long? = null,
        gender: Gender? = null

    ){
        Timber.d("BoardingViewModel, updateUserBasicInfo, displayName:${displayName}, fileGenerator:${fileGenerator}, phone:${phone}, birthday:${birthday}, gender:${gender}")
        // Parameters left null stay null on the request object, so a caller can update just the
        // fields it passes.
        val userBasicInfo = UserBasicInfo().apply {
            this.displayName = displayName
            this.phone = phone
            this.birthday = birthday
            this.gender = gender
        }

        _boardingState.postValue(Event(BoardingState.SaveUserBasicInfoStart))

        // The basic-info request is started only from doFinally, so imgKey is already set when
        // the image upload succeeded; calling it before the upload finishes would send the info
        // without the image key.
        fileGenerator?.let { fileGen ->
            uploadProfileImageUseCase.execute(
                fileGen,
                onSuccess = { imgKey ->
                    userBasicInfo.imgKey = imgKey
                },
                doFinally = {
                    uploadUserBasicInfoToServer(userBasicInfo)
                }
            )
        } ?: run {
            // Without an image there is nothing to wait for, so the info is sent straight away.
            uploadUserBasicInfoToServer(userBasicInfo)
        }
    }
    //endregion

    //region private function

    private fun uploadUserBasicInfoToServer(userBasicInfo: UserBasicInfo) {
        Timber.d("BoardingViewModel, uploadUserBasicInfoToServer")
        // When hasValue is false no request is made, but SaveUserBasicInfoFinish is still posted
        // so the view always leaves the saving state.
        if(userBasicInfo.hasValue){
            // On success the fields returned by the server, not the ones sent, are copied into the
            // shared account profile, with gender stored as its toString text; errors are only
            // logged, and doFinally posts the finish state on both outcomes.
            addToDisposables(
                updateUserBasicInfoUseCase.execute(
                    userBasicInfo,
                    onSuccess = { user: User ->
                        val userProfile = ShareAccountUtil.getUserProfile(shareAccountService, appSettings)
                        userProfile.email = user.email
                        userProfile.displayName = user.name
                        userProfile.gender = user.gender.toString()
                        userProfile.birthday = user.birthday
                        userProfile.phone = user.phone
                    },
                    onError = { error ->
                        Timber.e(error)
                    },
                    doFinally = {
                        _boardingState.postValue(Event(BoardingState.SaveUserBasicInfoFinish))
                    }
                )
            )
        }
        else{
            // Same finish state as the request path, so the view cannot tell a skipped save from a
            // completed one.
            _boardingState.postValue(Event(BoardingState.SaveUserBasicInfoFinish))
        }
    }

    private fun register(
        displayName: String,
        email: String,
        password: String,
    ){
        Timber.d("BoardingViewModel, register, displayName:${displayName}, email:${email}")

        // The success callback ignores the returned user and posts the email and password exactly
        // as entered; every error is routed through postRegisterFailed together with the display
        // name.
        addToDisposables(
            registerUseCase.execute(
                params = RegisterInfo(displayName, email, password),
                onSuccess = { user ->
                    _boardingState.postValue(Event(BoardingState.RegisterSuccess(email, password)))
                },
                onError = { error ->
                    postRegisterFailed(error, displayName)
                }
            )
        )
    }

    private fun postRegisterFailed(
        throwable: Throwable,
        displayName: String? = null,
    ) {
        Timber.d("BoardingViewModel, postRegisterFailed, displayName:${displayName}")
        // Checks run in order: any ApolloNetworkException becomes NetworkError whatever its
        // message; otherwise the message is searched case-insensitively, so "Error:
        // AUTH/EID-ALREADY-USED" gives UserAlreadyExist, while a null message becomes an empty
        // string and ends in RegisterFailed.
        when (throwable) {
            is ApolloNetworkException -> {
                _boardingState.postValue(Event(BoardingState.NetworkError(throwable)))
            }

            else -> {
                /**
                 * If [throwable.message] contains [ERROR_USER_ALREADY_EXISTED],
                 *  it means user exist
                 */
                if (throwable.message.orEmpty()
                        .contains(ERROR_USER_ALREADY_EXISTED, true)
                ) {
                    // A null display name is passed on as an empty string.
                    _boardingState.postValue(Event(BoardingState.UserAlreadyExist(
                        displayName.orEmpty(),
                        throwable)))

                }
                /**
                 * If [throwable.message] contains [ERROR_INVALID_PASSWORD],
                 *  it means password not meet our security rule
                 */
                else if (throwable.message.orEmpty()
                        .contains(ERROR_INVALID_PASSWORD, true)
                ) {
                    // Reached only when the message does not also contain the already-existing
                    // marker, which is tested first.
                    _boardingState.postValue(Event(BoardingState.PasswordFormatError(throwable)))

                } else {
                    _boardingState.postValue(Event(BoardingState.RegisterFailed(throwable)))
                }
            }
        }
    }
    //endregion

    //region inner class
    companion object {
        /**
         * Both markers are matched as case-insensitive substrings of the exception message, not as
         * whole error codes.
         */
        const val ERROR_USER_ALREADY_EXISTED = "auth/eid-already-used"
        const val ERROR_INVALID_PASSWORD = "auth/invalid-password"
    }
    //endregion
}
