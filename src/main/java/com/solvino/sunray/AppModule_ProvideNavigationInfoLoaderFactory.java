/*
 * Supplies a NavigationInfoLoader to Dagger by passing a Context and an Otto Bus from their
 * providers to AppModule.provideNavigationInfoLoader.
 */
package com.solvino.sunray;

import android.content.Context;

import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideNavigationInfoLoader. Each get() reads the Context and Bus
 * from their providers and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvideNavigationInfoLoaderFactory implements Factory<NavigationInfoLoader> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  /**
   * The providers are stored unread; none is consulted until get().
   */
  public AppModule_ProvideNavigationInfoLoaderFactory(AppModule module,
      Provider<Context> contextProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  @Override
  public NavigationInfoLoader get() {
    // The Context is read before the Bus, since Java evaluates arguments left to right; a failing
    // provider stops the call before the module runs.
    return provideNavigationInfoLoader(module, contextProvider.get(), busProvider.get());
  }

  public static AppModule_ProvideNavigationInfoLoaderFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<Bus> busProvider) {
    return new AppModule_ProvideNavigationInfoLoaderFactory(module, contextProvider, busProvider);
  }

  public static NavigationInfoLoader provideNavigationInfoLoader(AppModule instance,
      Context context, Bus bus) {
    // A null loader from the module throws NullPointerException instead of reaching an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationInfoLoader(context, bus));
  }
}
