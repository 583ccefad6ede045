/*
 * Sends a UserBasicInfo to authRepository.updateUserInfo and returns the resulting User.
 * RegisterUseCase calls it after login to set the display name.
 */
package com.solvino.sunray.data.usecase.register

import com.solvino.sunray.data.api.model.account.UserBasicInfo
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.basic.User

import io.reactivex.Single

class UpdateUserBasicInfoUseCase(private val authRepository: AuthRepository) : SingleUseCase<User, UserBasicInfo>() {
    override fun buildUseCaseSingle(input: UserBasicInfo?): Single<User> =
        input?.let {
            authRepository.updateUserInfo(it)
        } ?: Single.error(EmptyParamsException())

}
