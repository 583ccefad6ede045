/*
 * Sets the navigationScheduler and navigationInfoLoader fields of a NavigationTestService from two
 * Providers, captured by the constructor or via create. Each injectMembers call pulls one value
 * from each Provider and passes it to a static setter that assigns the package-visible field
 * directly.
 */
package com.solvino.sunray.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationTestService_MembersInjector
    implements MembersInjector<NavigationTestService> {
  private final Provider<NavigationScheduler> navigationSchedulerProvider;

  private final Provider<NavigationInfoLoader> navigationInfoLoaderProvider;

  public NavigationTestService_MembersInjector(
      Provider<NavigationScheduler> navigationSchedulerProvider,
      Provider<NavigationInfoLoader> navigationInfoLoaderProvider) {
    this.navigationSchedulerProvider = navigationSchedulerProvider;
    this.navigationInfoLoaderProvider = navigationInfoLoaderProvider;
  }

  public static MembersInjector<NavigationTestService> create(
      Provider<NavigationScheduler> navigationSchedulerProvider,
      Provider<NavigationInfoLoader> navigationInfoLoaderProvider) {
    return new NavigationTestService_MembersInjector(
        navigationSchedulerProvider, navigationInfoLoaderProvider);
  }

  @Override
  public void injectMembers(NavigationTestService instance) {
    injectNavigationScheduler(instance, navigationSchedulerProvider.get());
    injectNavigationInfoLoader(instance, navigationInfoLoaderProvider.get());
  }

  public static void injectNavigationScheduler(
      NavigationTestService instance, NavigationScheduler navigationScheduler) {
    instance.navigationScheduler = navigationScheduler;
  }

  public static void injectNavigationInfoLoader(
      NavigationTestService instance, NavigationInfoLoader navigationInfoLoader) {
    instance.navigationInfoLoader = navigationInfoLoader;
  }
}
