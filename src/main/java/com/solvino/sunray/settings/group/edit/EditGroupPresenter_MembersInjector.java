/*
 * Sets EditGroupPresenter's s3Provider and groupManager fields from two Dagger providers.
 * injectMembers calls get on each provider, S3 first, and passes the values to static setters that
 * write the package-visible fields directly.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.GroupManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditGroupPresenter_MembersInjector
    implements MembersInjector<EditGroupPresenter> {
  private final Provider<S3Provider> s3Provider;

  private final Provider<GroupManager> groupManagerProvider;

  public EditGroupPresenter_MembersInjector(
      Provider<S3Provider> s3Provider, Provider<GroupManager> groupManagerProvider) {
    this.s3Provider = s3Provider;
    this.groupManagerProvider = groupManagerProvider;
  }

  /**
   * Returns the same injector the constructor builds, typed as the MembersInjector interface.
   */
  public static MembersInjector<EditGroupPresenter> create(
      Provider<S3Provider> s3Provider, Provider<GroupManager> groupManagerProvider) {
    return new EditGroupPresenter_MembersInjector(s3Provider, groupManagerProvider);
  }

  @Override
  public void injectMembers(EditGroupPresenter instance) {
    injectS3Provider(instance, s3Provider.get());
    injectGroupManager(instance, groupManagerProvider.get());
  }

  public static void injectS3Provider(EditGroupPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectGroupManager(
      EditGroupPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }
}
