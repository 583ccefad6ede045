/*
 * Sets the UserManager and GroupManager fields of a GroupPickerPresenter from the Providers given
 * at construction. injectMembers calls get on each provider once per instance it fills. The static
 * helpers write the fields directly, which works because those fields are package-private and this
 * class is in the same package.
 */
package com.solvino.sunray.settings.group.picker;

import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupPickerPresenter_MembersInjector implements MembersInjector<GroupPickerPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  public GroupPickerPresenter_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<GroupManager> groupManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
  }

  public static MembersInjector<GroupPickerPresenter> create(
      Provider<UserManager> userManagerProvider, Provider<GroupManager> groupManagerProvider) {
    return new GroupPickerPresenter_MembersInjector(userManagerProvider, groupManagerProvider);
  }

  @Override
  public void injectMembers(GroupPickerPresenter instance) {
    // UserManager is set first, then GroupManager.
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
  }

  public static void injectUserManager(GroupPickerPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(GroupPickerPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }
}
