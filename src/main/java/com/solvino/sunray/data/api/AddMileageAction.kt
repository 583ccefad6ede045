/*
 * Sends one add-mileage mutation through an ApolloClient supplied at invoke time and reduces the
 * reply to a Boolean success flag. GraphQL errors in the response become a failed Single, while a
 * missing success field anywhere along the data chain is read as false rather than as an error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.sunrayservice.AddMileageMutation
import io.reactivex.Single
import io.reactivex.SingleSource

internal class AddMileageAction(private val mileage: Mileage,
                                private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> SingleSource<Boolean> {
    override fun invoke(client: ApolloClient): SingleSource<Boolean> {
        val mutation = AddMileageMutation.builder().mileage(mileage.asMileageInput()).build()
        // singleOrError fails the Single if the Apollo stream emits no response or more than one,
        // so the flatMap sees exactly one response.
        return Rx2Apollo.from(client.mutate(mutation)).singleOrError()
            .flatMap { response ->
                if (response.hasErrors()) {
                    val errorOrNull = response.errors?.first()
                    Single.error<Boolean>(Throwable(impl.getApolloError(errorOrNull)))
                } else {
                    val result = response.data()?.MileageMutation()?.addMileage()?.success()

                    Single.just(result?: false)
                }
            }
    }
}
