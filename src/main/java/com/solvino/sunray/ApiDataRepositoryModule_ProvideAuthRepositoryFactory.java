/*
 * Dagger factory that builds an AuthRepository: get() resolves the GraphQL Api from apiProvider
 * and hands it to the module's provideAuthRepository. It depends on the same Api binding as the
 * ApiDataRepository and ApiSubscription factories. create() wires the factory, while the static
 * provideAuthRepository lets generated code call the module directly.
 */
package com.solvino.sunray;

import com.apollographql.apollo.ApolloClient;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiDataRepositoryModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final ApiDataRepositoryModule module;

  private final Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider;

  public ApiDataRepositoryModule_ProvideAuthRepositoryFactory(ApiDataRepositoryModule module,
      Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthRepository get() {
    // Resolves the Api and calls the module on every get(), so any caching comes from component
    // scoping, not from this factory.
    return provideAuthRepository(module, apiProvider.get());
  }

  public static ApiDataRepositoryModule_ProvideAuthRepositoryFactory create(
      ApiDataRepositoryModule module, Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider) {
    return new ApiDataRepositoryModule_ProvideAuthRepositoryFactory(module, apiProvider);
  }

  public static AuthRepository provideAuthRepository(ApiDataRepositoryModule instance,
      Api<ApolloClient, GraphqlApiImpl.ClientType> api) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(api));
  }
}
