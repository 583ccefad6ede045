/*
 * Turns a report-issue reply into a single Boolean, and fails only when the reply carries GraphQL
 * errors.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.sunrayservice.ReportIssueMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class ReportIssueResponseHandler(private val graphqlRepo: GraphqlRepo) : (Response<ReportIssueMutation.Data>) -> SingleSource<out Boolean> {
    override fun invoke(resp: Response<ReportIssueMutation.Data>): SingleSource<out Boolean> {
        return if (resp.hasErrors()) {
            Single.error<Boolean>(Throwable(graphqlRepo.getApolloError(resp.errors?.first())))
        } else {
            // A missing data object or reportIssue value yields false instead of an error.
            val res = resp.data()?.reportIssue() ?: false
            Single.just(res)
        }
    }
}
