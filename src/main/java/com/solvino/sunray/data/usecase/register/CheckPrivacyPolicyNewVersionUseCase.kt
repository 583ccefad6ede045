/*
 * Reads one Boolean from accountManager.hasNewestPolicyToSign() and returns it as a Single. The
 * input is ignored.
 */
package com.solvino.sunray.data.usecase.register

import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.AccountManager

import io.reactivex.Single

class CheckPrivacyPolicyNewVersionUseCase(private val accountManager: AccountManager) : SingleUseCase<Boolean, Unit>() {

    /**
     * singleOrError fails the Single if the source completes without a value or emits more than
     * one.
     */
    override fun buildUseCaseSingle(input: Unit?): Single<Boolean> =
        accountManager.hasNewestPolicyToSign()
            .singleOrError()
}
