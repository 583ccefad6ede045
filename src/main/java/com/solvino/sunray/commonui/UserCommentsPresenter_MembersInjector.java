/*
 * Fills the five @Inject fields of UserCommentsPresenter from the Provider instances given at
 * construction. The static create factory and the constructor only store the providers, and
 * nothing is fetched until injectMembers runs. injectMembers then calls get() on each provider
 * once and assigns the result through a static per-field setter, so whether the presenter gets a
 * shared or a new manager depends on how each provider is bound. Each static setter writes one
 * field directly, which works because the fields are package-private and both classes share a
 * package. Nothing is checked for null, so a provider returning null leaves that field null.
 */
package com.solvino.sunray.commonui;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCommentsPresenter_MembersInjector implements MembersInjector<UserCommentsPresenter> {
  /**
   * One provider per injected field, held for the life of the injector and queried anew on every
   * injectMembers call.
   */
  private final Provider<CommentsManager> commentsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public UserCommentsPresenter_MembersInjector(
      Provider<CommentsManager> commentsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.commentsManagerProvider = commentsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.creationManagerProvider = creationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<UserCommentsPresenter> create(
      Provider<CommentsManager> commentsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new UserCommentsPresenter_MembersInjector(
        commentsManagerProvider,
        userManagerProvider,
        creationManagerProvider,
        appSettingsProvider,
        activityManagerProvider);
  }

  @Override
  public void injectMembers(UserCommentsPresenter instance) {
    // Fields are set in declaration order, and each provider's get() is called once per presenter.
    injectCommentsManager(instance, commentsManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectCommentsManager(
      UserCommentsPresenter instance, CommentsManager commentsManager) {
    // Overwrites any value already in the field.
    instance.commentsManager = commentsManager;
  }

  public static void injectUserManager(UserCommentsPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectCreationManager(
      UserCommentsPresenter instance, CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectAppSettings(UserCommentsPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectActivityManager(
      UserCommentsPresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
