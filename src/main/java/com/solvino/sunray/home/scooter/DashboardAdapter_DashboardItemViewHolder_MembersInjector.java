/*
 * Assigns the holder's dashboardManager and mapManager fields from two Providers. injectMembers
 * asks each provider for a value and writes it straight into the package-visible fields, and the
 * static inject methods let a caller set one field on its own.
 */
package com.solvino.sunray.home.scooter;

import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardAdapter_DashboardItemViewHolder_MembersInjector implements MembersInjector<DashboardAdapter.DashboardItemViewHolder> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  public DashboardAdapter_DashboardItemViewHolder_MembersInjector(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  /**
   * Only wraps the two providers; no values are fetched until injectMembers runs.
   */
  public static MembersInjector<DashboardAdapter.DashboardItemViewHolder> create(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider) {
    return new DashboardAdapter_DashboardItemViewHolder_MembersInjector(dashboardManagerProvider, mapManagerProvider);
  }

  @Override
  public void injectMembers(DashboardAdapter.DashboardItemViewHolder instance) {
    // Each call requests values from the providers again; whether the same manager instance comes
    // back depends on each provider's binding.
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectDashboardManager(DashboardAdapter.DashboardItemViewHolder instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapManager(DashboardAdapter.DashboardItemViewHolder instance,
      MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
