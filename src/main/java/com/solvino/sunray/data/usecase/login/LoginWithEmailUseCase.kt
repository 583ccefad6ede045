/*
 * Logs in with email and password through the auth repository and hands the returned payload to
 * the full login process, then emits the saved user.
 */
package com.solvino.sunray.data.usecase.login

import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.usecase.LoginInfo
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.basic.User

import io.reactivex.Single

class LoginWithEmailUseCase(
        private val authRepository: AuthRepository,
        private val loginProcessUseCase: LoginProcessUseCase
) : SingleUseCase<User, LoginInfo>() {

    override fun buildUseCaseSingle(input: LoginInfo?): Single<User> {
        return if (input != null) {
            authRepository.loginWithEmail(input.email, input.password)
                .flatMap {
                    loginProcessUseCase.buildUseCaseSingle(it)
                }
        } else {
            // Without login info no request is made, and the Single fails with
            // EmptyParamsException.
            Single.error(EmptyParamsException())
        }
    }
}
