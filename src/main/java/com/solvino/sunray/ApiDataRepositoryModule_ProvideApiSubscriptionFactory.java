/*
 * Dagger factory that builds an ApiSubscription from the GraphQL Api: get() resolves apiProvider
 * and passes the result to the module's provideApiSubscription. It shares its input type with the
 * repository and auth factories, so all three sit on the same Api binding. Each get() repeats both
 * the provider call and the module call.
 */
package com.solvino.sunray;

import com.apollographql.apollo.ApolloClient;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.GraphqlApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiDataRepositoryModule_ProvideApiSubscriptionFactory implements Factory<ApiSubscription> {
  private final ApiDataRepositoryModule module;

  private final Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider;

  public ApiDataRepositoryModule_ProvideApiSubscriptionFactory(ApiDataRepositoryModule module,
      Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiSubscription get() {
    return provideApiSubscription(module, apiProvider.get());
  }

  public static ApiDataRepositoryModule_ProvideApiSubscriptionFactory create(
      ApiDataRepositoryModule module, Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> apiProvider) {
    return new ApiDataRepositoryModule_ProvideApiSubscriptionFactory(module, apiProvider);
  }

  public static ApiSubscription provideApiSubscription(ApiDataRepositoryModule instance,
      Api<ApolloClient, GraphqlApiImpl.ClientType> api) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.provideApiSubscription(api));
  }
}
