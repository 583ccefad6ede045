/*
 * Sets SharePresenter's creationManager and s3Provider fields from Dagger Providers. injectMembers
 * calls get() on each provider once per call, creationManager first, then s3Provider. The static
 * inject methods assign the fields directly, so those fields cannot be private. create is a static
 * factory that just calls the constructor.
 */
package com.solvino.sunray.socialnetwork;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharePresenter_MembersInjector implements MembersInjector<SharePresenter> {
  private final Provider<CreationManager> creationManagerProvider;

  /**
   * A Provider of S3Provider rather than an instance, queried again on each injectMembers call.
   */
  private final Provider<S3Provider> s3Provider;

  public SharePresenter_MembersInjector(
      Provider<CreationManager> creationManagerProvider, Provider<S3Provider> s3Provider) {
    this.creationManagerProvider = creationManagerProvider;
    this.s3Provider = s3Provider;
  }

  public static MembersInjector<SharePresenter> create(
      Provider<CreationManager> creationManagerProvider, Provider<S3Provider> s3Provider) {
    return new SharePresenter_MembersInjector(creationManagerProvider, s3Provider);
  }

  @Override
  public void injectMembers(SharePresenter instance) {
    injectCreationManager(instance, creationManagerProvider.get());
    injectS3Provider(instance, s3Provider.get());
  }

  public static void injectCreationManager(SharePresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectS3Provider(SharePresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }
}
