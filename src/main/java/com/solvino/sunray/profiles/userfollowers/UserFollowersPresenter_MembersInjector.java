/*
 * Fills the three @Inject fields of a UserFollowersPresenter from providers given at construction.
 * injectMembers takes one value from each provider, in the order app settings, user manager,
 * activity manager, and writes each one straight into the field of the same name. This works
 * because those fields are package-private and this class is in the same package. The static
 * inject methods each set a single field and need no instance of this class, and create is a
 * static factory that does the same as the constructor.
 */
package com.solvino.sunray.profiles.userfollowers;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFollowersPresenter_MembersInjector implements MembersInjector<UserFollowersPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public UserFollowersPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  public static MembersInjector<UserFollowersPresenter> create(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new UserFollowersPresenter_MembersInjector(appSettingsProvider, userManagerProvider, activityManagerProvider);
  }

  @Override
  public void injectMembers(UserFollowersPresenter instance) {
    // Each provider's get() is called once per injectMembers call; whether it gives a new or a
    // shared object is up to the provider.
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectAppSettings(UserFollowersPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(UserFollowersPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectActivityManager(UserFollowersPresenter instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
