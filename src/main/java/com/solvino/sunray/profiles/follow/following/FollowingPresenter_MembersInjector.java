/*
 * Sets the three @Inject fields of FollowingPresenter from Dagger providers. injectMembers fetches
 * a value from each provider and hands it to a static inject method. Each inject method assigns
 * one package-private field and can also be used alone with a ready instance. Values are fetched
 * anew on each injectMembers call, so sharing depends on the scope of each provider.
 */
package com.solvino.sunray.profiles.follow.following;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowingPresenter_MembersInjector
    implements MembersInjector<FollowingPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  /**
   * Stores the providers as given; none is called until injectMembers runs.
   */
  public FollowingPresenter_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  public static MembersInjector<FollowingPresenter> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new FollowingPresenter_MembersInjector(
        appSettingsProvider, userManagerProvider, activityManagerProvider);
  }

  @Override
  public void injectMembers(FollowingPresenter instance) {
    // Assigns settings, user manager and activity manager in that order, each from its own
    // provider's get().
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectAppSettings(FollowingPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(FollowingPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectActivityManager(
      FollowingPresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
