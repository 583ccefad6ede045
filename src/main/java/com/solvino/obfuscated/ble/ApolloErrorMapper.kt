/*
 * Rx function that re-emits an Apollo response as a Single, or fails the Single when the response
 * reports errors.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.Response
import io.reactivex.Single
import io.reactivex.functions.Function

class ApolloErrorMapper<T, R> : Function<Response<T>, Single<Response<T>>> {

    companion object {
        fun <T> instance() = ApolloErrorMapper<T, T>()
    }
    /**
     * The failure message is CcuHelper.getErrorCode of the first error only.
     */
    override fun apply(res: Response<T>): Single<Response<T>> =
        if (res.hasErrors()) Single.error(Throwable(CcuHelper.getErrorCode(res.errors()!!.first())))
        else Single.just(res)

}
