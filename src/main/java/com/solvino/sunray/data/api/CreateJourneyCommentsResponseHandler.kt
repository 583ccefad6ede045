/*
 * Turns one Apollo response of the journey-comment mutation into a Single. Server errors become a
 * failure whose message the repository builds from the first error. Otherwise the Journey is taken
 * from the data, or the Single fails with "result is null".
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.CreateJourneyCommentsMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class CreateJourneyCommentsResponseHandler(private val repo: GraphqlRepo)
    : (com.apollographql.apollo.api.Response<CreateJourneyCommentsMutation.Data>) -> SingleSource<out Journey> {

    override fun invoke(rst: com.apollographql.apollo.api.Response<CreateJourneyCommentsMutation.Data>): SingleSource<out Journey> {

        // Errors take priority over any data, so a response that carries both still fails.
        if (rst.hasErrors()) {
            val error = rst.errors?.first()
            val apolloError = repo.getApolloError(error)
            return Single.error(Throwable(message = apolloError))
        } else {
            val v = rst.data()?.SocialMutation()?.createJourneyComment()?.asJourney()
            if (v != null) {
                return Single.just(v)
            } else {
                return Single.error(Throwable("result is null"))
            }
        }
    }
}
