/*
 * Wraps accountManager.clearAccount() as a Single<Boolean> use case that ignores its input.
 */
package com.solvino.sunray.data.usecase.register

import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.AccountManager

import io.reactivex.Single

class DeclinePrivacyPolicyUseCase(private val accountManager: AccountManager) : SingleUseCase<Boolean, Unit>() {
    /**
     * The source must emit exactly one value; otherwise singleOrError makes the result an error.
     */
    override fun buildUseCaseSingle(input: Unit?): Single<Boolean> = accountManager.clearAccount().singleOrError()
}
