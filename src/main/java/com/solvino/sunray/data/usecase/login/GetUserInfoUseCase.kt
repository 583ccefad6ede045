package com.solvino.sunray.data.usecase.login

import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.basic.User

import io.reactivex.Single

/**
 * Use case that fetches the user info from the auth repository
 */
class GetUserInfoUseCase(private val authRepository: AuthRepository) : SingleUseCase<User, Unit>() {

    /**
     * Input is ignored, so callers may pass nothing; repository errors reach the subscriber
     * unchanged.
     */
    override fun buildUseCaseSingle(input: Unit?): Single<User> {
        return authRepository.getUserInfo()
    }
}
