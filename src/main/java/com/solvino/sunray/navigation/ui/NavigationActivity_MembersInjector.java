package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.DashboardManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills NavigationActivity's dashboardManager and solvinoMapSdk fields.
 */
public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  public NavigationActivity_MembersInjector(Provider<DashboardManager> dashboardManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  public static MembersInjector<NavigationActivity> create(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationActivity_MembersInjector(dashboardManagerProvider, solvinoMapSdkProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    injectDashboardManager(instance, dashboardManagerProvider.get());
    // SolvinoMapSdk is wrapped in DoubleCheck.lazy, so the provider is called only on the first
    // get() and that instance is reused. By contrast, dashboardManager is fetched at injection
    // time.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
  }

  public static void injectDashboardManager(NavigationActivity instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  /**
   * Stores the Lazy handle itself. The activity has to call get() to obtain the SDK.
   */
  public static void injectSolvinoMapSdk(NavigationActivity instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
