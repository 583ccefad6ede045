package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.emergency.EmergencyContact
import com.solvino.sunray.sunrayservice.UpdateContactsMutation
import io.reactivex.ObservableSource

internal class UpdateContactListRequest(
    private val contacts: List<EmergencyContact>,
    private val repository: ApiDataRepositoryImpl,
) : (ApolloClient) -> ObservableSource<out Boolean> {
    override fun invoke(client: ApolloClient): ObservableSource<out Boolean> {
        // singleOrError turns the mutation stream into exactly one response and fails if it emits
        // none or more than one; UpdateContactListResponseHandler then maps that response to the
        // Boolean result.
        return Rx2Apollo.from(
            client.mutate(
                UpdateContactsMutation
                    .builder()
                    .input(
                        contacts.map { it.asEmergencyContactInput() }
                    )
                    .build()
            )
        )
            .singleOrError()
            .flatMap(UpdateContactListResponseHandler(repository, contacts))
            .toObservable()
    }
}
