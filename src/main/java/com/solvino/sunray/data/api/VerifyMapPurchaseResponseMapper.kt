/*
 * Converts a purchase verification response into a Single of Result: the first GraphQL error
 * becomes a failure with the repository's message, otherwise the payload is wrapped in a new
 * Result.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.service.pojo.map.Result
import com.solvino.sunray.sunrayservice.VerifyMapPurchaseMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class VerifyMapPurchaseResponseMapper(private val repo: GraphqlRepo) :
    Function1<Response<VerifyMapPurchaseMutation.Data>, SingleSource<out Result>> {
    override fun invoke(response: Response<VerifyMapPurchaseMutation.Data>): SingleSource<out Result> {
        if (response.hasErrors()) {
            val errorList = response.errors
            val result = errorList?.first()
            return Single.error(Throwable(repo.getApolloError(result)))
        }

        // Missing data, mutation, verify result or payload leaves result null, which yields a
        // "result is null" failure below.
        val result = response.data()?.MapMutation()?.verifyMapPurchase()?.payload()?.let {
            Result().apply {
                setResult(it)
            }
        }

        return result?.let { Single.just(result) }
            ?: Single.error(Throwable("result is null"))
    }
}
