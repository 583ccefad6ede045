/*
 * Saves a fetched user as the current one: it stores the user's id in the app settings, copies its
 * profile fields into a UserProfile, and signs in to the shared account service when a profile DAO
 * can be had. The work runs inside Single.create, so it happens on subscription. It ends either in
 * success with the same user or in the sign-in error.
 */
package com.solvino.sunray.data.usecase.login

import com.gartatro.share_account_service.ShareAccountService
import com.gartatro.share_account_service.dao.UserProfileDAO
import com.gartatro.share_account_service.exception.ShareAccountRuntimeException
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.model.user.UserProfile
import com.solvino.sunray.preference.AppSettings

import io.reactivex.Single

import timber.log.Timber

class SaveUserInfoUseCase(
        private val appSettings: AppSettings,
        private val shareAccountService: ShareAccountService
) : SingleUseCase<User, User>() {

    override fun buildUseCaseSingle(input: User?): Single<User> {
        return if (input != null) {
            Single.create<User> { emitter ->
                appSettings.userId = input.id

                var userProfileDAO: UserProfileDAO? = null
                try {
                    userProfileDAO = shareAccountService.userProfileDAO

                } catch (e: ShareAccountRuntimeException) {
                    // A failure to get the DAO is only logged. The profile is still written, and
                    // the sign-in below is skipped.
                    Timber.w(e, "shareAccountService.getUserProfileDAO failed!")
                }

                val userProfile = UserProfile(userProfileDAO, appSettings)
                // The profile is cleared first. Each field below is then set only when the input
                // has a value for it: non-empty text, or a birthday above zero.
                userProfile.clear()
                if ((input.name)!!.isNotEmpty()) {
                    userProfile.displayName = (input.name)
                }
                if ((input.email)!!.isNotEmpty()) {
                    userProfile.email = (input.email)
                }
                if ((input.phone)!!.isNotEmpty()) {
                    userProfile.phone = (input.phone)
                }
                if ((input.birthday)!! > 0L) {
                    userProfile.birthday = (input.birthday!!)
                }
                // A null gender is left unset rather than stored as the string "null".
                if (input.gender != null && (input.gender).toString().isNotEmpty()) {
                    userProfile.gender = (input.gender).toString()
                }
                if (userProfileDAO != null) {
                    try {
                        shareAccountService.signIn(userProfileDAO!!)
                    } catch (e: ShareAccountRuntimeException) {
                        Timber.w(e, "shareAccountService.signIn failed!")
                        emitter.onError(e)
                        // Returning here keeps onSuccess from being called after onError.
                        return@create
                    }

                }

                emitter.onSuccess(input!!)

            }
        } else {
            Single.error(EmptyParamsException())
        }
    }
}
