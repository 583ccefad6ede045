/*
 * Passes an error-free Apollo response on as a Single; a response with errors becomes a failed
 * Single instead.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.Response
import io.reactivex.Single
import io.reactivex.functions.Function

class ApolloResponseMapper<T, R> : Function<Response<T>, Single<Response<T>>> {

    companion object {
        fun <T> instance() = ApolloResponseMapper<T, T>()
    }
    /**
     * Only the first listed error feeds the Throwable's message; any later errors are dropped.
     */
    override fun apply(res: Response<T>): Single<Response<T>> =
        if (res.hasErrors()) Single.error(Throwable(CcuHelper.getErrorCode(res.errors()!!.first())))
        else Single.just(res)

}
