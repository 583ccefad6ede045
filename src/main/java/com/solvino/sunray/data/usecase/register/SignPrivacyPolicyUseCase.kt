/*
 * Passes the string input to accountManager.signPrivacyPolicy and returns the one Boolean it
 * emits.
 */
package com.solvino.sunray.data.usecase.register

import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.model.AccountManager

import io.reactivex.Single

class SignPrivacyPolicyUseCase(private val accountManager: AccountManager) : SingleUseCase<Boolean, String>() {
    override fun buildUseCaseSingle(input: String?): Single<Boolean> =
        input?.let {
            accountManager.signPrivacyPolicy(it).singleOrError()
        } ?: Single.error(EmptyParamsException())
}
