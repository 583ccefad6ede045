/*
 * Fills the three @Inject fields of a UserFollowingPresenter from providers given at construction.
 * injectMembers takes one value from each provider, in the order app settings, user manager,
 * activity manager, and assigns it directly to the matching field. The fields are package-private,
 * which is what lets this class in the same package set them. The static inject methods each set
 * one field without needing an instance of this class, and create is a static factory that does
 * the same as the constructor.
 */
package com.solvino.sunray.profiles.userfollowing;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFollowingPresenter_MembersInjector implements MembersInjector<UserFollowingPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public UserFollowingPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  public static MembersInjector<UserFollowingPresenter> create(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new UserFollowingPresenter_MembersInjector(appSettingsProvider, userManagerProvider, activityManagerProvider);
  }

  @Override
  public void injectMembers(UserFollowingPresenter instance) {
    // Each provider's get() is called once per injectMembers call; whether it gives a new or a
    // shared object is up to the provider.
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectAppSettings(UserFollowingPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(UserFollowingPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectActivityManager(UserFollowingPresenter instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
