/*
 * Dagger factory for the HttpLoggingInterceptor that the Api factory consumes; it needs no
 * providers, only the module, and each get() calls the module's provideHttpLoggingInterceptor
 * again. A null result throws a NullPointerException from checkNotNullFromProvides.
 */
package com.solvino.sunray;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiDataRepositoryModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiDataRepositoryModule module;

  public ApiDataRepositoryModule_ProvideHttpLoggingInterceptorFactory(
      ApiDataRepositoryModule module) {
    // module is the only state; this factory holds no cached interceptor.
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static ApiDataRepositoryModule_ProvideHttpLoggingInterceptorFactory create(
      ApiDataRepositoryModule module) {
    return new ApiDataRepositoryModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(
      ApiDataRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
