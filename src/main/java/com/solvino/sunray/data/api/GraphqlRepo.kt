/*
 * Adds Rx wrappers for Apollo queries and mutations to anything implementing the empty GraphqlRepo
 * marker. Every wrapper subscribes to the Apollo call and sends a response that carries GraphQL
 * errors to errorHandling. Otherwise it maps the response with fetchResult and fails with "result
 * is null" when that gives null, since RxJava cannot emit null. The default errorHandling turns
 * only the first error into a Throwable message via getApolloError.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

interface GraphqlRepo

fun <D : Operation.Data, T, V : Operation.Variables, U> GraphqlRepo.query(
    client: ApolloClient,
    query: Query<D, T, V>,
    errorHandling: (r: Response<T>) -> Single<U> = { Single.error(Throwable(getApolloError(it.errors?.first()))) },
    fetchResult: (r: Response<T>) -> U
): Observable<U> {
    // A query can emit more than one response, depending on the Apollo fetcher in use, and each
    // one is checked, mapped and emitted in turn.
    return Rx2Apollo.from(client.query(query)).flatMap {
        if (it.hasErrors()) {
            errorHandling(it).toObservable()
        } else {
            val r: U? = fetchResult(it)
            if (r != null) Observable.just(r)
            else Observable.error(Throwable("result is null"))
        }
    }
}

fun <D : Operation.Data, T, V : Operation.Variables, U> GraphqlRepo.querySingle(
    client: ApolloClient,
    query: Query<D, T, V>,
    errorHandling: (r: Response<T>) -> Single<U> = { Single.error(Throwable(getApolloError(it.errors?.first()))) },
    fetchResult: (r: Response<T>) -> U
): Single<U> {
    // Unlike query, only the first mapped response is kept; if the call completes without one,
    // firstOrError fails with NoSuchElementException.
    return Rx2Apollo.from(client.query(query)).flatMap {
        if (it.hasErrors()) {
            errorHandling(it).toObservable()
        } else {
            val r: U? = fetchResult(it)
            if (r != null) Observable.just(r)
            else Observable.error(Throwable("result is null"))
        }
    }.firstOrError()
}

fun <D : Operation.Data, T, V : Operation.Variables, U> GraphqlRepo.mutationObservable(
    client: ApolloClient,
    mutation: Mutation<D, T, V>,
    errorHandling: (r: Response<T>) -> Single<U> = { Single.error(Throwable(getApolloError(it.errors?.first()))) },
    fetchResult: (r: Response<T>) -> U
): Observable<U> {
    // singleOrError fails the chain if the mutation emits no response or more than one.
    return Rx2Apollo.from(client.mutate(mutation)).singleOrError().flatMap {
        if (it.hasErrors()) {
            errorHandling(it)
        } else {
            val r: U? = fetchResult(it)
            if (r != null) Single.just(r)
            else Single.error(Throwable("result is null"))
        }
    }.toObservable()

}

fun <D : Operation.Data, T, V : Operation.Variables, U> GraphqlRepo.mutation(
    client: ApolloClient,
    mutation: Mutation<D, T, V>,
    errorHandling: (r: Response<T>) -> Single<U> = { Single.error(Throwable(getApolloError(it.errors?.first()))) },
    fetchResult: (r: Response<T>) -> U
): Single<U> {
    return Rx2Apollo.from(client.mutate(mutation)).singleOrError().flatMap {
        if (it.hasErrors()) {
            errorHandling(it)
        } else {
            val r: U? = fetchResult(it)
            if (r != null) Single.just(r)
            else Single.error(Throwable("result is null"))
        }
    }
}

/**
 * Example: extensions {response: {body: X}} gives X; extensions {response: {code: 1}} without a
 * body gives that response map's text; with no extensions map the error's message is used, and a
 * null error gives an empty string.
 */
fun GraphqlRepo.getApolloError(error: com.apollographql.apollo.api.Error?): String {
    try {
        // Prefer extensions.response.body, then extensions.response, then the whole extensions map
        val s = (error?.customAttributes?.get("extensions") as? Map<*, *>)?.let {
            ((it.get("response") as? Map<*, *>)?.let { it.get("body") ?: it }
                ?: it).toString()
        }
        return s ?: (error?.message ?: "")
    } catch (e: Exception) {
        Timber.w("Unable to cast error code")
        return error?.message ?: ""
    }

}

/**
 * The same text as the extension above, for callers that hand the repository in as an argument.
 */
@JvmName("getApolloErrorOf")
fun getApolloError(repo: GraphqlRepo, error: com.apollographql.apollo.api.Error?): String =
    repo.getApolloError(error)
