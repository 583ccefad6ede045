/*
 * Fills SelectGroupAdapter's dashboardManager field from a Provider. injectMembers takes one
 * instance from the provider on each call, and the static helper assigns a given instance
 * directly.
 */
package com.solvino.sunray.settings.group.scooterpage;

import com.solvino.sunray.model.DashboardManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectGroupAdapter_MembersInjector
    implements MembersInjector<SelectGroupAdapter> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  public SelectGroupAdapter_MembersInjector(Provider<DashboardManager> dashboardManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  public static MembersInjector<SelectGroupAdapter> create(
      Provider<DashboardManager> dashboardManagerProvider) {
    return new SelectGroupAdapter_MembersInjector(dashboardManagerProvider);
  }

  @Override
  public void injectMembers(SelectGroupAdapter instance) {
    // A fresh provider lookup happens for each adapter that is injected.
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  public static void injectDashboardManager(SelectGroupAdapter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }
}
