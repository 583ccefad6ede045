/*
 * Fills UserProfilePresenter's three @Inject fields from Dagger Providers. create or the
 * constructor keep one Provider per field, and injectMembers pulls a value from each and assigns
 * it through the static inject methods, which work because the fields are package-private and this
 * class is in the same package.
 */
package com.solvino.sunray.profiles.userprofile;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfilePresenter_MembersInjector
    implements MembersInjector<UserProfilePresenter> {
  /**
   * One Provider per field; a value is fetched only when injectMembers runs.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public UserProfilePresenter_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  /**
   * Static factory returning a new injector over the same providers.
   */
  public static MembersInjector<UserProfilePresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new UserProfilePresenter_MembersInjector(
        userManagerProvider, appSettingsProvider, activityManagerProvider);
  }

  /**
   * Assigns userManager, appSettings and activityManager in that order.
   */
  @Override
  public void injectMembers(UserProfilePresenter instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  /**
   * Sets the field directly, so a single dependency can be injected alone.
   */
  public static void injectUserManager(UserProfilePresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(UserProfilePresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectActivityManager(
      UserProfilePresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
