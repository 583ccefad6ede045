/*
 * Dagger factory that builds an ApiDataRepository: get() asks apiProvider for the GraphQL Api and
 * passes it to the module's provideApiDataRepository. Each get() resolves the provider and calls
 * the module again, so any sharing depends on provider and component scoping. create() and the
 * static method let generated code wire the factory or call the module directly.
 */
package com.solvino.sunray;

import com.apollographql.apollo.ApolloClient;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.GraphqlApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiDataRepositoryModule_ProvideApiDataRepositoryFactory implements Factory<ApiDataRepository> {
  private final ApiDataRepositoryModule module;

  private final Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider;

  public ApiDataRepositoryModule_ProvideApiDataRepositoryFactory(ApiDataRepositoryModule module,
      Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiDataRepository get() {
    return provideApiDataRepository(module, apiProvider.get());
  }

  public static ApiDataRepositoryModule_ProvideApiDataRepositoryFactory create(
      ApiDataRepositoryModule module, Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider) {
    return new ApiDataRepositoryModule_ProvideApiDataRepositoryFactory(module, apiProvider);
  }

  public static ApiDataRepository provideApiDataRepository(ApiDataRepositoryModule instance,
      Api<ApolloClient, GraphqlApiImpl.ClientType> api) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideApiDataRepository(api));
  }
}
