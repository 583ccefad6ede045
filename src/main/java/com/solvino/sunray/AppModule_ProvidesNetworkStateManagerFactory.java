/*
 * Creates a NetworkStateManager by passing a Context from its provider to one AppModule method.
 */
package com.solvino.sunray;

import android.content.Context;

import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.providesNetworkStateManager. Each get() reads the Context from its
 * provider and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvidesNetworkStateManagerFactory implements Factory<NetworkStateManager> {
  private final AppModule module;

  /**
   * Held unread until get(). Whether each call sees the same Context depends on the provider's own
   * scoping.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesNetworkStateManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateManager get() {
    return providesNetworkStateManager(module, contextProvider.get());
  }

  /**
   * Same as the constructor; building the factory calls neither the module nor the provider.
   */
  public static AppModule_ProvidesNetworkStateManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesNetworkStateManagerFactory(module, contextProvider);
  }

  /**
   * Direct entry for an already-resolved Context. A null NetworkStateManager from the module is
   * rejected with NullPointerException.
   */
  public static NetworkStateManager providesNetworkStateManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkStateManager(context));
  }
}
