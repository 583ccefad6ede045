/*
 * Supplies an AbstractGenerator to Dagger from AppModule.provideNavGenerator, which receives four
 * dependencies drawn from providers. The factory holds the module and the providers. get()
 * resolves the dependencies and passes them to the static provideNavGenerator, which can also be
 * called directly with dependencies already in hand.
 */
package com.solvino.sunray;

import android.content.Context;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideNavGenerator. Each get() reads the Context, QueueProcessor,
 * SolvinoMapSdk and RouteInfoSource from their providers and calls the module again; nothing is
 * cached here.
 */
public final class AppModule_ProvideNavGeneratorFactory implements Factory<AbstractGenerator> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<QueueProcessor> processorProvider;

  private final Provider<SolvinoMapSdk> mapSdkProvider;

  private final Provider<RouteInfoSource> routeInfoSourceProvider;

  /**
   * Nothing is validated here; a null provider fails only when get() reads it.
   */
  public AppModule_ProvideNavGeneratorFactory(AppModule module, Provider<Context> contextProvider,
      Provider<QueueProcessor> processorProvider, Provider<SolvinoMapSdk> mapSdkProvider,
      Provider<RouteInfoSource> routeInfoSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.mapSdkProvider = mapSdkProvider;
    this.routeInfoSourceProvider = routeInfoSourceProvider;
  }

  @Override
  public AbstractGenerator get() {
    // The providers are read left to right, starting with context, before the module runs; if one
    // throws, the module is never called.
    return provideNavGenerator(module, contextProvider.get(), processorProvider.get(), mapSdkProvider.get(), routeInfoSourceProvider.get());
  }

  /**
   * Builds the same factory as the constructor, without touching any provider.
   */
  public static AppModule_ProvideNavGeneratorFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<QueueProcessor> processorProvider,
      Provider<SolvinoMapSdk> mapSdkProvider, Provider<RouteInfoSource> routeInfoSourceProvider) {
    return new AppModule_ProvideNavGeneratorFactory(module, contextProvider, processorProvider, mapSdkProvider, routeInfoSourceProvider);
  }

  public static AbstractGenerator provideNavGenerator(AppModule instance, Context context,
      QueueProcessor processor, SolvinoMapSdk mapSdk, RouteInfoSource routeInfoSource) {
    // A null generator from the module throws NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNavGenerator(context, processor, mapSdk, routeInfoSource));
  }
}
