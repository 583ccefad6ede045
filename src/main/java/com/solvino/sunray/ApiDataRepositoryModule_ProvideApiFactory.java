/*
 * Dagger factory for the Api<ApolloClient, GraphqlApiImpl.ClientType> that the repository,
 * subscription and auth factories here take through their apiProvider. get() resolves AppSettings
 * and the logging interceptor from their providers and passes both to the module's provideApi.
 * Each call resolves them anew and calls the module again, so reuse of one Api depends on scoping.
 */
package com.solvino.sunray;

import com.apollographql.apollo.ApolloClient;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.preference.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiDataRepositoryModule_ProvideApiFactory implements Factory<Api<ApolloClient, GraphqlApiImpl.ClientType>> {
  private final ApiDataRepositoryModule module;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public ApiDataRepositoryModule_ProvideApiFactory(ApiDataRepositoryModule module,
      Provider<AppSettings> appSettingsProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public Api<ApolloClient, GraphqlApiImpl.ClientType> get() {
    // Arguments are resolved left to right, settings before interceptor, matching provideApi's
    // parameter order.
    return provideApi(module, appSettingsProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static ApiDataRepositoryModule_ProvideApiFactory create(ApiDataRepositoryModule module,
      Provider<AppSettings> appSettingsProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new ApiDataRepositoryModule_ProvideApiFactory(module, appSettingsProvider, httpLoggingInterceptorProvider);
  }

  public static Api<ApolloClient, GraphqlApiImpl.ClientType> provideApi(ApiDataRepositoryModule instance,
      AppSettings appSettings, HttpLoggingInterceptor loggingInterceptor) {
    // A null from the module becomes a NullPointerException here instead of reaching the dependent
    // factories.
    return Preconditions.checkNotNullFromProvides(instance.provideApi(appSettings, loggingInterceptor));
  }
}
