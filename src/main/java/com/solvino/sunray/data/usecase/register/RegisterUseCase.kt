/*
 * Registers an account, runs the login flow on the register result, then sets the display name,
 * all chained as one Single<User>. Each step starts only after the previous one succeeds, and any
 * error ends the chain.
 */
package com.solvino.sunray.data.usecase.register

import com.solvino.sunray.data.api.model.account.UserBasicInfo
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.usecase.RegisterInfo
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.data.usecase.login.LoginProcessUseCase
import com.solvino.sunray.model.basic.User

import io.reactivex.Single

class RegisterUseCase(
        private val authRepository: AuthRepository,
        private val loginProcessUseCase: LoginProcessUseCase,
        private val updateUserBasicInfoUseCase: UpdateUserBasicInfoUseCase
) : SingleUseCase<User, RegisterInfo>() {
    override fun buildUseCaseSingle(input: RegisterInfo?): Single<User> =
        input?.let {
            authRepository.register(it.email, it.password)
                .flatMap {
                    loginProcessUseCase.buildUseCaseSingle(it)
                }
                .flatMap {
                    // The login result is discarded. The emitted User is the one returned by the
                    // info update, which is built only from input.displayName.
                    updateUserBasicInfoUseCase.buildUseCaseSingle(UserBasicInfo(displayName = input.displayName))
                }
        } ?: Single.error(EmptyParamsException())
}
