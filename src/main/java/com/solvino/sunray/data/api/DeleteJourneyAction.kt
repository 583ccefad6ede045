/*
 * Marks a journey as deleted through the update-journey mutation rather than a separate delete
 * call, then emits the isDeleted flag the server reports back. The update input sets only the
 * deleted flag, so no other journey fields are sent. Response errors and a null flag both fail the
 * stream.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.sunrayservice.UpdateJourneyMutation
import com.solvino.sunray.sunrayservice.type.JourneyUpdateInput
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class DeleteJourneyAction(private val journeyId: String,
                                   private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> ObservableSource<Boolean> {
    override fun invoke(client: ApolloClient): ObservableSource<Boolean> {
        val journeyInput = JourneyUpdateInput.builder().updateIsDeleted(true.asBooleanNonNullInput()).build()

        return Rx2Apollo.from(client.mutate(UpdateJourneyMutation
                .builder()
                .journeyId(journeyId)
                .journey(journeyInput)
            .build()))
            .singleOrError()
            .flatMap {
                if (it.hasErrors()) {
                    val errorOrNull = it.errors?.first()
                    Single.error<Boolean>(Throwable(impl.getApolloError(errorOrNull)))
                } else {
                    val result = it.data()?.SocialMutation()?.updateJourney()?.isDeleted()
                    // The emitted value is whatever the server reports, so a false flag passes
                    // through as a normal item rather than as an error.
                    result?.let { it1 ->
                        Single .just(it1)
                    } ?: Single.error(Throwable("result is null"))
                }
            }
            .toObservable()
    }
}
