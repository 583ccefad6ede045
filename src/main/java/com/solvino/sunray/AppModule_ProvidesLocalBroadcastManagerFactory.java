/*
 * Produces a LocalBroadcastManager by passing a Context from its provider to one AppModule method.
 */
package com.solvino.sunray;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.providesLocalBroadcastManager. Each get() reads the Context from its
 * provider and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvidesLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  /**
   * Not read at construction. Each get() queries it, so the Context used depends on that
   * provider's own scoping.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesLocalBroadcastManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return providesLocalBroadcastManager(module, contextProvider.get());
  }

  /**
   * Equivalent to the constructor; neither the module nor the provider is called here.
   */
  public static AppModule_ProvidesLocalBroadcastManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesLocalBroadcastManagerFactory(module, contextProvider);
  }

  /**
   * Direct entry with an already-resolved Context. A null LocalBroadcastManager from the module
   * fails with NullPointerException.
   */
  public static LocalBroadcastManager providesLocalBroadcastManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocalBroadcastManager(context));
  }
}
