/*
 * Fills the adapter's dashboardManager field from a Provider. The value is fetched at each
 * injectMembers call, not when the injector is built.
 */
package com.solvino.sunray.home.scooter;

import com.solvino.sunray.model.DashboardManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardAdapter_MembersInjector implements MembersInjector<DashboardAdapter> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  public DashboardAdapter_MembersInjector(Provider<DashboardManager> dashboardManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  public static MembersInjector<DashboardAdapter> create(
      Provider<DashboardManager> dashboardManagerProvider) {
    return new DashboardAdapter_MembersInjector(dashboardManagerProvider);
  }

  @Override
  public void injectMembers(DashboardAdapter instance) {
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  public static void injectDashboardManager(DashboardAdapter instance,
      DashboardManager dashboardManager) {
    // Assigns the field directly, so dashboardManager must stay non-private in DashboardAdapter.
    instance.dashboardManager = dashboardManager;
  }
}
