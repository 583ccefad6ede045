/*
 * Runs the Single that each subclass builds from optional params. It subscribes on the io
 * scheduler and delivers results on the Android main thread, unless other schedulers are passed
 * in. Errors are logged through Timber before they reach onError.
 */
package com.solvino.sunray.data.usecase

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

abstract class SingleUseCase<Output, Input>(
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) {

    abstract fun buildUseCaseSingle(params: Input? = null): Single<Output>

    /**
     * The returned Disposable cancels the work; doFinally still runs after success, error or
     * disposal.
     */
    fun execute(
        params: Input? = null,
        onSuccess: (Output) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        doFinally: () -> Unit = {},
        doOnSubscribe: (Disposable) -> Unit = {}
    ): Disposable =
        buildUseCaseSingle(params)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .doOnError { Timber.e(it) }
            .doFinally(doFinally)
            .doOnSubscribe(doOnSubscribe)
            .subscribe(onSuccess, onError)

    class EmptyParamsException(
        message: String? = "Params should not be empty!!",
        cause: Throwable? = null
    ) : Exception(message, cause)
}
