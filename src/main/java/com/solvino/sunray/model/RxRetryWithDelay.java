package com.solvino.sunray.model;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * The count lives on the instance and is never reset, so sharing one instance across subscriptions
 * shares its retry budget.
 */
public class RxRetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private long delayMillis;
    private int maxRetries;
    private int retryCount;

    public RxRetryWithDelay(final int delayMillis, final int maxRetries) {
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable.flatMap(throwable -> {
            // Pre-increment: maxRetries of 3 gives two retries; the third error passes through.
            if (++retryCount < maxRetries) {
                // When this Observable calls onNext, the original
                // Observable will be retried, i.e. re-subscribed.
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }

            // Max retries hit. Just pass the error along.
            return Observable.error(throwable);
        });
    }
}
