/*
 * Fills the four injectable fields of a CreateGroupPresenter from Dagger providers. The
 * constructor or the static create factory stores one Provider per dependency. injectMembers asks
 * each provider for a value through get() and passes it to the matching static inject method,
 * which writes the presenter's field directly. Because the writes come from another class, those
 * presenter fields cannot be private. The static inject methods can also be called on their own to
 * set a single field.
 */
package com.solvino.sunray.settings.group.create;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupPresenter_MembersInjector
    implements MembersInjector<CreateGroupPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<S3Provider> s3Provider;

  public CreateGroupPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<ActivityManager> activityManagerProvider, Provider<S3Provider> s3Provider) {
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.s3Provider = s3Provider;
  }

  public static MembersInjector<CreateGroupPresenter> create(
      Provider<UserManager> userManagerProvider, Provider<GroupManager> groupManagerProvider,
      Provider<ActivityManager> activityManagerProvider, Provider<S3Provider> s3Provider) {
    return new CreateGroupPresenter_MembersInjector(
        userManagerProvider, groupManagerProvider, activityManagerProvider, s3Provider);
  }

  @Override
  public void injectMembers(CreateGroupPresenter instance) {
    // Each provider's get() runs once per injection, in the order user, group, activity, S3.
    // Whether the presenter shares instances with other objects depends on how each provider is
    // scoped.
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
    injectS3Provider(instance, s3Provider.get());
  }

  public static void injectUserManager(CreateGroupPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(CreateGroupPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectActivityManager(
      CreateGroupPresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectS3Provider(CreateGroupPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }
}
