/*
 * Sets BranchIOFactory's groupManager field from a Dagger Provider. injectMembers asks the
 * provider on each call and assigns the result directly, which needs the field to be non-private.
 */
package com.solvino.sunray.socialnetwork;

import com.solvino.sunray.model.GroupManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BranchIOFactory_MembersInjector implements MembersInjector<BranchIOFactory> {
  private final Provider<GroupManager> groupManagerProvider;

  public BranchIOFactory_MembersInjector(Provider<GroupManager> groupManagerProvider) {
    this.groupManagerProvider = groupManagerProvider;
  }

  public static MembersInjector<BranchIOFactory> create(
      Provider<GroupManager> groupManagerProvider) {
    return new BranchIOFactory_MembersInjector(groupManagerProvider);
  }

  @Override
  public void injectMembers(BranchIOFactory instance) {
    injectGroupManager(instance, groupManagerProvider.get());
  }

  public static void injectGroupManager(BranchIOFactory instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }
}
