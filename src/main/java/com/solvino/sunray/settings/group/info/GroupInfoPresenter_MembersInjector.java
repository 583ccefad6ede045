/*
 * Sets the six @Inject fields of GroupInfoPresenter from Dagger Provider objects. The constructor
 * and create only store the providers. injectMembers calls get on each provider at injection time
 * and passes the value to a static setter. The setters write the package-private fields directly,
 * which requires this class to share the presenter's package.
 */
package com.solvino.sunray.settings.group.info;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoPresenter_MembersInjector
    implements MembersInjector<GroupInfoPresenter> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  public GroupInfoPresenter_MembersInjector(
      Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  /**
   * Same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<GroupInfoPresenter> create(
      Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    return new GroupInfoPresenter_MembersInjector(
        eventManagerProvider,
        userManagerProvider,
        groupManagerProvider,
        locationManagerProvider,
        activityManagerProvider,
        dashboardManagerProvider);
  }

  /**
   * Fields are set in a fixed order, from the event manager to the dashboard manager; if a
   * provider throws part-way, the later fields stay unset.
   */
  @Override
  public void injectMembers(GroupInfoPresenter instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so a single dependency can be set
   * without the providers.
   */
  public static void injectEventManager(
      GroupInfoPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectUserManager(
      GroupInfoPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(
      GroupInfoPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectLocationManager(
      GroupInfoPresenter instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectActivityManager(
      GroupInfoPresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectDashboardManager(
      GroupInfoPresenter instance, DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }
}
