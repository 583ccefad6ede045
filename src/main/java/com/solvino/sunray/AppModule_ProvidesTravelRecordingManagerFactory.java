/*
 * Creates a TravelRecordingManager from a Context: get() pulls the Context from its provider, then
 * the static method calls the module and rejects a null result.
 */
package com.solvino.sunray;

import android.content.Context;

import com.solvino.sunray.service.manager.TravelRecordingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.providesTravelRecordingManager. Each get() reads the Context from
 * its provider and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvidesTravelRecordingManagerFactory implements Factory<TravelRecordingManager> {
  private final AppModule module;

  /**
   * Read inside get(), not in the constructor, so no Context is requested until a manager is.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesTravelRecordingManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TravelRecordingManager get() {
    return providesTravelRecordingManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesTravelRecordingManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesTravelRecordingManagerFactory(module, contextProvider);
  }

  /**
   * Usable directly by code that already holds a Context; a null manager from the module ends in a
   * NullPointerException.
   */
  public static TravelRecordingManager providesTravelRecordingManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesTravelRecordingManager(context));
  }
}
