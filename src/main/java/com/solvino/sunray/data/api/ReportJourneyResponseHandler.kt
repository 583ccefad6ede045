/*
 * Turns a report-journey reply into a single Boolean derived from the returned report state, or an
 * error when the reply has GraphQL errors or no state.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.sunrayservice.ReportJourneyMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class ReportJourneyResponseHandler(private val graphqlRepo: GraphqlRepo) : (Response<ReportJourneyMutation.Data>) -> SingleSource<out Boolean> {

    override fun invoke(resp: Response<ReportJourneyMutation.Data>): SingleSource<out Boolean> {
        return if (resp.hasErrors()) {
            // Only the first GraphQL error feeds the message.
            Single.error<Boolean>(Throwable(graphqlRepo.getApolloError(resp.errors?.first())))
        } else {
            val state = resp.data()?.SocialMutation()?.reportJourney()?.reportState()
            // A missing report state is an error; an empty one means the report was not accepted.
            val isSuccess = state?.isNotEmpty()
            // isSuccess is null only when some link of the chain was null, so that case alone
            // reaches the error branch.
            when {
                isSuccess != null -> Single.just(isSuccess)
                else -> Single.error(Throwable("result is null"))
            }
        }
    }
}
