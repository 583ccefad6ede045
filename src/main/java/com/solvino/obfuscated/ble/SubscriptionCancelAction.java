/*
 * RxJava action that cancels the Apollo subscription call it was built with each time run is
 * invoked.
 */
package com.solvino.obfuscated.ble;

import com.apollographql.apollo.ApolloSubscriptionCall;

import io.reactivex.functions.Action;

public final class SubscriptionCancelAction implements Action {

  public final ApolloSubscriptionCall call;

  @Override
  public final void run() {
    this.call.cancel();
  }

  public SubscriptionCancelAction(ApolloSubscriptionCall call) {
    this.call = call;
  }
}
