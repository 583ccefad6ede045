/*
 * RxJava error handler that cancels its Apollo subscription call when any error arrives; the
 * Throwable itself is neither logged nor rethrown.
 */
package com.solvino.obfuscated.ble;

import com.apollographql.apollo.ApolloSubscriptionCall;

import io.reactivex.functions.Consumer;

public final class SubscriptionCanceller<T> implements Consumer<Throwable> {
    public final ApolloSubscriptionCall<T> call;

    public SubscriptionCanceller(ApolloSubscriptionCall<T> call) {
        this.call = call;
    }

    @Override
    public void accept(Throwable it) {
        this.call.cancel();
    }
}
