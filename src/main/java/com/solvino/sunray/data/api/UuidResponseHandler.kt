/*
 * Turns a UUID query reply into an Observable of the id string, or an error when the reply has
 * GraphQL errors or no id.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.sunrayservice.GetUUIDQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class UuidResponseHandler constructor(private val graphqlRepo: GraphqlRepo) :
    (Response<GetUUIDQuery.Data>) -> ObservableSource<out String> {
    override fun invoke(resp: Response<GetUUIDQuery.Data>): ObservableSource<out String> {
        return if (resp.hasErrors()) {
            // The error is built as a Single and converted, so both branches return an
            // ObservableSource.
            Single.error<String>(Throwable(graphqlRepo.getApolloError(resp.errors?.first()))).toObservable()
        } else {
            val id = resp.data()?.UUID()?.id()

            when {
                id != null -> Observable.just(id)
                else -> Observable.error(Throwable("result is null"))
            }
        }
    }
}
