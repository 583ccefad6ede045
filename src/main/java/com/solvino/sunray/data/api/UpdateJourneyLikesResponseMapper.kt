/*
 * Maps a like-mutation response to a Single: GraphQL errors become a failure carrying the
 * repository's message for the first error, otherwise the payload's journey is emitted.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.UpdateJourneyLikesMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class UpdateJourneyLikesResponseMapper(private val repo: GraphqlRepo) :
    Function1<Response<UpdateJourneyLikesMutation.Data>, SingleSource<out Journey>> {
    override fun invoke(response: Response<UpdateJourneyLikesMutation.Data>): SingleSource<out Journey> {
        if (response.hasErrors()) {
            val result = response.errors?.first()
            return Single.error(Throwable(repo.getApolloError(result)))
        }
        // Any null link in this chain ends in a "result is null" failure rather than a null
        // emission.
        val result = response.data()?.SocialMutation()?.updateMyJourneyLikes()?.asJourney()
        return result?.let { Single.just(result) }
            ?: Single.error(Throwable("result is null"))
    }
}
