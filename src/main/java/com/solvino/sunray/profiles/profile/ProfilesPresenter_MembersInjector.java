/*
 * Assigns ProfilesPresenter's appSettings and userManager fields from Dagger providers.
 * injectMembers takes one value from each provider, app settings first, and sets it through static
 * methods that write the fields directly. Those methods can also be called separately.
 */
package com.solvino.sunray.profiles.profile;

import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilesPresenter_MembersInjector implements MembersInjector<ProfilesPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  public ProfilesPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ProfilesPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<UserManager> userManagerProvider) {
    return new ProfilesPresenter_MembersInjector(appSettingsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ProfilesPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectAppSettings(ProfilesPresenter instance, AppSettings appSettings) {
    // The field is assigned directly, so it must not be private, which holds for the @Inject
    // fields in ProfilesPresenter.
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(ProfilesPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
