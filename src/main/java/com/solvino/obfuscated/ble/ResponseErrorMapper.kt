/*
 * RxJava function that turns an Apollo response with errors into an error Flowable and otherwise
 * re-emits the response unchanged.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.Response
import io.reactivex.Flowable
import io.reactivex.functions.Function

class ResponseErrorMapper<T, R> : Function<Response<T>, Flowable<Response<T>>> {

    companion object {
        fun <T> instance() = ResponseErrorMapper<T, T>()
    }

    override fun apply(res: Response<T>): Flowable<Response<T>> {
        return if (res.hasErrors()) {
            // Only the first error is used; its code from CcuHelper.getErrorCode becomes the
            // Throwable message.
            val first = res.errors()!!.first()
            Flowable.error(Throwable(CcuHelper.getErrorCode(first)))
        } else {
            Flowable.just(res)
        }
    }

}
