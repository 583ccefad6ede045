/*
 * Bridges RxJava 1 sources into RxJava 2 types and retries RxJava 2 calls after refreshing an
 * expired login. Each bridge subscribes the old source on a new thread, forwards its signals to
 * the RxJava 2 emitter, and unsubscribes when the new side is disposed. The retry helpers spot an
 * authentication failure by its error message, run the caller's refresh, and turn a successful
 * refresh into a marker error that the retry operator answers by subscribing to the source again.
 */
package com.solvino.sunray.utils.rx

import com.solvino.sunray.data.api.Api
import com.solvino.sunray.data.api.model.account.UserPayload
import io.reactivex.Observable
import io.reactivex.Single
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Each RxJava 2 subscriber starts its own RxJava 1 subscription on a fresh thread, so the source
 * runs once per subscriber.
 */
fun <T> rx.Observable<T>.toRx2Observable() : Observable<T> =
        Observable.create<T> { emitter ->
            val subscription = subscribeOn(Schedulers.newThread())
                    .subscribe(
                            { emitter.onNext(it) },
                            { emitter.onError(it) },
                            { emitter.onComplete() })
            // Disposing the RxJava 2 side stops the RxJava 1 work.
            emitter.setCancellable { subscription.unsubscribe() }
        }

fun <T> rx.Single<T>.toRx2Single() : Single<T> =
        Single.create<T> { emitter ->
            val subscription = subscribeOn(Schedulers.newThread())
                    .subscribe(
                            { emitter.onSuccess(it) },
                            { emitter.onError(it) })
            emitter.setCancellable { subscription.unsubscribe() }
        }

/**
 * toSingle fails when the source completes with no item or emits more than one.
 */
fun <T> rx.Observable<T>.toRx2Single() : Single<T> =
        Single.create<T> { emitter ->
            val subscription = subscribeOn(Schedulers.newThread()).toSingle()
                    .subscribe(
                            { emitter.onSuccess(it) },
                            { emitter.onError(it) })
            emitter.setCancellable { subscription.unsubscribe() }
        }

fun <T> Observable<T>.retryWhenAuthenticationError(refreshToken: () -> Single<UserPayload>): Observable<T> {
    // Only the first item is kept; an empty source fails with NoSuchElementException.
    return firstOrError().retryWhenAuthenticationError(refreshToken).toObservable()
}

// On an authentication error the token is refreshed and the source is retried, up to 4 times.
fun <T> Single<T>.retryWhenAuthenticationError(refreshToken: () -> Single<UserPayload>): Single<T> {
    // The test is on the message text, so an error of any type whose message contains that phrase
    // counts.
    return this.onErrorResumeNext { throwable ->
        if (throwable.message?.contains("Not Authenticated User") == true) {
            // If the refresh itself fails, the original error goes on, and no retry follows since
            // it is not the marker type.
            refreshToken()
                    .onErrorResumeNext { Single.error(throwable) }
                    .flatMap {
                        // After a successful refresh, this marker error triggers the retry below,
                        // 300 ms later.
                        Single.error<T>(Api.UserNotAuthenticatedException())
                                .delay(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                    }
        } else {
            Single.error(throwable)
        }
    }.retry(4) {
        // At most four resubscriptions: with a refresh that always succeeds, five failed attempts
        // end with the marker error reaching the caller.
        it is Api.UserNotAuthenticatedException
    }
}
