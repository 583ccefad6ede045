/*
 * Fills the four injected manager fields of a MembersEditorPresenter from providers. injectMembers
 * calls each provider's get once, in the order user, group, location, activity. It passes each
 * result to a static setter that writes the package-private field directly, which requires this
 * class to share the presenter's package. The static setters can also be called alone to set one
 * field, and create is a factory that does the same as the constructor.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembersEditorPresenter_MembersInjector
    implements MembersInjector<MembersEditorPresenter> {
  /**
   * Providers are held instead of instances, so no manager is obtained until injectMembers runs.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public MembersEditorPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider, Provider<LocationManager> locationManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  public static MembersInjector<MembersEditorPresenter> create(
      Provider<UserManager> userManagerProvider, Provider<GroupManager> groupManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new MembersEditorPresenter_MembersInjector(userManagerProvider, groupManagerProvider, locationManagerProvider, activityManagerProvider);
  }

  @Override
  public void injectMembers(MembersEditorPresenter instance) {
    // Each get() happens at injection time, so a provider that returns new instances gives each
    // presenter its own managers.
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectUserManager(MembersEditorPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(MembersEditorPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectLocationManager(MembersEditorPresenter instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectActivityManager(MembersEditorPresenter instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
