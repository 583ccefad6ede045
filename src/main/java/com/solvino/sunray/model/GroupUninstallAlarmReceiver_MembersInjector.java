/*
 * Sets GroupUninstallAlarmReceiver's dashboardManager field from a provider, either through
 * injectMembers or through the static setter with a value already in hand.
 */
package com.solvino.sunray.model;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupUninstallAlarmReceiver_MembersInjector implements MembersInjector<GroupUninstallAlarmReceiver> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  public GroupUninstallAlarmReceiver_MembersInjector(
      Provider<DashboardManager> dashboardManagerProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  public static MembersInjector<GroupUninstallAlarmReceiver> create(
      Provider<DashboardManager> dashboardManagerProvider) {
    return new GroupUninstallAlarmReceiver_MembersInjector(dashboardManagerProvider);
  }

  @Override
  public void injectMembers(GroupUninstallAlarmReceiver instance) {
    // Draws a fresh value from the provider on each call, so the provider decides whether calls
    // share one DashboardManager.
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  public static void injectDashboardManager(
      GroupUninstallAlarmReceiver instance, DashboardManager dashboardManager) {
    // Writes the package-private field directly, so this class must stay in the receiver's
    // package.
    instance.dashboardManager = dashboardManager;
  }
}
