/*
 * Fills the presenter's two injected fields from Dagger providers. injectMembers takes one
 * instance from each provider per call and assigns it through the static helpers. Those helpers
 * write the fields directly, so the fields must not be private.
 */
package com.solvino.sunray.qrcode.detail;

import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCodeDetailPresenter_MembersInjector implements MembersInjector<QrCodeDetailPresenter> {
  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public QrCodeDetailPresenter_MembersInjector(Provider<GroupManager> groupManagerProvider, Provider<UserManager> userManagerProvider) {
    this.groupManagerProvider = groupManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<QrCodeDetailPresenter> create(Provider<GroupManager> groupManagerProvider, Provider<UserManager> userManagerProvider) {
    return new QrCodeDetailPresenter_MembersInjector(groupManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(QrCodeDetailPresenter instance) {
    // Each injection calls get on both providers, so whether instances are shared depends on how
    // the providers are scoped.
    injectGroupManager(instance, groupManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectGroupManager(QrCodeDetailPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectUserManager(QrCodeDetailPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
