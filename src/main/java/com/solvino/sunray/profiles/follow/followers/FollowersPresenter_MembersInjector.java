/*
 * Fills the three @Inject fields of FollowersPresenter from Dagger providers. injectMembers asks
 * each provider for a value and assigns it through the static inject methods. Those methods write
 * the package-private fields directly and can also be called on their own with a ready value. A
 * fresh get() happens on every injectMembers call, so whether instances are shared depends on each
 * provider's scope.
 */
package com.solvino.sunray.profiles.follow.followers;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowersPresenter_MembersInjector implements MembersInjector<FollowersPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  /**
   * Only stores the providers; no provider is called until injectMembers runs.
   */
  public FollowersPresenter_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  public static MembersInjector<FollowersPresenter> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new FollowersPresenter_MembersInjector(
        appSettingsProvider, userManagerProvider, activityManagerProvider);
  }

  @Override
  public void injectMembers(FollowersPresenter instance) {
    // Fetches settings, then user manager, then activity manager. Each get() may create a new
    // instance or return a shared one, depending on the binding.
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectAppSettings(FollowersPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(FollowersPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectActivityManager(
      FollowersPresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
