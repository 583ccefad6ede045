/*
 * Chains the steps of a login after the server has returned tokens: store the payload, fetch the
 * user info, set up the managers, then save the user info locally.
 */
package com.solvino.sunray.data.usecase.login

import com.solvino.sunray.data.api.model.account.UserPayload
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.data.usecase.UserAndToken
import com.solvino.sunray.model.basic.User

import io.reactivex.Single

class LoginProcessUseCase(
        private val saveUserPayloadUseCase: SaveUserPayloadUseCase,
        private val getUserInfoUseCase: GetUserInfoUseCase,
        private val initManagersAfterLoginUseCase: InitManagersAfterLoginUseCase,
        private val saveUserInfoUseCase: SaveUserInfoUseCase
) : SingleUseCase<User, UserPayload>() {

    override fun buildUseCaseSingle(input: UserPayload?): Single<User> {
        // getUserInfo is nested inside this flatMap so that userPayload stays in scope for its
        // token. An error at any step ends the chain, and a null input fails in the first step
        // with EmptyParamsException.
        return saveUserPayloadUseCase.buildUseCaseSingle(input) // save user payload (tokens)
                .flatMap { userPayload ->
                    getUserInfoUseCase.buildUseCaseSingle() // next get user info from remote
                            .flatMap { user ->
                                // init managers after user info acquired
                                initManagersAfterLoginUseCase.buildUseCaseSingle(UserAndToken(user, userPayload.token))
                            }
                }.flatMap {
            // save user info as the actual user info
                    saveUserInfoUseCase.buildUseCaseSingle(it)
                }
    }

}
