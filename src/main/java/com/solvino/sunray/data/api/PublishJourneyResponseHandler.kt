/*
 * Turns an update-journey reply into a single Boolean: the server's isPublic value on success,
 * otherwise an error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.sunrayservice.UpdateJourneyMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class PublishJourneyResponseHandler(private val graphqlRepo: GraphqlRepo) : (Response<UpdateJourneyMutation.Data>) -> SingleSource<out Boolean> {

    override fun invoke(resp: Response<UpdateJourneyMutation.Data>): SingleSource<out Boolean> {
        return if (resp.hasErrors()) {
            // Only the first GraphQL error is passed to getApolloError and becomes the message.
            Single.error<Boolean>(Throwable(graphqlRepo.getApolloError(resp.errors?.first())))
        } else {
            val isPublic = resp.data()?.SocialMutation()?.updateJourney()?.isPublic()
            // A null anywhere along the data chain, such as a reply with no updateJourney, ends in
            // an error.
            when {
                isPublic != null -> Single.just(isPublic)
                else -> Single.error(Throwable("result is null"))
            }
        }
    }
}
