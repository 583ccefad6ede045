/*
 * Obtains a ContentResolver by handing an Application from its provider to one AppModule method.
 */
package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.providesContentResolver. Each get() reads the Application from its
 * provider and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvidesContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  /**
   * Only stored here. It is queried in get(), not at construction, so building the factory
   * resolves no Application.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesContentResolverFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContentResolver get() {
    return providesContentResolver(module, applicationProvider.get());
  }

  /**
   * Same as the constructor; neither the module nor the provider is called here.
   */
  public static AppModule_ProvidesContentResolverFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesContentResolverFactory(module, applicationProvider);
  }

  /**
   * Direct entry for a caller that already has an Application. A null ContentResolver from the
   * module raises NullPointerException via checkNotNullFromProvides.
   */
  public static ContentResolver providesContentResolver(AppModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesContentResolver(application));
  }
}
