/*
 * Fills SelectGroupPresenter's four package-visible @Inject fields from Providers. The constructor
 * and create are equivalent ways to build the injector. injectMembers takes one instance from each
 * provider in a fixed order: event, user, group, then dashboard manager. The static helpers each
 * assign one field directly.
 */
package com.solvino.sunray.settings.group.scooterpage;

import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectGroupPresenter_MembersInjector
    implements MembersInjector<SelectGroupPresenter> {
  /**
   * One provider per injected field. Each is queried only when injectMembers runs.
   */
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  public SelectGroupPresenter_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<GroupManager> groupManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  public static MembersInjector<SelectGroupPresenter> create(
      Provider<EventManager> eventManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    return new SelectGroupPresenter_MembersInjector(eventManagerProvider, userManagerProvider,
        groupManagerProvider, dashboardManagerProvider);
  }

  @Override
  public void injectMembers(SelectGroupPresenter instance) {
    // The presenter constructor calls the app component's inject before any manager is used, so
    // these assignments finish before startGroupsListener or any click handler runs.
    injectEventManager(instance, eventManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-visible and in the same
   * package.
   */
  public static void injectEventManager(SelectGroupPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectUserManager(SelectGroupPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(SelectGroupPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectDashboardManager(SelectGroupPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }
}
