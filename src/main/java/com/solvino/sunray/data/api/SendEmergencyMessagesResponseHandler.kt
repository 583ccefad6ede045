/*
 * Reduces the emergency mutation response to a single Boolean. GraphQL errors become a failure
 * built from the first error. Otherwise each returned message status is checked.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.sunrayservice.SendEmergencyMessagesMutation
import com.solvino.sunray.sunrayservice.type.MessageStatus
import io.reactivex.Single
import io.reactivex.SingleSource

class SendEmergencyMessagesResponseHandler(private val repo: GraphqlRepo)
    : (Response<SendEmergencyMessagesMutation.Data>) -> SingleSource<out Boolean> {
    override fun invoke(response: Response<SendEmergencyMessagesMutation.Data>): SingleSource<out Boolean> {
        if (response.hasErrors()) {
            val error = getApolloError(repo, response.errors?.first())
            return Single.error(Throwable(error))
        }
        // The result is true when at least one status is neither FAILED nor UNDELIVERED. For
        // example, [FAILED, UNDELIVERED] gives false. An empty list also gives false, because any
        // finds nothing. Missing data gives a "result is null" error.
        return response.data?.EmergencyMutation()?.sendEmergencyMessages()?.let {
            it.map { m -> m.fragments().sendMessageResult().messageStatus() }
                .any { status ->
                    status != MessageStatus.FAILED && status != MessageStatus.UNDELIVERED
                }
                .let { isPositiveResult -> Single.just(isPositiveResult) }
        } ?: Single.error(Throwable("result is null"))
    }

}
