/*
 * Sends a map purchase verification mutation built from the purchase details and returns its
 * outcome as an Observable of one Result. The Apollo response must be a single item, which
 * VerifyMapPurchaseResponseMapper maps, failing on GraphQL errors or a missing payload.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.service.pojo.map.Result
import com.solvino.sunray.sunrayservice.VerifyMapPurchaseMutation
import com.solvino.sunray.sunrayservice.type.VerifyMapPurchaseInput
import io.reactivex.ObservableSource

internal class VerifyMapPurchaseFunction(
    private val packageName: String,
    private val phoneId: String,
    private val product: String,
    private val productId: String,
    private val purchaseToken: String,
    private val vinNumber: String,
    private val developerPayload: String?,
    private val repository: ApiDataRepositoryImpl
) : Function1<ApolloClient, ObservableSource<out Result>> {
    /**
     * The nullable developerPayload is sent as the input's receipt field; the other fields pass
     * through unchanged. The cast to GraphqlRepo throws ClassCastException here if
     * ApiDataRepositoryImpl does not implement it.
     */
    override fun invoke(apiClient: ApolloClient): ObservableSource<out Result> {
        return Rx2Apollo.from(
            apiClient.mutate(
                VerifyMapPurchaseMutation.builder()
                    .input(
                        VerifyMapPurchaseInput.builder()
                            .packageName(packageName)
                            .phoneId(phoneId)
                            .product(product)
                            .productId(productId)
                            .purchaseToken(purchaseToken)
                            .vinNumber(vinNumber)
                            .receipt(developerPayload)
                            .build()
                    )
                    .build()
            )
        )
            .singleOrError()
            .flatMap(VerifyMapPurchaseResponseMapper(repository as GraphqlRepo))
            .toObservable()
    }
}
