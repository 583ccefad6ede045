/*
 * Produces an InitManagersAfterLoginUseCase by passing six dependencies, the UserManager, an Otto
 * event Bus, the CreationCache, DashboardManager, MapManager and S3Provider, to UseCaseModule. The
 * factory stores one provider per dependency and calls none of them until get() runs. get() then
 * draws one value from each provider and hands them, with the module, to the static provide
 * method, which checks the result for null.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.usecase.login.InitManagersAfterLoginUseCase;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UseCaseModule.provideInitManagersAfterLoginUseCase. Each get() reads the
 * UserManager, Bus, CreationCache, DashboardManager, MapManager and S3Provider from their providers
 * and calls the module again; nothing is cached here.
 */
public final class UseCaseModule_ProvideInitManagersAfterLoginUseCaseFactory implements Factory<InitManagersAfterLoginUseCase> {
  private final UseCaseModule module;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The Otto Bus is injected like any other dependency; this factory neither registers with it nor
   * posts to it.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  /**
   * A Provider of S3Provider, hence the doubled name; get() on it yields the S3Provider itself.
   */
  private final Provider<S3Provider> s3ProviderProvider;

  public UseCaseModule_ProvideInitManagersAfterLoginUseCaseFactory(UseCaseModule module,
      Provider<UserManager> userManagerProvider, Provider<Bus> eventBusProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<S3Provider> s3ProviderProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.s3ProviderProvider = s3ProviderProvider;
  }

  @Override
  public InitManagersAfterLoginUseCase get() {
    // Arguments are evaluated left to right, so the six providers are asked in the order listed;
    // if one throws, the providers after it are never called and no use case is built.
    return provideInitManagersAfterLoginUseCase(module, userManagerProvider.get(), eventBusProvider.get(), creationCacheProvider.get(), dashboardManagerProvider.get(), mapManagerProvider.get(), s3ProviderProvider.get());
  }

  public static UseCaseModule_ProvideInitManagersAfterLoginUseCaseFactory create(
      UseCaseModule module, Provider<UserManager> userManagerProvider,
      Provider<Bus> eventBusProvider, Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<S3Provider> s3ProviderProvider) {
    return new UseCaseModule_ProvideInitManagersAfterLoginUseCaseFactory(module, userManagerProvider, eventBusProvider, creationCacheProvider, dashboardManagerProvider, mapManagerProvider, s3ProviderProvider);
  }

  public static InitManagersAfterLoginUseCase provideInitManagersAfterLoginUseCase(
      UseCaseModule instance, UserManager userManager, Bus eventBus, CreationCache creationCache,
      DashboardManager dashboardManager, MapManager mapManager, S3Provider s3Provider) {
    // The module receives the six values in the order get() fetched them; a null return from the
    // module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInitManagersAfterLoginUseCase(userManager, eventBus, creationCache, dashboardManager, mapManager, s3Provider));
  }
}
